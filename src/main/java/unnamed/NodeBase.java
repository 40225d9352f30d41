/*
 * Gives empty defaults for every PlaybackListener callback, so subclasses override only what they
 * need.
 */
package unnamed;

public abstract class NodeBase implements PlaybackListener {
   @Override
   public void onPlay() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onComplete() {
   }

   @Override
   public void visit(NodeVisitor visitor) {
   }
}
