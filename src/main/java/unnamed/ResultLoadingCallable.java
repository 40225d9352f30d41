/*
 * Calls TypefaceLoader.loadTypeface with the stored cache key, context, parameters and page index
 * when run as a Callable. The mode decides how a failure reaches the caller.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ResultLoadingCallable implements Callable {
    public final Context context;
    public final String cacheKey;
    public final LoginDialog params;
    public final int pageIndex;
    public final int mode;

    public ResultLoadingCallable(String cacheKey, Context context, LoginDialog params, int pageIndex, int mode) {
        this.mode = mode;
        this.cacheKey = cacheKey;
        this.context = context;
        this.params = params;
        this.pageIndex = pageIndex;
    }

	@Override
    public final Object call() {
        // In mode 0 any exception from the load passes up to the caller of call(). Any other mode
        // catches every Throwable and returns a LoadResult built with -3, so that caller always
        // gets a result.
        switch (this.mode) {
            case 0:
                return TypefaceLoader.loadTypeface(this.cacheKey, this.context, this.params, this.pageIndex);
            default: {
                LoadResult loader;
                try {
                    loader = TypefaceLoader.loadTypeface(this.cacheKey, this.context, this.params, this.pageIndex);
                } catch (Throwable th) {
                    loader = new LoadResult(-3);
                }
                return loader;
            }
        }
    }
}
