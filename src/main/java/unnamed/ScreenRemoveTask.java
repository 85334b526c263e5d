package unnamed;

final class ScreenRemoveTask implements Action
{
    private SettingsScreen screen;
    
    ScreenRemoveTask(final SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void perform() {
        ((NavigableForm)this.screen).getNavigator().show(this.screen);
    }
}
