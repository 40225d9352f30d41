/*
 * A node in a vector drawing tree that holds child nodes and a transform built from pivot, scale,
 * rotation and translation. The copy constructor deep-copies a group and its whole subtree, adding
 * each named group and path to the given store. State changes and statefulness checks fan out to
 * the children. The setters rebuild localMatrix whenever a value changes, keeping it in step with
 * the fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public final class VectorGroup extends PathBase {
    public final Matrix tempMatrix = new Matrix();
    /**
     * Holds VectorGroup, VectorFullPath or VectorClipPath nodes; the copy constructor rejects any
     * other type.
     */
    public final ArrayList<PathBase> children = new ArrayList<>();
    public float rotation = 0.0F;
    public float pivotX = 0.0F;
    public float pivotY = 0.0F;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float translateX = 0.0F;
    public float translateY = 0.0F;
    /**
     * Combined transform of the pivot, scale, rotation and translation fields, rebuilt by
     * updateLocalMatrix.
     */
    public final Matrix localMatrix = new Matrix();
    public String groupName = null;

    public VectorGroup() {
    }

    /**
     * Copies are registered in store as they are reached: this group first, then its children in
     * list order, each nested group before the siblings after it.
     */
    public VectorGroup(VectorGroup group, ArrayMapStore store) {
        this.rotation = group.rotation;
        this.pivotX = group.pivotX;
        this.pivotY = group.pivotY;
        this.scaleX = group.scaleX;
        this.scaleY = group.scaleY;
        this.translateX = group.translateX;
        this.translateY = group.translateY;
        this.groupName = group.groupName;
        if (this.groupName != null)
            store.put(this.groupName, this);
        // The matrix is copied from the source rather than recomputed from the copied fields.
        this.localMatrix.set(group.localMatrix);
        ArrayList<PathBase> children = group.children;
        for (int i = 0; i < children.size(); i++) {
            Object child = children.get(i);
            // Nested groups recurse with the same store, so names from the whole subtree go into
            // one map.
            if (child instanceof VectorGroup) {
                VectorGroup toCopy = (VectorGroup) child;
                this.children.add(new VectorGroup(toCopy, store));
            } else {
                PathDataHolder holder;
                if (child instanceof VectorFullPath) {
                    VectorFullPath fullPath = (VectorFullPath) child;
                    VectorFullPath copy = new VectorFullPath(fullPath);
                    holder = copy;
                    // These defaults are all overwritten just below, so the copy ends up with the
                    // source path's stroke, fill and trim values.
                    copy.strokeWidth = 0.0F;
                    copy.strokeAlpha = 1.0F;
                    copy.fillAlpha = 1.0F;
                    copy.trimPathStart = 0.0F;
                    copy.trimPathEnd = 1.0F;
                    copy.trimPathOffset = 0.0F;
                    copy.strokeLineCap = Paint.Cap.BUTT;
                    copy.strokeLineJoin = Paint.Join.MITER;
                    copy.strokeMiterLimit = 4.0F;
                    // Copy the stroke and fill attributes of the source path
                    copy.strokeColor = fullPath.strokeColor;
                    copy.strokeWidth = fullPath.strokeWidth;
                    copy.strokeAlpha = fullPath.strokeAlpha;
                    copy.fillColor = fullPath.fillColor;
                    // holder and copy are the same object, so fillRule is set on the copy.
                    holder.fillRule = fullPath.fillRule;
                    copy.fillAlpha = fullPath.fillAlpha;
                    copy.trimPathStart = fullPath.trimPathStart;
                    copy.trimPathEnd = fullPath.trimPathEnd;
                    copy.trimPathOffset = fullPath.trimPathOffset;
                    copy.strokeLineCap = fullPath.strokeLineCap;
                    copy.strokeLineJoin = fullPath.strokeLineJoin;
                    copy.strokeMiterLimit = fullPath.strokeMiterLimit;
                } else {
                    // Any node that is not one of the three known types aborts the copy.
                    if (!(child instanceof VectorClipPath)) {
                        throw new IllegalStateException("Unknown object in the tree!");
                    }
                    holder = new VectorClipPath((VectorClipPath) child);
                }
                this.children.add(holder);
                // Unnamed paths stay in the tree but are not registered.
                if (holder.pathName != null)
                    store.put(holder.pathName, holder);
            }

        }

    }

    @Override
    public final boolean onStateChange(int[] state) {
        boolean dirty = false;

        for (int i = 0; i < this.children.size(); ++i) {
            dirty |= this.children.get(i).onStateChange(state);
        }
        return dirty;
    }

    @Override
    public final boolean isStateful() {
        // Returns at the first stateful child; an empty group is not stateful.
        for (int i = 0; i < this.children.size(); ++i) {
            if (this.children.get(i).isStateful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steps apply in order: shift the pivot to the origin, scale, rotate about the origin, then
     * shift back and translate. Example with pivot (10,10), scale 2, no rotation or translation:
     * point (10,10) goes to (0,0), stays (0,0), and returns to (10,10); point (11,10) goes to
     * (1,0), then (2,0), then (12,10). The pivot stays fixed.
     */
    public final void updateLocalMatrix() {
        this.localMatrix.reset();
        this.localMatrix.postTranslate(-this.pivotX, -this.pivotY);
        this.localMatrix.postScale(this.scaleX, this.scaleY);
        this.localMatrix.postRotate(this.rotation, 0.0F, 0.0F);
        this.localMatrix.postTranslate(this.translateX + this.pivotX, this.translateY + this.pivotY);
    }

    public String getGroupName() {
        return this.groupName;
    }

    /**
     * Returns the field itself; changes a caller makes to it are lost at the next
     * updateLocalMatrix.
     */
    public Matrix getLocalMatrix() {
        return this.localMatrix;
    }

    /**
     * An unchanged value skips the rebuild; the setters below work the same way.
     */
    public void setPivotX(float pivotX) {
        if (pivotX != this.pivotX) {
            this.pivotX = pivotX;
            this.updateLocalMatrix();
        }
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public void setPivotY(float pivotY) {
        if (pivotY != this.pivotY) {
            this.pivotY = pivotY;
            this.updateLocalMatrix();
        }
    }

    public float getPivotY() {
        return this.pivotY;
    }

    /**
     * Matrix.postRotate takes degrees, so rotation is in degrees.
     */
    public void setRotation(float rotation) {
        if (rotation != this.rotation) {
            this.rotation = rotation;
            this.updateLocalMatrix();
        }
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setScaleX(float scaleX) {
        if (scaleX != this.scaleX) {
            this.scaleX = scaleX;
            this.updateLocalMatrix();
        }
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public void setScaleY(float scaleY) {
        if (scaleY != this.scaleY) {
            this.scaleY = scaleY;
            this.updateLocalMatrix();
        }
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public void setTranslateX(float translateX) {
        if (translateX != this.translateX) {
            this.translateX = translateX;
            this.updateLocalMatrix();
        }
    }

    public float getTranslateX() {
        return this.translateX;
    }

    public void setTranslateY(float translateY) {
        if (translateY != this.translateY) {
            this.translateY = translateY;
            this.updateLocalMatrix();
        }
    }
    public float getTranslateY() {
        return this.translateY;
    }

}
