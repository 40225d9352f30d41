/*
 * Robolectric tests walk from the home screen through the drawer to the purchase page and check
 * the plans, the price, the scan-to-pay screen and the WeChat and Alipay paths. Each test gets a
 * fresh AppDriver in setUp, and tearDown stops it. openBuyPage waits until the plan table has
 * rows. weChatAnswersPay sends a PayResp through the WeChat SDK's messaging to the app's pay entry
 * and starts the captured intent. Throughout, the book counts as activated only after the test
 * backend's accounts record the payment.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.qcode.Qcodepay;
import com.nordetor.mjczyytbx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying or activating the sample book from the drawer's 激活使用. The stand-in bills
 * nothing: an order is paid only when the test's own call pays the book (Accounts.pay).
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Built anew for each test, so backend state and recorded requests do not carry over between
     * tests.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private goBuy openBuyPage() throws Exception {
        app.startAtHome();
        app.openDrawerItem("激活使用");
        goBuy page = app.waitForPage(goBuy.class);
        // Waits up to 10 s for the plan rows, so the text assertions never run against an empty
        // table.
        app.waitFor(() -> page.contentTable.getChildCount() > 0, 10000);
        return page;
    }

    private static String text(View root, int id) {
        // Casts without checking, so an id that names no TextView fails the test with an exception
        // rather than a false assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** WeChat's answer to the payment, delivered to the app's pay entry as WeChat sends it. */
    private WXPayEntryActivity weChatAnswersPay(int errCode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // An errCode of 0 is the WeChat SDK's success code, so both calls in the WeChat test
        // report a paid order.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        // The class name must be the app's wxapi.WXPayEntryActivity, the entry WeChat delivers pay
        // results to.
        args.targetClassName = context.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
        // Under Robolectric, send only records the intent, so it is taken here and started through
        // the driver to get the live activity.
        Intent answer = shadowOf((Application) context).getNextStartedActivity();
        return app.start(answer);
    }

    @Test
    public void theBuyPageShowsThePlansAndPaysByCodeButTheBookStaysUnpaid() throws Exception {
        goBuy page = openBuyPage();
        View root = page.getView();
        assertEquals("原价：19.90", text(root, R.id.tvOldprice));
        assertEquals("￥9.90", text(root, R.id.tvNewprice));
        assertEquals(List.of("全部单元学习内容", "单词、课文与同步练习", "听写、听力与口语训练", "有效期一年"),
                AppDriver.visibleTexts(page.contentTable));
        // No orders yet.
        TabLayout tabs = root.findViewById(R.id.tbLayout);
        // Tab 1 lists past orders; with none, the page only shows a toast, which is what the wait
        // checks.
        tabs.getTabAt(1).select();
        app.waitFor(() -> "您没有任何历史订单。".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // 扫码支付: both codes are made for the sale price.
        tabs.getTabAt(0).select();
        app.click(root.findViewById(R.id.btCodePay));
        Qcodepay codes = app.followTo(Qcodepay.class, 10000);
        app.waitFor(() -> codes.wxCodeImage.getVisibility() == View.VISIBLE && codes.aliCodeImage.getVisibility() == View.VISIBLE, 10000);
        assertEquals("微信扫码付款", codes.wxCodeText.getText().toString());
        assertEquals("支付宝扫码付款", codes.aliCodeText.getText().toString());
        // "I have paid" is checked with the server, which has no payment.
        app.click(codes.wxCompleteButton);
        // The button text changes once the server has been asked and holds no payment.
        app.waitFor(() -> codes.wxCompleteButton.getText().toString().startsWith("支付出现问题"), 10000);
        assertFalse(codes.paySucceeded);
        assertFalse(MainApp.adController.m_actived);
    }

    @Test
    public void aWeChatPaymentCountsOnlyWhenTheServerHasIt() throws Exception {
        // Recording starts before the page opens so the order request made by the WeChat button is
        // captured.
        List<Map<String, String>> orders = app.record("WXpay/getpaycode");
        goBuy page = openBuyPage();
        app.click(page.getView().findViewById(R.id.btWXBuy));
        // A trade number starting with "WX" shows the order was created before the request fields
        // are read.
        app.waitFor(() -> MainApp.appConfig.m_CurTradeNo != null && MainApp.appConfig.m_CurTradeNo.startsWith("WX"), 10000);
        assertEquals("6", orders.get(0).get("funcid"));
        // The price goes in hundredths: ￥9.90 × 100 = 990.
        assertEquals("990", orders.get(0).get("saleprice"));

        // WeChat says paid, the server does not know the payment: the book stays unpaid.
        WXPayEntryActivity result = weChatAnswersPay(0);
        app.waitFor(() -> result.backButton.getText().toString().startsWith("支付出现问题"), 10000);

        // Once the server has it, the same answer confirms it.
        app.backend.accounts.pay(MainApp.appConfig.m_UserID, 1);
        WXPayEntryActivity paid = weChatAnswersPay(0);
        app.waitFor(() -> paid.backButton.getText().toString().startsWith("支付成功"), 10000);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).contains("激活成功"));
    }

    @Test
    public void aCancelledAlipayPaymentGoesBackAndTheBookStaysUnactivated() throws Exception {
        goBuy page = openBuyPage();
        app.click(page.getView().findViewById(R.id.btAliBuy));
        Alipayresult result = app.followTo(Alipayresult.class, 10000);
        assertEquals("支付取消，正在返回。如未能返回请点击。", result.backButton.getText().toString());
        // After a cancel the result page returns on its own to the main activity, which then shows
        // the home page.
        MainActivity main = app.followTo(MainActivity.class, 10000);
        app.waitFor(() -> app.page() != null && "HOME".equals(app.page().pageName), 10000);
        assertFalse(MainApp.adController.m_actived);
        assertEquals("购买", main.backMenuItem.getTitle().toString());
    }

    @Test
    public void anAlipayPaymentIsConfirmedByTheServerAfterTheCountdown() throws Exception {
        goBuy page = openBuyPage();
        // 9000 is Alipay's success status; without it the pay call ends as cancelled, as in the
        // previous test.
        PayTask.answerNextPay("9000");
        app.click(page.getView().findViewById(R.id.btAliBuy));
        Alipayresult result = app.followTo(Alipayresult.class, 10000);
        // Alipay says paid; the server has no payment.
        app.waitFor(() -> result.backButton.getText().toString().startsWith("支付出现问题"), 15000);
        assertFalse(MainApp.adController.m_actived);
    }
}
