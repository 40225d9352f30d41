/*
 * Click handler for a HomeFragment. Each click plays the activity's click sound, copies
 * m_exerBookUnit into m_CurrentUnit on the shared MainApp.adController, and then navigates the
 * activity's navController to id_exerbook, in that order.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;

/**
 * 跳转到练习书界面
 */
public final class ExerBookClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ExerBookClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MainFragment mainFragment = this.fragment;

        //点击音效
        mainFragment.activity.playClickSound();

        //更新单元选择
        MainApp.adController.m_CurrentUnit = MainApp.adController.m_exerBookUnit;
        mainFragment.activity.navController.navigate(R.id.id_exerbook);
    }
}
