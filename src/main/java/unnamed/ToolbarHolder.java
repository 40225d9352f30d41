/*
 * Holds one toolbar widget reference as a BaseHolder.
 */
package unnamed;

public final class ToolbarHolder extends BaseHolder {
   public final androidx.appcompat.widget.aupg7e toolbar;

   public ToolbarHolder(androidx.appcompat.widget.aupg7e toolbar) {
      this.toolbar = toolbar;
   }
}
