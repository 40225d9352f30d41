/*
 * Holds either a SavedStateSource (kind 1) or a fresh HashSet (kind 0). The kind 0 constructor
 * looks up the key "androidx.savedstate.Restarter" in the owner's Registry. When the key is
 * absent, it appends an entry holding itself to the registry's doubly linked list and raises its
 * size. When the key already maps to a non-null value, nothing is added and
 * IllegalArgumentException is thrown.
 */
package unnamed;

import java.util.HashSet;

public final class ProviderRegistry
{
    public final int kind;
    public final Object registered;

    public ProviderRegistry(SavedStateSource listener)
    {
        kind = 1;
        registered = listener;
    }

    public ProviderRegistry(SavedStateOwner savedstateowner)
    {
        kind = 0;
        registered = new HashSet<>();
        Registry registrycontroller = savedstateowner.registry;
        RegistryEntry _restarterToken = registrycontroller.get("androidx.savedstate.Restarter");
        ProviderRegistry previousRestarter;
        if(_restarterToken != null)
        {
            previousRestarter = (ProviderRegistry)_restarterToken.value;
        } else
        {
            // 在链表末尾追加新条目
            RegistryEntry entry = new RegistryEntry("androidx.savedstate.Restarter", this);
            registrycontroller.size++;
            RegistryEntry end = registrycontroller.end;
            // An empty list has a null end, so the new entry becomes both its start and its end.
            if(end == null)
            {
                registrycontroller.start = entry;
                registrycontroller.end = entry;
            } else
            {
                end.next = entry;
                entry.previous = end;
                registrycontroller.end = entry;
            }
            previousRestarter = null;
        }
        if(previousRestarter != null)
        {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }

}
