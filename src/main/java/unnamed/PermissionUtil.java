/*
 * Gathers unrelated static helpers: attribute id arrays for vector and animation resources, layout
 * suppression, string and hash utilities, gzip encoding, stat reporting, elevation tracking for
 * wrapped backgrounds, a reflective cache flush and a permission flow. In the permission flow,
 * requestPermissionsIfNeeded checks every permission, then either hands the helper a rationale or
 * a request, or, when all are granted, calls dispatchPermissionResults with all-zero results so
 * the host is notified as if the system had answered. sendStat, sendStatAsync and recordSubStat
 * all lock the class, so their bodies never overlap. Subclasses supply onBind and onUnbind.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public abstract class PermissionUtil {
    public static final int[] animatedVectorAttrs;
    public static final int[] animatorAttrs;
    public static Field cachedBackgroundField;
    public static Field cachedLayoutField;
    public static final int[] clipPathAttrs;
    public static final int[] drawableAttrs;
    public static final int[] groupAttrs;
    public static boolean sFlushChecked;
    public static final int[] keyframeAttrs;
    public static final int[] orderingAttrs;
    public static final int[] pathAttrs;
    public static final int[] pathMotionAttrs;
    public static final int[] propertyValuesHolderAttrs;
    public static final int[] vectorDrawableAttrs;
    /**
     * Lazily filled handles for the themed resource cache: each Resolved flag records that a
     * lookup was tried, so a failed lookup is never retried and its handle stays null.
     */
    public static Class themedResourceCacheClass = null;
    public static boolean themedCacheLookupDone = false;
    public static boolean themedCacheFieldResolved = false;
    public static boolean themedCacheClassResolved = false;
    public static Field unthemedEntriesField = null;
    /**
     * Starts true and is cleared the first time suppressLayout proves missing below API 29; from
     * then on those devices skip the call.
     */
    public static boolean suppressLayoutAvailable = true;

    static {
        // When one of these arrays is passed to the framework's styled-attribute lookup, each
        // value comes back at the index its id holds here, so reordering ids shifts those indices.
        int[] VECTOR_DRAWABLE_ATTRS = new int[] {android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
        vectorDrawableAttrs = VECTOR_DRAWABLE_ATTRS;
        int[] GROUP_ATTRS = new int[] {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
        groupAttrs = GROUP_ATTRS;
        int[] PATH_ATTRS = new int[] {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
        pathAttrs = PATH_ATTRS;
        int[] CLIP_PATH_ATTRS = new int[] {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
        clipPathAttrs = CLIP_PATH_ATTRS;
        int[] DRAWABLE_ATTRS = new int[] {android.R.attr.drawable};
        drawableAttrs = DRAWABLE_ATTRS;
        int[] ANIMATED_VECTOR_ATTRS = new int[] {android.R.attr.name, android.R.attr.animation};
        animatedVectorAttrs = ANIMATED_VECTOR_ATTRS;
        int[] ANIMATOR_ATTRS = new int[] {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType};
        animatorAttrs = ANIMATOR_ATTRS;
        int[] ORDERING_ATTRS = new int[] {android.R.attr.ordering};
        orderingAttrs = ORDERING_ATTRS;
        int[] PROPERTY_VALUES_HOLDER_ATTRS = new int[] {android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType, android.R.attr.propertyName};
        propertyValuesHolderAttrs = PROPERTY_VALUES_HOLDER_ATTRS;
        int[] KEYFRAME_ATTRS = new int[] {android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType, android.R.attr.fraction};
        keyframeAttrs = KEYFRAME_ATTRS;
        int[] PATH_MOTION_ATTRS = new int[] {android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName, android.R.attr.propertyYName};
        pathMotionAttrs = PATH_MOTION_ATTRS;
    }

    /**
     * Style 1 gives a FlipAnimation; 0 and every other value give a DefaultLoaderStrategy, so the
     * result is never null.
     */
    public static CalendarUtils createStrategy(int style) {
        switch (style) {
            case 0: return new DefaultLoaderStrategy();
            case 1: return new FlipAnimation();
            default: return new DefaultLoaderStrategy();
        }
    }

    public static void suppressLayoutCompat(ViewGroup group, boolean suppress) {
        // From API 29 the call is made directly. Below that it is tried, and a NoSuchMethodError
        // turns off the flag so later calls on the device do nothing.
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
        } else if (suppressLayoutAvailable) {
            try {
                group.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutAvailable = false;
            }
        }
    }

    /**
     * Returns the mapped value for key, or an empty string when map is null, the key is absent or
     * it maps to null; a non-String value throws ClassCastException.
     */
    public static String lookupOrEmpty(String key, Map map) {
        if (map != null) {
            String value = (String) map.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Ignores the event when context, mode or key is null; otherwise mode rewrites the key before
     * the send. Already holding the class lock, it re-enters it in sendStatAsync without blocking.
     */
    public static synchronized void sendStat(Context context, StatKeySource mode, String key, String value) {
        if (context == null || mode == null || key == null) {
            return;
        }
        String resolvedKey = mode.resolveKey(key);
        sendStatAsync(context, resolvedKey, value);
    }

    // 4-byte little-endian length prefix followed by the gzip data, encoded as URL-safe Base64
    public static String gzipBase64(String input) {
        try {
            // The prefix stores input.length(), a count of UTF-16 chars, while the gzip data holds
            // UTF-8 bytes, so for non-ASCII text the two differ: one 'é' stores 1 but compresses 2
            // bytes.
            byte[] lengthBytes = ByteBuffer.allocate(4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(input.length())
                    .array();
            ByteArrayOutputStream out = new ByteArrayOutputStream(input.length());
            OutputStream gzipOut = new GZIPOutputStream(out);
            gzipOut.write(input.getBytes("UTF-8"));
            // Closing the gzip stream writes its last block and trailer, so the bytes read from
            // out afterwards are complete.
            gzipOut.close();
            out.close();
            byte[] combined = new byte[4 + out.toByteArray().length];
            System.arraycopy(lengthBytes, 0, combined, 0, 4);
            System.arraycopy(out.toByteArray(), 0, combined, 4, out.toByteArray().length);
            return Base64.encodeToString(combined, 8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The class lock is held only while recording and starting the thread; the runnable itself
     * runs on the new thread after this returns.
     */
    public static synchronized void sendStatAsync(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // An empty or null key skips the local record, yet a DispatchRunnable thread is still
        // started.
        if (!TextUtils.isEmpty(key)) {
            DrawableUtils.recordStat(context, key, value);
        }
        new Thread(new DispatchRunnable(key, context, 18, false)).start();
    }

    /**
     * Sums the elevation of every View ancestor into the wrapper state's strokeWidth and resets
     * the drawable only when the total changed. Ancestors at 4 and 2 give 6, and a repeat call on
     * the same tree does nothing. Returns early if the inner overlay state is missing or disabled.
     */
    public static void updateScrollOffset(View view, WrapperDrawable wrapper) {
        ElevationOverlay bg = wrapper.state.innerState;

        if (bg == null || !bg.enabled) {
            return;
        }

        float totalDepth = 0f;
        ViewParent parent = view.getParent();
        // Stops at the first parent that is not a View, such as the window's root.
        while (parent instanceof View) {
            totalDepth += ViewNameCompat.getElevation((View) parent);
            parent = parent.getParent();
        }

        if (wrapper.state.strokeWidth != totalDepth) {
            wrapper.state.strokeWidth = totalDepth;
            wrapper.onReset();
        }
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Null, empty and all-whitespace strings count as blank; " a " does not, since it holds a
     * non-whitespace char.
     */
    public static boolean isBlank(String str) {
        int len;
        if (str == null || (len = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only a WrapperDrawable background receives the offset; any other background, or none, is
     * left alone.
     */
    public static void applyBackgroundOffset(ViewGroup container, float offset) {
        Drawable background = container.getBackground();
        if (background instanceof WrapperDrawable) {
            ((WrapperDrawable) background).setOffset(offset);
        }
    }

    /**
     * Below API 23 every permission counts as granted and context is not checked. From 23 on, a
     * null context throws, and the first permission whose check is non-zero ends the scan as not
     * fully granted.
     */
    public static void requestPermissionsIfNeeded(PermissionRationaleTask params) {
        PermissionHelper<?> helper = params.helper;
        Context context = helper.getContext();
        String[] perms = params.permissions.clone();
        boolean hasAll = true;
        if (Build.VERSION.SDK_INT < 23) {
            Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
        } else {
            if (context == null) {
                throw new IllegalArgumentException("Can't check permissions for null context");
            }
            for (String perm : perms) {
                if (DrawableUtils.checkGranted(context, perm) != 0) {
                    hasAll = false;
                    break;
                }
            }
        }
        // If any permission is missing, the whole requested list is passed on, not just the
        // missing ones; a rationale is shown if any of them warrants one, otherwise the helper
        // requests them directly.
        if (!hasAll) {
            String[] deniedPerms = params.permissions.clone();
            boolean shouldShowRationale = false;
            for (String perm : deniedPerms) {
                if (helper.shouldShowRationale(perm)) {
                    shouldShowRationale = true;
                    break;
                }
            }
            if (shouldShowRationale) {
                String positiveButton = params.positiveText;
                int negativeButton = params.negativeResId;
                helper.showRationale(params.rationaleId, params.rationale, positiveButton, negativeButton, params.requestCode, deniedPerms);
            } else {
                helper.requestPermissions(deniedPerms, params.requestCode);
            }
        } else {
            Object host = helper.host;
            String[] perms2 = params.permissions.clone();
            // All granted: builds one 0 result per permission and dispatches to the helper's host,
            // as though the system had granted them.
            int[] grantResults = new int[perms2.length];
            for (int i = 0; i < perms2.length; i++) {
                grantResults[i] = 0;
            }
            dispatchPermissionResults(params.requestCode, perms2, grantResults, host);
        }
    }

    /**
     * Splits permissions by result, where 0 means granted, then notifies each receiver in turn.
     * grantResults is read at the same index, so it must be at least as long as permissions.
     */
    public static void dispatchPermissionResults(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        final ArrayList granted = new ArrayList();
        final ArrayList denied = new ArrayList();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == 0) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
        for (Object receiver : receivers) {
            if (!granted.isEmpty() && (receiver instanceof ReadableListener)) {
                // A ReadableListener receiver is cast to BaseActivity, so it must be one.
                BaseActivity activity = (BaseActivity) ((ReadableListener) receiver);
                // The shared callback fires with {0} only if at least permissionCount permissions
                // were granted; 2 granted against a count of 3 does not fire it.
                if (granted.size() >= activity.permissionCount &&
                        BaseActivity.permissionCallback != null) {
                    BaseActivity.permissionCallback.onValues(new int[]{0}, requestCode);
                }
            }
            if (!denied.isEmpty() && (receiver instanceof ReadableListener)) {
                ((BaseActivity) ((ReadableListener) receiver)).handlePermissionDenied(requestCode, denied);
            }
            // Only when nothing was denied are methods annotated with DefaultMethod whose value
            // equals requestCode invoked, searching the receiver's class and then every
            // superclass.
            if (!granted.isEmpty() && denied.isEmpty()) {
                Class<?> receiverClass = receiver.getClass();
                boolean hasAnnotatedMethods = false;
                // A subclass named with a trailing underscore that implements HasViews starts the
                // search at its superclass; if HasViews cannot be loaded, the search starts at the
                // receiver's own class.
                if (receiver.getClass().getSimpleName().endsWith("_")) {
                    try {
                        Class<?> hasViewClass = Class.forName("org.androidannotations.api.view.HasViews");
                        hasAnnotatedMethods = hasViewClass.isInstance(receiver);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                if (hasAnnotatedMethods) {
                    receiverClass = receiverClass.getSuperclass();
                }
                while (receiverClass != null) {
                    for (Method method : receiverClass.getDeclaredMethods()) {
                        DefaultMethod annotation = method.getAnnotation(DefaultMethod.class);
                        if (annotation != null && annotation.value() == requestCode) {
                            Class<?>[] parameterTypes = method.getParameterTypes();
                            // A matching method with parameters aborts the dispatch with a
                            // RuntimeException, whereas access or invocation failures are only
                            // logged and the search continues.
                            if (parameterTypes.length > 0) {
                                throw new RuntimeException("Cannot execute method " + method.getName() +
                                        " because it is non-void method and/or has input parameters.");
                            }
                            try {
                                if (!method.isAccessible()) {
                                    method.setAccessible(true);
                                }
                                method.invoke(receiver);
                            } catch (IllegalAccessException e) {
                                Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                            } catch (InvocationTargetException e) {
                                Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                            }
                        }
                    }
                    receiverClass = receiverClass.getSuperclass();
                }
            }
        }
    }

    public static boolean equalsNullable(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static void updateParentScroll(ViewGroup group) {
        Drawable background = group.getBackground();
        if (background instanceof WrapperDrawable) {
            updateScrollOffset(group, (WrapperDrawable) background);
        }
    }

    /**
     * Posts params with a RequestClient built with 3 or 4, chosen by the config's useV3Sign flag,
     * and saves params locally only for a non-null response. A null response or any Throwable
     * gives false. The class lock is held across the whole post.
     */
    public static boolean recordSubStat(Context context, String params) {
        synchronized (PermissionUtil.class) {
            BitmapUtils.log("mspl", "stat sub " + params);
            CalendarUtils client = ConfigStore.getInstance().useV3Sign
                    ? new RequestClient(3)
                    : new RequestClient(4);
            try {
                String response = client.post(null, context, params);
                if (response == null) {
                    return false;
                }
                DrawableUtils.saveSubStat(context, params);
                return true;
            } catch (Throwable e) {
                BitmapUtils.logError(e);
                return false;
            }
        }
    }

    /**
     * Returns four big-endian bytes, most significant first: 0x01020304 gives {1, 2, 3, 4}. The %
     * 256 can leave a negative remainder, but the byte cast keeps the same low 8 bits, so -1 gives
     * four 0xFF bytes.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >> 24) % 256),
                (byte) ((value >> 16) % 256),
                (byte) ((value >> 8) % 256),
                (byte) (value % 256)
        };
    }

    /**
     * Empties the unthemed entries of a ThemedResourceCache by reflection. The class and its field
     * are each looked up once; a failed lookup is logged, marked as done, and leaves later calls
     * with nothing to do.
     */
    public static void clearThemedResourceCache(Object resources) {
        if (!themedCacheClassResolved) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedCacheClassResolved = true;
        }
        if (themedResourceCacheClass != null) {
            if (!themedCacheFieldResolved) {
                try {
                    unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                    unthemedEntriesField.setAccessible(true);
                } catch (NoSuchFieldException e2) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e2);
                }
                themedCacheFieldResolved = true;
            }
            if (unthemedEntriesField != null) {
                LongSparseArray cache = null;
                try {
                    // resources must be a ThemedResourceCache; any other object makes Field.get
                    // throw IllegalArgumentException, which is not caught here.
                    cache = (LongSparseArray) unthemedEntriesField.get(resources);
                } catch (IllegalAccessException e3) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e3);
                }
                if (cache != null) {
                    cache.clear();
                }
            }
        }
    }

    /**
     * Calls the hidden SystemProperties.get by reflection with an empty default, so an unset
     * property or any failure, such as the class being absent, returns an empty string.
     */
    public static String getSystemProperty(String key) {
        String sysPropertyValue = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            sysPropertyValue = (String) get.invoke(c, key, "");
        } catch (Exception e) {
        }
        return sysPropertyValue;
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and returns 40 lowercase hex chars, or null for blank
     * input or any failure.
     */
    public static String sha1Hex(String str) {
        try {
            if (isBlank(str)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(str.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder buff = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // For a Byte argument, %02x prints negatives as unsigned, so 0xAB prints ab and
                // every byte gives exactly two digits.
                buff.append(String.format("%02x", Byte.valueOf(bytes[i])));
            }
            String result = buff.toString();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public abstract void onBind();

    public abstract void onUnbind();

    public boolean shouldSkip() {
        return false;
    }

    public void onReset() {
    }
}
