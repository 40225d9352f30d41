/*
 * A ScrollView meant to sit inside another scrolling container: whenever it checks a touch for
 * interception, it first asks its parent chain not to intercept, so the drag stays with this view,
 * and then applies ScrollView's own interception rules.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ChildScrollView extends ScrollView {
    public ChildScrollView(Context context) {
        this(context, null);
    }

    public ChildScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
