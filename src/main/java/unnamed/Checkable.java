/*
 * Reports whether something is enabled and whether it is selected.
 */
package unnamed;

public interface Checkable {
   boolean isEnabled();

   boolean isSelected();
}
