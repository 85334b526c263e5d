package unnamed;

public class BooleanValue implements Listener{
    private boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }


}
