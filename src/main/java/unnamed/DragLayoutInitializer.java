package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.nordetor.mjczyytbx.columns.exercise.exerType5;

/**
 * Posted on the matching exercise's views so it runs after layout. Kind 0 records the drag
 * area's size, which bounds the dragged word; kind 1 shrinks the text of every question row until
 * the row fits the screen width.
 */
public final class DragLayoutInitializer implements Runnable {
    public final exerType5 exercise;
    public final int kind;

    public DragLayoutInitializer(exerType5 exercise, int kind) {
        this.exercise = exercise;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Sizes are read in a posted run because before layout getWidth and getHeight return 0.
        if (kind == 0) {
            // Height goes to unusedCount and width to unusedIndex. The drag listener clamps y and
            // x with them in that pairing.
            exercise.unusedCount = exercise.dragLayout.getHeight();
            exercise.unusedIndex = exercise.dragLayout.getWidth();
        } else {
            // Each question is a vertical layout whose first child is the row of number, text,
            // blank and text.
            for (int i = 0; i < exercise.questionsLayout.getChildCount(); i++) {
                View question = exercise.questionsLayout.getChildAt(i);
                // Children that are not layouts, and layouts with no children, are skipped.
                if (question instanceof LinearLayout && ((LinearLayout) question).getChildCount() > 0) {
                    exerType5.fitTextSizes((LinearLayout) ((LinearLayout) question).getChildAt(0));
                }
            }
        }
    }
}
