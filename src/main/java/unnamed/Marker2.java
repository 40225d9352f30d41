/*
 * Empty interface that declares no members for implementers.
 */
package unnamed;

public interface Marker2 {
}
