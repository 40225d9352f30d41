// Parts of ResourceHelper that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class ResourceHelperUnreached {
    public String getAppName() {
        // Reads the value through AppConfig.readValue with a null first argument and this context.
        return AppConfig.readValue(null, this.context);
    }
}
