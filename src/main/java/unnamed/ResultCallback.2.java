package unnamed;

/**
 * Callback with a judge code, then a completion signal.
 */
public interface ResultCallback {

    void onCode(int judge);


    void onComplete();
}
