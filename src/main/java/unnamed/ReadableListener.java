package unnamed;

/**
 * Marker interface that adds no methods to ListenerBase.
 */
public interface ReadableListener extends ListenerBase {
}
