/*
 * Builds a Typeface from a single font family by calling Typeface.createFromFamiliesWithDefault
 * through reflection. getFamilyMethod looks up that method for a one-element array of the family
 * class and makes it accessible. createTypeface wraps the family in such an array and invokes the
 * method through the base class's familyClass and createMethod.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCompatReflectImpl extends TypefaceCompatBase {

    @Override
    public final Typeface createTypeface(Object family) {

        try {
            Object familyArray = Array.newInstance(familyClass, 1);
            Array.set(familyArray, 0, family);

            // The method is static, so the receiver is null; the fallback family name is
            // "sans-serif" and both trailing ints are -1.
            return (Typeface) createMethod.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers get a RuntimeException and
            // never a null Typeface.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getFamilyMethod(Class fontFamilyClass) throws NoSuchMethodException {

        // The method's first parameter is an array of the family type, so its class is taken from
        // a throwaway one-element instance.
        Class<?> arrayClass = Array.newInstance(fontFamilyClass, 1).getClass();

        Method reflectMethod = Typeface.class.getDeclaredMethod(
                "createFromFamiliesWithDefault", arrayClass, String.class, int.class, int.class);
        reflectMethod.setAccessible(true);

        return reflectMethod;
    }
}
