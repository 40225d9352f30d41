/*
 * Runs one deferred action on a TextbookMain, chosen by the action code. Codes 0 and 1 both scroll
 * the sentence list to its first item and play sentence 0. Any other code dismisses the popup
 * window.
 */
package unnamed;

import android.widget.PopupWindow;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;

/**
 * 滚动到列表开头并播放第一句，或关闭弹窗
 */
public final class TextbookPostRunnable implements Runnable {
    public final int action;
    public final TextbookMain owner;

    public TextbookPostRunnable(final TextbookMain owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
            case 1:
                // Skipped once the screen is stopped, so a late post does not start playback.
                if (!owner.stopped) {
                    // The top offset is 30% of MainApp.screenHeight, truncated to an int.
                    owner.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                    TextbookMain.playSentence(owner, 0);
                    owner.sentenceAdapter.notifyDataSetInvalidated();
                }
                break;
            default:
                // The cast assumes the owner is a MainFragment, since the popup field lives there.
                final MainFragment mainFragment = (MainFragment) owner;
                PopupWindow window = mainFragment.popupWindow;
                if (window != null) {
                    window.dismiss();
                    // Clearing the field means a later run finds no window and does not dismiss it
                    // again.
                    mainFragment.popupWindow = null;
                }
        }
    }
}
