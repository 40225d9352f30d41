/*
 * Pluggable converter: supports filters classes, and deserialize turns a value into the given
 * type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonConverter {
    boolean supports(Class type);

    Object deserialize(Object value, Type type);
}
