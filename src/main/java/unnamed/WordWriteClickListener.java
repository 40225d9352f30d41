/*
 * Handles the back and next buttons of the word-writing screen, and both play the click sound.
 * Back lowers the shared word position unless it is already zero, then returns to the word main
 * screen. Next scores the spelling, then opens the word list when its label reads 结束, or advances
 * the position and reopens the word main screen when it reads 下一个.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;
import com.nordetor.mjczyytbx.userdata.DataSave;

public final class WordWriteClickListener implements View.OnClickListener
{
    public final hbWordWrite wordWrite;

    public WordWriteClickListener(hbWordWrite wordWrite) {
        this.wordWrite = wordWrite;
    }

    @Override
    public void onClick(View view) {
        hbWordWrite wordWrite = this.wordWrite;
        if (view == wordWrite.prevButton) {
            wordWrite.activity.playClickSound();
            if (DataSave.hb_select_wordposition > 0)
                DataSave.hb_select_wordposition--;
            wordWrite.activity.navController.navigate(R.id.id_huibenwordmain);
        } else if (view == wordWrite.nextButton) {
            wordWrite.activity.playClickSound();
            String string = wordWrite.nextButton.getText().toString();
            // Any other label plays the sound but neither scores nor navigates.
            switch (string) {
                case "结束":
                    hbWordWrite.scoreSpelling(wordWrite);
                    wordWrite.activity.navController.navigate(R.id.id_huibenwordlist);
                    break;
                case "下一个":
                    hbWordWrite.scoreSpelling(wordWrite);
                    DataSave.hb_select_wordposition++;
                    wordWrite.activity.navController.navigate(R.id.id_huibenwordmain);
                    break;
            }
        }
    }
}
