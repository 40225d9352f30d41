package unnamed;

import com.nordetor.mjczyytbx.columns.exercise.exerType6;

/**
 * Posted on the picture matching exercise's views so it runs after layout. Kind 0 records the
 * drag area's size, which bounds the dragged word; kind 1 takes the blanks' text size as the size
 * that fitTextSize starts shrinking from when a word is dropped into a blank.
 */
public final class LayoutRunnable implements Runnable {
    public final exerType6 exercise;
    public final int kind;

    public LayoutRunnable(exerType6 exercise, int kind) {
        this.exercise = exercise;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Run before layout, both sizes would read 0, hence the posting.
        if (kind == 0) {
            exercise.touchY = exercise.dragArea.getHeight();
            exercise.touchX = exercise.dragArea.getWidth();
        } else if (exercise.questionViews != null && exercise.questionViews.size() > 0) {
            exercise.baseTextSize = exercise.questionViews.get(0).getTextSize();
        }
    }
}
