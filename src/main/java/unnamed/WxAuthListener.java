package unnamed;

/**
 * The two answers of the "device changed" prompt (CountdownButtonHolder kind 0): retry logs the
 * device in again, onComplete leaves the app.
 */
public interface WxAuthListener {
    /**
     * The prompt's retry answer.
     */
    void retry();

    void onComplete();
}
