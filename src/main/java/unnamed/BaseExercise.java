/*
 * Abstract subclass of CalendarUtils that adds no members of its own.
 */
package unnamed;

public abstract class BaseExercise extends CalendarUtils {
}
