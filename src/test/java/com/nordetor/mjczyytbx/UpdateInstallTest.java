package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.nordetor.mjczyytbx.application.MainApp;

import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;
import backend.StartRoutes;

/**
 * The splash finds a newer app, downloads it and installs it; where installing unknown
 * apps is not allowed yet, AndroidOPermissionActivity asks for it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemDownloads.class)
public class UpdateInstallTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        StartRoutes.newestVersion = 10000900;
        // FileProvider keeps each authority's folders in a static cache, which would still point
        // at the folders of the test that ran before in this JVM.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // The newest version and the install flag are static or shared, so they are reset. The
        // next test then starts with no update and with installs not allowed.
        StartRoutes.newestVersion = 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        app.stop();
    }

    /** First start up to the downloaded update, and the permission screen that the install needs. */
    private AndroidOPermissionActivity downloadTheUpdate() throws Exception {
        app.launch();
        app.clickInDialog(R.id.btAgree);
        // Consent is followed by login and the version check. The update dialog is known by its
        // btMarket button.
        app.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.btMarket) != null, 20000);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("修正了一些问题"));
        app.clickInDialog(R.id.btOK);
        // Completes the queued download, so the app's progress polling sees it done and moves on
        // to installing.
        app.finishDownloads();
        AndroidOPermissionActivity ask = app.followTo(AndroidOPermissionActivity.class, 10000);
        // Only the install permission is asked for.
        assertArrayEquals(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        return ask;
    }

    /** The installer is handed the downloaded file: the stand-in's app, through the app's file provider. */
    private void assertInstallerGetsTheUpdate() throws Exception {
        // The next activity started from the application is the installer.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.nordetor.mjczyytbx.fileprovider", apk.getAuthority());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(apk)) {
            assertArrayEquals(Files.readAllBytes(BackendStub.DATA.resolve("files/app-update.apk")), in.readAllBytes());
        }
    }

    @Test
    public void allowedInstallHandsTheDownloadedUpdateToTheInstaller() throws Exception {
        AndroidOPermissionActivity ask = downloadTheUpdate();
        // The system's answer is delivered by hand, under request code 2.
        ask.onRequestPermissionsResult(2, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work the answer posted before the results are checked.
        app.idle();
        assertTrue(ask.isFinishing());
        assertInstallerGetsTheUpdate();
    }

    /**
     * Refused at first: the screen leads to the system setting, and leave given there installs,
     * though the setting answers back with a cancelled result.
     */
    @Test
    public void refusedInstallLeadsToTheSettingAndInstallsOnceAllowed() throws Exception {
        AndroidOPermissionActivity ask = downloadTheUpdate();
        ask.onRequestPermissionsResult(2, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        app.idle();
        assertTrue(AppDriver.visibleTexts(ask.permissionDialog.getWindow().getDecorView()).toString().contains("允许安装未知来源应用"));
        app.click(ask.permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent setting = shadowOf(ask).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        assertEquals("package:com.nordetor.mjczyytbx", setting.getDataString());
        // Takes the setting's launch off the application's queue, so the installer check reads the
        // installer intent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Leave is given in the setting, yet a cancelled result comes back. The install goes on
        // because the package manager now allows it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(ask).receiveResult(setting, Activity.RESULT_CANCELED, null);
        app.idle();
        assertTrue(ask.isFinishing());
        assertInstallerGetsTheUpdate();
    }

    /** Refused, and the setting declined (取消): at the splash the app can't go on, and closes. */
    @Test
    public void refusedAndCancelledInstallAtTheSplashLeavesTheApp() throws Exception {
        AndroidOPermissionActivity ask = downloadTheUpdate();
        // The splash is taken before the refusal, so its finishing can be checked afterwards.
        SplashActivity splash = (SplashActivity) MainApp.activities.get(SplashActivity.class.getName());
        ask.onRequestPermissionsResult(2, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        app.idle();
        // The negative button is 取消.
        app.click(ask.permissionDialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(ShadowToast.showedToast("您拒绝了权限申请，无法使用应用。"));
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * The system settings' update row: with no newer app the user is told; with one, it is
     * downloaded there and installed through the same permission screen.
     */
    @Test
    public void settingsUpdateRowDownloadsAndInstallsTheNewerApp() throws Exception {
        // First case: no newer app.
        StartRoutes.newestVersion = 0;
        // The system grants the manifest's normal permissions at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.DOWNLOAD_WITHOUT_NOTIFICATION");
        app.installBrowser();
        MainActivity main = app.startAtHome();
        app.openDrawerItem("系统设置");
        app.waitForPage(com.nordetor.mjczyytbx.columns.settings.sysInfo.class);
        app.click(main.findViewById(R.id.llUpdate));
        // 浏览器下载: the browser is sent to the stand-in's newest app.
        app.click(((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        String server = RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", 0).getString("ServerAddress", "");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith(server + "/v3/Ufiles/downloadmax?"));
        app.click(main.findViewById(R.id.llUpdate));
        app.click(((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        app.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("您使用的已经是最新版本。"), 10000);

        StartRoutes.newestVersion = 10000900;
        app.click(main.findViewById(R.id.llUpdate));
        app.click(((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The progress bar shows once the download is queued.
        app.waitFor(() -> main.findViewById(R.id.llProgress).getVisibility() == android.view.View.VISIBLE, 10000);
        app.finishDownloads();
        // The steps let the progress polling see the finished download and open the permission
        // screen.
        for (int i = 0; i < 5; i++) {
            app.step();
        }
        AndroidOPermissionActivity ask = app.followTo(AndroidOPermissionActivity.class, 10000);
        ask.onRequestPermissionsResult(2, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        app.idle();
        assertInstallerGetsTheUpdate();
    }
}
