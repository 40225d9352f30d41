/*
 * Growable bit list made of 64-bit words chained through next: index i sits in word i/64 at bit
 * i%64. Insert and remove shift every later bit along the whole chain, and rank counts set bits
 * below an index. Words are added on demand, even by get.
 */
package unnamed;

public final class LongBitSet {
    public long bits = 0;
    public LongBitSet next;

    public final void set(int index) {
        if (index >= 64) {
            ensureNext();
            next.set(index - 64);
        } else {
            bits |= 1L << index;
        }
    }

    public final boolean get(int index) {
        if (index >= 64) {
            // Reading past the end appends an empty word, so get can grow the chain.
            ensureNext();
            return next.get(index - 64);
        } else {
            return (bits & 1L << index) != 0;
        }
    }

    public final void insert(int index, boolean b) {
        if (index >= 64) {
            ensureNext();
            next.insert(index - 64, b);
            return;
        }

        // Bit 63 is saved before the shift because insertion pushes it out of this word.
        boolean isLSBSet = (bits & 0x8000000000000000L) != 0;
        long maskOff = (1L << index) - 1L;
        // Bits below index stay put and the rest move up one: 0b1011 at index 1 gives 0b10101,
        // then bit 1 is written.
        bits = (bits & maskOff) | ((bits & ~maskOff) << 1);

        if (b) {
            set(index);
        } else {
            clearBit(index);
        }

        // The saved bit becomes bit 0 of the next word. When next exists, a false bit is still
        // inserted so later words shift too.
        if (isLSBSet || next != null) {
            ensureNext();
            next.insert(0, isLSBSet);
        }
    }

    public final boolean remove(int index) {
        if (index >= 64) {
            ensureNext();
            return next.remove(index - 64);
        }

        long mask = 1L << index;
        boolean value = (bits & mask) != 0;
        // Clearing the removed bit first means the rotate below brings a zero into the vacated top
        // position.
        bits = (bits & ~mask);

        mask = mask - 1;
        // keep the bits below index and shift the bits above it down by one
        bits = (bits & mask) | Long.rotateRight(bits & ~mask, 1);

        // Bit 0 of the next word fills bit 63 and is removed there, which shifts the rest of the
        // chain down by one.
        if (next != null) {
            if (next.get(0)) {
                set(63);
            }
            next.remove(0);
        }
        return value;
    }

    public final void clear() {
        bits = 0;
        if (next != null) {
            next.clear();
        }
    }

    public final void ensureNext() {
        if (next == null) {
            next = new LongBitSet();
        }
    }

    public final void clearBit(int i) {
        if (i >= 64) {
            // Clearing past the chain does nothing instead of growing it.
            if (next != null) {
                next.clearBit(i - 64);
            }
        } else {
            bits = bits & ~(1L << i);
        }
    }

    @Override
    public final String toString() {
        if (next == null) {
            return Long.toBinaryString(bits);
        } else {
            // Highest word first, with xx between words; leading zeros are dropped, so word widths
            // vary.
            return next.toString() + "xx" + Long.toBinaryString(bits);
        }
    }

    /**
     * Counts set bits below index: 0b1101 at index 3 masks to 0b101 and returns 2.
     */
    public final int rank(int index) {
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(bits);
            } else {
                return Long.bitCount(bits & ((1L << index) - 1L));
            }
        }
        if (index < 64) {
            return Long.bitCount(bits & ((1L << index) - 1L));
        } else {
            return Long.bitCount(bits) + next.rank(index - 64);
        }
    }
}
