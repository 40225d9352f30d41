/*
 * Concrete BaseSheetView, built with no arguments or with a HostActivity.
 */
package unnamed;

public final class DefaultSheetView extends BaseSheetView {
    public DefaultSheetView() {
        super();
    }

    public DefaultSheetView(final HostActivity activity) {
        super(activity);
    }
}
