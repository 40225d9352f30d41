/*
 * Records start and end view bounds per ScrapHolder in pooled entries whose bit flags track what
 * each holds. Bit 4 marks start info, bit 8 end info, and bit 1 can be cleared on its own. Entries
 * are created on demand, given out once per bit by popInfo, and reset and returned to the pool as
 * soon as neither bit 4 nor bit 8 remains. A separate list of changed views is kept beside them,
 * and removeViewInfo clears both for a holder.
 */
package unnamed;

public final class ViewInfoStore {
    public final ViewInfoMap infoMap = new ViewInfoMap();
    public final SparseObjectList changedViews = new SparseObjectList();

    /**
     * Returns the bounds for flag 4 (start) or 8 (end) and clears that bit. For example, flags 12
     * popped with 4 leave 8 and return the start info; popping 8 then leaves 0 and recycles the
     * entry.
     */
    public final ViewBounds popInfo(ScrapHolder holder, int flag) {
        ViewInfoMap infoMap = this.infoMap;
        int index = infoMap.indexOfKey(holder);
        if (index >= 0) {
            PooledViewInfo pooledInfo = (PooledViewInfo)infoMap.valueAt(index);
            if (pooledInfo != null) {
                int pooledFlags = pooledInfo.flags;
                // A missing bit returns null and leaves the entry untouched, so each bit's bounds
                // are handed out at most once.
                if ((pooledFlags & flag) == 0)
                    return null;

                pooledFlags &= ~flag;
                pooledInfo.flags = pooledFlags;
                ViewBounds viewBounds;
                if (flag == 4) {
                    viewBounds = pooledInfo.startInfo;
                } else {
                    if (flag != 8)
                        throw new IllegalArgumentException("Must provide flag PRE or POST");

                    viewBounds = pooledInfo.endInfo;
                }

                // neither pre (4) nor post (8) info left: recycle the entry
                if ((pooledFlags & 12) == 0) {
                    // Fields are cleared before release, so a pooled entry holds no bounds from an
                    // earlier use.
                    infoMap.removeAt(index);
                    pooledInfo.flags = 0;
                    pooledInfo.startInfo = null;
                    pooledInfo.endInfo = null;
                    PooledViewInfo.FLAG_APPEAR_AND_DISAPPEAR.release(pooledInfo);
                }
                return viewBounds;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Clears bit 1 only; a holder with no entry is ignored.
     */
    public final void clearAppearFlag(ScrapHolder holder) {
        PooledViewInfo pooledInfo = (PooledViewInfo)this.infoMap.getOrDefault(holder, null);
        if (pooledInfo == null)
            return;
        pooledInfo.flags &= ~1;
    }

    /**
     * Marks the holder's slot in the changed-view list as DELETED and flags the list for later
     * compaction. It then removes and recycles the holder's info entry.
     */
    public final void removeViewInfo(ScrapHolder holder) {
        int index;
        SparseObjectList changedViews = this.changedViews;
        // The search runs from the end and stops at the first match; a slot that is already
        // deleted is left as it is.
        for(index = changedViews.size() - 1; index >= 0; index--) {
            if (holder == changedViews.get(index)) {
                if (changedViews.values[index] != SparseObjectList.DELETED) {
                    changedViews.values[index] = SparseObjectList.DELETED;
                    changedViews.garbage = true;
                }
                break;
            }
        }

        PooledViewInfo pooledInfo = (PooledViewInfo)this.infoMap.remove(holder);
        if (pooledInfo != null) {
            pooledInfo.flags = 0;
            pooledInfo.startInfo = null;
            pooledInfo.endInfo = null;
            PooledViewInfo.FLAG_APPEAR_AND_DISAPPEAR.release(pooledInfo);
        }
    }

    /**
     * Creates a pooled entry for the holder if it has none, then replaces any earlier end bounds
     * and sets bit 8, leaving other bits intact.
     */
    public final void addPostInfo(ScrapHolder holder, ViewBounds viewBounds) {
        ViewInfoMap infoMap = this.infoMap;
        PooledViewInfo pooledInfo = (PooledViewInfo)infoMap.getOrDefault(holder, null);
        if (pooledInfo == null) {
            pooledInfo = PooledViewInfo.obtain();
            infoMap.put(holder, pooledInfo);
        }

        pooledInfo.endInfo = viewBounds;
        pooledInfo.flags = pooledInfo.flags | 8;
    }
}
