/*
 * Returns a device identifier string taken from a RecordItem that is loaded once through
 * PathNodeUtil and cached in its static field under the class lock. A missing item or an empty url
 * yields a fixed string of f characters. Any Throwable is reported through the ConfigKey with its
 * class name, and the call then returns an empty string.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public  final class UtdidCallable implements Callable {
    public final Context context;
    public final ConfigKey logger;

    public UtdidCallable(ConfigKey c, Context context) {
        this.context = context;
        this.logger = c;
    }

    @Override
    public final Object call() {
        try {
            RecordItem recordItem;
            // the item is loaded once and cached
            synchronized (PathNodeUtil.class) {
                recordItem = PathNodeUtil.cachedItem;
                if (recordItem == null) {
                    // With a null context nothing is loaded or cached, so a later call that has a
                    // context can still fill the cache.
                    if (this.context != null) {
                        recordItem = PathNodeUtil.getUtdidInfo(this.context);
                        PathNodeUtil.cachedItem = recordItem;
                    } else {
                        recordItem = null;
                    }
                }
            }
            return (recordItem == null || StringUtils2.isEmpty(recordItem.url)) ? "ffffffffffffffffffffffff" : recordItem.url;
        } catch (Throwable th) {
            AliPayParser.reportError(this.logger, "third", "GetUtdidEx", th.getClass().getName());
            return "";
        }
    }
}
