package unnamed;

public final class ItemStateImpl extends ItemStateBase {
    /**
     * Adds nothing to ItemStateBase; the id is passed straight through.
     */
    public ItemStateImpl(int id){
        super(id);
    }
}
