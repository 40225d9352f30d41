package unnamed;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

/**
 * Receives the end of a WeChat QR-code sign-in (WeChatLoginDialog): the error code of the last
 * auth step and the auth code (empty unless the sign-in went through).
 */
public interface ImageLoadListener {
    /**
     * authCode holds a usable value only when errCode reports success.
     */
    void onAuthResult(OAuthErrCode errCode, String authCode);
}
