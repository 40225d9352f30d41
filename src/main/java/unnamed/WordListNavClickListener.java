/*
 * On click, plays the activity's click sound first and then navigates its NavController to the
 * id_huibenmain destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbWordList;

public final class WordListNavClickListener implements View.OnClickListener{
    public final hbWordList list;

    public WordListNavClickListener(hbWordList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // 导航返回绘本主页
        this.list.activity.playClickSound();
        this.list.activity.navController.navigate(R.id.id_huibenmain);
    }

}
