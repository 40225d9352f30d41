/*
 * Declares an empty abstract base type with no members, left for subclasses to extend.
 */
package unnamed;

public abstract class ActionBase {
}
