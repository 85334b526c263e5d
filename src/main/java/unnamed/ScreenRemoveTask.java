package unnamed;

final class ScreenRemoveTask implements Task
{
    private SettingsScreen screen;
    
    ScreenRemoveTask(final SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        ((NavigableForm)this.screen).getNavigator().show(this.screen);
    }
}
