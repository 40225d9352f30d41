package unnamed;

/**
 * Extends BaseItemSource with access to a SavedStateOwner.
 */
public interface SavedStateOwner2 extends BaseItemSource {
    SavedStateOwner getSavedStateRegistry();
}
