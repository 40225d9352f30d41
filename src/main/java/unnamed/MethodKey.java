/*
 * Wraps a reflective Method as a hash key identified only by method name and argument count, so
 * overloads with the same count compare equal. The constructor also makes the method accessible as
 * a side effect.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int argCount;
    public final Method method;

    public MethodKey(Method method, int i) {
        this.argCount = i;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodKey)) {
            return false;
        }
        MethodKey methodKey = (MethodKey) obj;
        // The parameter types and the declaring class are not compared.
        return this.argCount == methodKey.argCount && this.method.getName().equals(methodKey.method.getName());
    }

    @Override
    public final int hashCode() {
        int i = this.argCount;
        // Hashes the same two parts that equals compares, so equal keys always share a hash.
        return this.method.getName().hashCode() + (i * 31);
    }
}
