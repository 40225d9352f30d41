package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Shared helpers: bitmaps and QR codes, unit conversion, files, scores, request signing and
 * logging.
 */
public final class BitmapUtils {
    public static final String TAG = "BitmapUtils";
    public static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    public static final Random random = new Random();

    /**
     * Decodes a bitmap resource and scales it to width by height.
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height, boolean filter) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(source, width, height, filter);
    }

    /**
     * Returns a copy of base with icon drawn over its centre.
     */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap icon) {
        // The copy is mutable ARGB_8888 so a Canvas can draw on it; base stays unchanged.
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // An icon larger than base gets negative offsets and is clipped at the edges.
        float left = (result.getWidth() - icon.getWidth()) / 2f;
        float top = (result.getHeight() - icon.getHeight()) / 2f;
        canvas.drawBitmap(icon, left, top, null);
        return result;
    }

    /**
     * Encodes content as a QR code of width by height in the two colours, with margin in modules,
     * and draws logo (when given) over the centre at a fifth of the width.
     */
    public static Bitmap createQrCode(String content, int width, int height, String margin, int colorDark, int colorLight, Bitmap logo) {
        // Empty content or a non-positive size gives null instead of an encoder error.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High error correction keeps the code readable under the centre logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            logError(e);
            return null;
        }
        // Pixels are row-major, so a 200 by 200 code needs 40000 entries.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? colorDark : colorLight;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // A 300 px code gets a 60 px wide logo; a 100 by 50 logo becomes 60 by 30, keeping its
            // shape.
            int logoWidth = width / 5;
            // A zero-width logo is drawn square to avoid dividing by zero.
            int logoHeight = logo.getWidth() > 0 ? logoWidth * logo.getHeight() / logo.getWidth() : logoWidth;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledLogo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
        }
        return bitmap;
    }

    /**
     * PNG bytes of the bitmap, as WeChat takes for a share thumbnail.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating, e.g. 4.5 px becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * True on large and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        // The masked size values are ordered, so extra-large screens count as well.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Colours the status bar of the activity's window.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor has an effect only while the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Pads a measured button so its left icon and its text sit together in the middle.
     */
    public static void layoutButton(Button button) {
        // Index 0 of the compound drawables is the left one.
        Drawable left = button.getCompoundDrawables()[0];
        float textWidth = button.getPaint().measureText(button.getText().toString());
        float contentWidth = textWidth;
        if (left != null) {
            contentWidth += left.getBounds().width() + button.getCompoundDrawablePadding();
        }
        // For example, width 300, text 100, icon 24 and padding 8 give (300 - 132) / 2 = 84 px a
        // side. An unmeasured button has width 0 and gets 0.
        int padding = (int) ((button.getWidth() - contentWidth) / 2);
        if (padding < 0) {
            padding = 0;
        }
        button.setPadding(padding, button.getPaddingTop(), padding, button.getPaddingBottom());
    }

    /**
     * Sets the result code and closes the activity.
     */
    public static void finishWithCode(Activity activity, int resultCode) {
        activity.setResult(resultCode);
        activity.finish();
    }

    /**
     * Area in pixels where the two rectangles overlap; 0 when they do not.
     */
    public static double overlapArea(Rect a, Rect b) {
        Rect overlap = new Rect();
        // setIntersect is false when the rectangles only touch at an edge, so that also gives 0.
        if (!overlap.setIntersect(a, b)) {
            return 0.0d;
        }
        // Converting to double before multiplying avoids int overflow on large areas.
        return (double) overlap.width() * overlap.height();
    }

    /**
     * Star level 0 to 5 of a score out of 100: one star for every full 20 points, so 60 and more
     * (three stars) is a pass.
     */
    public static int toScore(double score) {
        // Flooring means 59.9 gives two stars, not three. Negative scores give 0 and anything from
        // 100 up gives 5.
        int stars = (int) Math.floor(score / 20.0d);
        if (stars < 0) {
            return 0;
        }
        return Math.min(stars, 5);
    }

    /**
     * The comment shown beside a score out of 100, one for each star level.
     */
    public static String scoreComment(double score) {
        // For example, 85 gives four stars and "很好，继续加油！".
        switch (toScore(score)) {
            case 5:
                return "太棒了！";
            case 4:
                return "很好，继续加油！";
            case 3:
                return "还不错，再接再厉！";
            case 2:
                return "要多练习哦！";
            default:
                return "别灰心，再试一次！";
        }
    }

    /**
     * The whitespace-separated parts of a name, e.g. "Unit 3" gives "Unit" and "3".
     */
    public static ArrayList<String> splitUnitName(String name) {
        ArrayList<String> parts = new ArrayList<>();
        if (name == null) {
            return parts;
        }
        // Trimming first keeps leading whitespace from producing an empty first part; a blank name
        // gives an empty list.
        for (String part : name.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * length random letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each of the 62 characters is equally likely; a length of 0 gives "".
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Names of the files in a directory. A missing directory is created and gives an empty list.
     */
    public static ArrayList<String> listFiles(String dirPath) {
        ArrayList<String> names = new ArrayList<>();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If mkdirs fails, listFiles returns null and the list stays empty.
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped, and only bare names are returned.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    /**
     * Deletes everything inside a directory; the directory itself stays.
     */
    public static void clearDirectory(String dirPath) {
        if (dirPath == null) {
            return;
        }
        deleteChildren(new File(dirPath));
    }

    public static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first because File.delete fails on a directory that is not empty.
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }

    /**
     * Device description sent as "mobileinfo": maker, model and Android version.
     */
    public static String getMobileInfo() {
        // The result is maker, model, "Android " plus the release name, and the SDK level, joined
        // by '|'.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    /**
     * Signs the request parameters: the MD5 hex digest of all key=value pairs sorted by key and
     * joined with '&'. Mode 0 returns the signature; mode 1 returns the whole query string,
     * "?key=value&...&signal=signature", with the values URL-encoded.
     */
    public static String signParams(Map<String, String> params, int mode)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // TreeMap orders keys by char code, so uppercase keys sort before lowercase ones.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is signed and sent as an empty string.
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        StringBuilder plain = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (plain.length() > 0) {
                plain.append('&');
            }
            // The signed text uses the raw values while the query carries encoded ones. For
            // example, {b=2, a=1} signs "a=1&b=2" and gives "?a=1&b=2&signal=...".
            plain.append(entry.getKey()).append('=').append(entry.getValue());
            query.append(query.length() == 0 ? '?' : '&');
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(plain.toString().getBytes("UTF-8"));
        StringBuilder signal = new StringBuilder();
        for (byte b : digest) {
            // Two lowercase hex digits per byte give a 32-character signature.
            signal.append(String.format("%02x", b & 0xff));
        }
        if (mode == 0) {
            return signal.toString();
        }
        // Empty params still give "?signal=" followed by the digest of the empty text.
        query.append(query.length() == 0 ? '?' : '&').append("signal=").append(signal);
        return query.toString();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(Throwable t) {
        // String.valueOf keeps the message readable even when t has none.
        Log.e(TAG, String.valueOf(t), t);
    }
}
