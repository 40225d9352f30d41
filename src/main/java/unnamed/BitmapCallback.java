package unnamed;

/**
 * Receives the progress and the result of a mode-0 BackgroundTask download (params: url, file).
 */
public interface BitmapCallback {
    /**
     * This receives the values the download publishes while it runs.
     */
    void onProgress(Integer... values);

    /**
     * result is the saved file's path, or a text starting with "ERR_" when the download failed.
     */
    void onResult(String result);
}
