// Parts of DelayedAction that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class DelayedActionUnreached {
                /**
                 * target must be a DispatchHolder whose callback is a DrawableUtils, or the casts
                 * throw.
                 */
                DispatchHolder c = (DispatchHolder) target;
                DrawableUtils callback = (DrawableUtils) c.callback;
                // With no callback set, the item change is dropped silently.
                if (callback != null) {
                    callback.onItemChanged(value);
                }
}
