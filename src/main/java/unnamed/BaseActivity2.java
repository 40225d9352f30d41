package unnamed;

/**
 * Receives the outcome of an ApiRequestTask on the UI thread: onApiResult when the request ran
 * (response.message holds the error text on failure), onReady when the task was cancelled.
 */
public interface BaseActivity2 {
    /**
     * This is called whenever the request ran, whether it succeeded or not.
     */
    void onApiResult(ApiResponse response);

    /**
     * This is called only for a cancelled task.
     */
    void onReady();
}
