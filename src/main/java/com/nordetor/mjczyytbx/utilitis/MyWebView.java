package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the notes page shows a note's HTML in.
 */
public class MyWebView extends WebView {
    /**
     * Adds nothing to WebView; the three constructors let both layouts and code create it.
     */
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
