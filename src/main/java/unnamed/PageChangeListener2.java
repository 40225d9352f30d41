/*
 * Page-change callback base where only scroll-state changes must be handled; scroll and selection
 * callbacks default to doing nothing.
 */
package unnamed;

public abstract class PageChangeListener2 {
    public abstract void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
