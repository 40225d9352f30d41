/*
 * Three callbacks for implementers: two take an int, one an int and a float.
 */
package unnamed;

public interface PageScrollCallback {
    void onStateChanged(int i);

    void onSelected(int i);

    void onOffsetChanged(int i, float v);
}
