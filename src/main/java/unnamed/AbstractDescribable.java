/*
 * Fixes toString for every subclass of SerializableText that extends it, as the runtime class name
 * followed by getText() in parentheses, such as unnamed.Foo(abc).
 */
package unnamed;

abstract public class AbstractDescribable extends SerializableText {
    private static final long serialVersionUID = 9044267456635152283L;

    @Override
    final public String toString() {
        return this.getClass().getName() + '(' + getText() + ')';
    }
}
