/*
 * Serves as a callback whose behaviour is chosen by an integer type. A shared default instance has
 * type 1. Its only real logic is input checking: type 10 accepts NetworkInfo or null, and every
 * other type accepts String or null. The progress and result methods read the type and do nothing
 * else.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import androidx.cardview.widget.CardView;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * One class serving several callbacks. As a BackgroundTask download callback (types 6, 7, 18) it
 * ignores progress and result; type 10 validates NetworkInfo.
 */
public class TaskCallback implements BitmapCallback {
    /**
     * Built once in the static initializer with type 1, so its isValidInput accepts only a String
     * or null.
     */
    public static final TaskCallback defaultInstance;
    public static TaskCallback sInstance;

    public final int type;

    static {
        TaskCallback instance = new TaskCallback(1);
        defaultInstance = instance;
    }

    public TaskCallback(int type) {
        this.type = type;
    }

    private void logDebug(String message) {
    }

    private void logWarning(Integer... values) {
    }

    private void logError(Integer... values) {
    }

    private void logInfo(String message) {
    }

    /**
     * Returns a boxed Boolean, and null is accepted for every type; e.g. a String gives true for
     * type 1 but false for type 10.
     */
    public Boolean isValidInput(Object object) {
        switch(this.type) {
            case 10: {
                return Boolean.valueOf(object instanceof NetworkInfo || object == null);
            }
            default: {
                return Boolean.valueOf(object instanceof String || object == null);
            }
        }
    }

    @Override
    public void onProgress(Integer... values) {
        int v = this.type;
    }

    @Override
    public void onResult(String s) {
        int v = this.type;
    }

    /**
     * The array and the animator are ignored, and type 8 takes the String-or-null branch of
     * isValidInput.
     */
    public TaskCallback(int[] values, ValueAnimator animator) {
        this.type = 8;
    }
}
