/*
 * Keeps a shared, ordered list of JSON converters and converts a value to a requested type by
 * trying them in list order.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ConverterRegistry {
    public static final ArrayList<JsonConverter> converters = new ArrayList<>();

    static {
        // Order is priority: the first converter that supports the raw type and returns non-null
        // wins, so the converters after FallbackDeserializer run only when it does not support the
        // type or returns null.
        converters.add(new TypedConverter(6));
        converters.add(new TypedConverter(3));
        converters.add(new TypedConverter(2));
        converters.add(new TypedConverter(5));
        converters.add(new FallbackDeserializer());
        converters.add(new TypedConverter(1));
        converters.add(new TypedConverter(0));
        converters.add(new TypedConverter(4));
    }

    public static final Object convert(Object value, Type type) {
        Iterator it = converters.iterator();
        while (it.hasNext()) {
            JsonConverter converter = (JsonConverter) it.next();
            if (converter.supports(PathNodeUtil.getRawType(type))) {
                Object deserialize = converter.deserialize(value, type);
                if (deserialize != null) {
                    return deserialize;
                }
            }
        }
        // Null means no converter supported the raw type, or every one that did returned null.
        return null;
    }
}
