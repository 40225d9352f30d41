package unnamed;

/**
 * What one HttpRequestTask got back: data is the response text (empty when reading failed), left
 * null when the request could not be made.
 */
public final class HttpResult {
    /**
     * status is fixed at construction, while data is filled in afterwards, if at all.
     */
    public final int status;
    public String data;

    public HttpResult(int status) {
        this.status = status;
    }
}
