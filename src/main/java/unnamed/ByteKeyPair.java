/*
 * Pairs a key byte array with an IV array, storing the references passed in.
 */
package unnamed;

public final class ByteKeyPair {
    public final byte[] iv;
    public final byte[] key;

    public ByteKeyPair(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }
}
