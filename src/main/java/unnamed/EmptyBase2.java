/*
 * Abstract class with no members, used only as a base type.
 */
package unnamed;

public abstract class EmptyBase2 {
}
