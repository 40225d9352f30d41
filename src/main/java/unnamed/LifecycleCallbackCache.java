/*
 * Decides, per observer class, whether lifecycle callbacks go through generated adapter classes
 * (type 2) or reflection (type 1). It caches the answer in callbackTypes and any adapter
 * constructors in adapterConstructors. getCallbackType first looks for an adapter class named
 * after the observer. Failing that, it scans for OnLifecycleEvent methods. If there are none, it
 * combines the adapter constructors of LifecycleObserver supertypes, falling back to 1 if any of
 * them is type 1.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class LifecycleCallbackCache
{
    /**
     * Maps each Class to its Integer callback type. This code only adds entries, so each class is
     * resolved once.
     */
    public static final HashMap callbackTypes;
    /**
     * Maps each Class to a List of adapter constructors. This code fills it only for classes it
     * resolves as type 2.
     */
    public static final HashMap adapterConstructors;

    static
    {
        callbackTypes = new HashMap();
        adapterConstructors = new HashMap();
    }

    public static String adapterClassName(String className)
    {
        // For example, Outer.Inner becomes Outer_Inner_LifecycleAdapter.
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    private static Constructor getAdapterConstructor(Class klass)
        throws NoSuchMethodException
    {
        try
        {
            Package classPackage = klass.getPackage();
            String canonicalName = klass.getCanonicalName();
            String packageName = classPackage != null ? classPackage.getName() : "";
            String adapterName;
            String fullName;
            Class adapterClass;
            // Strips the package prefix and its dot, so com.x.Outer.Inner gives Outer.Inner before
            // the dots are replaced.
            if (!packageName.isEmpty())
                adapterName = canonicalName.substring(packageName.length() + 1);
            else
                adapterName = canonicalName;

            adapterName = adapterClassName(adapterName);

            // The adapter is looked up in the observer's own package.
            if (!packageName.isEmpty())
                fullName = (new StringBuilder()).append(packageName).append(".").append(adapterName).toString();
            else
                fullName = adapterName;

            if ((adapterClass = Class.forName(fullName)) != null)
            {
                Constructor constructor;
                // The constructor must take exactly the observer class. If it is missing,
                // NoSuchMethodException propagates and getCallbackType wraps it in a
                // RuntimeException.
                if (!(constructor = adapterClass.getDeclaredConstructor(new Class[] {
                    klass
                })).isAccessible())
                    constructor.setAccessible(true);
                return constructor;
            }
        }
        catch(ClassNotFoundException e)
        {
            // A missing adapter class yields null, so the caller falls back to scanning
            // annotations and supertypes.
            return null;
        }

        return null;
    }

    public static void createAdapter(Constructor constructor, LifecycleObserver obj)
    {
        try
        {
            // Each reflective failure of the constructor call is rethrown wrapped in an unchecked
            // RuntimeException.
            Object adapter = constructor.newInstance(new Object[] {
                obj
            });

            if(adapter == null)
                return;
            throw new ClassCastException();
        }
        catch (IllegalAccessException illegalaccessexception)
        {
            throw new RuntimeException(illegalaccessexception);
        }
        catch (InstantiationException instantiationException)
        {
            throw new RuntimeException(instantiationException);
        }
        catch (InvocationTargetException invocationtargetexception)
        {
            throw new RuntimeException(invocationtargetexception);
        }
    }

    // Returns 2 when adapter constructors are known for the class, 1 otherwise.
    public static int getCallbackType(Class klass)
    {
        List obj;
        Integer callBackInfoCache;
        boolean ifHasAnnotations;

        // A cached answer skips all reflection.
        if ((callBackInfoCache = (Integer)callbackTypes.get(klass)) != null)
            return callBackInfoCache;

        // Anonymous and local classes have no canonical name, so they are fixed to type 1 without
        // any lookup.
        if (klass.getCanonicalName() == null)
        {
            callbackTypes.put(klass, 1);

            return 1;
        }
        else
        {
            int type = 1;
            Constructor constructor;
            try
            {
                constructor = getAdapterConstructor(klass);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

            // A generated adapter takes precedence over annotations and supertypes.
            if (constructor != null)
            {
                adapterConstructors.put(klass, Collections.singletonList(constructor));
                type = 2;
            }
            else
            {
                ClassInfoCache infoCache = ClassInfoCache.instance;
                HashMap hasLifecycleMethods = infoCache.hasLifecycleMethods;
                // A null entry means this class has not been scanned for annotated methods yet.
                Boolean booleanObj = (Boolean) hasLifecycleMethods.get(klass);
                if (booleanObj == null)
                {
                    Method[] declaredMethods;
                    try
                    {
                        declaredMethods = klass.getDeclaredMethods();
                    }
                    catch (NoClassDefFoundError e)
                    {
                        throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                                e);
                    }
                    ifHasAnnotations = false;
                    for (Method method : declaredMethods)
                    {
                        // One annotated method is enough. On a match, createInfo receives the
                        // whole declared-method array, and only a negative result is stored here.
                        if (method.getAnnotation(OnLifecycleEvent.class) != null)
                        {
                            infoCache.createInfo(klass, declaredMethods);
                            ifHasAnnotations = true;
                            break;
                        }
                    }
                    if (!ifHasAnnotations)
                        hasLifecycleMethods.put(klass, Boolean.FALSE);
                }
                else
                {
                    ifHasAnnotations = booleanObj;
                }

                // Without annotations, the class can still be type 2 by combining the adapter
                // constructors of its LifecycleObserver supertypes.
                if (!ifHasAnnotations)
                {
                    obj = null;
                    Class superclass = klass.getSuperclass();

                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass))
                    {
                        // A single type 1 superclass or interface makes this class type 1 too.
                        // This recursion resolves and caches each parent first.
                        if (getCallbackType(superclass) == 1)
                        {
                            callbackTypes.put(klass, Integer.valueOf(1));
                            return 1;
                        }

                        // In this code, a parent of type 2 always has an adapterConstructors
                        // entry, so its list is copied as the starting set.
                        obj = new ArrayList((Collection)adapterConstructors.get(superclass));
                    }

                    Class interfaces[] = klass.getInterfaces();
                    int i = interfaces.length;
                    int k;
                    for (k = 0; k < i; k++) {
                        Class interfaceClass = interfaces[k];

                        if (interfaceClass != null && LifecycleObserver.class.isAssignableFrom(interfaceClass))
                        {
                            if (getCallbackType(interfaceClass) == 1)
                            {
                                callbackTypes.put(klass, Integer.valueOf(1));
                                return 1;
                            }

                            if (obj == null)
                                obj = new ArrayList();

                            // Interface constructors follow the superclass ones, in the order the
                            // interfaces are declared.
                            obj.addAll(
                                (Collection)adapterConstructors.get(interfaceClass));
                        }
                    }

                    // obj stays null when no supertype is a LifecycleObserver, which leaves the
                    // type at 1.
                    if (obj != null)
                    {
                        adapterConstructors.put(klass, obj);
                        type = 2;
                    }
                }
            }

            // Both outcomes are cached.
            callbackTypes.put(klass, type);
            return type;
        }
    }
}
