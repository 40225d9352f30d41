/*
 * Abstract FrameLayout that keeps its host Activity and a mode string; the final boolean method
 * returns true only when the mode is exactly "v1".
 */
package com.alipay.sdk.m.c0;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class c extends FrameLayout {
    public static final int l5456umcw = 0;
    public final Activity O0oO0O〇;
    public final String aupg7e;

    public c(Activity activity, String mode) {
        super(activity);
        this.O0oO0O〇 = activity;
        this.aupg7e = mode;
    }

    public final boolean 镃櫘梸軰淘硕輎蚖奰曠晫() {
        return "v1".equals(aupg7e);
    }
}
