// A stand-in for the Alipay SDK's PayTask (the Alipay SDK is not served): no payment is made.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for com.alipay.sdk.app.PayTask, holding only what the app calls. Paying is billing
 * and no Alipay app or service stands behind it, so payV2 answers as a cancelled payment
 * (resultStatus "6001"), the answer the app's result handling reads. Only a test's own call to
 * {@link #answerNextPay(String)} makes the next payV2 answer another status (e.g. "9000", paid on
 * the Alipay side); the app still confirms every payment with its server, which decides.
 */
public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the resultStatus the next payV2 call answers ("9000" paid, "4000" failed ...). */
    public static synchronized void answerNextPay(String resultStatus) {
        nextStatus = resultStatus;
    }

    private static synchronized String takeStatus() {
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        return status;
    }

    /**
     * Answers the order string as Alipay's client would: {resultStatus, result, memo}. The result of
     * a paid order echoes the order's out_trade_no and total_amount.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // No cashier opens and showPayLoading is ignored; the real payV2 waits for the user to pay
        // or cancel in Alipay.
        String status = takeStatus();
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        if ("9000".equals(status)) {
            answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                    + "\"out_trade_no\":\"" + field(orderInfo, "out_trade_no") + "\",\"total_amount\":\""
                    + field(orderInfo, "total_amount") + "\"}}");
            answer.put("memo", "");
        } else {
            answer.put("result", "");
            answer.put("memo", "6001".equals(status) ? "用户中途取消" : "支付未完成");
        }
        return answer;
    }

    /** A value of the order string: a key=value pair, or a "key":"value" inside biz_content. */
    static String field(String orderInfo, String key) {
        if (orderInfo == null) {
            return "";
        }
        String text;
        try {
            text = java.net.URLDecoder.decode(orderInfo, "UTF-8");
        } catch (Exception e) {
            text = orderInfo;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|[&{,])\"?" + key + "\"?[=:]\"?([^\"&,}]*)").matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
