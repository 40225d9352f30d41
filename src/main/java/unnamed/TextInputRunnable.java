/*
 * Deferred action on a TextInputLayout chosen by mode. Mode 0 performs a click on 蔥悸黇珋 and snaps
 * its drawables to their current state without animating. Any other mode requests a new layout of
 * l5456umcw.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputRunnable implements Runnable {

    public final int mode;
    public final TextInputLayout layout;

    public TextInputRunnable(TextInputLayout textInputLayout, int mode) {
        this.mode = mode;
        this.layout = textInputLayout;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        TextInputLayout inputLayout = this.layout;
        switch(currentMode){
            case 0:
                inputLayout.蔥悸黇珋.performClick();
                inputLayout.蔥悸黇珋.jumpDrawablesToCurrentState();
                return;
            default:
                inputLayout.l5456umcw.requestLayout();
                return;
        }
    }
}
