/*
 * Holds one mutable HeldContext reference in its public target field.
 */
package unnamed;

public final class ContextHolder {
    public  HeldContext target;
}
