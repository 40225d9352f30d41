// Parts of DialogHelper that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class DialogHelperUnreached {
        /**
         * Values are read by index into StyleableIds.attrSet20, so the indices below follow that
         * array's order.
         */
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(CalendarUtils.resolveAttr(R.attr.materialCalendarStyle, context, MonthCalendarView.class.getCanonicalName()), StyleableIds.attrSet20);
        /**
         * An index the style leaves unset yields resource id 0 here.
         */
        ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(3, 0));
        this.extra = (Object) ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(1, 0));
        ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(2, 0));
        ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(4, 0));
        ColorStateList resolveColorStateList = DrawableUtils.resolveColorStateList(context, obtainStyledAttributes, 5);
        this.primary = (Object) ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(7, 0));
        ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(6, 0));
        this.data = (Object) ResourceUtils.loadById(context, obtainStyledAttributes.getResourceId(8, 0));
        // Reads the default color of index 5. This throws if the style defines no color there.
        new Paint().setColor(resolveColorStateList.getDefaultColor());
        /**
         * recycle comes last, because the array may not be read after it.
         */
        obtainStyledAttributes.recycle();
}
