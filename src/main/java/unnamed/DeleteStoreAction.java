/*
 * Action that forwards perform to the owning SettingsScreen's deleteStore method.
 */
package unnamed;

final class DeleteStoreAction implements Action
{
    private SettingsScreen owner;
    
    DeleteStoreAction(final SettingsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void perform() {
        this.owner.deleteStore();
    }
}
