// Parts of CompatUtils that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class CompatUtilsUnreached {
    /**
     * Only forwards the call. A null provider throws NullPointerException.
     */
    public static IBinder getBinder(BinderProvider provider)
    {
        return provider.getBinder();
    }
}
