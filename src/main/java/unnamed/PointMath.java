/*
 * Collects unrelated static helpers: inset padding for views, classifying the network type,
 * storage state, a stored counter, JSON encoding and decoding through registries, corner geometry,
 * animator timing, binary search on sorted primitive arrays, and mapping numeric codes to
 * PorterDuff modes. It also declares two empty instance methods that subclasses may override.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.alipay.a;
import org.json.alipay.b;

public abstract class PointMath {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Records the view's current padding as the baseline, using start and end so layout direction
     * is respected. It then installs an insets listener carrying that baseline, and requests
     * insets now if the view is attached or adds an attach listener otherwise.
     */
    public static void applyInsetPadding(ViewGroup view, PaddingInsetsHandler builder) {
        WeakHashMap viewMap = ViewStateMaps.viewMap;
        PaddingRect initial = new PaddingRect();
        initial.start = PaddingCompat.getPaddingStart(view);
        initial.top = view.getPaddingTop();
        initial.end = PaddingCompat.getPaddingEnd(view);
        initial.bottom = view.getPaddingBottom();
        ViewNameCompat.setInsetsListener(view, new AudioDownloadCallback(builder, initial, 20, false));
        if (ViewCompatHelper3.isAttachedCompat(view)) {
            WindowInsetsUtils.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new RequestInsetsOnAttach());
        }
    }

    public void hideFab(FloatingActionButton fab) {
    }

    public void onStop() {
    }

    /**
     * Returns "0" when there is no context, no active network, or a type other than 0
     * (TYPE_MOBILE) or 1 (TYPE_WIFI), and "1" for mobile. On Wi-Fi it returns "3" only when a SIM
     * is present, the permission check returns 0 and mobile data is enabled, and "2" otherwise or
     * on any error.
     */
    public static String networkType(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetwork;
        String str = "0";
        if (context == null || (activeNetwork = (connectivityManager = (ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo()) == null) {
            return str;
        }
        int type = activeNetwork.getType();
        if (type == 0) {
            str = "1";
        } else if (type == 1) {
            boolean mobileUsable = true;
            try {
                // SIM state 1 is TelephonyManager.SIM_STATE_ABSENT, so hasSim is false only when
                // no card is present.
                boolean hasSim = 1 != ((TelephonyManager) context.getSystemService("phone")).getSimState();
                boolean canChangeNetwork = PermissionUtil.checkPermission(context, "android.permission.CHANGE_NETWORK_STATE") == 0;
                // getMobileDataEnabled is reached by reflection, and if it is missing or blocked
                // the catch reports "2".
                Method declaredMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                declaredMethod.setAccessible(true);
                boolean dataEnabled = ((Boolean) declaredMethod.invoke(connectivityManager, new Object[0])).booleanValue();
                if (!hasSim || !canChangeNetwork || !dataEnabled) {
                    mobileUsable = false;
                }
                str = mobileUsable ? "3" : "2";
            } catch (Throwable t) {
                BitmapUtils.logError(t);
                str = "2";
            }
        }
        return str;
    }

    public static boolean isExternalStorageReady() {
        String externalStorageState = Environment.getExternalStorageState();
        // Counts as ready only for state mounted or mounted read-only, together with a non-null
        // storage directory.
        return externalStorageState != null && externalStorageState.length() > 0 && (externalStorageState.equals("mounted") || externalStorageState.equals("mounted_ro")) && Environment.getExternalStorageDirectory() != null;
    }

    /**
     * Synchronized on the class, so increments from threads in this process don't overlap. A
     * missing, empty or unparsable value counts as 0, so the first call returns 1. A stored "41"
     * becomes "42" and returns 42, and write failures are swallowed while the new value is still
     * returned.
     */
    public static synchronized long incrementStoredCounter(Context context, String key) {
        long count;
        try {
            String stored = PrefStore.read(null, context, key, null);
            count = TextUtils.isEmpty(stored) ? 0 : Long.parseLong(stored);
        } catch (Throwable unused) {
            count = 0;
        }
        long next = count + 1;
        try {
            PrefStore.write(null, context, key, Long.toString(next));
        } catch (Throwable unused2) {
        }
        return next;
    }

    /**
     * Converts through SerializerRegistry first, then encodes by the converted value's class:
     * simple types pass their string form to b.d, collections (which must be Lists for the cast)
     * go to a, maps go to b, and anything else throws. null input returns null.
     */
    public static String toJsonString(Object obj) {
        if (obj == null) {
            ArrayList arrayList = SerializerRegistry.serializers;
            return null;
        }
        Object converted = SerializerRegistry.toJsonValue(obj);
        if (TypeUtils.isSimpleType(converted.getClass())) {
            return b.d(converted.toString());
        }
        if (Collection.class.isAssignableFrom(converted.getClass())) {
            return new a((List) converted).toString();
        } else if (Map.class.isAssignableFrom(converted.getClass())) {
            return new b((Map) converted).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + converted.getClass());
        }
    }

    public static float dpToPx(Context context, int dp) {
        // For example, 16 dp on a display with density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the largest distance from the point to any corner of a width by height rectangle
     * placed at the origin. For example, the point (10, 10) in a 100 by 50 rectangle gives
     * bottom-right, hypot(90, 40), about 98.5.
     */
    public static float maxCornerDistance(float prevX, float prevY, float width, float height) {
        double toLeft = 0.0f - prevX;
        double toTop = 0.0f - prevY;
        float topLeft = (float) Math.hypot(toLeft, toTop);
        double toRight = width - prevX;
        float topRight = (float) Math.hypot(toRight, toTop);
        double toBottom = height - prevY;
        float bottomRight = (float) Math.hypot(toRight, toBottom);
        float bottomLeft = (float) Math.hypot(toLeft, toBottom);
        if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
            return topLeft;
        }
        if (topRight > bottomRight && topRight > bottomLeft) {
            return topRight;
        }
        if (bottomRight > bottomLeft) {
            return bottomRight;
        }
        return bottomLeft;
    }

    /**
     * Inserts at index 0 of the caller's list a do-nothing animator lasting as long as the latest
     * end (start delay plus duration) among the given ones, then plays them all together. For
     * example, 100 + 300 and 0 + 500 give a 500 ms filler.
     */
    public static void playAfterLongest(AnimatorSet animatorSet, ArrayList<Animator> arrayList) {
        long longest = 0;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = arrayList.get(i);
            longest = Math.max(longest, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(longest);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }

    /**
     * Searches the first size elements, which must be sorted ascending, and returns the index of a
     * match or ~insertionPoint when the value is absent. For example, [1, 3, 5] with value 4 ends
     * with low 2 and returns ~2 = -3. With duplicates, any matching index may be returned.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps mid non-negative even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt for long arrays, though the argument order differs.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Chooses the parsed form by the trimmed text's outer brackets: [..] is wrapped in a, {..} in
     * b, and anything else is passed on as the trimmed string. ConverterRegistry then converts it
     * to the target type. Null or empty input returns null, while whitespace-only text reaches the
     * registry as "".
     */
    public static final Object fromJson(String str, Type type) {
        ArrayList arrayList = ConverterRegistry.converters;
        if (str == null || str.length() == 0) {
            return null;
        }
        String trim = str.trim();
        if (trim.startsWith("[") && trim.endsWith("]")) {
            return ConverterRegistry.convert(new a(trim), type);
        }
        if (!trim.startsWith("{") || !trim.endsWith("}")) {
            return ConverterRegistry.convert(trim, type);
        }
        return ConverterRegistry.convert(new b(trim), type);
    }

    /**
     * Maps 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP, 14 to MULTIPLY, 15 to SCREEN and 16 to ADD,
     * and returns the given default for any other code.
     */
    public static PorterDuff.Mode toPorterDuffMode(int n, PorterDuff.Mode mode) {
        if (n != 3) {
            if (n != 5) {
                if (n != 9) {
                    switch (n) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return mode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }
}
