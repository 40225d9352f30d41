// Parts of DispatchHolder that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

/**
 * The packet is a concatenation of blocks. Its length is 24 plus the payload length: 1 header, 2
 * version, 8 timestamp, 2 random, 1 tag, 1 kind, payload, 2 token value, 2 padding, 1 zero byte, 0
 * checksum and 4 tail.
 */
final class DispatchHolderUnreached {
   public static DispatchHolder createRandomizedPacket(String version, long timestamp, PacketSeed seed, short tokenValue, RandomHolderTask helperTask)
           throws UnsupportedEncodingException {
      SecureRandom rnd = RandomHolder.defaultRandom;

      // HEADER: 0x1
      byte[] header = new byte[] {1};

      // version needs at least two characters or charAt throws StringIndexOutOfBoundsException;
      // each char keeps only its low byte.
      byte[] versionBytes = new byte[] { (byte) version.charAt(0), (byte) version.charAt(1) };

      // 时间戳，小端序 8 字节
      byte[] timestampBytes = new byte[] {
              (byte) (timestamp),
              (byte) (timestamp >> 8),
              (byte) (timestamp >> 16),
              (byte) (timestamp >> 24),
              (byte) (timestamp >> 32),
              (byte) (timestamp >> 40),
              (byte) (timestamp >> 48),
              (byte) (timestamp >> 56)
      };

      byte[] randomBytes = new byte[2];
      RandomHolder.getRandom().nextBytes(randomBytes);

      // update runs before tag, kind and payload are read, so the packet carries their values
      // after the update.
      seed.update();
      byte[] tokenBytes = new byte[] {seed.tag};
      byte[] kindBytes = new byte[] {seed.kind};
      byte[] payloadBytes = seed.payload.clone();

      // tokenValue，小端序 2 字节
      byte[] tokenValueBytes = new byte[] {
              (byte) tokenValue,
              (byte) (tokenValue >> 8)
      };

      byte[] padding = new byte[2];
      RandomHolder.getRandom().nextBytes(padding);

      // This block is empty and adds no bytes to the result.
      byte[] checksum2 = new byte[0].clone();

      byte[] tailerBytes = new byte[4];
      RandomHolder.getRandom().nextBytes(tailerBytes);

      // The order here fixes the byte layout: the header is at offset 0, the version at 1–2, the
      // timestamp at 3–10, the random bytes at 11–12, the tag at 13, the kind at 14 and the
      // payload from 15.
      byte[][] arrays = new byte[][] { // 各块数据列表
              header,
              versionBytes,
              timestampBytes,
              randomBytes,
              tokenBytes,
              kindBytes,
              payloadBytes,
              tokenValueBytes,
              padding,
              new byte[] {0},
              checksum2,
              tailerBytes,
      };

      // 计算所有数组的总长度
      int totalLength = 0;
      for (byte[] arr : arrays) {
         totalLength += arr.length;
      }

      // 创建结果数组
      byte[] result = null;
      int index = 0;   // 当前拷贝位置

      // The first block is copied with Arrays.copyOf, which pads with zeros to totalLength. Later
      // blocks are copied in at index, which ends equal to totalLength.
      for (int i = 0; i < arrays.length; i++) {
         byte[] cur = arrays[i];                // 当前要拷贝的数组
         if (result == null) {                    // 第一次进入时，创建总长度的数据并赋值给result
            result = Arrays.copyOf(cur, totalLength);
            index = cur.length;
         } else {                                  // 后续直接拷贝数组的值
            System.arraycopy(cur, 0, result, index, cur.length);
            index += cur.length;
         }
      }

      return new DispatchHolder(25, result);
   }


   /**
    * Stores the system window insets in layout.insets, creating the Rect on first use, and
    * notifies the layout. It stops drawing when there are no insets or no foreground, schedules a
    * redraw and returns the insets with the system window part consumed.
    */
   @Override
   public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets) {
      ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) this.payload;

      if (layout.insets == null) {
         layout.insets = new Rect();
      }

      layout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
              insets.getSystemWindowInsetBottom());
      layout.onInsetsChanged(insets);
      boolean noInsets = insets.impl.getSystemWindowInsets()
              .equals(LayoutMode.NONE);

      // setWillNotDraw(true) lets the view skip onDraw when there is nothing to paint.
      layout.setWillNotDraw(noInsets || layout.insetForeground == null);

      ViewCompat.postInvalidateOnAnimation(layout);

      return insets.impl.consumeSystemWindowInsets();
   }


   @Override
   public void dismiss() {
      ((PayTask) this.payload).dismissLoading();
   }


      /**
       * A non-null Android id from the SDK is returned at once; only null falls through to the
       * code after.
       */
      androidId = ((APSecuritySdk) this.payload).getAndroidId();
      if (androidId != null) {
         return androidId;
      }

}
