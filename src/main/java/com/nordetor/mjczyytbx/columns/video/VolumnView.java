package com.nordetor.mjczyytbx.columns.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The volume bar of the full-screen player's volume toast: a track filled to the current volume
 * (0 to 100).
 */
public class VolumnView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public VolumnView(Context context) {
        super(context);
    }

    public VolumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the filled share in percent; values outside 0..100 are clamped. */
    public void setProgress(float volume) {
        progress = Math.max(0f, Math.min(100f, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius gives both bars fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // The track is white at alpha 96 of 255 and spans the whole view.
        paint.setColor(Color.argb(96, 255, 255, 255));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The fill is drawn over the track. For example, width 200 at progress 40 ends at 80.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
