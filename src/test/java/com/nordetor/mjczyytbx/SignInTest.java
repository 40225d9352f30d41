/*
 * Tests the sign-in flows against a backend steered through StartRoutes' static fields. loginType
 * 1 makes the splash ask for a sign-in, and weChatCodes maps a WeChat code to an account id.
 * Because these fields are static, tearDown puts them back after each test. setUp installs WeChat
 * on the driver before any test launches the app. chooseWeChatAtTheSplash reaches the login dialog
 * with the terms agreed and WeChat chosen. askWeChatFromTheSplash goes on to the sign-in page and
 * returns the request's state, which answer() copies into a reply fed back through the driver. A
 * final test covers contact us from the drawer.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.login.ContactUs;
import com.nordetor.mjczyytbx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StartRoutes;

/**
 * The WeChat sign-in that the splash's login dialog asks for (WeChat is on the phone, and
 * answers as the test says), and contact us from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // WeChat is registered right after the driver is made, so the sign-in request can be sent
        // to its package.
        app.installWeChat();
    }

    @After
    public void tearDown() {
        // Static fields outlive the test instance, so a loginType of 1 or a code mapped here would
        // otherwise carry into later tests.
        StartRoutes.loginType = 0;
        StartRoutes.weChatCodes.clear();
        app.stop();
    }

    /**
     * The app's own preferences file; the tests read its AlreadyLogin flag, which defaults to 0.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
    }

    /** The splash's login dialog (the server asks for a sign-in): terms agreed, WeChat chosen. */
    private void chooseWeChatAtTheSplash() throws Exception {
        // Must be set before launch, so the splash meets the server's sign-in request and shows
        // the login dialog.
        StartRoutes.loginType = 1;
        app.launch();
        // The first dialog's terms are agreed. The wait then lasts up to 20 seconds for the login
        // dialog that carries the WeChat option.
        app.clickInDialog(R.id.btAgree);
        app.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.rbWX) != null, 20000);
        ((CheckBox) AppDriver.dialog().findViewById(R.id.cbAgree)).setChecked(true);
        app.click(AppDriver.dialog().findViewById(R.id.rbWX));
    }

    /**
     * From the splash's login dialog (the server asks for a sign-in) to WeChat: returns the
     * sign-in page, and the state of the request WeChat was sent.
     */
    private String askWeChatFromTheSplash(WXEntryActivity[] page) throws Exception {
        // page is a one-slot array so the helper can hand back the sign-in activity as well as the
        // returned state.
        chooseWeChatAtTheSplash();
        app.clickInDialog(R.id.btLogin);
        page[0] = app.followTo(WXEntryActivity.class, 10000);
        app.click(page[0].findViewById(R.id.btLogin));
        // Tapping the page's login button must start an activity in WeChat's package with the
        // userinfo scope. Its state extra is the value a valid answer has to carry back.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        return toWeChat.getStringExtra("_wxapi_sendauth_req_state");
    }

    /**
     * Builds a sign-in reply; only a state matching the sent request is accepted, as the
     * foreign-state case in the refusal test shows.
     */
    private static SendAuth.Resp answer(int errCode, String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = state;
        resp.code = code;
        return resp;
    }

    @Test
    public void weChatSignInFromTheSplashGoesOnToTheMainScreen() throws Exception {
        WXEntryActivity[] page = new WXEntryActivity[1];
        SplashActivity splash = (SplashActivity) app.current;
        String state = askWeChatFromTheSplash(page);
        // The splash is fetched from MainApp.activities by class name, and this is the instance
        // the sign-in page's result is returned to.
        splash = (SplashActivity) MainApp.activities.get(SplashActivity.class.getName());
        // An ERR_OK reply with the matching state finishes the page. Returning its result shows
        // the success toast and stores AlreadyLogin as 1, and the main screen must follow within
        // 30 seconds.
        app.weChatAnswers(answer(BaseResp.ErrCode.ERR_OK, state, "wx-code-1"));
        assertTrue(page[0].isFinishing());
        app.returnResult(page[0], splash);
        assertTrue(ShadowToast.showedToast("授权登录成功。"));
        assertEquals(1, prefs().getInt("AlreadyLogin", 0));
        app.followTo(MainActivity.class, 30000);
    }

    /**
     * WeChat's answer to another request, or a refusal, signs nobody in; leaving the page
     * ("点此返回") brings the login dialog back and the app does not go on.
     */
    @Test
    public void refusedOrForeignAnswersSignNobodyIn() throws Exception {
        WXEntryActivity[] page = new WXEntryActivity[1];
        String state = askWeChatFromTheSplash(page);
        SplashActivity splash = (SplashActivity) MainApp.activities.get(SplashActivity.class.getName());
        // A reply with a state that was never sent brings the failure toast. A refusal with the
        // right state then leaves the page open.
        app.weChatAnswers(answer(BaseResp.ErrCode.ERR_OK, "FakeLoginOther123", "wx-code-2"));
        assertTrue(ShadowToast.showedToast("微信验证失败。"));
        app.weChatAnswers(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, state, null));
        assertFalse(page[0].isFinishing());

        // The back link is a clickable span inside tvPrivatePolicy. Its first span is clicked
        // directly, and that must finish the page.
        TextView back = page[0].findViewById(R.id.tvPrivatePolicy);
        Spanned text = (Spanned) back.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(back);
        assertTrue(page[0].isFinishing());
        app.returnResult(page[0], splash);
        // With the result back, the WeChat login dialog shows again and AlreadyLogin stays 0. Even
        // after ten more steps, no activity has been started.
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).contains("微信登录"));
        assertEquals(0, prefs().getInt("AlreadyLogin", 0));
        for (int i = 0; i < 10; i++) {
            app.step();
        }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The QR-code sign-in ("用另一台手机扫码登录"): the code dialog opens; closed unscanned, the
     * splash asks for a sign-in again.
     */
    @Test
    public void qrCodeSignInFromTheSplashShowsTheCodeAndAsksAgainWhenNotScanned() throws Exception {
        chooseWeChatAtTheSplash();
        // The code-login link is taken here instead of the login button.
        app.clickInDialog(R.id.tvCodeLogin);
        app.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ivQRCode) != null), 10000);
        // Closes only if the newest dialog still holds the QR code; in both cases the not-scanned
        // toast and the login dialog must follow.
        if (AppDriver.dialog().findViewById(R.id.ivQRCode) != null) {
            app.clickInDialog(R.id.btClose);
        }
        assertTrue(ShadowToast.showedToast("未正常扫码授权，请重试。"));
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).contains("微信登录"));
    }

    /**
     * Finding one's account again (system settings): the WeChat sign-in is a "ReLogin" one, whose
     * code brings that WeChat user's paid books; choosing one binds this device to that account
     * and the app starts again on its (paid) book.
     */
    @Test
    public void findingTheAccountAgainBindsThePaidAccount() throws Exception {
        // Account 2001 is paid for book 1, and code "wx-code-9" maps to that account, so findpay
        // answers with its books.
        app.backend.accounts.pay(2001, 1);
        StartRoutes.weChatCodes.put("wx-code-9", 2001);
        MainActivity main = app.startAtHome();
        app.openDrawerItem("系统设置");
        app.waitForPage(com.nordetor.mjczyytbx.columns.settings.sysInfo.class);
        // The find-back row opens the login dialog; no agreement box is checked here, and WeChat
        // is chosen directly.
        app.click(main.findViewById(R.id.llFindBackUser));
        app.waitFor(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.rbWX) != null, 10000);
        app.click(AppDriver.dialog().findViewById(R.id.rbWX));
        app.clickInDialog(R.id.btLogin);
        WXEntryActivity page = app.followTo(WXEntryActivity.class, 10000);
        app.click(page.findViewById(R.id.btLogin));
        String state = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        // A state starting with ReLogin marks this request as finding an account, not a first
        // sign-in.
        assertTrue(state, state.startsWith("ReLogin"));
        // Recording starts before the answer is sent, so the code the app forwards to findpay is
        // captured.
        List<Map<String, String>> asked = app.record("WXpay/findpay");
        app.weChatAnswers(answer(BaseResp.ErrCode.ERR_OK, state, "wx-code-9"));
        app.waitFor(() -> page.isFinishing(), 10000);
        assertEquals("wx-code-9", asked.get(0).get("code"));

        android.widget.ListView records = AppDriver.dialog().findViewById(R.id.lvPayBook);
        assertTrue(AppDriver.visibleTexts(records).toString(), AppDriver.visibleTexts(records).contains("人教版英语"));
        // The second row of the paid-books list is chosen, then confirmed with the dialog's login
        // button.
        app.tapRow(records, 1);
        app.clickInDialog(R.id.btLogin);
        // The driver is pointed back at the old main activity. It then waits for the restart
        // intent and follows it to a new MainActivity showing HomeFragment.
        app.current = main;
        app.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 20000);
        MainActivity again = app.followTo(MainActivity.class, 30000);
        app.waitFor(() -> again != main && app.page() instanceof com.nordetor.mjczyytbx.columns.HomeFragment, 20000);
        // After binding, the config holds id 2001, the ad controller is marked active, and the id
        // label uses the E…-B1 form.
        assertEquals(2001, MainApp.appConfig.m_UserID);
        assertTrue(MainApp.adController.m_actived);
        assertEquals("ID：E2001-B1", again.userIdText.getText().toString());
    }

    /** Contact us from the drawer: the service account, its QR code, the service line and the report text. */
    @Test
    public void contactUsShowsTheServiceAccountLineAndReportText() throws Exception {
        MainActivity main = app.startAtHome();
        app.openDrawerItem("联系我们");
        ContactUs contact = app.waitForPage(ContactUs.class);
        // The service account block becomes visible only after loading, so the wait comes before
        // its name, mail and QR bitmap are checked.
        app.waitFor(() -> contact.wxLayout.getVisibility() == android.view.View.VISIBLE, 10000);
        assertEquals("英语课本学习", contact.wxCodeText.getText().toString());
        assertEquals("service@example.com", contact.emailText.getText().toString());
        assertTrue(((android.graphics.drawable.BitmapDrawable) contact.wxCodeImage.getDrawable()).getBitmap() != null);

        // The service line and the report text each appear only after their rows are tapped; the
        // report must contain the mail shown above.
        app.click(main.findViewById(R.id.llService));
        app.waitFor(() -> "95105".contentEquals(contact.serviceText.getText()), 10000);
        app.click(main.findViewById(R.id.llReport));
        app.waitFor(() -> contact.reportText.getVisibility() == android.view.View.VISIBLE, 10000);
        assertTrue(contact.reportText.getText().toString().contains("service@example.com"));

        // Tapping the QR image copies the account name to the clipboard and shows a toast.
        app.click(contact.wxCodeImage);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("英语课本学习", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("已复制公众号名称，请在微信中搜索关注。"));
    }
}
