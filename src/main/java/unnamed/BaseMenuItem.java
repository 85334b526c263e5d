package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.CustomItem;

/**
 * Abstract CustomItem that keeps style values read from a ColorMapper, plus one timer shared by
 * all items. Subclasses read the values through the final getters.
 */
public abstract class BaseMenuItem extends CustomItem implements Styleable {
    private int borderColor;
    private int backgroundColor;

    private int textColor;
    private int selectedColor;
    private int disabledColor;
    private int accentColor;
    private int paddingX;
    private int paddingY;
    private int highlightColor;
    private int activeColor;
    private int fontSize;
    private int lineHeight;
	private boolean enabled;
	private int layoutVersion = 0;
	/** One timer for all items, that takes the highlight off a tapped arrow or button. */
	private static Timer highlightTimer;

	public BaseMenuItem() {
        super("");
        // applyStyle is not final, so an override here runs before the subclass's field
        // initializers.
        applyStyle(ColorMapper.getInstance(false));
		enabled = false;

		// layoutVersion starts at 0, so every new item reports version 1.
		++layoutVersion;
    }

    public BaseMenuItem(String label) {
        super(label);
        applyStyle(ColorMapper.getInstance(false));
		enabled = false;

		++layoutVersion;
    }

    /**
     * The timer is created on first use and then shared by every item.
     */
    protected static Timer highlightTimer() {
        if (highlightTimer == null) {
            highlightTimer = new Timer();
        }
        return highlightTimer;
    }

    /**
     * Padding, font size and line height come through the same mapper.apply call as the colours,
     * so the mapper yields plain ints and not only colours.
     */
    public void applyStyle(ColorMapper mapper) {
        this.borderColor = mapper.apply(1);
        this.backgroundColor = mapper.apply(0);

        this.textColor = mapper.apply(125);
        this.selectedColor = mapper.apply(126);
        this.disabledColor = mapper.apply(127);
        this.accentColor = mapper.apply(128);
        this.paddingX = mapper.apply(4);
        this.paddingY = mapper.apply(5);
        this.fontSize = mapper.apply(124);
        this.lineHeight = mapper.apply(123);

        this.highlightColor = mapper.apply(3);
        this.activeColor = mapper.apply(2);
    }

    public final int getBorderColor() {
        return borderColor;
    }

    public final void setBorderColor(int value) {
        this.borderColor = value;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setTextColor(int value) {
        this.textColor = value;
    }

    public final int getSelectedColor() {
        return selectedColor;
    }

    public final void setSelectedColor(int value) {
        this.selectedColor = value;
    }

    public final int getDisabledColor() {
        return disabledColor;
    }

    public final void setDisabledColor(int value) {
        this.disabledColor = value;
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final void setAccentColor(int value) {
        this.accentColor = value;
    }

    public final int getPaddingX() {
        return paddingX;
    }

    public final void setPaddingX(int value) {
        this.paddingX = value;
    }

    public final int getPaddingY() {
        return paddingY;
    }

    public final void setPaddingY(int value) {
        this.paddingY = value;
    }

    public final int getHighlightColor() {
        return highlightColor;
    }

    public final void setHighlightColor(int value) {
        this.highlightColor = value;
    }

    public final int getActiveColor() {
        return activeColor;
    }

    public final void setActiveColor(int value) {
        this.activeColor = value;
    }

    public final int getFontSize() {
        return fontSize;
    }

    public final void setFontSize(int value) {
        this.fontSize = value;
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(int value) {
        this.lineHeight = value;
    }

	// True when pointer presses are supported
	protected final boolean hasPointerPress() {
		// The interaction modes are a bit set, and only the POINTER_PRESS flag is tested.
		if ((getInteractionModes() & POINTER_PRESS) > 0)
			return true;
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final int getLayoutVersion() {
		return layoutVersion;
	}

	/**
	 * These aliases map onto the same fields. getLineColor and getNormalColor both return
	 * borderColor, so setBorderColor changes both.
	 */
	public final int getBackground() { return backgroundColor; }
	public final int getFaceColor() { return textColor; }
	public final int getSelectedFaceColor() { return selectedColor; }
	public final int getShadeColor() { return disabledColor; }
	public final int getSelectedShadeColor() { return accentColor; }
	public final int getLineColor() { return borderColor; }
	public final int getNormalColor() { return borderColor; }
	public final int getHighlightFillColor() { return activeColor; }
	public final int getSelectedFillColor() { return activeColor; }
	public final int getHighlightTextColor() { return highlightColor; }
	public final int getSelectedTextColor() { return highlightColor; }

}
