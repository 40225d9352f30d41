/*
 * Callback interface that delivers a result made of two integers and two strings.
 */
package unnamed;

public interface Dismissable {
    void onResult(int i, String url, int i2, String s);
}
