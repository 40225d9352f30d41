/*
 * Saved-state subclass with no added fields, kept only as its own type.
 */
package unnamed;

public final class EmptySavedState extends AbstractSavedState {
}
