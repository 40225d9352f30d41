package unnamed;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

/**
 * Shown where something needs what the user does not have yet: a lost user id (OK leaves the app,
 * to start again), no book chosen (OK opens the book picker), or a book not activated (OK opens
 * the buy page).
 */
public final class LoginPrompt implements DialogResultCallback {
    /**
     * Action ids given to InputDialog and handed back to onActionResult, so the three prompts can
     * be told apart.
     */
    public static final int MODE_USER = 13;
    public static final int MODE_BOOK = 14;
    public static final int MODE_ACTIVATE = 15;

    public final MainActivity activity;

    public LoginPrompt(MainActivity activity) {
        this.activity = activity;
    }

    public void show() {
        // Checked in this order: a lost user id (0 or less) comes before a missing book, and the
        // activation prompt is the fallback when both are set.
        if (MainApp.appConfig.m_UserID <= 0) {
            new InputDialog(activity, "用户信息丢失，请重新打开App。", "提示", MODE_USER, this).show();
        } else if (MainApp.adController.m_BookID == 0) {
            new InputDialog(activity, "您尚未选择课本，请先选择您要学习的课本。", "选择课本", MODE_BOOK, this).show();
        } else {
            new InputDialog(activity, "您正在试用" + activity.getString(R.string.app_name) + "，激活后可以使用本课本的全部学习内容。", "激活使用", MODE_ACTIVATE, this).show();
        }
    }

    @Override
    public void onActionResult(int result, int actionId) {
        // Only result 1 (OK) acts; any other result leaves the current page.
        if (result != 1) {
            return;
        }
        if (actionId == MODE_USER) {
            MainApp.exitApp();
        } else if (actionId == MODE_BOOK) {
            activity.navController.navigate(R.id.id_selectBook);
        } else if (actionId == MODE_ACTIVATE) {
            activity.navController.navigate(R.id.id_goBuy);
        }
    }
}
