/*
 * Resolves a typeface for a cache key, first from a static cache, then by fetching font results
 * from a provider and building a Typeface from them. The outcome is wrapped in a ResultCallback
 * that holds either the typeface or a status code. Only typefaces that were built successfully are
 * cached. The executor, lock and handler are declared here but not used by loadTypeface, which
 * runs synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public final static ItemStateBase typefaceCache = new ItemStateBase(16);
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    static {
        WorkerThreadFactory threadFactory = new WorkerThreadFactory();
        // Zero core threads and at most one worker, so queued tasks run one at a time on a thread
        // that ends after 10 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                0, 1, 10000,
                TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }
    public static final Object lock = new Object();
    public final static ViewInfoMap mainHandler = new ViewInfoMap();

    public static ResultCallback loadTypeface(String str, Context context, LoginDialogHost request, int style) {
        // A cache hit returns at once without contacting the provider.
        Typeface cachedTypeface = (Typeface) typefaceCache.get(str);
        if (cachedTypeface != null) {
            ResultCallback result = new ResultCallback(cachedTypeface);
            return result;
        }
        try {
            FontFetchResult fontFamilyResult = FontProvider.fetchFonts(context, request);
            // Starts at 1, so status 0 with no fonts reports 1 instead of success.
            int resultCode = 1;
            ImageSpec[] imageSpecs = (ImageSpec[]) fontFamilyResult.fonts;
            // Status 0 with fonts gives 0 unless some font carries a non-zero priority. Status 1
            // maps to -2, and any other status maps to -3.
            if (fontFamilyResult.statusCode == 0) {
                if (imageSpecs != null && imageSpecs.length != 0) {
                    resultCode = 0;
                    // The first non-zero font result decides the outcome
                    for (ImageSpec fontInfo : imageSpecs) {
                        int resultCode2 = fontInfo.priority;
                        if (resultCode2 != 0) {
                            // Negative per-font codes collapse to -3, while positive ones pass
                            // through. For example, priorities 0, 0, 5 give 5, and 0, -7 give -3.
                            if (resultCode2 < 0) {
                                resultCode = -3;
                            } else {
                                resultCode = resultCode2;
                            }
                            break;
                        }
                    }
                }
            } else if (fontFamilyResult.statusCode == 1) {
                resultCode = -2;
            } else {
                resultCode = -3;
            }
            if (resultCode != 0) {
                ResultCallback result2 = new ResultCallback(resultCode);
                return result2;
            }
            // A null typeface means building failed, so the result is -3 and nothing is cached.
            Typeface createFromFontInfo = TypefaceBuilder.instance.createFromFontInfo(context, imageSpecs, style);
            if (createFromFontInfo != null) {
                typefaceCache.put(str, createFromFontInfo);
                ResultCallback result3 = new ResultCallback(createFromFontInfo);
                return result3;
            }
            ResultCallback result4 = new ResultCallback(-3);
            return result4;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 reports that the font provider's package could not be found.
            return new ResultCallback(-1);
        }
    }
}
