/*
 * Stores a byte grid as byte[height][width], indexed [y][x] so that x picks the column; set,
 * setBoolean and get all use this order. The no-argument constructor sets mode 1 and allocates
 * nothing, and toString then falls back to Object's text.
 */
package unnamed;

/**
 * 二维字节矩阵
 */
public final class ByteMatrix {

  // 为 0 时 bytes 保存 byte[height][width] 矩阵
  public final int mode;
  public Object bytes;
  public int width;
  public int height;

  public ByteMatrix(int width, int height) {
    this.mode = 0;
    this.bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public void set(int x, int y, int value) {
    ((byte[][]) bytes)[y][x] = (byte) value;
  }

  public void setBoolean(int x, int y, boolean value) {
    ((byte[][]) bytes)[y][x] = (byte) (value ? 1 : 0);
  }

  public byte get(int x, int y) {
    return ((byte[][]) bytes)[y][x];
  }

  public ByteMatrix() {
    this.mode = 1;
  }

  @Override
  public String toString() {
    switch (mode) {
      case 0:
        // Each cell becomes two characters, a space followed by 0 or 1, or two spaces for any
        // other value. Each row ends with a newline.
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; y++) {
          byte[] row = ((byte[][]) bytes)[y];
          for (int x = 0; x < width; x++) {
            switch (row[x]) {
              case 0:
                result.append(" 0");
                break;
              case 1:
                result.append(" 1");
                break;
              default:
                result.append("  ");
                break;
            }
          }
          result.append('\n');
        }
        return result.toString();
      default:
        return super.toString();
    }
  }
}
