package unnamed;

final class ResourceReleaseTask implements Task
{
    private SettingsScreen owner;
    
    ResourceReleaseTask(final SettingsScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void execute() {
        this.owner.deleteStore();
    }
}
