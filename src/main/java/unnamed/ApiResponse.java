package unnamed;

/**
 * What one ApiRequestTask got back: body is the reply text (the JSON array), message the error
 * text or, for the "JSON and file" requests, the path of the saved file, and tag the caller's own
 * tag, filled by the server's tag when empty.
 */
public final class ApiResponse {
    public String body;
    /**
     * Both start empty rather than null.
     */
    public String message = "";
    public String tag = "";
}
