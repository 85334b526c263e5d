/*
 * Callback contract: process handles one attribute set, and getLabel names the callback.
 */
package unnamed;

import java.io.IOException;

public interface StoreCallback {
    public boolean process(AttributeSet item) throws IOException, ArchiveException, ValidationException;

    public String getLabel();
}
