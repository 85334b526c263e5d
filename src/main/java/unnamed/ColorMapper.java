/*
 * Shared colour mapper. getInstance lazily creates a DefaultColorMapper and sets its inverted flag
 * only on that first creation. setInstance replaces the shared mapper.
 */
package unnamed;

public abstract class ColorMapper {

    private static ColorMapper instance = null;
    private boolean inverted = false;

    protected ColorMapper() {
    }

    public static ColorMapper getInstance(boolean inverted) {
        if (instance == null) {
            instance = new DefaultColorMapper();
            instance.inverted = inverted;
        }

        return instance;
    }

    public static void setInstance(ColorMapper mapper) {
        instance = mapper;
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    protected abstract int transform(int rgb);

    public final int apply(int rgb) {
        // The shared instance's transform is used, not this object's, but the inverted flag read
        // below is this object's.
        int result = instance.transform(rgb);

        if (inverted) {
            // For example, a transformed value of 0x000000FF becomes 0x00FFFF00.
            return 0x00FFFFFF - result;
        } else {
            return result;
        }
    }
}
