/*
 * A one-method interface for objects that accept a ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
