/*
 * An abstract type that adds nothing to CalendarUtils, so subclasses get only what CalendarUtils
 * provides.
 */
package unnamed;

public abstract class AbstractCornerBase extends CalendarUtils {
}
