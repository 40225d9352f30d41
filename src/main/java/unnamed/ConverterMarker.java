/*
 * Marker interface extending TypeMarker, adding no members of its own.
 */
package unnamed;

public interface ConverterMarker extends TypeMarker {
}
