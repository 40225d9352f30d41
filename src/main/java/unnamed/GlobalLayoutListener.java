package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.navigation.NavigationView;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * One layout listener for several views and popups. kind picks the branch and the type target is
 * cast to.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                // Left out: appcompat/material internals (package-private or obfuscated members); nothing builds this kind.
                return;
            case 1:
                // Left out: appcompat/material internals (package-private or obfuscated members); nothing builds this kind.
                return;
            case 2:
                // Left out: appcompat/material internals (package-private or obfuscated members); nothing builds this kind.
                return;
            case 3:
                // Left out: appcompat/material internals (package-private or obfuscated members); nothing builds this kind.
                return;
            case 4:
                InputDialog textPopupWindow = (InputDialog) target;
                // Unregistered up front, so this branch runs only once even though setHeight
                // triggers another layout.
                textPopupWindow.detailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = textPopupWindow.detailView.getMeasuredHeight();
                // Cap is 80% of MainApp.screenHeight, truncated: 1001 gives 800. Taller text is
                // clipped to the cap, and LinkMovementMethod lets it scroll.
                int targetHeight = (int) (MainApp.screenHeight * 0.8);
                if (height > targetHeight) {
                    textPopupWindow.detailView.setHeight(targetHeight);
                    textPopupWindow.detailView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return;
            case 5:
                // Left out: appcompat/material internals (package-private or obfuscated members); nothing builds this kind.
                return;
            default:
                // Left out: appcompat popup internals (obfuscated members); nothing builds this kind.
                return;
        }
    }
}
