// Parts of CompatHelper that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class CompatHelperUnreached {
            /**
             * Mode 2 is Cipher.DECRYPT_MODE. The next line uses mode 1, ENCRYPT_MODE, with the
             * same key and IV.
             */
            cipher.init(2, secretKeySpec, new IvParameterSpec(DrawableUtils.buildIv(cipher, str2)));
            cipher.init(1, secretKeySpec, new IvParameterSpec(DrawableUtils.buildIv(cipher, str2)));
                cachedKey = DrawableUtils.createKeyProvider();
            return GifResources.decode(ByteCodec.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8")));
}
