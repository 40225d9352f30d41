package unnamed;

/**
 * A marker interface that declares no members.
 */
public interface EmptyMarker {
}
