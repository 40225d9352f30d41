/*
 * Callback interface for playback start, stop and completion, and for binding and unbinding a
 * node.
 */
package unnamed;

public interface PlaybackCallback {
    void onComplete();

    void onBind(NodeVisitor node);

    void onPlay();

    void onStop();

    void onUnbind(NodeVisitor node);
}
