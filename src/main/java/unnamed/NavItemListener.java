package unnamed;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * MainActivity's menu and sign-in callbacks: the drawer items (their ids are the destinations
 * they open), the toolbar's back item, and the end of a WeChat QR-code sign-in.
 */
public final class NavItemListener implements NavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener, ImageLoadListener {
    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.playClickSound();
        // The drawer closes before navigating. The item id is used directly as the destination, so
        // each drawer item id must be a navigation destination.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        activity.navController.navigate(item.getItemId());
        // Returning true marks the item as handled and shows it as selected.
        return true;
    }

    /**
     * The back item reads as updateBackItemTitle sets it: "buy" before activation (ads not
     * paused), otherwise "exit" on HOME and "home" elsewhere.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_menu_back) {
            // Other toolbar items are left unhandled.
            return false;
        }
        activity.playClickSound();
        if (!MainApp.adPaused && !MainApp.adController.m_actived) {
            activity.navController.navigate(R.id.id_goBuy);
        } else if ("HOME".equals(activity.pageState.pageName)) {
            activity.showExitDialog();
        } else {
            activity.navController.navigate(R.id.id_home);
        }
        return true;
    }

    /**
     * A QR-code sign-in made to find the user's account again ("ReLogin") asks for the paid
     * records of that WeChat user (command 96, shown by MainActivity); a failed one is only told.
     */
    @Override
    public void onAuthResult(OAuthErrCode errCode, String authCode) {
        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
            // m_WXstate may be null. Only a state containing ReLogin starts the lookup; any other
            // successful sign-in does nothing here.
            if (MainApp.appConfig.m_WXstate != null && MainApp.appConfig.m_WXstate.contains("ReLogin")) {
                new ApiRequestTask(activity).findWxPay(String.valueOf(96), authCode);
            }
            // This return keeps the toast for failed sign-ins only.
            return;
        }
        Toast.makeText(activity, "未正常扫码授权，请重试。", Toast.LENGTH_SHORT).show();
    }
}
