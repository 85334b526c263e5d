package unnamed;

final class ResourceReleaseTask implements Action
{
    private SettingsScreen owner;
    
    ResourceReleaseTask(final SettingsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void perform() {
        this.owner.deleteStore();
    }
}
