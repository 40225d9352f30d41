/*
 * On click, builds six display lines from the gameCross word pairs A/B through K/L and shows them
 * in a cancelable dialog. The dialog is built by DialogHelper: its primary field is the Dialog and
 * its data field is the content View placed into the dialog window.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.games.gameCross;

public final class ShowDialogClickListener2 implements View.OnClickListener {
    public final gameCross game;

    public ShowDialogClickListener2(gameCross game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        String wordAB;
        String wordCD;
        String wordEF;
        String wordGH;
        String wordIJ;
        String wordKL;
        gameCross gc = this.game;
        String empty = "";
        // Each line joins a pair with two spaces, as "cat" and "猫" giving "cat  猫". It is left
        // empty when the first word of the pair is empty, even if the second is not. A null word
        // throws NullPointerException in equals.
        if (!gc.wordA.equals(empty)) {
            wordAB = gc.wordA + "  " + gc.wordB;
        } else {
            wordAB = empty;
        }
        if (!gc.wordC.equals(empty)) {
            wordCD = gc.wordC + "  " + gc.wordD;
        } else {
            wordCD = empty;
        }
        if (!gc.wordE.equals(empty)) {
            wordEF = gc.wordE + "  " + gc.wordF;
        } else {
            wordEF = empty;
        }
        if (!gc.wordG.equals(empty)) {
            wordGH = gc.wordG + "  " + gc.wordH;
        } else {
            wordGH = empty;
        }
        if (!gc.wordI.equals(empty)) {
            wordIJ = gc.wordI + "  " + gc.wordJ;
        } else {
            wordIJ = empty;
        }
        if (!gc.wordK.equals(empty)) {
            wordKL = gc.wordK + "  " + gc.wordL;
        } else {
            wordKL = empty;
        }

        DialogHelper dialog = new DialogHelper(gc.activity, wordAB, wordCD, wordEF, wordGH, wordIJ, wordKL, new TaskCallback(16));
        Dialog modal = (Dialog) dialog.primary;
        // Nothing is shown if the dialog or its window is null. Width example: a screenWidth of
        // 1080 gives 1080 × 0.88 = 950.4, which the int cast truncates to 950.
        if (modal != null && modal.getWindow() != null) {
            modal.getWindow().setContentView((View) dialog.data);
            // 弹窗宽度设为屏幕宽度的88%
            modal.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), ViewGroup.LayoutParams.WRAP_CONTENT);
            modal.setCancelable(true);
            modal.show();
        }
    }
}
