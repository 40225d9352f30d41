/*
 * An LruCache with no added behavior; id is passed on as its maximum size.
 */
package unnamed;

import androidx.collection.LruCache;

public final class ItemStateImpl extends LruCache {
    public ItemStateImpl(int id){
        super(id);
    }
}
