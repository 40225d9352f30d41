/*
 * Draws a horizontal bar split into four filled colour bands whose widths come from three
 * fractional ratios read from XML, with the leftmost grey band taking whatever share is left over.
 * The constructor reads the ratios and lays out the bands for a default 100 by 12 size. onMeasure
 * settles the real size from the layout params and recomputes the bands, and onDraw fills them
 * from left to right.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrIds;

public class ColumnView extends View {
    public final Paint paint;
    public final RectF firstRect;
    public final RectF secondRect;
    public final RectF thirdRect;
    public final RectF fourthRect;
    public float viewWidth = 100;
    public float viewHeight = 12;
    /**
     * Fractions of the view width for the second, third and fourth bands; if they add up to more
     * than 1, the leftover share for the first band becomes negative.
     */
    public float firstRatio;
    public float secondRatio;
    public float thirdRatio;

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Array indices 0, 1 and 2 follow the order of StyleableAttrIds.attrIdsFirst, and each
        // ratio defaults to 0 when its attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.attrIdsFirst);
        firstRatio = typedArray.getFloat(0, 0);
        secondRatio = typedArray.getFloat(1, 0);
        thirdRatio = typedArray.getFloat(2, 0);
        typedArray.recycle();

        // Example: ratios 0.2, 0.3 and 0.1 leave 0.4, so at width 100 the bands span 0–40, 40–60,
        // 60–90 and 90–100.
        float ratio = 1 - firstRatio - secondRatio - thirdRatio;
        firstRect = new RectF(0, 0, viewWidth * ratio, viewHeight);
        secondRect = new RectF(viewWidth * ratio, 0, viewWidth * (ratio + firstRatio), viewHeight);
        thirdRect = new RectF(viewWidth * (ratio + firstRatio), 0, viewWidth * (ratio + firstRatio + secondRatio), viewHeight);
        fourthRect = new RectF(viewWidth * (ratio + firstRatio + secondRatio), 0, viewWidth, viewHeight);
        paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setDither(true); //防抖动
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.BEVEL); //笔刷断点断开样式
        paint.setStrokeCap(Paint.Cap.SQUARE); //笔刷头样式
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //填充颜色
        paint.setColor(0xFFAAAAAA); //argb
        // Bands are painted left to right with one shared Paint, so the colour is reset before
        // each fill.
        canvas.drawRect(firstRect, paint); //画了一个小方块
        paint.setColor(0xFFAA66CC); //argb
        canvas.drawRect(secondRect, paint); //画了一个小方块
        paint.setColor(0xFF99CC00); //argb
        canvas.drawRect(thirdRect, paint); //画了一个小方块
        paint.setColor(0xFF33B5E5); //argb
        canvas.drawRect(fourthRect, paint); //画了一个小方块
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // WRAP_CONTENT (-2) gives the default 100 by 12, MATCH_PARENT (-1) takes the size from the
        // measure spec, and any other value is used as a pixel size; layout params must already be
        // set.
        int width = 100;
        if (getLayoutParams().width == -2)
            width = 100;
        else if (getLayoutParams().width == -1)
            width = MeasureSpec.getSize(widthMeasureSpec);
        else
            width = getLayoutParams().width;
        int height = 12;
        if (getLayoutParams().height == -2)
            height = 12;
        else if (getLayoutParams().height == -1)
            height = MeasureSpec.getSize(heightMeasureSpec);
        else
            height = getLayoutParams().height;
        setMeasuredDimension(width | MeasureSpec.EXACTLY, MeasureSpec.EXACTLY | height);
        // The measured size replaces the defaults, and the bands are recalculated with the same
        // formula as the constructor so onDraw uses the real dimensions.
        viewWidth = width;
        viewHeight = height;

        float ratio = 1 - firstRatio - secondRatio - thirdRatio;
        firstRect.set(0, 0, viewWidth * ratio, viewHeight);
        secondRect.set(viewWidth * ratio, 0, viewWidth * (ratio + firstRatio), viewHeight);
        thirdRect.set(viewWidth * (ratio + firstRatio), 0, viewWidth * (ratio + firstRatio + secondRatio), viewHeight);
        fourthRect.set(viewWidth * (ratio + firstRatio + secondRatio), 0, viewWidth, viewHeight);
    }
}
