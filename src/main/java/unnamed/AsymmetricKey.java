package unnamed;

/**
 * A key parameter that only records whether it is the private half.
 */
public class AsymmetricKey implements CipherParameters{
    private boolean privateKey;

    public AsymmetricKey(boolean privateKey) {
        this.privateKey = privateKey;
    }

    public final boolean isPrivate() {
        return this.privateKey;
    }


}
