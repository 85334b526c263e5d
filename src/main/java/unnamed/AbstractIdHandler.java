package unnamed;

public abstract class AbstractIdHandler implements DisplayProvider {
    protected ScreenHandler identifier;

    public AbstractIdHandler(AppMidlet appMidlet, ScreenHandler screenHandler) {
        this.identifier = screenHandler;
    }
}
