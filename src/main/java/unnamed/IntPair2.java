/*
 * Mutable pair of ints; the no-argument constructor leaves both at 0.
 */
package unnamed;

public final class IntPair2 {
   public int first;
   public int second;

   public IntPair2(int first, int second) {
      super();
      this.first = first;
      this.second = second;
   }

   public IntPair2() {
      super();
   }
}
