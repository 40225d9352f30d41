package unnamed;

/**
 * Told by PcmMerger once the recorded segments are merged into one file.
 */
public interface MergeListener {
    void onMergeComplete();
}
