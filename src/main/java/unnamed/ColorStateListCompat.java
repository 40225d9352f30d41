/*
 * Loads a ColorStateList for a resource id, delegating to the Context on API 23 and above. Below
 * that, it first checks a per-Context cache under a lock; an entry counts only if it was stored
 * under an equal Configuration. On a miss it inflates the resource from XML and caches the result,
 * falling back to DrawableUtils when nothing was produced.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public abstract class ColorStateListCompat {
    /**
     * Weak keys let a Context's entries go once that Context is no longer strongly reachable. Each
     * value is a SparseArray of entries keyed by resource id.
     */
    public static final WeakHashMap sColorStateListCache = new WeakHashMap(0);
    public static final Object sColorStateListCacheLock = new Object();
    /**
     * Each thread reuses one TypedValue, so lookups outside the lock allocate only on a thread's
     * first call.
     */
    public static final ThreadLocal tlsValue = new ThreadLocal();

    public static ColorStateList loadColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList updated = null;
        synchronized (sColorStateListCacheLock) {
            SparseArray<ColorStateListEntry> entries = (SparseArray) sColorStateListCache.get(context);
            if (!(entries == null || entries.size() <= 0)) {
                ColorStateListEntry complete = entries.get(resId);
                if (complete != null) {
                    // An entry cached under another configuration, e.g. before a rotation, is
                    // removed and the list is inflated again below.
                    if (complete.configuration.equals(context.getResources().getConfiguration())) {
                        updated = complete.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        if (updated != null) {
            return updated;
        }
        Resources resources = context.getResources();
        TypedValue value = (TypedValue) tlsValue.get();
        if (value == null) {
            value = new TypedValue();
            tlsValue.set(value);
        }
        resources.getValue(resId, value, true);
        // Plain color values (types 28..31) are not inflated from XML
        if (value.type < 28 || value.type > 31) {
            ColorStateList csl;
            Resources r = context.getResources();
            XmlResourceParser parser = r.getXml(resId);
            try {
                csl = ColorStateListInflater.createFromXml(r, parser, context.getTheme());
            } catch (Exception e) {
                Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
                csl = null;
            }
            updated = csl;
        }
        if (updated != null) {
            addColorStateListToCache(context, resId, updated);
            return updated;
        }
        return DrawableUtils.getDefaultColorStateList(context, resId);
    }

    public static void addColorStateListToCache(Context context, int resId, ColorStateList cs) {
        synchronized (sColorStateListCacheLock) {
            SparseArray<ColorStateListEntry> entries = (SparseArray) sColorStateListCache.get(context);
            if (entries == null) {
				entries = new SparseArray();
                sColorStateListCache.put(context, entries);
            }
            // The configuration stored here is the one loadColorStateList later compares against.
            entries.append(resId, new ColorStateListEntry(cs, context.getResources().getConfiguration()));
        }
    }

    public static Drawable loadDrawable(Context context, int resId) {
		return DrawableManager.get().getDrawable(context, resId);
    }
}
