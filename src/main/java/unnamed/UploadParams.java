package unnamed;

/**
 * The file part of an upload request: filePath is the local file sent, fileName the name the
 * server receives it under, and fileText an optional text part sent with it. kind 1 is a
 * recording.
 */
public final class UploadParams {
    public final int kind;
    /**
     * All three default to empty strings rather than null.
     */
    public String filePath = "";
    public String fileName = "";
    public String fileText = "";

    public UploadParams(int kind) {
        this.kind = kind;
    }

    /** The Content-Disposition parameters of the file part. */
    public String getFileDisposition() {
        // Kind 1 sends the file as AudioFile, and every other kind as FileData.
        String name = kind == 1 ? "AudioFile" : "FileData";
        // Kind 1 with fileName a.mp3 gives name="AudioFile"; filename="a.mp3".
        return "name=\"" + name + "\"; filename=\"" + fileName + "\"";
    }
}
