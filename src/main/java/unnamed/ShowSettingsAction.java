/*
 * Action that shows the settings screen through that screen's own navigator.
 */
package unnamed;

final class ShowSettingsAction implements Action
{
    private SettingsScreen screen;
    
    ShowSettingsAction(final SettingsScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void perform() {
        this.screen.getNavigator().show(this.screen);
    }
}
