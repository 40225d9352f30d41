/*
 * Asks, on Android 8.0 (API 26) and later, for permission to install packages, and reports the
 * outcome through a static callback that the caller sets before starting this activity. onCreate
 * sends a runtime request with code 2. A grant in onRequestPermissionsResult calls granted(). A
 * denial shows a dialog: its settings button opens the system page for installing unknown apps
 * with code 3, and its cancel button reports denied(). When that settings page returns,
 * onActivityResult checks canRequestPackageInstalls(). onDestroy clears the callback, so every
 * launch needs it assigned again.
 */
package com.nordetor.mjczyytbx;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class AndroidOPermissionActivity extends AppCompatActivity {
    public AlertDialog permissionDialog;
    /**
     * Static, so it outlives any one instance of the activity; it has to be assigned before the
     * activity starts, because nothing in this class sets it.
     */
    public static PermissionCallback pendingCallback;

    // 权限回调接口
    public interface PermissionCallback {
        void granted();

        void denied();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the settings page opened from the dialog below; it is judged by whether
        // installs are now allowed, and any other outcome is reported as denied.
        if (requestCode == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            // 用户已授权
            if (pendingCallback != null) {
                pendingCallback.granted();
            }
        } else {
            // 用户拒绝授权
            if (pendingCallback != null) {
                pendingCallback.denied();
            }
        }
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // Only the first result is read because exactly one permission is requested; an empty
            // array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户允许授权
                if (pendingCallback != null) {
                    pendingCallback.granted();
                    finish();
                }
            } else {
                // 用户拒绝授权

                // 引导用户到设置页开启权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("为了正常升级APP，请点击设置按钮，允许安装未知来源应用，本功能仅限用于本APP版本更新。");
                builder.setPositiveButton("设置", (dialog, which) -> {
                    // 打开本应用的“安装未知应用”设置页，结果在 onActivityResult 中处理
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                    // Code 3 is the value that onActivityResult tests for; the activity stays open
                    // until the settings page returns.
                    startActivityForResult(intent, 3);
                });
                builder.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    if (pendingCallback != null) {
                        pendingCallback.denied();
                    }
                    finish();
                });
                permissionDialog = builder.create();
                permissionDialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 26 the activity finishes at once without calling either callback method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    2
            );
        }
        else
        {
            finish();
        }
    }

    /**
     * The callback is static, so clearing it here stops it from holding on to the caller after
     * this activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        pendingCallback = null;
    }
}
