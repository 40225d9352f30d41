// A stand-in for the Alipay SDK's AuthTask (the Alipay SDK is not served): no one is signed in.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for com.alipay.sdk.app.AuthTask, holding only what the app calls. No Alipay app
 * stands behind it, so authV2 answers as a cancelled authorisation (resultStatus "6001"). Only a
 * test's own call to {@link #answerNextAuth(String, String)} makes the next authV2 answer a granted
 * one (resultStatus "9000", result_code 200, with that user id and auth code).
 */
public class AuthTask {
    private static String nextUserId;
    private static String nextAuthCode;

    public AuthTask(Activity activity) {
    }

    /** Test hook: the next authV2 call grants authorisation for this Alipay user. */
    public static synchronized void answerNextAuth(String userId, String authCode) {
        nextUserId = userId;
        nextAuthCode = authCode;
    }

    /**
     * No Alipay screen opens and showLoading is ignored; the real authV2 asks the user in Alipay.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String userId;
        String authCode;
        synchronized (AuthTask.class) {
            userId = nextUserId;
            authCode = nextAuthCode;
            nextUserId = null;
            nextAuthCode = null;
        }
        Map<String, String> answer = new HashMap<>();
        if (userId == null) {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户取消");
        } else {
            answer.put("resultStatus", "9000");
            answer.put("result", "success=true&result_code=200&app_id=" + PayTask.field(authInfo, "app_id")
                    + "&auth_code=" + authCode + "&scope=kuaijie&alipay_open_id=&user_id=" + userId
                    + "&target_id=" + PayTask.field(authInfo, "target_id"));
            answer.put("memo", "");
        }
        return answer;
    }
}
