package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView whose cells in one row all take the height of the row's tallest cell, so cells with
 * longer titles do not leave their neighbours short.
 */
public class AutoRowHeightGridView extends GridView {

    public AutoRowHeightGridView(Context context) {
        super(context);
    }

    public AutoRowHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRowHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children must be measured and laid out by GridView before their heights can be compared.
        super.onLayout(changed, l, t, r, b);
        int columns = getNumColumns();
        // The column count can be AUTO_FIT (-1) before GridView resolves it, so such passes are
        // skipped.
        if (columns <= 0) {
            return;
        }
        int count = getChildCount();
        // Children are grouped in order into rows of `columns`, and the last row may be short. For
        // example, 7 children in 3 columns give rows of 3, 3 and 1.
        for (int start = 0; start < count; start += columns) {
            int end = Math.min(start + columns, count);
            int rowHeight = 0;
            for (int i = start; i < end; i++) {
                rowHeight = Math.max(rowHeight, getChildAt(i).getMeasuredHeight());
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                // Setting the minimum height only when it grows keeps this from looping layouts.
                if (child.getMeasuredHeight() < rowHeight && child.getMinimumHeight() < rowHeight) {
                    // The new minimum takes effect on the next measure, not in this layout pass.
                    child.setMinimumHeight(rowHeight);
                }
            }
        }
    }
}
