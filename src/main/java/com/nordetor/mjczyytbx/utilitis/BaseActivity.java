/*
 * Abstract base activity that guards startup, plays short sound effects, unpacks server replies,
 * handles the back key and wraps runtime permission requests built on EasyPermissions. onCreate
 * sends the user back to SplashActivity when the shared app config, user id or ad controller is
 * not ready (splash and Advert screens excepted); otherwise it registers the activity in
 * MainApp.activities and prepares the MediaPlayers that onDestroy later stops and releases.
 * onResume sends one device request per resume cycle, onApiResult turns a JSON-array reply into
 * the arguments of the overridable onServerData hook, and permission outcomes travel from
 * checkAndRequestPermissions through the EasyPermissions callbacks to the static
 * permissionCallback.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.qcode.Qcodepay;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;
import pub.devrel.easypermissions.helper.PermissionHelper;

import unnamed.ApiRequestTask;
import unnamed.ApiResponse;
import unnamed.BaseActivity2;
import unnamed.DialogDismissClickListener2;
import unnamed.DownloadListener;
import unnamed.MainFragment;
import unnamed.SoundErrorListener;
import unnamed.PermissionClickListener;
import unnamed.ReadableListener;
import unnamed.ServerResponseHandler;

public abstract class BaseActivity extends AppCompatActivity implements BaseActivity2, ReadableListener {

    /**
     * Read by onKeyDown only when this is MainActivity, so it must be set there before the back
     * key is pressed; its popupWindow and pageName decide how back is handled.
     */
    public MainFragment pageState;
    /**
     * Holds the plain consent dialog that checkAndRequestPermissions shows when MainApp.adPaused
     * is set and no permission needs a rationale.
     */
    public AlertDialog permissionDialog;

    /**
     * The five players are created and prepared in onCreate and released and nulled in onDestroy;
     * the play methods skip a null player, so they are harmless after destruction.
     */
    public MediaPlayer clickSound;
    public MediaPlayer wrongSound;
    public MediaPlayer rightSound;
    public MediaPlayer successSound;
    public MediaPlayer failSound;
    /**
     * Set by the first onResume and cleared in onPause, so the device request in onResume runs
     * once per pause/resume cycle even if onResume is called again.
     */
    public boolean resumed = false;

    public NavController navController;

    /**
     * Counts back presses on the HOME page: 0 becomes 1 silently, 1 becomes 2 with a toast, and 2
     * opens the exit dialog and resets to 0.
     */
    public int backPressCount;

    /**
     * Chosen from the first missing permission's name; if that permission is neither audio nor
     * install, the value from an earlier call is kept.
     */
    public String permissionRationale; // 表达权限功能作用的字符串
    /**
     * Size of the latest request; onPermissionsGranted calls back only when the granted list is at
     * least this long.
     */
    public int permissionCount;
    /**
     * Static, so it is shared by every activity, and each new request overwrites the callback of
     * the previous one.
     */
    public static DownloadListener permissionCallback; // 权限请求完成后的回调
    /**
     * Cleared when onCreate redirects to the splash screen, so onDestroy skips cleanup for players
     * that were never created.
     */
    public boolean initialized = true;

    /**
     * Empty hook for subclasses; onApiResult calls it only for replies whose error field is 0,
     * passing elements 2, 3 and 4 of the array plus the tag.
     */
    public void onServerData(int command, String message, JSONArray json, String temp) {
    }

    public final void playClickSound() {
        if (clickSound != null && MainApp.appConfig.m_openAudio) {
            // Rewinding first makes a repeated tap replay the sound from its start rather than
            // resume mid-clip; nothing plays while audio is off in the config.
            clickSound.seekTo(0);
            clickSound.start();
        }
    }

    public final void playWrongSound() {
        if (wrongSound != null && MainApp.appConfig.m_openAudio) {
            wrongSound.seekTo(0);
            wrongSound.start();
        }
    }

    public final void playRightSound() {
        if (rightSound != null && MainApp.appConfig.m_openAudio) {
            rightSound.seekTo(0);
            rightSound.start();
        }
    }

    public final void playSuccessSound() {
        if (successSound != null && MainApp.appConfig.m_openAudio) {
            successSound.seekTo(0);
            successSound.start();
        }
    }

    public final void playFailSound() {
        if (failSound != null && MainApp.appConfig.m_openAudio) {
            failSound.seekTo(0);
            failSound.start();
        }
    }

    /**
     * Stores the callback and request size, then finds the first permission not yet granted. If
     * all are granted the callback is told at once; otherwise the request goes through
     * EasyPermissions, or, while MainApp.adPaused is set, through a single-permission rationale
     * request or a custom consent dialog.
     */
    public final void checkAndRequestPermissions(int requestCode, DownloadListener callback, String... permissions) {
        permissionCallback = callback;
        permissionCount = permissions.length;
        boolean needRequest = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest = true;
                if (permission.contains("RECORD_AUDIO")) {
                    permissionRationale = "系统需要麦克风权限，才能完成录音功能。\r\n麦克风权限用于录制、回放您的语音，并为您的语音进行测评。";
                } else if (permission.contains("REQUEST_INSTALL_PACKAGES")) {
                    permissionRationale = "系统需要安装权限，才能自动下载安装软件更新包。您也可以在应用市场自行下载更新本APP。";
                }
                // Only the first missing permission picks the rationale text; the full array is
                // still what gets requested.
                break;
            }
        }
        //需要申请权限
        if (needRequest) {
            // Normal path: ask for the whole array at once, falling back to R.string.rationale_ask
            // when no rationale text was chosen.
            if (!MainApp.adPaused) {
                PermissionHelper<? extends Activity> permissionRequests = PermissionHelper.newInstance(this);
                String rationale = permissionRationale == null
                        ? permissionRequests.getContext().getString(R.string.rationale_ask) : permissionRationale;
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, permissions).setRationale(rationale).setPositiveButtonText("去授权").setNegativeButtonText("取消").build());
            } else {
                for (String p :
                        permissions) {
                    // The first permission that needs a rationale is requested on its own and the
                    // method returns, so the custom dialog below appears only when none of them
                    // needs one.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                        PermissionHelper<? extends Activity> permissionRequests = PermissionHelper.newInstance(this);
                        String rationale = permissionRationale == null
                                ? permissionRequests.getContext().getString(R.string.rationale_ask) : permissionRationale;
                        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, p).setRationale(rationale).setPositiveButtonText("去授权").setNegativeButtonText("取消").build());
                        return;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(permissionRationale);
                // Agreeing hands the whole array and request code to PermissionClickListener;
                // refusing goes to DialogDismissClickListener2 with the same code.
                builder.setPositiveButton("同意", new PermissionClickListener(this, requestCode, permissions));
                builder.setNegativeButton("拒绝", new DialogDismissClickListener2(this, requestCode));

                permissionDialog = builder.create();
                permissionDialog.show();
            }
        } else {
            // Everything is already granted, so the rationale is cleared and the callback gets a
            // single 0, the value of PackageManager.PERMISSION_GRANTED.
            permissionRationale = "";
            if (permissionCallback != null) {
                permissionCallback.onPermissionResult(new int[]{0}, requestCode);
            }
        }
    }

    @Override
    public final void onReady() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen other than splash or Advert needs a loaded config, a positive user id and an
        // ad controller; if one is missing the app restarts from the splash screen.
        if (!(this instanceof SplashActivity || this instanceof Advert) && (MainApp.appConfig == null || MainApp.appConfig.m_UserID <= 0 || MainApp.adController == null)) {
            finish();
            MainApp app = (MainApp) getApplication();
            // Finishes every tracked activity and reinitialises the application before the splash
            // screen starts; initialized is then cleared so onDestroy does no cleanup.
            app.finishAllActivities();
            app.initApp();
            startActivity(new Intent(app.getApplicationContext(), SplashActivity.class));
            initialized = false;
            return;
        }
        String thisName = this.getClass().getName();
        // Keyed by class name, so a second instance of the same class replaces the first one's
        // entry.
        MainApp.activities.put(thisName, this);
        backPressCount = 0;
        clickSound = new MediaPlayer();
        // Each player gets its own error listener, numbered 0 to 4 in the order the sounds are
        // declared.
        clickSound.setOnErrorListener(new SoundErrorListener(0));
        wrongSound = new MediaPlayer();
        wrongSound.setOnErrorListener(new SoundErrorListener(1));
        rightSound = new MediaPlayer();
        rightSound.setOnErrorListener(new SoundErrorListener(2));
        successSound = new MediaPlayer();
        successSound.setOnErrorListener(new SoundErrorListener(3));
        failSound = new MediaPlayer();
        failSound.setOnErrorListener(new SoundErrorListener(4));
        // All five loads share one try block, so an IOException on one file skips the loads after
        // it, leaving those players created but unprepared.
        try {
            clickSound.setDataSource(MainApp.filesDir + "/click.mp3");
            clickSound.prepare();
            clickSound.setVolume(0.3f, 0.3f);
            wrongSound.setDataSource(MainApp.filesDir + "/wrong.mp3");
            wrongSound.prepare();
            wrongSound.setVolume(0.1f, 0.1f);
            rightSound.setDataSource(MainApp.filesDir + "/right.mp3");
            rightSound.prepare();
            rightSound.setVolume(0.3f, 0.3f);
            successSound.setDataSource(MainApp.filesDir + "/sucess.mp3");
            successSound.prepare();
            successSound.setVolume(0.3f, 0.3f);
            failSound.setDataSource(MainApp.filesDir + "/fail.mp3");
            failSound.prepare();
            failSound.setVolume(0.1f, 0.1f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            return;
        }
        resumed = true;
        if (!(this instanceof SplashActivity || this instanceof Advert)) {
            // The user index comes from the "YSMJFiles" preferences and defaults to 0 when it has
            // never been stored.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("YSMJFiles", MODE_PRIVATE);
            int dateUserIndex = preferences.getInt("UserIndex", 0);

            ServerResponseHandler paymentHandler = new ServerResponseHandler(0, this);
            // The handler is built with this activity and code 0, and the task sends the fixed
            // number and the user index as strings.
            ApiRequestTask task = new ApiRequestTask(paymentHandler);
            task.getLastDevice(String.valueOf(152), String.valueOf(dateUserIndex));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (initialized) {
            // Removes this instance by value; if a newer instance of the same class has replaced
            // its entry, the map stays unchanged.
            MainApp.activities.values().remove(BaseActivity.this);
            if (clickSound != null) {
                // Each player is stopped only while playing, then released and nulled so the play
                // methods skip it afterwards.
                if (clickSound.isPlaying()) {
                    clickSound.stop();
                }
                clickSound.release();
                clickSound = null;
            }
            if (wrongSound != null) {
                if (wrongSound.isPlaying()) {
                    wrongSound.stop();
                }
                wrongSound.release();
                wrongSound = null;
            }
            if (rightSound != null) {
                if (rightSound.isPlaying()) {
                    rightSound.stop();
                }
                rightSound.release();
                rightSound = null;
            }
            if (successSound != null) {
                if (successSound.isPlaying()) {
                    successSound.stop();
                }
                successSound.release();
                successSound = null;
            }
            if (failSound != null) {
                if (failSound.isPlaying()) {
                    failSound.stop();
                }
                failSound.release();
                failSound = null;
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The class name is compared as a string, so only MainActivity takes the home-page
            // branches; other screens finish on back, except Qcodepay, which keeps the default
            // handling.
            if (!getClass().getName().equals("com.nordetor.mjczyytbx.MainActivity")) {//不是Home页
                if (this instanceof Qcodepay) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    finish();
                    return true;
                }
            } else if (pageState.popupWindow != null && pageState.popupWindow.isShowing()) {
                return true;
            } else {
                playClickSound();
                // On the HOME page the third press opens the exit dialog: first press silent,
                // second shows the toast, third shows the dialog and resets the count.
                if ("HOME".equals(pageState.pageName)) { //判断返回两次功能
                    if (backPressCount == 0) {
                        backPressCount = 1;
                    } else if (backPressCount == 1) {
                        Toast.makeText(BaseActivity.this, "再按一次返回键将退出程序。", Toast.LENGTH_LONG).show();
                        backPressCount = 2;
                    } else if (backPressCount == 2) {
                        ((MainActivity) BaseActivity.this).showExitDialog();// 退出提示
                        backPressCount = 0;
                    }
                    return false;
                } else {
                    // Any other page inside MainActivity navigates up through the navigation stack
                    // instead of counting presses.
                    return onSupportNavigateUp();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which reports them back through
        // onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onApiResult(ApiResponse response) {
        // Replies are expected as [error, tag, command, message, array]; for example
        // [0,"t",5,"ok",[...]] leads to onServerData(5, "ok", [...], tag). An empty body, or the
        // literal "wxappid error", only shows a toast.
        if (TextUtils.isEmpty(response.body)) {
            Toast.makeText(this, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray jsonArray;
        try {
            if (response.body.equals("wxappid error")) {
                Toast.makeText(this, "暂时无法使用微信，请尝试其他方式。", Toast.LENGTH_LONG).show();
                return;
            }
            jsonArray = new JSONArray(response.body); //服务器返回数据成功
        } catch (JSONException e) {
            Toast.makeText(this, "解析数据错误。", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        // A missing or non-numeric error field becomes -1 and is treated as a failure, with
        // element 1 shown as the message.
        int err = jsonArray.optInt(0, -1); //数据解析成功
        String tag = jsonArray.optString(1, "");

        if (err != 0) {
            Toast.makeText(this, tag, Toast.LENGTH_LONG).show();
            return;
        } //服务器返回错误
        int command = jsonArray.optInt(2, 0);
        String message = jsonArray.optString(3, "");
        JSONArray json = jsonArray.optJSONArray(4);
        // The server's tag fills response.tag only when the request left it empty.
        if (response.tag.equals(""))
            response.tag = tag;

        onServerData(command, message, json, response.tag);
    }

    /**
     * The callback hears of a grant only when every permission asked for is granted.
     */
    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // With two permissions requested and only one granted, the list size 1 is below
        // permissionCount 2, so no call is made here.
        if (perms.size() >= permissionCount && permissionCallback != null) {
            permissionCallback.onPermissionResult(new int[]{0}, requestCode);
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        handlePermissionDenied(requestCode, perms);
    }

    /**
     * A denied install permission reports denial at once with an empty array. Otherwise the first
     * permission denied with "never ask again" opens the app-settings dialog and returns without
     * calling back. If every denial can still be asked again, the callback gets an empty array.
     */
    public final void handlePermissionDenied(int requestCode, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String p = list.get(i);
            if (p.contains("REQUEST_INSTALL_PACKAGES")) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionResult(new int[0], requestCode);
                    return;
                }
            }
        }

        PermissionHelper<? extends Activity> permissionRequests = PermissionHelper.newInstance(this);

        for (String permission : list) {
            if (permissionRequests.shouldShowRequestPermissionRationale(permission)) { //此请求下拒绝权限并没有设备为永久拒绝
                continue;
            }

            // Denied permission with ask never again
            // Need to go to the settings
            String rationale = permissionRationale + "\r\n您已拒绝此权限 , 需要手动前往设置界面为应用进行授权。";
            if (TextUtils.isEmpty(rationale)) {
                rationale = getString(R.string.rationale_ask_again);
            }
            String title = TextUtils.isEmpty("需要手动设置权限")
                    ? getString(R.string.title_settings_dialog) : "需要手动设置权限";
            String positiveButtonText = TextUtils.isEmpty("前往设置界面")
                    ? getString(android.R.string.ok) : "前往设置界面";
            String negativeButtonText = TextUtils.isEmpty("不使用该功能")
                    ? getString(android.R.string.cancel) : "不使用该功能";

            // Only one settings dialog is shown, for the first permanently denied permission, and
            // the callback is not called on this path.
            new AppSettingsDialog.Builder(BaseActivity.this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).setRequestCode(16061).build().show();
            return;
        }
        if (permissionCallback != null) {
            // An empty result array signals denial, whereas success is reported as {0}.
            permissionCallback.onPermissionResult(new int[0], requestCode);
        }
    }


}
