package unnamed;

/**
 * Told by FileDownloader when its system download has finished: the saved file and the download's
 * id.
 */
public interface ActionListener {
    /**
     * filePath is the downloader's localPath; only successful downloads are reported.
     */
    void onDownloadComplete(String filePath, long downloadId);
}
