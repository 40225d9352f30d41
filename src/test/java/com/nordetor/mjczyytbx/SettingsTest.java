/*
 * Each test drives the app through one AppDriver, made before the test and stopped after it. Every
 * test starts at the home screen and opens a page from the drawer. It then reads or changes that
 * page's views and checks the result in the views, the "YSMJFiles" preferences, MainApp.appConfig
 * or the intent the app starts. The two sound tests reach the sound page through
 * openSoundSettings, which first passes the system settings page and checks its version line.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.AppMarket;
import com.nordetor.mjczyytbx.columns.settings.SoundSetting;
import com.nordetor.mjczyytbx.columns.settings.productInfo;
import com.nordetor.mjczyytbx.columns.settings.sysInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** System settings, sound settings, product info and the app market, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The single entry point for starting screens, clicking, waiting and stepping; a new one is
     * made for each test.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failed one, so the driver is always stopped.
        app.stop();
    }

    /**
     * Opens the same private preferences file the app writes; the app market test reads its stored
     * server address from here.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
    }

    /**
     * Fails early if the system settings page shows another version line, then taps the sound row
     * and returns the sound page once the driver reports it showing.
     */
    private SoundSetting openSoundSettings(MainActivity main) {
        app.openDrawerItem("系统设置");
        app.waitForPage(sysInfo.class);
        assertEquals("当前版本：1.0.8(10000800)", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
        app.click(main.findViewById(R.id.llSoundSetting));
        return app.waitForPage(SoundSetting.class);
    }

    /** The sound settings, changed on their page, are kept and read back by the next start. */
    @Test
    public void soundSettingsAreKeptAndReadBack() throws Exception {
        MainActivity main = app.startAtHome();
        openSoundSettings(main);
        Switch sound = main.findViewById(R.id.swSound);
        Switch letters = main.findViewById(R.id.swLetterSound);
        Switch autoNext = main.findViewById(R.id.swAutonext);
        // Defaults on a first start are sound on, letter sound off and auto-next on; comparing one
        // list reports all three switches if any differs.
        assertEquals(List.of(true, false, true), List.of(sound.isChecked(), letters.isChecked(), autoNext.isChecked()));
        assertEquals("读音间隔：0秒", ((TextView) main.findViewById(R.id.tvInterval)).getText().toString());
        assertEquals("重复次数：1次", ((TextView) main.findViewById(R.id.tvRepeat)).getText().toString());
        // Each click flips one switch, so the three become off, on and off.
        app.click(sound);
        app.click(letters);
        app.click(autoNext);
        ((SeekBar) main.findViewById(R.id.sbInterval)).setProgress(3);
        ((SeekBar) main.findViewById(R.id.sbRepeat)).setProgress(4);
        // The interval label shows the bar's progress as is (3 gives 3秒), while the repeat label
        // adds one (progress 4 gives 5次), so progress 0 stands for one repeat.
        assertEquals("读音间隔：3秒", ((TextView) main.findViewById(R.id.tvInterval)).getText().toString());
        assertEquals("重复次数：5次", ((TextView) main.findViewById(R.id.tvRepeat)).getText().toString());

        // Back to the system settings and in again: the page shows what was kept.
        main.onSupportNavigateUp();
        // Leaving and entering again rebuilds the sound page, so its switches and bars are looked
        // up again and must show the stored values, not the old views' state.
        app.waitForPage(sysInfo.class);
        app.click(main.findViewById(R.id.llSoundSetting));
        app.waitForPage(SoundSetting.class);
        sound = main.findViewById(R.id.swSound);
        assertEquals(List.of(false, true, false), List.of(sound.isChecked(),
                ((Switch) main.findViewById(R.id.swLetterSound)).isChecked(), ((Switch) main.findViewById(R.id.swAutonext)).isChecked()));
        // The bars keep their raw progress of 3 and 4, not the label values.
        assertEquals(3, ((SeekBar) main.findViewById(R.id.sbInterval)).getProgress());
        assertEquals(4, ((SeekBar) main.findViewById(R.id.sbRepeat)).getProgress());

        // The next start loads the user's settings from the store (MainApp.onCreate).
        MainApp.initApp();
        // appConfig must hold the flipped switches, an interval of 3 and a repeat count of 5,
        // which is one more than the bar's progress of 4.
        assertFalse(MainApp.appConfig.m_openAudio);
        assertTrue(MainApp.appConfig.m_letterSound);
        assertFalse(MainApp.appConfig.m_autoNext);
        assertEquals(3, MainApp.appConfig.m_autoNextInterval);
        assertEquals(5, MainApp.appConfig.m_autoNextRepeat);
    }

    /** With the sound off, the app's feedback sounds stay silent; on again, they play. */
    @Test
    public void soundOffSilencesTheFeedbackSounds() throws Exception {
        MainActivity main = app.startAtHome();
        openSoundSettings(main);
        Switch sound = main.findViewById(R.id.swSound);
        Switch letters = main.findViewById(R.id.swLetterSound);
        // While sound is on, toggling a switch plays the click sound right away.
        app.click(letters);
        assertTrue(main.clickSound.isPlaying());
        app.click(sound);
        // The click started by the earlier toggle must stop within 5 seconds once sound is off.
        app.waitFor(() -> !main.clickSound.isPlaying(), 5000);
        // With sound off, a toggle and direct calls for the right and wrong sounds must leave all
        // three players silent.
        app.click(letters);
        main.playRightSound();
        main.playWrongSound();
        assertFalse(main.clickSound.isPlaying() || main.rightSound.isPlaying() || main.wrongSound.isPlaying());
        app.click(sound);
        // Turning sound back on plays the click at once, so this is checked without waiting.
        assertTrue(main.clickSound.isPlaying());
    }

    /** Product info: the chosen book and its cover, the user's id, the version and the documents. */
    @Test
    public void productInfoShowsTheBookUserAndDocuments() throws Exception {
        MainActivity main = app.startAtHome();
        app.openDrawerItem("产品信息");
        productInfo info = app.waitForPage(productInfo.class);
        assertEquals("当前课本：人教版英语 七年级上册", ((TextView) main.findViewById(R.id.tvBook)).getText().toString());
        // The user line is built as "E", then the configured user id, then "-B1".
        assertEquals("用户ID：E" + MainApp.appConfig.m_UserID + "-B1", ((TextView) main.findViewById(R.id.tvUser)).getText().toString());
        assertEquals("版本：1.0.8(10000800)", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
        // The cover must already hold a decoded bitmap, while the QR image becomes visible only
        // later, so that is polled for up to 10 seconds.
        assertTrue(((BitmapDrawable) ((ImageView) main.findViewById(R.id.ivBook)).getDrawable()).getBitmap() != null);
        ImageView qrCode = main.findViewById(R.id.ivQRCode);
        app.waitFor(() -> qrCode.getVisibility() == android.view.View.VISIBLE, 10000);

        app.click(main.findViewById(R.id.llLicense));
        // The license dialog's visible text is polled for its opening phrase, then the dialog is
        // dismissed before the policy row is tapped.
        app.waitFor(() -> AppDriver.dialog() != null && AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("欢迎使用本应用"), 10000);
        AppDriver.dialog().dismiss();
        app.click(main.findViewById(R.id.llPolicy));
        // The policy row alone is not checked. The page's policyOneView is tapped next, and only
        // then must a dialog with the policy phrase appear.
        app.click(info.policyOneView);
        app.waitFor(() -> AppDriver.dialog() != null && AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("我们只收集为您提供服务所必需的信息"), 10000);
        AppDriver.dialog().dismiss();

        // 推荐给好友, cancelled in WeChat: the page WeChat answers to closes at once.
        app.click(main.findViewById(R.id.llRecommend));
        // A share reply carrying the user-cancel code is handed in as WeChat's answer, and the
        // page that receives it must already be finishing.
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp shared = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        shared.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        app.weChatAnswers(shared);
        assertTrue(app.current.isFinishing());
    }

    /**
     * The app market shows once the user has started the app as often as the server's LogTimes
     * says (3 in the sample); it lists the stand-in's apps with their pictures.
     */
    @Test
    public void appMarketOpensFromTheThirdStartAndListsTheApps() throws Exception {
        MainActivity main = app.startAtHome();
        // After a first start the market item is hidden. Two more starts raise the login count to
        // 3, and the menu of the third start's activity shows the item.
        assertFalse(main.navigationView.getMenu().findItem(R.id.id_AppMarket).isVisible());
        app.startAtHome();
        main = app.startAtHome();
        assertEquals(3, MainApp.appConfig.Logintimes);
        assertTrue(main.navigationView.getMenu().findItem(R.id.id_AppMarket).isVisible());
        app.openDrawerItem("应用市场");
        AppMarket market = app.waitForPage(AppMarket.class);
        ListView apps = main.findViewById(R.id.lvApps);
        // Waits until the list has both rows and the page's popupWindow field is null.
        app.waitFor(() -> apps.getCount() == 2 && market.popupWindow == null, 10000);
        assertTrue(AppDriver.visibleTexts(apps.getChildAt(0)).contains("单词游戏乐园"));
        // Each app link must begin with the server address kept in preferences, followed by the
        // wxlink path.
        assertTrue(((unnamed.AppInfo) market.appList.get(0)).link.startsWith(prefs().getString("ServerAddress", "") + "/v3/Ufiles/wxlink?"));
        for (String picture : List.of("wordgames1.png", "wordgames2.png", "phonics1.png")) {
            // All three pictures must exist in appDir with a nonzero size; the file name is the
            // failure message.
            assertTrue(picture, new File(market.appDir + picture).length() > 0);
        }
        app.click(apps.getChildAt(0).findViewById(R.id.btMarket));
        android.content.Intent store = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.wordgames", store.getDataString());
        // The second row is scrolled into view, and one step is run before its title is searched
        // for.
        apps.setSelection(1);
        app.step();
        assertTrue(AppDriver.visibleTexts(apps).contains("自然拼读入门"));
    }
}
