/*
 * Requests configuration for a key and, on a non-null response, stores its body in the config
 * store. It then saves the store's JSON form under a fixed config name and records an event with
 * the offline flag and version. Any throwable is logged and swallowed, so run never throws.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class DynamicConfigFetchTask implements Runnable {
    public final ConfigStore store;
    public final ConfigKey key;
    public final Context context;
    public final boolean offline;
    public final int version;

    public DynamicConfigFetchTask(ConfigStore store, ConfigKey key, Context context, boolean offline, int version) {
        this.store = store;
        this.key = key;
        this.context = context;
        this.offline = offline;
        this.version = version;
    }

    @Override
    public final void run() {
        ConfigStore store = this.store;
        ConfigKey key = this.key;
        try {
            RequestClient client = new RequestClient(1);
            HttpResponse resp = client.request(key, context, "");
            if (resp != null) {
                ConfigStore.save(store, key, resp.body);
                // Has its own try, so a failure while saving the JSON is logged and the event
                // record is still written.
                try {
                    JSONObject json = store.toJson();
                    Context ctx = ResourceHelper.getInstance().context;
                    AppConfig.putConfig(null, ctx, "alipay_cashier_dynamic_config", json.toString());
                } catch (Exception t) {
                    BitmapUtils.logError(t);
                }
                // For example, offline true and version 3 give "offcfg|true|3".
                String eventData = "offcfg|" + offline + "|" + version;
                AliPayParser.saveRecord(key, eventData);
            }
        } catch (Throwable t) {
            BitmapUtils.logError(t);
        }
    }
}
