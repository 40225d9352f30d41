/*
 * Callback pair: one call reports an integer code, the other signals completion.
 */
package unnamed;

public interface ConfirmCallback {

    void onCode(int judge);


    void onComplete();
}
