/*
 * Builds and maintains the background, foreground and checked-state drawables of a
 * MaterialCardView. The constructor creates a shaped card drawable and copies any corner radius
 * from the card's styled attributes onto all four corners. It then applies that shape through
 * setShapeAppearanceModel, which also updates the other shaped drawables. Padding is set along two
 * paths: updateInsets writes the card's content padding and its delegate's padding, and
 * wrapWithPadding insets the drawables that updateBackgroundAndForeground installs. The checked
 * layer is built lazily, and setCheckedIcon replaces its icon layer in place.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.nordetor.mjczyytbx.R;

public final class CheckableCardHelper {
    /**
     * Cosine of 45 degrees, about 0.7071; (1 - COS45) * r is how far a circular corner of radius r
     * sits in from each edge at its 45-degree point, e.g. r = 16 gives about 4.69.
     */
    public static final double COS45 = Math.cos(Math.toRadians(45.0d));
    // android.R.attr.state_checked
    public static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * Read once from a dimension resource in the constructor.
     */
    public final int checkedIconSizePx;
    public final int checkedIconMarginPx;
    /**
     * Base content padding; updateInsets adds the same corner-derived amount to each side before
     * writing it to the card.
     */
    public final Rect contentPadding = new Rect();
    public final MaterialCardView cardView;
    /**
     * Card background whose shape and current bounds supply the corner sizes used by
     * getMaxCornerInset and shouldAddCompatPadding.
     */
    public final WrapperDrawable cardDrawable;
    public final WrapperDrawable foregroundShapeDrawable;
    public Drawable foregroundDrawable;
    public Drawable checkedIcon;
    public RippleDrawable rippleDrawable;
    public LayerDrawable checkedLayerDrawable;
    /**
     * When true, updateBackgroundAndForeground leaves the background alone and updates only the
     * foreground.
     */
    public boolean backgroundOverwritten = false;
    /**
     * Ripple mask shape; stays null until createCheckedLayerDrawable runs, which is why
     * setShapeAppearanceModel checks it.
     */
    public WrapperDrawable shapeDrawable;
    public boolean checked;
    public int cardViewAttrs;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ColorStateList strokeColor;

    public CheckableCardHelper(MaterialCardView card, AttributeSet attributeSet, int i) {
        this.cardView = card;
        // Shadow and elevation overlay are set up right after creation, before the shape is
        // replaced below.
        WrapperDrawable tcardDrawable = new WrapperDrawable(card.getContext(), attributeSet, i, R.style.Widget_MaterialComponents_CardView);
        this.cardDrawable = tcardDrawable;
        tcardDrawable.initializeElevationOverlay(card.getContext());
        tcardDrawable.initializeShadow();
        // The builder starts from the drawable's current shape, so only the corner sizes set below
        // are overridden.
        ShapeAppearanceModelBuilder builder = tcardDrawable.shapeState.shapeAppearance.getShapeBuilder();
        TypedArray a = card.getContext().obtainStyledAttributes(attributeSet, StyleableIds.attrSet07, i, R.style.CardView);
        // Only when the attribute at index 3 is present are all four corners given that one
        // absolute size; otherwise the style's corners are kept.
        if (a.hasValue(3)) {
            float borderRadius = a.getDimension(3, 0.0F);
            builder.topLeftCornerSize = new AbsoluteCornerSize(borderRadius);
            builder.topRightCornerSize = new AbsoluteCornerSize(borderRadius);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(borderRadius);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(borderRadius);
        }
        // Created before setShapeAppearanceModel is called so it receives the same shape as the
        // card drawable.
        this.foregroundShapeDrawable = new WrapperDrawable();
        this.setShapeAppearanceModel(builder.toBuilder());
        Resources resources = card.getResources();
        this.checkedIconMarginPx = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin);
        this.checkedIconSizePx = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size);
        // Recycled only after the last read; the array must not be used afterwards.
        a.recycle();
    }

    /**
     * Inset needed for one corner of the given size: (1 - COS45) * size for a
     * DefaultLoaderStrategy, half the size for a FlipAnimation, else 0. For size 20 that is about
     * 5.86, 10 or 0.
     */
    public static float calculateEdgeOffset(CalendarUtils edgeTreatment, float cornerSize) {
        if (edgeTreatment instanceof DefaultLoaderStrategy) {
            return (float) ((1.0 - COS45) * (double) cornerSize);
        } else if (edgeTreatment instanceof FlipAnimation) {
            return cornerSize / 2.0F;
        } else {
            return 0.0F;
        }
    }

    public final void updateInsets() {
        MaterialCardView cardView = this.cardView;
        // Corner inset is added when overlap prevention is on and the shape is not a plain rounded
        // rectangle, or when shouldAddCompatPadding holds.
        boolean extraPadding = cardView.getPreventCornerOverlap() && !this.cardDrawable.shapeState.shapeAppearance.isRoundRect(this.cardDrawable.getBoundsAsRectF()) || this.shouldAddCompatPadding();
        float maxCornerInset = extraPadding ? this.getMaxCornerInset() : 0.0F;
        // With both overlap prevention and compat padding, the (1 - COS45) * radius offset is
        // subtracted; e.g. corner inset 5.86 and radius 20 give 5.86 - 5.86 = 0.
        float edgeOffsetAdjustment = cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding() ? (float) ((1.0 - COS45) * cardView.getCardViewRadius()) : 0.0F;
        // The int cast truncates toward zero, so 4.9 becomes 4.
        int padding = (int) (maxCornerInset - edgeOffsetAdjustment);
        cardView.mContentPadding.set(this.contentPadding.left + padding, this.contentPadding.top + padding, this.contentPadding.right + padding, this.contentPadding.bottom + padding);
        AudioDownloadCallback helper = cardView.mCardViewDelegate;
        // Without compat padding the delegate's padding is cleared and the rest is skipped.
        if (!((CardView) helper.view).getUseCompatPadding()) {
            helper.setPadding(0, 0, 0, 0);
            return;
        }
        // The delegate's drawable is cast to TintedRoundRectDrawable; its stroke width and radius
        // feed the inset math, and ceil rounds up so fractional pixels are not lost.
        TintedRoundRectDrawable rawRoundRect = (TintedRoundRectDrawable) ((Drawable) helper.drawable);
        float insetH = rawRoundRect.strokeWidth;
        float insetV = rawRoundRect.radius;
        boolean useEdgePadding = ((CardView) helper.view).getPreventCornerOverlap();
        int horizontalPadding = (int) Math.ceil(StrokeMath.getHorizontalInset(insetH, insetV, useEdgePadding));
        int verticalPadding = (int) Math.ceil(StrokeMath.getVerticalInset(insetH, insetV, useEdgePadding));
        helper.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Built once and cached; later calls return the same layer drawable until it is cleared
     * elsewhere.
     */
    public final LayerDrawable createCheckedLayerDrawable() {
        if (this.rippleDrawable == null) {
            ShapeAppearanceModel model = this.shapeAppearanceModel;
            int[] ids = RippleAttrs.IDS;
            this.shapeDrawable = new WrapperDrawable(model);
            ColorStateList colorStateList = this.rippleColor;
            WrapperDrawable wrapperDrawable = this.shapeDrawable;
            // The shape drawable is passed as the ripple's mask, keeping the ripple inside the
            // card's shape; there is no content layer.
            this.rippleDrawable = new RippleDrawable(colorStateList, null, wrapperDrawable);
        }
        if (this.checkedLayerDrawable == null) {
            // Layers stack bottom to top: ripple, foreground shape, then the checked-icon state
            // list.
            StateListDrawable checkedStateList = new StateListDrawable();
            // With no icon the state list is empty and draws nothing.
            if (this.checkedIcon != null) {
                checkedStateList.addState(CHECKED_STATE_SET, this.checkedIcon);
            }
            WrapperDrawable foreground = this.foregroundShapeDrawable;
            RippleDrawable ripple = this.rippleDrawable;
            StateListDrawable base = checkedStateList;
            Drawable[] layers = {ripple, foreground, base};
            this.checkedLayerDrawable = new LayerDrawable(layers);
            // Index 2 gets the id that setCheckedIcon uses to swap the icon layer.
            this.checkedLayerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayerDrawable;
    }

    /**
     * With compat padding, horizontal inset is ceil(maxElevation * 1.5 + cornerInset) and vertical
     * inset is ceil(maxElevation + cornerInset); e.g. elevation 4 and no corner inset give 6 and
     * 4. Without it both are 0.
     */
    public final PaddedDrawable wrapWithPadding(Drawable content) {
        MaterialCardView card = this.cardView;
        int verticalInset = 0;
        int horizontalInset = 0;
        if (card.getUseCompatPadding()) {
            horizontalInset = (int) Math.ceil(card.getMaxCardElevation() * 1.5F + (this.shouldAddCompatPadding() ? this.getMaxCornerInset() : 0.0F));
            verticalInset = (int) Math.ceil(card.getMaxCardElevation() + (this.shouldAddCompatPadding() ? this.getMaxCornerInset() : 0.0F));
        }
        return new PaddedDrawable(content, verticalInset, horizontalInset, verticalInset, horizontalInset);
    }

    public final void updateBackgroundAndForeground() {
        if (!this.backgroundOverwritten) {
            this.cardView.setBackgroundInternal(wrapWithPadding(this.cardDrawable));
        }
        this.cardView.setForeground(wrapWithPadding(this.foregroundDrawable));
    }

    /**
     * True only when overlap prevention, a rounded-rectangle shape and compat padding all hold.
     */
    public final boolean shouldAddCompatPadding() {
        return this.cardView.getPreventCornerOverlap() && this.cardDrawable.shapeState.shapeAppearance.isRoundRect(this.cardDrawable.getBoundsAsRectF()) && this.cardView.getUseCompatPadding();
    }

    public final void setCheckedIcon(Drawable checkedIcon) {
        this.checkedIcon = checkedIcon;
        if (checkedIcon != null) {
            // mutate() makes the tint below apply to this drawable only and not to others sharing
            // its state.
            this.checkedIcon = DrawableUtils.wrap(checkedIcon.mutate());
            TintUtils.setTintList(this.checkedIcon, this.checkedIconTint);
        }
        // If the layer already exists, a fresh state list replaces the icon layer by id; otherwise
        // createCheckedLayerDrawable picks up the icon later.
        if (this.checkedLayerDrawable != null) {
            StateListDrawable checkedStateList = new StateListDrawable();
            if (this.checkedIcon != null) {
                checkedStateList.addState(CHECKED_STATE_SET, this.checkedIcon);
            }
            this.checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, checkedStateList);
        }
    }

    /**
     * Largest of four edge offsets: top edge with the drawable's largest corner size, left with
     * top-left, right with top-right, bottom with bottom-left; corner sizes depend on the current
     * bounds.
     */
    public final float getMaxCornerInset() {
        return Math.max(Math.max(calculateEdgeOffset(this.shapeAppearanceModel.topEdge, this.cardDrawable.getMaxCornerSize()), calculateEdgeOffset(this.shapeAppearanceModel.leftEdge, this.cardDrawable.shapeState.shapeAppearance.topLeftCorner.getCornerSize(this.cardDrawable.getBoundsAsRectF()))), Math.max(calculateEdgeOffset(this.shapeAppearanceModel.rightEdge, this.cardDrawable.shapeState.shapeAppearance.topRightCorner.getCornerSize(this.cardDrawable.getBoundsAsRectF())), calculateEdgeOffset(this.shapeAppearanceModel.bottomEdge, this.cardDrawable.shapeState.shapeAppearance.bottomLeftCorner.getCornerSize(this.cardDrawable.getBoundsAsRectF()))));
    }

    /**
     * Stores the model so shaped drawables created later use it, then pushes it to each one that
     * already exists.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        this.cardDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        if (this.foregroundShapeDrawable != null) {
            this.foregroundShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (this.shapeDrawable != null) {
            this.shapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }
}
