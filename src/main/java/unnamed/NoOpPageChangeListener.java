/*
 * Implements all three page-change callbacks as empty bodies, so events sent here have no effect.
 */
package unnamed;

public final class NoOpPageChangeListener extends PageChangeListener2 {
    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
