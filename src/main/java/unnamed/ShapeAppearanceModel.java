/*
 * Holds a shape's four corner treatments, four corner sizes and four edge treatments as public
 * fields. The no-argument constructor fills the corners with DefaultTreatment, the sizes with a
 * zero AbsoluteCornerSize and the edges with TaskCallback(0). toBuilder copies each reference into
 * a ShapeBuilder, so the builder and the model share the same instances until either side replaces
 * a field.
 */
package unnamed;

public final class ShapeAppearanceModel {
    public CalendarUtils bottomLeftCorner;
    public CornerSize bottomLeftCornerSize;
    public TaskCallback bottomEdge;
    public CalendarUtils bottomRightCorner;
    public CalendarUtils topLeftCorner;
    public CalendarUtils topRightCorner;
    public CornerSize bottomRightCornerSize;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public TaskCallback rightEdge;
    public TaskCallback leftEdge;
    public TaskCallback topEdge;

    public ShapeAppearanceModel() {
        this.bottomLeftCorner = new DefaultTreatment();
        this.topLeftCorner = new DefaultTreatment();
        this.topRightCorner = new DefaultTreatment();
        this.bottomRightCorner = new DefaultTreatment();
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.rightEdge = new TaskCallback(0);
        this.topEdge = new TaskCallback(0);
        this.leftEdge = new TaskCallback(0);
        this.bottomEdge = new TaskCallback(0);
    }

    /**
     * The objects are not cloned, so mutating a shared treatment through the builder also changes
     * this model.
     */
    public final ShapeBuilder toBuilder() {
        ShapeBuilder shapeBuilder = new ShapeBuilder(0);
        shapeBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeBuilder.topLeftCorner = this.topLeftCorner;
        shapeBuilder.topRightCorner = this.topRightCorner;
        shapeBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeBuilder.rightEdge = this.rightEdge;
        shapeBuilder.topEdge = this.topEdge;
        shapeBuilder.leftEdge = this.leftEdge;
        shapeBuilder.bottomEdge = this.bottomEdge;
        return shapeBuilder;
    }

    public static void validateTreatment(CalendarUtils calendarUtils) {
        if (calendarUtils instanceof DefaultTreatment) {
            return;
        }
        boolean isFlip = calendarUtils instanceof FlipAnimation;
    }

    /**
     * Leaves every field null, unlike the no-argument constructor, which fills each one with a
     * default.
     */
    public ShapeAppearanceModel(int i) {
    }
}
