/*
 * Binds a Toolbar to a set of display-option bits and keeps its title, subtitle, navigation icon,
 * logo and custom view in step with those bits. The constructor seeds state from the toolbar. It
 * then either reads styled attributes through DialogHelper and applies them, or picks a default
 * bit set. Later changes go through setDisplayOptions, which applies only the bits that differ.
 * Stored drawables and texts are kept while their bit is off, so turning the bit back on restores
 * them.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.nordetor.mjczyytbx.R;

public final class AnimatedView implements ToolbarDecor {

    public final Toolbar toolbar;
    public View customView;
    public androidx.appcompat.widget.aupg7e spinner;
    /**
     * Bit set read by every update method: bits 1 and 2 choose the logo, 4 shows the navigation
     * icon and its description, 8 shows title and subtitle, and 0x10 attaches customView.
     */
    public int displayOptions;
    public boolean menuPrepared;
    public CharSequence title;
    public CharSequence subtitle;
    public Drawable navIcon;
    public Drawable logo;
    public Drawable defaultNavIcon;
    public Drawable defaultLogo;
    public boolean hasTitle;
    public Window.Callback windowCallback;
    public CharSequence navDescription;
    /**
     * Starts at 0, which no resource id equals, so the constructor's check against the
     * up-description string passes once and installs it.
     */
    public int navDescResId = 0;

    public AnimatedView(Toolbar toolbar, boolean styleEmbedded) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        this.subtitle = toolbar.getSubtitle();
        this.hasTitle = this.title != null;
        this.navIcon = toolbar.getNavigationIcon();
        // The drawable at index 15 becomes the fallback navigation icon; the non-styled branch
        // swaps in the toolbar's own icon when one is present.
        DialogHelper helper = DialogHelper.createStyled(toolbar.getContext(), null, ActionBarAttrs.ATTRS, R.attr.actionBarStyle);
        // 15 is bits 1, 2, 4 and 8; the non-styled branch lowers it to 11, which clears bit 4,
        // when the toolbar has no navigation icon.
        int defaultDisplayOpts = 15;
        this.defaultNavIcon = helper.getDrawable(15);
        if (styleEmbedded) {
            TypedArray attrs = (TypedArray) helper.data;
            CharSequence text = attrs.getText(27);
            if (!TextUtils.isEmpty(text)) {
                this.hasTitle = true;
                this.title = text;
                if ((this.displayOptions & 8) != 0) {
                    this.toolbar.setTitle(text);
                }
            }
            CharSequence text1 = attrs.getText(25);
            if (!TextUtils.isEmpty(text1)) {
                this.subtitle = text1;
                if ((this.displayOptions & 8) != 0) {
                    toolbar.setSubtitle(text1);
                }
            }
            Drawable drawable = helper.getDrawable(20);
            if (drawable != null) {
                this.logo = drawable;
                updateLogo();
            }
            Drawable defaultLogo = helper.getDrawable(17);
            if (defaultLogo != null) {
                this.defaultLogo = defaultLogo;
                updateLogo();
            }
            if (this.navIcon == null) {
                Drawable drawable2 = this.defaultNavIcon;
                if (drawable2 != null) {
                    this.navIcon = drawable2;
                    int navBit = this.displayOptions & 4;
                    Toolbar navToolbar = this.toolbar;
                    if (navBit != 0) {
                        navToolbar.setNavigationIcon(drawable2);
                    } else {
                        navToolbar.setNavigationIcon(null);
                    }
                }
            }
            // Applying the styled bits through setDisplayOptions pushes every bit that differs
            // from the current value to the toolbar, so stored title, icon and logo appear now
            // when their bits are on.
            setDisplayOptions(attrs.getInt(10, 0));
            int resourceId = attrs.getResourceId(9, 0);
            if (resourceId != 0) {
                // Inflated unattached so it is added just once: here if bit 0x10 is already on,
                // otherwise by setDisplayOptions below, which sees the bit change and calls
                // addView.
                View view = LayoutInflater.from(toolbar.getContext()).inflate(resourceId, toolbar, false);
                View oldView = this.customView;
                if (oldView != null && (this.displayOptions & 0x10) != 0) {
                    toolbar.removeView(oldView);
                }
                this.customView = view;
                if (this.customView != null && (this.displayOptions & 0x10) != 0) {
                    toolbar.addView(this.customView);
                }
                setDisplayOptions(displayOptions | 0x10);
            }
            int layoutDimension = attrs.getLayoutDimension(13, 0);
            // Only a positive dimension overrides the height; the default 0 and the negative
            // layout constants leave the toolbar height as it is.
            if (layoutDimension > 0) {
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = layoutDimension;
                toolbar.setLayoutParams(layoutParams);
            }
            // -1 marks an unset inset; if either is set, both are clamped to at least 0, so start
            // 16 and end -1 give insets (16, 0).
            int dimensionPixelOffset = attrs.getDimensionPixelOffset(7, -1);
            int dimensionPixelOffset1 = attrs.getDimensionPixelOffset(3, -1);
            if (dimensionPixelOffset >= 0 || dimensionPixelOffset1 >= 0) {
                int startInset = Math.max(dimensionPixelOffset, 0);
                int endInset = Math.max(dimensionPixelOffset1, 0);
                toolbar.l5456umcw();
                toolbar.o〇O0O08.镃櫘梸軰淘硕輎蚖奰曠晫(startInset, endInset);
            }
            int titleStyle = attrs.getResourceId(28, 0);
            if (titleStyle != 0) {
                Context context = toolbar.getContext();
                toolbar.jwv0h6rsh = titleStyle;
                AppCompatTextView titleView = toolbar.aupg7e;
                if (titleView != null) {
                    titleView.setTextAppearance(context, titleStyle);
                }
            }
            int subtitleStyle = attrs.getResourceId(26, 0);
            if (subtitleStyle != 0) {
                Context context = toolbar.getContext();
                toolbar.O〇888O = subtitleStyle;
                AppCompatTextView subtitleView = toolbar.l5456umcw;
                if (subtitleView != null) {
                    subtitleView.setTextAppearance(context, subtitleStyle);
                }
            }
            int popupTheme = attrs.getResourceId(22, 0);
            if (popupTheme != 0) {
                toolbar.setPopupTheme(popupTheme);
            }
        } else {
            if (toolbar.getNavigationIcon() != null) {
                this.defaultNavIcon = toolbar.getNavigationIcon();
            } else {
                defaultDisplayOpts = 11;
            }
            this.displayOptions = defaultDisplayOpts;
        }
        // Every read from attrs must stay above this call, which ends use of the styled
        // attributes.
        helper.recycleAttributes();
        if (R.string.abc_action_bar_up_description != this.navDescResId) {
            this.navDescResId = R.string.abc_action_bar_up_description;
            if (TextUtils.isEmpty(toolbar.getNavigationContentDescription())) {
                setNavDescriptionRes(this.navDescResId);
            }
        }
        this.navDescription = toolbar.getNavigationContentDescription();
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    /**
     * A resource id of 0 sets the description to null, after which updateNavDescription falls back
     * to navDescResId.
     */
    public final void setNavDescriptionRes(int i) {
        this.navDescription = i == 0 ? null : this.toolbar.getContext().getString(i);
        updateNavDescription();
    }

    /**
     * Does nothing while bit 4 is off, so a description set then is applied only when
     * setDisplayOptions turns the bit on.
     */
    public final void updateNavDescription() {
        if ((this.displayOptions & 4) != 0) {
            boolean empty = TextUtils.isEmpty(this.navDescription);
            Toolbar toolbar = this.toolbar;
            if (empty) {
                toolbar.setNavigationContentDescription(this.navDescResId);
            } else {
                toolbar.setNavigationContentDescription(this.navDescription);
            }
        }
    }

    /**
     * Bit 2 off gives no logo. With bit 2 on, bit 1 picks logo, falling back to defaultLogo when
     * null, and without bit 1 defaultLogo is used. For example, options 3 with logo null sets
     * defaultLogo.
     */
    public final void updateLogo() {
        int options = this.displayOptions;
        Drawable drawable;
        if ((options & 2) != 0) {
            if ((options & 1) != 0) {
                drawable = this.logo;
                if (drawable == null) {
                    drawable = this.defaultLogo;
                }
            } else {
                drawable = this.defaultLogo;
            }
        } else {
            drawable = null;
        }
        this.toolbar.setLogo(drawable);
    }

    public final void setDisplayOptions(int i) {
        // Only the bits that changed are applied to the toolbar.
        int changed = this.displayOptions ^ i;
        // For example, going from 11 to 15 gives changed 4, so only the navigation icon and
        // description are updated; the new value is stored before any update reads it.
        this.displayOptions = i;
        if (changed != 0) {
            // When bit 4 turns on, the description is refreshed and the icon falls back to
            // defaultNavIcon if navIcon is null; turning it off clears the icon.
            if ((changed & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavDescription();
                }
                int navBit = this.displayOptions & 4;
                Toolbar toolbar = this.toolbar;
                if (navBit != 0) {
                    Drawable icon = this.navIcon;
                    toolbar.setNavigationIcon(icon == null ? this.defaultNavIcon : icon);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }
            if ((changed & 3) != 0) {
                updateLogo();
            }
            int titleBit = changed & 8;
            Toolbar toolbar = this.toolbar;
            if (titleBit != 0) {
                if ((i & 8) != 0) {
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            // The custom view is added only when bit 0x10 turns on and removed only when it turns
            // off, so this method never adds it twice while the bit stays on.
            if ((changed & 0x10) != 0) {
                View customView = this.customView;
                if (customView != null) {
                    if ((i & 0x10) != 0) {
                        toolbar.addView(customView);
                    } else {
                        toolbar.removeView(customView);
                    }
                }
            }
        }
    }
}
