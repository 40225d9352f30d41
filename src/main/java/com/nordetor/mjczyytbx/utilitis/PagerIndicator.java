package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a picture pager: pageCount dots of dotSize pixels in a centred row, the current
 * page's dot filled white and the others grey. The pager's change listener sets currentPage.
 */
public class PagerIndicator extends View {
    public int pageCount;
    /**
     * Width in pixels of each dot's slot; the dot itself is half as wide.
     */
    public int dotSize = 30;
    public int currentPage;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        // Each dot takes twice its size, so the gap between two dots equals one dot.
        float radius = dotSize / 4f;
        float step = dotSize;
        // Centre of the first dot: three 30 px dots in a 300 px view span 90 px, so they sit at
        // 120, 150 and 180.
        float left = (getWidth() - step * pageCount) / 2f + step / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            // A currentPage outside 0 to pageCount - 1 leaves every dot grey.
            paint.setColor(i == currentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(left + i * step, centerY, radius, paint);
        }
    }
}
