/*
 * Opens the book selection screen when a user ID is known. Otherwise it shows a long toast telling
 * the user that their information was lost and to reopen the app, then exits the app.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;

public final class BookSelectClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public BookSelectClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A user ID of zero or below counts as missing.
        if (MainApp.appConfig.m_UserID > 0) {
            this.fragment.activity.navController.navigate(R.id.id_selectBook);
        } else {
            Toast.makeText(this.fragment.activity, "用户信息丢失，请重新打开App。", Toast.LENGTH_LONG).show();
            MainApp.exitApp();
        }
    }
}
