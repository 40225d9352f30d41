/*
 * Serializable base holding a text string; on deserialization readResolve replaces the object with
 * what ObjectResolver.resolve returns for that text.
 */
package unnamed;

import java.io.Serializable;

public abstract class SerializableText implements Logger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;
    public String text;

    public Object readResolve() {
        return ObjectResolver.resolve(getText());
    }

    public String getText() {
        return this.text;
    }
}
