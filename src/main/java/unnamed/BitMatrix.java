package unnamed;

import java.util.Arrays;

/**
 * <p>Represents a 2D matrix of bits. x is the column position, and y is the row position.
 * The origin is at the top-left.</p>
 *
 * <p>Internally the bits are represented in a 1-D array of 32-bit ints. However, each row begins
 * with a new int.</p>
 *
 * <p>The ordering of bits is row-major. Within each int, the least significant bits are used first,
 * meaning they represent lower x values.</p>
 */
public final class BitMatrix implements Cloneable {

  public final int width;
  public final int height;
  public final int rowSize;
  public final int[] bits;

  public BitMatrix(int width, int height) {
    if (width < 1 || height < 1) {
      throw new IllegalArgumentException("Both dimensions must be greater than 0");
    }
    this.width = width;
    this.height = height;
    // Rounds up to whole ints so each row starts on a new int. For example, width 33 gives
    // (33+31)/32 = 2 ints per row.
    this.rowSize = (width + 31) / 32;
    bits = new int[rowSize * height];
  }

  // Used by clone() for a fast copy
  public BitMatrix(int width, int height, int rowSize, int[] bits) {
    // The array is kept as given, not copied, and sizes are not checked. Callers must pass rowSize
    // * height ints.
    this.width = width;
    this.height = height;
    this.rowSize = rowSize;
    this.bits = bits;
  }

  @Override
  public Object clone() {
    return new BitMatrix(width, height, rowSize, bits.clone());
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitMatrix)) {
      return false;
    }
    BitMatrix other = (BitMatrix) o;
    return width == other.width && height == other.height && rowSize == other.rowSize &&
        java.util.Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    int hash = width;
    hash = 31 * hash + width;
    hash = 31 * hash + height;
    hash = 31 * hash + rowSize;
    hash = 31 * hash + java.util.Arrays.hashCode(bits);
    return hash;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(width * height + height);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Row y starts at y * rowSize. Then x / 32 picks the int and x & 0x1f picks the bit, low
        // bits first. Set bits print as "X " and clear bits as two spaces.
        result.append(((bits[(y * rowSize) + (x / 32)] >>> (x & 0x1f)) & 1) != 0 ? "X " : "  ");
      }
      result.append("\n");
    }
    return result.toString();
  }
}
