/*
 * Presents a MapCollectionsView as a java.util.Set, either of its entries (kind 0) or of its keys
 * (any other kind). Reads go back to the view by index: indexOf finds a key's slot, and
 * getElement(i, 0) and getElement(i, 1) give the key and the value stored there. Writes go to the
 * owning CompactMap or CompactSet, to the map from getMap(), or to the view's own removeAt and
 * clear2. For entries, only addAll and clear change anything; toArray, add and the remove methods
 * throw. The key set allows removal and toArray but no adding.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionView implements Set {
    public final MapCollectionsView view;
    /**
     * Fixed at construction; 0 selects entry-set behaviour in every method, and any other value
     * selects key-set behaviour.
     */
    public final int kind;

    @Override
    public final boolean add(Object obj) {
        switch (kind) {
            case 0: {
                Map.Entry e = (Map.Entry) obj;
                throw new UnsupportedOperationException();
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (kind) {
            case 0: {
                // Each entry's key and value go into the owner picked by view.ownerType. Type 0 is
                // a CompactMap and gets put(key, value); any other owner is cast to CompactSet and
                // receives only the key. Change is detected only by comparing sizes before and
                // after, so any call that leaves the count unchanged returns false.
                MapCollectionsView view = this.view;
                int oldSize = view.getSize();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    Map.Entry e = (Map.Entry) it.next();
                    Object key = e.getKey();
                    Object value = e.getValue();
                    // 按所属容器的类型写入
                    switch (view.ownerType) {
                        case 0:
                            ((CompactMap) view.owner).put(key, value);
                            break;
                        default:
                            ((CompactSet) view.owner).add(key);
                            break;
                    }
                }
                if (oldSize != view.getSize()) {
                    return true;
                }
                return false;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (kind) {
            case 0:
                this.view.clear2();
                return;
            default:
                this.view.clear2();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (kind) {
            case 0: {
                // An entry matches only when its key is found and the stored value equals the
                // entry's value. The == test lets a null value match a null value. Objects that
                // are not Map.Entry always give false.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;

                    MapCollectionsView view = this.view;
                    int index = view.indexOf(entry.getKey());
                    if (index >= 0) {
                        Object val = view.getElement(index, 1);
                        Object entryValue = entry.getValue();
                        if (val == entryValue || (val != null && val.equals(entryValue))) {
                            return true;
                        }
                    }
                }
                return false;
            }
            default:
                // Key membership is simply a non-negative slot from indexOf, so a null key is
                // looked up like any other object.
                if (this.view.indexOf(obj) >= 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        switch (kind) {
            case 0: {
                // Checks each element through contains and stops at the first miss; an empty
                // collection returns true.
                for (Object element : collection) {
                    if (!contains(element)) {
                        return false;
                    }
                }
                return true;
            }
            default: {
                // The key set checks membership with containsKey on the map from getMap() rather
                // than with indexOf.
                Map map = this.view.getMap();
                for (Object key : collection) {
                    if (!map.containsKey(key)) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                return MapCollectionsView.setEquals(this, obj);
            default:
                return MapCollectionsView.setEquals(this, obj);
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0: {
                MapCollectionsView view = this.view;
                int result = 0;
                // Follows the Set and Map.Entry hash rules: each entry adds key hash XOR value
                // hash, with null counting as 0. For one entry whose key hashes to 5 and whose
                // value hashes to 3, the result is 5 ^ 3 = 6.
                for (int i = view.getSize() - 1; i >= 0; i--) {
                    Object key = view.getElement(i, 0);
                    Object val = view.getElement(i, 1);
                    result += (key == null ? 0 : key.hashCode()) ^ (val == null ? 0 : val.hashCode());
                }
                return result;
            }
            default: {
                MapCollectionsView view2 = this.view;
                int result2 = 0;
                // The key set's hash is the sum of its key hashes, with null counting as 0; keys
                // hashing to 2 and 7 give 9.
                for (int i3 = view2.getSize() - 1; i3 >= 0; i3--) {
                    Object obj2 = view2.getElement(i3, 0);
                    result2 += obj2 == null ? 0 : obj2.hashCode();
                }
                return result2;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                if (this.view.getSize() == 0) {
                    return true;
                }
                return false;
            default:
                if (this.view.getSize() == 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new EntryIterator(this.view);
            default:
                return new KeyIterator(this.view, 0);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean z;
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default: {
                MapCollectionsView view = this.view;
                // Removes by the slot that indexOf found and reports whether the key was present.
                int index = view.indexOf(obj);
                if (index >= 0) {
                    view.removeAt(index);
                    z = true;
                } else {
                    z = false;
                }
                return z;
            }
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default: {
                // Removal goes through the map from getMap(). True is returned only if the map's
                // size dropped, so absent or repeated keys in the argument are harmless.
                Map map = this.view.getMap();
                int oldSize = map.size();
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    map.remove(it.next());
                }
                if (oldSize != map.size()) {
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Which keys are kept is left wholly to MapCollectionsView.retainMapKeys.
                return MapCollectionsView.retainMapKeys(this.view.getMap(), collection);
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            case 0:
                return this.view.getSize();
            default:
                return this.view.getSize();
        }
    }

    @Override
    public final Object[] toArray(Object[] array) {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return this.view.toArray(0, array);
        }
    }

    @Override
    public final Object[] toArray() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default: {
                MapCollectionsView view = this.view;
                // Copies the keys in slot order 0 to size−1 into a new array of exactly the view's
                // current size.
                int size = view.getSize();
                Object[] result = new Object[size];
                for (int i = 0; i < size; i++) {
                    result[i] = view.getElement(i, 0);
                }
                return result;
            }
        }
    }

    public MapCollectionView(MapCollectionsView mapCollectionsView, int i) {
        kind = i;
        view = mapCollectionsView;
    }
}
