/*
 * Pooled record of flags with start and end bounds. obtain reuses an instance from a pool of up to
 * 20, or allocates a new one when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;

public final class PooledViewInfo {
    public static final Pools.SimplePool pool = new Pools.SimplePool(20);
    public int flags;
    public ViewBounds startBounds;
    public ViewBounds endBounds;

    public static PooledViewInfo obtain() {
        PooledViewInfo pooledViewInfo = (PooledViewInfo) pool.acquire();
        return pooledViewInfo == null ? new PooledViewInfo() : pooledViewInfo;
    }
}
