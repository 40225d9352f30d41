/*
 * Adapts one of two backing stores, a NodeMap in mode 0 or a HashStore otherwise, behind a single
 * set of size, lookup, element, removal and clear operations. Each method branches on mode and
 * casts target to match, so mode and target must agree. It also offers static helpers for set
 * equality and for retaining map keys.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapCollectionsView {
   // 0: target is a NodeMap, otherwise a HashStore
   public final int mode;
   public final Object target;
   public MapCollectionView source;
   public ArrayHolder holder;
   public MapCollectionView backing;

   public MapCollectionsView(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Same reference is true and a non-Set is false. Otherwise the two must have equal size and the
    * first must contain every element of the second. A null or wrong-typed element that makes
    * containsAll throw counts as not equal.
    */
   public static boolean setEquals(Set sets, Object checks) {
      boolean toreturn;

      if (sets != checks) {
         if (checks instanceof Set) {
            Set tests = (Set)checks;

            try {
               toreturn = (sets.size() == tests.size())
                  && sets.containsAll(tests);
            }
            catch (NullPointerException ignored) {
               toreturn = false;
            }
            catch (ClassCastException ignored) {
               toreturn = false;
            }
         }
         else {
            toreturn = false;
         }

         return toreturn;
      }

      return true;
   }

   /**
    * Keys are removed through the key-set iterator, which drops their entries from the map. A size
    * change is reported: for keys {a,b,c} kept against [a], two entries go and the result is true.
    */
   public static boolean retainMapKeys(Map map, Collection collection) {
      int oldSize = map.size();

      for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
         if (!collection.contains(iterator.next())) {
            iterator.remove();
         }
      }

      return oldSize != map.size();
   }

   /**
    * Only a NodeMap can be exposed as a Map; mode 1 throws.
    */
   public final Map asMap() {
      switch (this.mode) {
         case 0:
            return (NodeMap)this.target;
      }

      throw new UnsupportedOperationException("not a map");
   }

   public final int getSize() {
      switch (this.mode) {
         case 0:
            return ((NodeMap)this.target).size;

         default:
            return ((HashStore)this.target).size;
      }
   }

   /**
    * Copies every element into the given array, or into a new one of the same component type if it
    * is too short. A longer array gets null just past the copied elements. For example, size 3
    * into length 5 fills slots 0–2, nulls slot 3 and leaves slot 4.
    */
   public final Object[] toArray(int type, Object[] methods) {
      int i;
      int n;
      Object[] elements;
      n = this.getSize();
      if (methods.length < n) {
         elements = (Object[]) Array.newInstance(
            methods.getClass().getComponentType(), n);
      }
      else {
         elements = methods;
      }

      for (i = 0; i < n; ++i) {
         elements[i] = this.getElement(i, type);
      }

      if (elements.length > n) {
         elements[n] = null;
      }

      return elements;
   }

   /**
    * A NodeMap keeps two slots per entry, and type picks one. Entry 2 with type 1 reads slot
    * (2<<1)+1 = 5. The HashStore ignores type and has one slot per entry.
    */
   public final Object getElement(int last, int type) {
      if (this.mode != 0) {
         return ((HashStore)this.target).elements[last];
      }
      return ((NodeMap)this.target).elements[(last << 1) + type];
   }

   public final void removeAt(int index) {
      switch (this.mode) {
         case 0:
            ((NodeMap)this.target).removeAt(index);
            return;

         default:
            ((HashStore)this.target).removeAt(index);
      }
   }

   public final int indexOf(Object key) {
      switch (this.mode) {
         case 0:
            return ((NodeMap)this.target).indexOf(key);
      }

      HashStore store = (HashStore)this.target;
      // A null key cannot supply a hashCode, so it goes through the store's null lookup.
      return (key == null) ? store.nullIndex() : store.indexOf(key.hashCode(), key);
   }

   public final void clear2() {
      switch (this.mode) {
         case 0:
            ((NodeMap)this.target).clear();
            return;
      }

      ((HashStore)this.target).clear();
   }

   public final int removeElement(Object key) {
      switch (this.mode) {
         case 0:
            return ((NodeMap)this.target).removeElement(key);

         default:
            HashStore store = (HashStore)this.target;
            return (key == null) ? store.nullIndex() : store.indexOf(key.hashCode(), key);
      }
   }
}
