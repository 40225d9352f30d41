/*
 * Converts a parsed value into an instance of a target type, using one strategy chosen by the kind
 * given at construction: 0 arrays, 1 collections, 2 dates, 3 enums, 4 any class by reflection, 5
 * maps, and any other kind returns the input unchanged. supports decides whether a class fits the
 * kind, and deserialize builds the result, handing each element, field or map value to
 * ConverterRegistry.convert. The array, collection, reflective and map kinds return null unless
 * the input's class is exactly a or b. Checked reflection errors are rethrown unchecked.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.alipay.a;
import org.json.alipay.b;

public final class JsonDeserializer implements JsonConverter {
    /**
     * Selects the branch in both supports and deserialize, so the two switches must stay in step.
     */
    public final int kind;

    public JsonDeserializer(int i) {
        this.kind = i;
    }

    @Override
    public final boolean supports(Class cls) {
        switch (this.kind) {
            case 0:
                return cls.isArray();
            case 1:
                return Collection.class.isAssignableFrom(cls);
            case 2:
                return Date.class.isAssignableFrom(cls);
            case 3:
                return Enum.class.isAssignableFrom(cls);
            case 4:
                // Kind 4 claims every class, with no check at all.
                return true;
            case 5:
                return Map.class.isAssignableFrom(cls);
            default:
                return TypeUtils.isSimpleType(cls);
        }
    }

    @Override
    public final Object deserialize(Object obj, Type type) {
        try {
            switch (this.kind) {
                case 0: {
                    Object newInstance;
                    // The class must match exactly, so a subclass of a is not accepted and yields
                    // null.
                    if (!obj.getClass().equals(a.class)) {
                        newInstance = null;
                    } else {
                        a array = (a) obj;
                        // Only plain Class array types are handled, so a generic array type such
                        // as List<String>[] throws.
                        if (type instanceof GenericArrayType) {
                            throw new IllegalArgumentException("Does not support generic array!");
                        }
                        Class<?> cls = ((Class) type).getComponentType();
                        int length = array.a();
                        newInstance = Array.newInstance(cls, length);
                        int i = 0;
                        while (i < length) {
                            // Each element is converted on its own to the component type through
                            // the registry, with the count taken from array.a().
                            Array.set(newInstance, i, ConverterRegistry.convert(array.a(i), cls));
                            i++;
                        }
                    }
                    return newInstance;
                }
                case 1: {
                    Collection collection;
                    if (!obj.getClass().equals(a.class)) {
                        collection = null;
                    } else {
                        Class rawClass = TypeUtils.getRawClass(type);
                        a array = (a) obj;
                        // The declared type is tested against the concrete classes in this order
                        // with isAssignableFrom, so the first fit wins. A declared Collection or
                        // Set gets a HashSet, which drops duplicates. SortedSet skips the first
                        // two and gets a TreeSet, and List skips all three sets and gets an
                        // ArrayList.
                        if (rawClass == AbstractCollection.class) {
                            collection = new ArrayList();
                        } else if (rawClass.isAssignableFrom(HashSet.class)) {
                            collection = new HashSet();
                        } else if (rawClass.isAssignableFrom(LinkedHashSet.class)) {
                            collection = new LinkedHashSet();
                        } else if (rawClass.isAssignableFrom(TreeSet.class)) {
                            collection = new TreeSet();
                        } else if (rawClass.isAssignableFrom(ArrayList.class)) {
                            collection = new ArrayList();
                        } else if (rawClass.isAssignableFrom(EnumSet.class)) {
                            // EnumSet needs its element class, and a raw type falls back to
                            // Object.class, which is not an enum class.
                            collection = EnumSet.noneOf((Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class));
                        } else {
                            try {
                                // Any other concrete class needs a no-argument constructor, and a
                                // failure becomes an IllegalArgumentException naming the class.
                                collection = (Collection) rawClass.newInstance();
                            } catch (Exception unused) {
                                throw new IllegalArgumentException("create instane error, class " + rawClass.getName());
                            }
                        }
                        // The element type comes only from the generic argument, so a raw
                        // collection type throws after the collection has already been created.
                        if (type instanceof ParameterizedType) {
                            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                            for (int i = 0; i < array.a(); i++) {
                                collection.add(ConverterRegistry.convert(array.a(i), elementType));
                            }
                        } else {
                            throw new IllegalArgumentException("Does not support the implement for generics.");
                        }
                    }
                    return collection;
                }
                case 2:
                    // The input must be a Long of epoch milliseconds, and any other input type
                    // throws ClassCastException.
                    return new Date(((Long) obj).longValue());
                case 3:
                    // The constant is looked up by the input's toString, so the name must match
                    // exactly, and an unknown name throws IllegalArgumentException.
                    return Enum.valueOf((Class) type, obj.toString());
                case 4: {
                    Object newInstance;
                    if (!obj.getClass().equals(b.class)) {
                        newInstance = null;
                    } else {
                        b object = (b) obj;
                        Class<?> targetClass = (Class) type;
                        // The target needs an accessible no-argument constructor, and its checked
                        // exceptions leave through sneakyThrow.
                        newInstance = targetClass.newInstance();
                        Class<?> current = targetClass;
                        // Walks from the target class up to, but not including, Object, so
                        // inherited fields are filled too. Static fields are visited as well, and
                        // any field for which object.b(name) is false keeps the value set by the
                        // constructor.
                        while (!current.equals(Object.class)) {
                            Field[] declaredFields = current.getDeclaredFields();
                            if (declaredFields != null && declaredFields.length > 0) {
                                for (Field field : declaredFields) {
                                    String name = field.getName();
                                    Type genericType = field.getGenericType();
                                    if (object.b(name)) {
                                        field.setAccessible(true);
                                        field.set(newInstance, ConverterRegistry.convert(object.a(name), genericType));
                                    }
                                }
                            }
                            current = current.getSuperclass();
                        }
                    }
                    return newInstance;
                }
                case 5: {
                    Map map;
                    if (!obj.getClass().equals(b.class)) {
                        map = null;
                    } else {
                        b object = (b) obj;
                        // The map is created before the generic check, so a raw map type still
                        // throws below.
                        map = JsonDeserializer.createMap(type);
                        if (type instanceof ParameterizedType) {
                            ParameterizedType parameterizedType = (ParameterizedType) type;
                            Type keyType = parameterizedType.getActualTypeArguments()[0];
                            Type valueType = parameterizedType.getActualTypeArguments()[1];
                            // The key type must be exactly String.class.
                            if (String.class == keyType) {
                                Iterator keys = object.a();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    // Simple value types store the value from object.a(key) as it
                                    // is, and every other value type is converted through the
                                    // registry.
                                    map.put(key, TypeUtils.isSimpleType((Class) valueType) ? object.a(key) : ConverterRegistry.convert(object.a(key), valueType));
                                }
                            } else {
                                throw new IllegalArgumentException("Deserialize Map Key must be String.class");
                            }
                        } else {
                            throw new IllegalArgumentException("Deserialize Map must be Generics!");
                        }
                    }
                    return map;
                }
                default:
                    return obj;
            }
        } catch (Throwable t) {
            // Any failure, including checked reflection exceptions, reaches the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps a declared map type to a new empty instance. Known interfaces and classes get fixed
     * implementations, a parameterized type recurses on its raw type, and any other concrete class
     * is created by reflection. For example, Map<String, Integer> is not equal to Map.class, so it
     * recurses on Map and returns a HashMap.
     */
    public static Map createMap(Type type) {
        if (type == Properties.class) {
            return new Properties();
        }
        if (type == Hashtable.class) {
            return new Hashtable();
        }
        if (type == IdentityHashMap.class) {
            return new IdentityHashMap();
        }
        if (type == SortedMap.class || type == TreeMap.class) {
            return new TreeMap();
        }
        if (type == ConcurrentMap.class || type == ConcurrentHashMap.class) {
            return new ConcurrentHashMap();
        }
        if (type == Map.class || type == HashMap.class) {
            return new HashMap();
        }
        if (type == LinkedHashMap.class) {
            return new LinkedHashMap();
        }
        if (type instanceof ParameterizedType) {
            return createMap(((ParameterizedType) type).getRawType());
        }
        Class cls = (Class) type;
        // Interfaces not listed above, such as NavigableMap, cannot be instantiated and are
        // rejected.
        if (!cls.isInterface()) {
            try {
                return (Map) cls.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("unsupport type " + type, e);
            }
        } else {
            throw new IllegalArgumentException("unsupport type " + type);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged, and the RuntimeException
        // return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
