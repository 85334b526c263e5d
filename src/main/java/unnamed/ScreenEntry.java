/*
 * Menu entry that pairs a label and an icon name with a factory, which builds the entry's screen
 * when the entry is opened.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public class ScreenEntry {
    public String label;

    public String iconName;

    protected DisplayProvider factory;

    public ScreenEntry(AppMidlet midlet, String label, String iconName,DisplayProvider factory) {
        this.label = label;
        this.iconName = iconName;



        this.factory = factory;

    }

    protected Displayable createScreen() {
        return this.factory.createScreen();
    }


    protected void showOn(DisplayNavigator navigator) {
        Displayable screen;
        // The navigator is not called when the factory returns null.
        if ((screen = this.createScreen()) != null)
            navigator.show(screen);

    }
}
