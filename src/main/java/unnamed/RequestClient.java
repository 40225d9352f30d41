/*
 * Specializes the CalendarUtils request pipeline by an integer variant fixed at construction, so
 * one class serves several request kinds. Each override switches on variant and either supplies
 * its own value or defers to the superclass. getBizParams picks the namespace and method pair,
 * buildRequest and signRequest assemble the parameter maps, and fillRequestBody adds fields to the
 * JSON body. getHeaders and getVersion tune the transport, and post can send to a fixed endpoint
 * in place of the inherited one. A variant number with no case of its own falls to the superclass
 * or default branch.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestClient extends CalendarUtils {
    /**
     * Read by every overridden method, and final, so one instance always builds the same kind of
     * request.
     */
    public final int variant;

    public RequestClient(int variant) {
        this.variant = variant;
    }

    @Override
    public final JSONObject getBizParams() throws JSONException {
        // Variants 0, 2 and 5 share one name pair, and 3 and 4 return null with no parameter
        // object. Variant 6, or any unlisted value, gets the default pair; for example variant 6
        // yields cashier with sdkPreheat.
        switch (this.variant) {
            case 0:
                return CalendarUtils.buildParams("cashier", "main");
            case 1:
                return CalendarUtils.buildParams("sdkConfig", "obtain");
            case 2:
                return CalendarUtils.buildParams("cashier", "main");
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return CalendarUtils.buildParams("cashier", "main");
            default:
                return CalendarUtils.buildParams("cashier", "sdkPreheat");
        }
    }

    @Override
    public String buildRequest(SettingsHolder settings) throws JSONException {
        // Variants 2 and 3 skip the superclass builder and go straight to signRequest with their
        // own maps. Variant 3 names a log API and puts a log version in the second map, while
        // variant 2 passes both maps empty.
        switch (this.variant) {
            case 2:
                return signRequest(settings, new HashMap<>(), new HashMap<>());
            case 3:
                HashMap params = StringUtils.mapOf("api_name", "/sdk/log", "api_version", "1.0.0");
                HashMap extra = new HashMap<>();
                extra.put("log_v", "1.0");
                return signRequest(settings, params, extra);
            default:
                return super.buildRequest(settings);
        }
    }

    @Override
    public String fillRequestBody(SettingsHolder settings, String body, JSONObject json) {
        switch (this.variant) {
            case 2:
                // The superclass body is built first so the extra fields are layered onto its
                // JSON. If parsing or any put throws, the unmodified superclass body is logged and
                // returned, so a body is still produced.
                String result = super.fillRequestBody(settings, body, json);
                try {
                    // The local config version from the default settings instance is both logged
                    // and written into the body as h5_local_version.
                    DownloadConfig config = SettingsDefaults.DEFAULT_INSTANCE;
                    BitmapUtils.log("LocalWebPayManager", "getLocalConfigVersion=" + config.version);
                    String version = config.version;
                    AliPayParser.logInfo(settings, "biz", "localConfigVersion", version);
                    JSONObject root = new JSONObject(result);
                    root.put("h5_local", "true");
                    root.put("h5_local_version", version);
                    root.put("route_pay_from", "h5");
                    root.put("init_from", "SDKLite");
                    root.put("cc", "y");
                    return root.toString();
                } catch (Throwable e) {
                    AliPayParser.logError(settings, "biz", "buildBody", e);
                    BitmapUtils.logError(e);
                    return result;
                }
            case 3:
            // Log variants return the caller's body untouched, skipping the superclass filling and
            // ignoring the json argument.
            case 4:
                return body;
            case 6:
                // body is rebound to the superclass result so the catch branch can return it. The
                // added fields identify the calling app by its package name, both at top level and
                // inside a nested env object.
                body = super.fillRequestBody(settings, body, json);
                try {
                    JSONObject root = new JSONObject(body);
                    root.put("trdfrom", "0");
                    root.put("sourceBundleId", settings.context.getPackageName());
                    JSONObject env = new JSONObject();
                    env.put("invokeFromAppName", settings.context.getPackageName());
                    root.put("env", env);
                    return root.toString();
                } catch (Throwable e) {
                    AliPayParser.logError(settings, "biz", "buildBody", e);
                    BitmapUtils.logError(e);
                    return body;
                }
            default:
                return super.fillRequestBody(settings, body, json);
        }
    }

    @Override
    public String getVersion() {
        switch (this.variant) {
            // Only variant 1 overrides the version string; variant 0, for example, returns
            // whatever the superclass reports.
            case 1:
                return "5.0.0";
            default:
                return super.getVersion();
        }
    }

    @Override
    public HashMap getHeaders(boolean gzip, String body) {
        switch (this.variant) {
            // Variant 2 returns only the des-mode header, replacing rather than extending the
            // superclass headers. Variant 3 builds its own set in which msp-gzip mirrors the gzip
            // flag as true or false. Variant 4 sends no headers at all.
            case 2:
                return StringUtils.mapOf("des-mode", "CBC");
            case 3:
                HashMap headers = new HashMap<>();
                headers.put("msp-gzip", String.valueOf(gzip));
                headers.put("content-type", "application/octet-stream");
                headers.put("des-mode", "CBC");
                return headers;
            case 4:
                return new HashMap<>();
            default:
                return super.getHeaders(gzip, body);
        }
    }

    @Override
    public String signRequest(SettingsHolder settings, HashMap params, HashMap signed) throws JSONException {
        switch (this.variant) {
            // Variant 1 adds an ap_req entry, a JSON string of device and session identifiers, to
            // the signed map before delegating. If anything throws before the put into apMap, the
            // error is logged under APMEx1 and nothing is added, but signing still proceeds.
            case 1:
                HashMap apMap = new HashMap<>();
                try {
                    DispatchHolder dispatch = AppConfig.getCurrent();
                    JSONObject json = new JSONObject();
                    Context context;
                    if (settings != null) {
                        context = settings.context;
                    } else {
                        context = null;
                    }
                    // The context falls back to the application context of the shared
                    // ResourceHelper instance when settings is null or carries no context.
                    if (context == null) {
                        context = ResourceHelper.getInstance().context.getApplicationContext();
                    }
                    String deviceFingerprint = PathNodeUtil.getDeviceFingerprint(settings, context);
                    String sessionId = AppConfig.getSessionId(settings, context);
                    String signature = "";
                    String apQ;
                    // Without a current dispatch holder ap_q is empty; otherwise it is the payload
                    // in Base64 with flags 3, which is NO_PADDING combined with NO_WRAP.
                    if (dispatch != null) {
                        SecureRandom random = RandomHolder.secureRandom;
                        apQ = Base64.encodeToString((byte[]) dispatch.payload, 3);
                    } else {
                        apQ = "";
                    }
                    json.put("ap_q", apQ);
                    json.put("ap_link_token", settings != null ? settings.linkToken : "");
                    int myUid;
                    // The uid lookup is guarded so a failure still yields a number, and the
                    // fallback -200 is sent in its place.
                    try {
                        myUid = android.os.Process.myUid();
                    } catch (Throwable e) {
                        BitmapUtils.logError(e);
                        myUid = -200;
                    }
                    json.put("u_pd", String.valueOf(myUid));
                    // The package name keeps its default unless the first PackageList entry can be
                    // read; an empty list or a wrong element type throws and is swallowed.
                    String packageName = "com.eg.android.AlipayGphone";
                    try {
                        packageName = ((PackageInfo) PackageList.packages.get(0)).name;
                    } catch (Throwable e) { }
                    json.put("u_lk", String.valueOf(PathNodeUtil.computeLinkKey(packageName)));
                    // With null settings u_pi becomes the placeholder "_"; u_lk is derived by
                    // computeLinkKey from the chosen package name.
                    json.put("u_pi", String.valueOf(settings != null ? settings.productIndex : "_"));
                    json.put("u_fu", deviceFingerprint);
                    json.put("u_oi", sessionId);
                    apMap.put("ap_req", json.toString());
                    StringBuilder builder = new StringBuilder();
                    if (dispatch != null) {
                        SecureRandom random = RandomHolder.secureRandom;
                        signature = Base64.encodeToString((byte[]) dispatch.payload, 3);
                    }
                    // The log line joins the Base64 payload and the device fingerprint with a bar;
                    // with no dispatch holder and fingerprint abc it reads |abc.
                    AliPayParser.logInfo(settings, "biz", "ap_q", builder.append(signature).append("|").append(deviceFingerprint).toString());
                } catch (Exception e) {
                    AliPayParser.logError(settings, "biz", "APMEx1", e);
                }
                // putAll writes into the caller's own map, so the ap_req entry stays visible to
                // the caller after the call.
                signed.putAll(apMap);
                BitmapUtils.log("mspl", "cf " + signed);
                return super.signRequest(settings, params, signed);
            default:
                return super.signRequest(settings, params, signed);
        }
    }

    @Override
    public HttpResponse post(SettingsHolder settings, Context context, String body) throws IOException, JSONException {
        switch (this.variant) {
            case 3:
                // Variant 3 posts through sendRaw to a fixed log endpoint and passes null where
                // the settings would go.
                return sendRaw(null, context, body, "https://mcgw.alipay.com/sdklog.do", true);
            case 4:
                BitmapUtils.log("mspl", "mdap post");
                // Variant 4 gzips the UTF-8 body itself and uploads it through NetworkClient. Its
                // headers declare the gzip encoding and the raw log format, and utdId carries
                // ResourceHelper's app name.
                byte[] compressed = PathNodeUtil.gzipCompress(body.getBytes(Charset.forName("UTF-8")));
                HashMap headers = new HashMap<>();
                headers.put("utdId", ResourceHelper.getInstance().getAppName());
                headers.put("logHeader", "RAW");
                headers.put("bizCode", "alipaysdk");
                headers.put("productId", "alipaysdk_android");
                headers.put("Content-Encoding", "Gzip");
                headers.put("productVersion", "15.8.40");
                AudioDownloadCallback response = NetworkClient.send(context, new DialogHelper("https://loggw-exsdk.alipay.com/loggw/logUpload.do", headers, compressed, 16));
                BitmapUtils.log("mspl", "mdap got " + response);
                // A null response throws, while a decoding failure below returns null, so callers
                // face two different failure shapes.
                if (response == null) {
                    throw new RuntimeException("Response is null");
                }
                // The reply is gunzipped only when isGzipped reports it, then decoded as UTF-8 and
                // wrapped with an empty first field.
                boolean gzipped = CalendarUtils.isGzipped(response);
                String text;
                try {
                    byte[] raw = (byte[]) response.body;
                    if (gzipped) {
                        raw = PathNodeUtil.gzipDecompress(raw);
                    }
                    text = new String(raw, Charset.forName("UTF-8"));
                } catch (Exception e) {
                    BitmapUtils.logError(e);
                    return null;
                }
                return new HttpResponse("", text);
            default:
                return super.post(settings, context, body);
        }
    }
}
