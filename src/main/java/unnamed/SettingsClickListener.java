/*
 * Dispatches clicks on the settings rows by view id, and every row plays the click sound first.
 * Logout and cache clearing first show an InputDialog warning, each with its own number, whose
 * confirmation goes to a TaskDispatcher built with code 25 and this listener. The other rows exit,
 * request app info, offer an update download or open the sound settings.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.settings.sysInfo;

public final class SettingsClickListener implements View.OnClickListener {
    public final sysInfo settings;

    public SettingsClickListener(sysInfo sysinfo) {
        this.settings = sysinfo;
    }

    @Override
    public void onClick(View view) {
        this.settings.activity.playClickSound();
        int id = view.getId();
        if (id == R.id.llLogout) {
            new InputDialog(this.settings.activity, "注销后，您将退出App，您将在本应用的所有个人登录信息、学习记录、购买记录将会被清除，但应用不会从您的手机中删除。下次登录时系统将会把您作为全新的用户。", "确定要注销吗？", 6, new TaskDispatcher(25, this)).show();
        } else if (id == R.id.llExit) {
            // Exit happens at once, with no confirmation.
            MainApp.exitApp();
        } else if (id == R.id.llClearCache) {
            new InputDialog(this.settings.activity, "清除缓存后，再进行学习将重新下载资料，需要消耗一定的网络流量。", "确定要清除吗？", 10, new TaskDispatcher(25, this)).show();
        } else if (id == R.id.llFindBackUser) {
            // App info is requested with code 92.
            new ApiRequestTask(this.settings.activity).getAppInfo(String.valueOf(92));
        } else if (id == R.id.llUpdate) {
            // The choice of download method appears only while no updateInfo is held; otherwise
            // the click only plays the sound.
            if (this.settings.updateInfo == null) {
                // ContainerHolder 1 serves the local download button and 0 the browser download
                // button.
                new AlertDialog.Builder(this.settings.activity).setTitle("更新App").setMessage("请选择安装包下载方式。").setPositiveButton("本地下载", new ContainerHolder(this, 1)).setNegativeButton("浏览器下载", new ContainerHolder(this, 0)).show();
            }
        } else if (id == R.id.llSoundSetting) {
            this.settings.activity.navController.navigate(R.id.id_SoundSetting);
        }
    }
}
