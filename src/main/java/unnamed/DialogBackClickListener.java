package unnamed;

import android.view.View;

/**
 * Back button of a slide exercise: closes the dialog; its dismiss listener lets the lesson play
 * on.
 */
public final class DialogBackClickListener implements View.OnClickListener {
    public final ExerciseDialog dialog;

    public DialogBackClickListener(ExerciseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss, unlike cancel, does not fire the dialog's cancel listener.
        dialog.dialog.dismiss();
    }
}
