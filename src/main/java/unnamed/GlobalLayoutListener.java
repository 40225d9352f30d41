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
                ActivityChooserView chooserView = (ActivityChooserView) target;
                if (chooserView.isShowingPopup()) {
                    // A chooser that is no longer shown closes its list popup instead of
                    // refreshing it.
                    if (!chooserView.isShown()) {
                        chooserView.getListPopupWindow().dismiss();
                        return;
                    }

                    chooserView.getListPopupWindow().show();
                    if (chooserView.O0oo0O0 != null) {
                        androidx.appcompat.widget.aupg7e subUiListener = chooserView.O0oo0O0.visibilityListener;
                        if (subUiListener != null) {
                            MenuCallback shareActivity = subUiListener.餣榶錅綴騦驻湮灯钡莁;
                            if (shareActivity != null) {
                                shareActivity.onOpenSubMenu(null);
                            }
                        }
                    }

                    return;
                }

                return;
            case 1:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) target;
                if (!appCompatSpinner.getInternalPopup().镃櫘梸軰淘硕輎蚖奰曠晫()) {
                    int textDirection = appCompatSpinner.getTextDirection();
                    int textAlignment = appCompatSpinner.getTextAlignment();
                    appCompatSpinner.納雙薬缆繜賡.餣榶錅綴騦驻湮灯钡莁(textDirection, textAlignment);
                }

                // Removes itself after the first layout, so this branch runs once per
                // registration.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                return;
            case 2:
                androidx.appcompat.widget.l5456umcw listPopupWindow = (androidx.appcompat.widget.l5456umcw) target;
                View anchorView = listPopupWindow.up07;
                WeakHashMap viewAccessHelpers = TransitionRegistry.viewAccessHelpers;

                // Keep the popup only while its anchor is attached and partly on screen.
                // getGlobalVisibleRect fills 焙馣狖呱豫兡寖淰苽 with that area.
                if (ViewCompatHelper3.isAttachedCompat(anchorView) && anchorView.getGlobalVisibleRect(listPopupWindow.焙馣狖呱豫兡寖淰苽)) {
                    listPopupWindow.lL1();
                    listPopupWindow.O0oo0O0();
                    return;
                }

                listPopupWindow.dismiss();
                return;

            case 3:
                ObserverHostOne overflowMenuButton = (ObserverHostOne) target;
                if (overflowMenuButton.isShowing()) {
                    ArrayList menus = overflowMenuButton.showingMenus;
                    int menuCount = menus.size();
                    // Nothing to do with no menus, or when the first popup has opnf4n5rtc set.
                    if (menuCount <= 0 || ((MenuPopupParent) menus.get(0)).popup.opnf4n5rtc) {
                        return;
                    }

                    View menuAnchor = overflowMenuButton.shownAnchorView;
                    // A missing or hidden anchor closes the menus instead of repositioning them.
                    if (menuAnchor == null || !menuAnchor.isShown()) {
                        overflowMenuButton.dismiss();
                        return;
                    }

                    // Each showing popup gets O0oo0O0() in list order.
                    for (int index = 0; index < menus.size(); ++index) {
                        MenuPopupParent menuInfo = (MenuPopupParent) menus.get(index);
                        menuInfo.popup.O0oo0O0();
                    }
                }
                return;
            case 4:
                InputDialog textPopupWindow = (InputDialog) target;
                // Unregistered up front, so this branch runs only once even though setHeight
                // triggers another layout.
                textPopupWindow.detailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = textPopupWindow.detailView.getMeasuredHeight();
                // Cap is 80% of MainApp.retryCount, truncated: 1001 gives 800. Taller text is
                // clipped to the cap, and LinkMovementMethod lets it scroll.
                int targetHeight = (int) (MainApp.retryCount * 0.8);
                if (height > targetHeight) {
                    textPopupWindow.detailView.setHeight(targetHeight);
                    textPopupWindow.detailView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return;
            case 5:
                NavigationView navigationView = (NavigationView) target;

                int[] navigationViewLocation = navigationView.I11I丨LiL;
                navigationView.getLocationOnScreen(navigationViewLocation);
                // A top edge at screen y 0 is treated as sitting under the status bar.
                boolean isInsetDrawable = navigationViewLocation[1] == 0;

                NavigationPresenter navigationPresenter = navigationView.O0oo0O0;
                // Padding is reset only when the flag actually flips, which avoids a relayout on
                // every pass.
                if (navigationPresenter.behindStatusBar != isInsetDrawable) {
                    navigationPresenter.behindStatusBar = isInsetDrawable;
                    // Top padding is paddingTopDefault only with no header children while behind
                    // the status bar; otherwise 0.
                    int navigationPresenterTopPadding = (navigationPresenter.headerLayout.getChildCount() != 0 || !navigationPresenter.behindStatusBar) ? 0 : navigationPresenter.paddingTopDefault;
                    navigationPresenter.menuView.setPadding(0, navigationPresenterTopPadding, 0, navigationPresenter.menuView.getPaddingBottom());
                }

                navigationView.setDrawTopInsetForeground(isInsetDrawable);

                Context navigationViewContext = navigationView.getContext();
                // Only an Activity context can be checked against the content view and navigation
                // bar.
                if (navigationViewContext instanceof Activity) {
                    Activity activity = (Activity) navigationViewContext;
                    // The bottom inset is drawn only when the view fills the content area and the
                    // navigation bar colour is not fully transparent.
                    boolean fullHeight = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
                    boolean hasNavigationBarScrim = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(fullHeight && hasNavigationBarScrim);
                }

                return;
            default:
                ObserverHostTwo activityChooserViewAlternativePresenter = (ObserverHostTwo) target;
                if (activityChooserViewAlternativePresenter.isShowing()) {
                    androidx.appcompat.widget.O0oo0O0 ontheFlyNonTextPrepNonModalPopup = activityChooserViewAlternativePresenter.popup;
                    // A showing popup without opnf4n5rtc is repositioned. A missing or hidden
                    // anchor dismisses it instead.
                    if (!ontheFlyNonTextPrepNonModalPopup.opnf4n5rtc) {
                        View popupAnchor = activityChooserViewAlternativePresenter.shownAnchorView;
                        if (popupAnchor == null || !popupAnchor.isShown()) {
                            activityChooserViewAlternativePresenter.dismiss();
                            return;
                        }

                        ontheFlyNonTextPrepNonModalPopup.O0oo0O0();
                    }
                }
                return;
        }
    }
}
