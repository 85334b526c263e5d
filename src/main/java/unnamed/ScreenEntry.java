package unnamed;

import javax.microedition.lcdui.Displayable;

public class ScreenEntry {
    public String label;

    public String description;

    protected DisplayProvider factory;

    public ScreenEntry(AppMidlet midlet, String label, String description,DisplayProvider factory) {
        this.label = label;
        this.description = description;



        this.factory = factory;

    }

    protected Displayable createScreen() {
        return this.factory.getDisplay();
    }


    protected void showOn(DisplayNavigator navigator) {
        Displayable screen;
        if ((screen = this.createScreen()) != null)
            navigator.show(screen);

    }
}
