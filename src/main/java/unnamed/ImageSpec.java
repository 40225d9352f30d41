/*
 * Immutable holder that pairs an image Uri with its position, size, cacheable flag and priority,
 * all fixed by the constructor.
 */
package unnamed;

import android.net.Uri;

public final class ImageSpec {
    public final Uri uri;
    public final int position;
    public final int size;
    public final boolean cacheable;
    public final int priority;

    public ImageSpec(final Uri uri, final int position, final int size, final boolean cacheable, final int priority) {
        this.uri = uri;
        this.position = position;
        this.size = size;
        this.cacheable = cacheable;
        this.priority = priority;
    }
}
