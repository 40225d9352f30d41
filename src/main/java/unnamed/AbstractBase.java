package unnamed;

/**
 * Adds no members. Subclasses get BaseRecord through this abstract class.
 */
public abstract class AbstractBase extends BaseRecord {
}
