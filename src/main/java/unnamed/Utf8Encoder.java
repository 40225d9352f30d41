package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Encoding step that turns its text into UTF-8 bytes and records state 1 and the byte count in
 * inherited fields.
 */
public final class Utf8Encoder extends EncodeStep {
   public final String text;

   @Override
   public final void encodeUtf8() throws UnsupportedEncodingException {
      this.state = 1;
      this.bytes = this.text.getBytes("UTF-8");
      // The count is narrowed to a byte, so 200 bytes is stored as -56.
      this.length = (byte)this.bytes.length;
   }

   public Utf8Encoder(String text) {
      this.text = text;
   }
}
