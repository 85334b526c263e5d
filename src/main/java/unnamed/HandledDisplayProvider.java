package unnamed;

public abstract class HandledDisplayProvider implements DisplayProvider {
    protected ScreenHandler screenHandler;

    /**
     * Subclasses reach the screen handler through screenHandler.
     */
    public HandledDisplayProvider(AppMidlet appMidlet, ScreenHandler screenHandler) {
        this.screenHandler = screenHandler;
    }
}
