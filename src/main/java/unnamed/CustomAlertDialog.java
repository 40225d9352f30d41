/*
 * An AppCompat-style alert dialog whose onCreate binds the content stored in a MessageHolder
 * controller to the inflated layout. The constructor resolves the theme and creates the
 * controller, and callers fill in its title, message, list, button texts and icon. onCreate then
 * picks each panel, shows or hides the message, buttons, title and spacers, pads the list, sets up
 * scroll indicators and finally applies the adapter and checked item. Key events go to the scroll
 * view first, and setTitle keeps the controller and any shown title view in step.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.nordetor.mjczyytbx.R;

import java.util.WeakHashMap;

public final class CustomAlertDialog extends AppCompatDialogBase implements DialogInterface {
    /**
     * Holds both the content to show and the views found in onCreate; created once per dialog in
     * the constructor from this dialog and its window.
     */
    public final MessageHolder controller;

    /**
     * Example: 0 has a top byte of 0, so the theme's alertDialogTheme attribute is used; an app
     * resource id such as 0x7f0d0001 has top byte 0x7f and is returned unchanged.
     */
    public static int resolveDialogTheme(Context context, int i) {
        // A theme id that already carries a package byte is used as given
        if (((i >>> 24) & 0xff) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(com.nordetor.mjczyytbx.R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Must run after the controller has been filled, since every choice below reads its fields;
     * the steps keep their order because later ones test visibility that earlier ones set.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        View indicatorDown;
        int buttonIndicator;
        super.onCreate(bundle);
        MessageHolder controller = this.controller;
        // The content view must be set before any findViewById on the window, or the lookups find
        // nothing.
        controller.dialog.setContentView(controller.layoutResId);
        Window window = controller.window;
        View parentPanel = window.findViewById(com.nordetor.mjczyytbx.R.id.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(com.nordetor.mjczyytbx.R.id.topPanel);
        View defaultContentPanel = parentPanel.findViewById(com.nordetor.mjczyytbx.R.id.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(com.nordetor.mjczyytbx.R.id.buttonPanel);
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(com.nordetor.mjczyytbx.R.id.customPanel);
        window.setFlags(131072, 131072);
        // The custom panel is hidden here and nothing in this method shows it again, so
        // hasCustomPanel below comes out false.
        customPanel.setVisibility(View.GONE);
        View customTopPanel = customPanel.findViewById(com.nordetor.mjczyytbx.R.id.topPanel);
        View customContentPanel = customPanel.findViewById(com.nordetor.mjczyytbx.R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(com.nordetor.mjczyytbx.R.id.buttonPanel);
        // Each pair of panels goes through MessageHolder.resolvePanel, which returns the group
        // used from then on.
        ViewGroup topPanel = MessageHolder.resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = MessageHolder.resolvePanel(customContentPanel, defaultContentPanel);
        ViewGroup buttonPanel = MessageHolder.resolvePanel(customButtonPanel, defaultButtonPanel);
        controller.scrollView = (NestedScrollView) window.findViewById(com.nordetor.mjczyytbx.R.id.scrollView);
        View titleDivider = null;
        controller.scrollView.setFocusable(false);
        controller.scrollView.setNestedScrollingEnabled(false);
        TextView messageView = (TextView) contentPanel.findViewById(16908299);
        controller.messageView = messageView;
        // With no message, the message view is removed; a list view, if present, takes the scroll
        // view's slot at the same child index at full size, otherwise the whole content panel is
        // hidden.
        if (messageView != null) {
            CharSequence charSequence = controller.message;
            if (charSequence != null) {
                messageView.setText(charSequence);
            } else {
                messageView.setVisibility(View.GONE);
                NestedScrollView nestedScrollView = controller.scrollView;
                TextView textView = controller.messageView;
                nestedScrollView.removeView(textView);
                if (controller.listView != null) {
                    ViewGroup parent = (ViewGroup) controller.scrollView.getParent();
                    int indexOfChild = parent.indexOfChild(controller.scrollView);
                    parent.removeViewAt(indexOfChild);
                    parent.addView(controller.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(View.GONE);
                }
            }
        }
        // i collects the visible buttons as bits: 1 positive, 2 negative, 4 neutral; for example,
        // positive plus neutral gives 5.
        int i;
        // All three buttons share controller.buttonHandler, and each is hidden when its text is
        // null or empty.
        Button positiveButton = (Button) buttonPanel.findViewById(16908313);
        controller.buttonPositive = positiveButton;
        positiveButton.setOnClickListener(controller.buttonHandler);
        if (TextUtils.isEmpty(controller.buttonPositiveText)) {
            controller.buttonPositive.setVisibility(View.GONE);
            i = 0;
        } else {
            controller.buttonPositive.setText(controller.buttonPositiveText);
            controller.buttonPositive.setVisibility(View.VISIBLE);
            i = 1;
        }
        controller.buttonNegative = (Button) buttonPanel.findViewById(16908314);
        controller.buttonNegative.setOnClickListener(controller.buttonHandler);
        if (TextUtils.isEmpty(controller.buttonNegativeText)) {
            controller.buttonNegative.setVisibility(View.GONE);
        } else {
            controller.buttonNegative.setText(controller.buttonNegativeText);
            controller.buttonNegative.setVisibility(View.VISIBLE);
            i |= 2;
        }
        controller.buttonNeutral = (Button) buttonPanel.findViewById(16908315);
        controller.buttonNeutral.setOnClickListener(controller.buttonHandler);
        if (TextUtils.isEmpty(controller.buttonNeutralText)) {
            controller.buttonNeutral.setVisibility(View.GONE);
        } else {
            controller.buttonNeutral.setText(controller.buttonNeutralText);
            controller.buttonNeutral.setVisibility(View.VISIBLE);
            i |= 4;
        }
        TypedValue typedValue = new TypedValue();
        controller.context.getTheme().resolveAttribute(com.nordetor.mjczyytbx.R.attr.alertDialogCenterButtons, typedValue, true);
        // Only an i with a single bit set (1, 2 or 4) changes layout params; with two or more
        // buttons, such as 3 or 6, they are left alone.
        if (typedValue.data != 0) {
            // A single visible button is centered
            if (i == 1) {
                View positive = controller.buttonPositive;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positive.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                positive.setLayoutParams(layoutParams);
            } else if (i == 2) {
                View negative = controller.buttonNegative;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) negative.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                negative.setLayoutParams(layoutParams);
            } else if (i == 4) {
                View neutral = controller.buttonNeutral;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutral.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5F;
                neutral.setLayoutParams(layoutParams);
            }
        }
        // With no buttons the whole panel is hidden, which later makes hasButtons false.
        if (i == 0) {
            buttonPanel.setVisibility(View.GONE);
        }
        // A custom title view goes first in the top panel at full width and wrap-content height,
        // replacing the built-in title template.
        if (controller.customTitleView != null) {
            topPanel.addView(controller.customTitleView, 0, new ViewGroup.LayoutParams(-1, -2));
            window.findViewById(com.nordetor.mjczyytbx.R.id.title_template).setVisibility(View.GONE);
        } else {
            controller.iconView = (ImageView) window.findViewById(16908294);
            // The built-in title shows only for a non-empty title with showTitle set; without an
            // icon, the title takes over the icon view's padding and the icon is hidden.
            if (!TextUtils.isEmpty(controller.title) && controller.showTitle) {
                (controller.titleView = (TextView) window.findViewById(com.nordetor.mjczyytbx.R.id.alertTitle)).setText(controller.title);
                Drawable drawable = controller.icon;
                if (drawable != null) {
                    controller.iconView.setImageDrawable(drawable);
                } else {
                    controller.titleView.setPadding(controller.iconView.getPaddingLeft(), controller.iconView.getPaddingTop(), controller.iconView.getPaddingRight(), controller.iconView.getPaddingBottom());
                    controller.iconView.setVisibility(View.GONE);
                }
            } else {
                // Otherwise the whole top panel is hidden, so hasTitle below is false.
                window.findViewById(com.nordetor.mjczyytbx.R.id.title_template).setVisibility(View.GONE);
                controller.iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            }
        }
        // These flags read the visibility set above, so they must come after all panel decisions;
        // 8 is View.GONE.
        boolean hasCustomPanel = customPanel.getVisibility() != 8;
        boolean hasTitle = (topPanel == null || topPanel.getVisibility() == 8) ? false : true;
        boolean hasButtons = buttonPanel.getVisibility() != 8;
        View spacerNoButtons;
        // Without buttons, the content panel's bottom spacer is shown when the layout has one.
        if (!hasButtons && (spacerNoButtons = contentPanel.findViewById(R.id.textSpacerNoButtons)) != null) {
            spacerNoButtons.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            NestedScrollView nestedScrollView2 = controller.scrollView;
            if (nestedScrollView2 != null) {
                nestedScrollView2.setClipToPadding(true);
            }
            // The divider under the title appears only when a message or a list sits below it.
            if (controller.message != null || controller.listView != null) {
                titleDivider = topPanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (titleDivider != null) {
                titleDivider.setVisibility(View.VISIBLE);
            }
        } else {
            View spacerNoTitle = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (spacerNoTitle != null) {
                spacerNoTitle.setVisibility(View.VISIBLE);
            }
        }
        AlertController$RecycleListView listView = controller.listView;
        if (listView != null) {
            // The list's top or bottom padding is swapped for its no-title or no-buttons value; it
            // stays unchanged when both a title and buttons show.
            if (!hasButtons || !hasTitle) {
                int paddingLeft = listView.getPaddingLeft();
                int paddingTop = listView.getPaddingTop();
                int paddingRight = listView.getPaddingRight();
                int paddingBottom = listView.getPaddingBottom();
                if (!hasTitle) {
                    paddingTop = listView.mPaddingTopNoTitle;
                }
                if (!hasButtons) {
                    paddingBottom = listView.mPaddingBottomNoButtons;
                }
                listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
        if (!hasCustomPanel) {
            // Indicators attach to the list when one exists, else to the scroll view.
            ViewGroup scrollContainer = controller.listView;
            if (scrollContainer == null) {
                scrollContainer = controller.scrollView;
            }
            if (scrollContainer != null) {
                if (hasButtons) {
                    buttonIndicator = 2;
                } else {
                    buttonIndicator = 0;
                }
                // Bit 1 marks a title (up indicator) and bit 2 buttons (down indicator); a title
                // with buttons gives 3, buttons alone give 2.
                int indicators = buttonIndicator | (hasTitle ? 1 : 0);
                View indicatorUp = window.findViewById(com.nordetor.mjczyytbx.R.id.scrollIndicatorUp);
                View indicatorDownView = window.findViewById(com.nordetor.mjczyytbx.R.id.scrollIndicatorDown);
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 23 the container's indicators are set through ViewCompatHelper with
                // mask 3, and the separate indicator views are removed from the content panel.
                if (sdkInt >= 23) {
                    WeakHashMap weakHashMap = TransitionRegistry.viewAccessHelpers;
                    if (sdkInt >= 23) {
                        ViewCompatHelper.setScrollIndicators(scrollContainer, indicators, 3);
                    }
                    if (indicatorUp != null) {
                        contentPanel.removeView(indicatorUp);
                    }
                    if (indicatorDownView != null) {
                        contentPanel.removeView(indicatorDownView);
                    }
                } else {
                    // Older platforms toggle the indicators from scroll listeners
                    if (indicatorUp != null && (indicators & 1) == 0) {
                        // An indicator whose bit is clear is removed and set to null so the
                        // listeners below skip it.
                        contentPanel.removeView(indicatorUp);
                        indicatorUp = null;
                    }
                    if (indicatorDownView == null || (indicators & 2) != 0) {
                        indicatorDown = indicatorDownView;
                    } else {
                        contentPanel.removeView(indicatorDownView);
                        indicatorDown = null;
                    }
                    if (indicatorUp != null || indicatorDown != null) {
                        // With a message, a scroll-change listener and a posted DelayedAction2 in
                        // mode 0 drive the indicators; with a list, a ScrollSyncListener and mode
                        // 1; with neither, both views are removed.
                        if (controller.message != null) {
                            controller.scrollView.setOnScrollChangeListener(new AudioDownloadCallback(indicatorUp, indicatorDown, 3, false));
                            controller.scrollView.post(new DelayedAction2(controller, indicatorUp, indicatorDown, 0));
                        } else {
                            AbsListView absListView = controller.listView;
                            if (absListView != null) {
                                absListView.setOnScrollListener(new ScrollSyncListener(indicatorUp, indicatorDown));
                                controller.listView.post(new DelayedAction2(controller, indicatorUp, indicatorDown, 1));
                            } else {
                                if (indicatorUp != null) {
                                    contentPanel.removeView(indicatorUp);
                                }
                                if (indicatorDown != null) {
                                    contentPanel.removeView(indicatorDown);
                                }
                            }
                        }
                    }
                }
            }
        }
        AlertController$RecycleListView checkedListView = controller.listView;
        ListAdapter listAdapter;
        // A checkedItem of -1 or below means no row is checked; otherwise that row is checked and
        // scrolled to.
        if (checkedListView != null && (listAdapter = controller.adapter) != null) {
            checkedListView.setAdapter(listAdapter);
            int checkedItem = controller.checkedItem;
            if (checkedItem > -1) {
                checkedListView.setItemChecked(checkedItem, true);
                checkedListView.setSelection(checkedItem);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key events go to the scroll view first; the default dialog handling runs only when it is
        // absent or does not consume the event.
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Same routing as onKeyDown, for key releases.
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView == null || !nestedScrollView.executeKeyEvent(keyEvent)) {
            return super.onKeyUp(i, keyEvent);
        }
        return true;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        // Stored so that onCreate can show it later, and pushed at once when the built-in title
        // view already exists.
        super.setTitle(charSequence);
        MessageHolder controller = this.controller;
        controller.title = charSequence;
        TextView textView = controller.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }

    public CustomAlertDialog(ContextThemeWrapper contextThemeWrapper, int i) {
        // The theme is resolved before super runs because the dialog's context, later passed to
        // the controller, is built from it.
        super(contextThemeWrapper, resolveDialogTheme(contextThemeWrapper, i));
        this.controller = new MessageHolder(getContext(), this, getWindow());
    }
}
