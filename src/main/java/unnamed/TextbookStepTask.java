/*
 * Runnable that works on the TextbookMain held in the timer's kind field, unless that screen is
 * stopped. It scrolls the sentence list so its first item sits 30% down the screen, plays sentence
 * 0, then invalidates the adapter. Every mode value runs the same steps.
 */
package unnamed;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

public final class TextbookStepTask implements Runnable {

    /**
     * Picks a switch branch, but each branch does the same work, so the value does not change the
     * outcome.
     */
    public final int mode;
    public final ActionTimer timer;

    public TextbookStepTask(ActionTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // timer.kind must hold a TextbookMain, or the cast throws.
                TextbookMain main_0 = (TextbookMain) this.timer.kind;
                // A stopped screen makes the run a no-op, so a task that runs after stopping does
                // nothing.
                if (main_0.stopped) {
                    break;
                }

                // The top offset is 30% of screenHeight, truncated. For example, 100 gives 30
                // pixels.
                main_0.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                TextbookMain.playSentence(main_0, 0);
                // Invalidating after playback starts makes the list redraw its rows.
                main_0.sentenceAdapter.notifyDataSetInvalidated();
                break;
            case 1:
                TextbookMain main_1 = (TextbookMain) this.timer.kind;
                if (main_1.stopped) {
                    break;
                }

                // Same offset as mode 0; for example, a height of 1920 gives 576 pixels.
                main_1.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                TextbookMain.playSentence(main_1, 0);
                main_1.sentenceAdapter.notifyDataSetInvalidated();
                break;
            default:
                TextbookMain main = (TextbookMain) this.timer.kind;
                if (main.stopped) {
                    break;
                }

                main.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                TextbookMain.playSentence(main, 0);
                main.sentenceAdapter.notifyDataSetInvalidated();
                break;
        }
    }
}
