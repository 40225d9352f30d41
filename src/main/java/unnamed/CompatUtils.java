/*
 * Static pass-through wrappers for Context receiver registration and TextView text sizing.
 * Registration always passes an explicit exported or not-exported flag, and the auto-size helpers
 * always read sizes as pixels. Each method forwards its arguments unchanged. The two registration
 * helpers differ in the flag and in the type of their first parameter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.TypedValue;
import android.widget.TextView;

import com.nordetor.mjczyytbx.wxapi.WXEntryActivity;

/**
 * 兼容性实用类
 */
public abstract class CompatUtils
{
    /**
     * The return value is the last matching sticky broadcast Intent, or null when there is none.
     */
    public static Intent registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
    {
        // Exported, so broadcasts from other apps (WeChat) reach the receiver.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void setAutoSizePresetSizes(TextView view, int[] pre)
    {
        // Each entry of pre is read as pixels, so {24, 32} lets the view choose between 24px and
        // 32px.
        view.setAutoSizeTextTypeUniformWithPresetSizes(pre, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void setFontVariationSettings(TextView view, String settings)
    {
        view.setFontVariationSettings(settings);
    }

    public static void setAutoSizeConfiguration(TextView view, int minSizePx, int maxSizePx, int granularityPx)
    {
        // The size steps from min to max by granularity, so (12, 30, 2) tries 12, 14, … 30 px.
        view.setAutoSizeTextTypeUniformWithConfiguration(
                minSizePx, maxSizePx, granularityPx, TypedValue.COMPLEX_UNIT_PX);
    }

    public static void registerNotExportedReceiver(WXEntryActivity activity, BroadcastReceiver receiver, IntentFilter filter)
    {
        // Broadcasts sent by other apps do not reach this receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

}
