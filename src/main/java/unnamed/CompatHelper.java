/*
 * Gathers unrelated static helpers with a base for loading typefaces. The helpers read a text
 * file, round-trip text through hex-encoded AES/CBC using the key from loadAesKey and the IV from
 * getIv, build a circular reveal animation, set window brightness, check a permission with its app
 * op, animate app bar elevation and guard a one-time key flag. encryptHex and decryptHex take key
 * and IV from the same two methods, so each reverses the other only while those return the same
 * bytes. Subclasses supply createFromFontFamily and createFromFontInfo, and can reuse the
 * temp-file typeface loaders and findBestMatch.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.util.ObjectsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.nordetor.mjczyytbx.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CompatHelper {
    /**
     * Holds just the android:stateListAnimator attribute id, in the array form that
     * obtainStyledAttributes expects.
     */
    public static final int[] STATE_LIST_ANIMATOR = {android.R.attr.stateListAnimator};
    /**
     * Read and written only by loadKey; keyReady becomes true on the first call that finds
     * cachedKey unset.
     */
    public static LabelProvider cachedKey;
    public static boolean keyReady;

    public CompatHelper() {
        new ConcurrentHashMap<>();
    }

    /**
     * Reads the file named str2 inside directory str as UTF-8 and returns its lines joined with
     * the line breaks dropped, so a file holding "a\nb" gives "ab". Returns null when the file
     * does not exist. An IOException part way through returns the lines read so far, and any other
     * throwable is rethrown after the reader is closed.
     */
    public static String readFileText(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            File file = new File(str, str2);
            if (!file.exists()) {
                return null;
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException ignored) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored2) {
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored2) {
                }
            }
            throw th;
        }
        // Normal end of file: close the reader, ignoring close failures, and return the joined
        // text.
        try {
            bufferedReader.close();
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    /**
     * Reverses encryptHex by parsing str as pairs of hex digits, so "0A1F" becomes bytes 0x0A and
     * 0x1F, then decrypting them with AES/CBC/PKCS5. An odd trailing digit is ignored because the
     * length is halved with integer division. Any exception, including a non-hex character, bad
     * padding or a null str, gives null.
     */
    public static String decryptHex(String str) {
        try {
            byte[] loadAesKey = loadAesKey();
            int length = str.length() / 2;
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bArr[i2] = Integer.valueOf(str.substring(i3, i3 + 2), 16).byteValue();
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, new SecretKeySpec(loadAesKey, "AES"), new IvParameterSpec(getIv()));
            // Decoded with the platform default charset, matching the str.getBytes() call in
            // encryptHex.
            return new String(cipher.doFinal(bArr));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns a new 16-byte array on each call, which makes a 128-bit AES key for encryptHex and
     * decryptHex.
     */
    public static byte[] loadAesKey() {
        return new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds a DESede key spec from the platform-default bytes of str and runs bArr through a
     * DESede/CBC/PKCS5Padding cipher. Any exception while building the key or cipher, or while
     * processing bArr, is swallowed and null is returned.
     */
    public static byte[] decryptDes3(String str, byte[] bArr, String str2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            return cipher.doFinal(bArr);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Plays two animators together so they stay in step: one moves the widget's reveal property to
     * a circle at (f2, f3) with radius f4, and the other is a platform circular reveal from the
     * widget's current radius out to f4. The widget must already carry a RevealInfo, which
     * supplies the start radius; without one the method throws IllegalStateException.
     */
    public static AnimatorSet createRevealAnimator(CircularRevealWidget overlayView, float f2, float f3, float f4) {
        ObjectAnimator ofObject = ObjectAnimator.ofObject(overlayView, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(f2, f3, f4)});
        CircularRevealWidget.RevealInfo revealInfo = overlayView.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        // createCircularReveal takes whole-pixel centres, so the coordinates are truncated; 12.7
        // becomes 12.
        Animator createCircularReveal = ViewAnimationUtils.createCircularReveal((View) overlayView, (int) f2, (int) f3, revealInfo.radius, f4);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofObject, createCircularReveal);
        return animatorSet;
    }

    /**
     * Applies a 0-255 level to this window's brightness and also writes the level into the system
     * screen_brightness setting. For the window, values of zero or below are raised to 1, so it
     * never goes fully dark, while the system setting gets i2 unchanged. Exceptions, such as
     * lacking permission to write settings, are swallowed.
     */
    public static void setWindowBrightness(Activity activity, int i2) {
        try {
            int i3;
            if (i2 > 0) {
                i3 = i2;
            } else {
                i3 = 1;
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Scales the level to the 0-1 range the window uses, so 128 gives about 0.502. Values
            // above 255 are not clamped.
            attributes.screenBrightness = i3 / 255.0f;
            activity.getWindow().setAttributes(attributes);
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness",
                    i2);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns 0 when permission str is granted and its app op, if there is one, allows this app.
     * Returns -1 when the permission is denied or no package can be found for this uid, and -2
     * when the app op refuses. These codes match androidx PermissionChecker.
     */
    public static int checkOpPermission(Context context, String str) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        int i2 = Build.VERSION.SDK_INT;
        String permissionToOp = null;
        // The permission-to-op mapping is looked up only from API 23. On earlier versions, and for
        // permissions with no op, the plain permission check alone decides the result.
        if (i2 >= 23) {
            permissionToOp = AppOpsManagerCompat.permissionToOp(str);
        }
        if (permissionToOp == null) {
            return 0;
        }
        // When the context reports no package name, falls back to the first package registered for
        // this uid.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int checkOp = 1;
        // myUid was read from this process, so this branch runs only when the resolved package
        // differs from the context's own name, which happens after the uid fallback.
        if (Process.myUid() != myUid || !ObjectsCompat.equals(context.getPackageName(), packageName)) {
            if (i2 >= 23) {
                checkOp = AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName);
            }
            if (checkOp != 0) {
                return -2;
            }
            return 0;
        } else if (i2 >= 29) {
            AppOpsManager appOpsManager = AppOpsHelper.getAppOpsManager(context);
            checkOp = AppOpsHelper.checkOp(appOpsManager, permissionToOp, Binder.getCallingUid(), packageName);
            if (checkOp == 0) {
                checkOp = AppOpsHelper.checkOp(appOpsManager, permissionToOp, myUid, AppOpsHelper.getOpPackage(context));
            }
            if (checkOp != 0) {
                return -2;
            }
            return 0;
        } else if (i2 >= 23) {
            // On API 23-28 the op is noted as a proxy for the package, with no exception thrown
            // when it is denied.
            checkOp = AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionToOp, packageName);
            if (checkOp != 0) {
                return -2;
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Gives the app bar a StateListAnimator that animates elevation over the
     * app_bar_elevation_anim_duration resource. Elevation goes to 0 when state 16842766 is set
     * with state_liftable and without state_lifted, to f2 when only 16842766 is set, and straight
     * to 0 in any other state. States match in the order they are added, so the liftable rule must
     * stay ahead of the plain one.
     */
    public static void applyElevationAnimator(final AppBarLayout appBarLayout, final float f2) {
        int integer = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[]{16842766, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(integer));
        stateListAnimator.addState(new int[]{16842766}, ObjectAnimator.ofFloat(appBarLayout, "elevation", f2).setDuration(integer));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(0L));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    /**
     * Mirrors decryptDes3 for the encrypting direction: same key construction from str, same
     * cipher, and null on any exception.
     */
    public static byte[] encryptDes3(String str, byte[] bArr, String str2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(str.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            return cipher.doFinal(bArr);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Sets keyReady on the first call that finds neither cachedKey nor keyReady set; later calls
     * return at the check outside the lock. The second check, inside the class lock, stops two
     * threads that both passed the first check from both doing the work.
     */
    public static void loadKey() {
        if (cachedKey != null || keyReady) {
            return;
        }
        synchronized (CompatHelper.class) {
            if (cachedKey == null && !keyReady) {
                keyReady = true;
            }
        }
    }

    /**
     * Encrypts the platform-default bytes of str with AES/CBC/PKCS5, then writes each cipher byte
     * as two uppercase hex digits. The output is therefore a multiple of 32 characters: 5 input
     * bytes pad to one 16-byte block, which gives 32 hex characters. Returns null if encryption
     * fails, including for a null str.
     */
    public static String encryptHex(String str) {
        byte[] bArr = null;
        try {
            byte[] loadAesKey = loadAesKey();
            byte[] bytes = str.getBytes();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, new SecretKeySpec(loadAesKey, "AES"), new IvParameterSpec(getIv()));
            bArr = cipher.doFinal(bytes);
        } catch (Exception ignored) {
        }
        if (bArr != null) {
            StringBuffer stringBuffer = new StringBuffer(bArr.length * 2);
            for (int i2 = 0; i2 < bArr.length; i2++) {
                byte b2 = bArr[i2];
                // Masking with 15 after the shift removes sign extension, so byte -1 (0xFF) gives
                // 'F','F' instead of a negative index.
                stringBuffer.append("0123456789ABCDEF".charAt((b2 >> 4) & 15));
                stringBuffer.append("0123456789ABCDEF".charAt(b2 & 15));
            }
            return stringBuffer.toString();
        }
        return null;
    }

    /**
     * Returns a new 16-byte IV, one AES block long, on each call.
     */
    public static byte[] getIv() {
        try {
        } catch (Exception unused) {
            return new byte[16];
        }
        return new byte[16];
    }

    /**
     * Copies font resource i2 into a temporary file and loads a Typeface from it. Returns null
     * when no temp file can be made, the copy fails or loading throws a RuntimeException. The
     * finally block deletes the temp file on every path after it was created.
     */
    public Typeface createFromResourcesFile(Context context, Resources resources, int i2, String str, int i3) {
        File createTempFile = TypefaceCompatUtil.getTempFile(context);
        if (createTempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(createTempFile, resources, i2)) {
                return null;
            }
            return Typeface.createFromFile(createTempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            createTempFile.delete();
        }
    }

    /**
     * Takes the same temp-file route as createFromResourcesFile, but the font bytes come from
     * inputStream.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File createTempFile = TypefaceCompatUtil.getTempFile(context);
        if (createTempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(createTempFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(createTempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            createTempFile.delete();
        }
    }

    /**
     * Chooses the entry whose size is closest to a target of 700 when the 1 bit of i2 is set, or
     * 400 otherwise. The 2 bit of i2 asks for cacheable to be true. Cost is twice the size
     * distance, plus 1 when cacheable doesn't match, so distance outweighs the flag, and on a tie
     * the earliest entry is kept. For example, with i2=3, size 700 with cacheable false costs 1
     * and size 600 with cacheable true costs 200, so the first wins. An empty array returns null.
     */
    public ImageSpec findBestMatch(ImageSpec[] imageSpecArr, int i2) {
        boolean z;
        new TaskCallback(9);
        int i3 = (i2 & 1) == 0 ? 400 : 700;
        if ((i2 & 2) != 0) {
            z = true;
        } else {
            z = false;
        }
        int i4 = Integer.MAX_VALUE;
        ImageSpec imageSpec = null;
        for (ImageSpec imageSpec2 : imageSpecArr) {
            int abs = Math.abs(imageSpec2.size - i3) * 2;
            if (imageSpec2.cacheable == z) {
                abs += 0;
            } else {
                abs++;
            }
            if (imageSpec == null || i4 > abs) {
                i4 = abs;
                imageSpec = imageSpec2;
            }
        }
        return imageSpec;
    }

    public abstract Typeface createFromFontFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily, Resources resources, int i2);

    public abstract Typeface createFromFontInfo(Context context, ImageSpec[] imageSpecArr, int i2);
}
