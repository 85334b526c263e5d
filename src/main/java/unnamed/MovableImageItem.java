package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * An ImageItem with methods to scale and move the content.
 */
public final class MovableImageItem extends ImageItem {
    DataAttribute attribute;
    /**
     * zoomed makes the arrows scale the image and moving makes them pan it; moving wins when both
     * are set.
     */
    boolean zoomed = false;
    boolean moving = false;
    private boolean dirty = false;

    /**
     * Creates the ImageItem.
     * @param owner the view the item is associated with
     * @param x the X coordinate of the item
     * @param y the Y coordinate of the item
     * @param title the title
     * @param img an Image
     * @param a DataAttribute of the item
     */
    public MovableImageItem(FullScreenView owner, int x, int y, String title, Image img, DataAttribute a) {
        // Restores the saved pan and zoom from the attribute.
        super(owner, title, img, a.xOffset, a.yOffset, x, y, a.zoom);
        attribute = a;
    }

    public MovableImageItem(FullScreenView owner, String title, Image img, DataAttribute a) {
        // Starts unpanned at the base class's default scale.
        super(owner, title, img, 0, 0);
        attribute = a;
    }

    private void setPanX(int newX) {
        panX = newX;
        dirty = true;
    }

    private void setPanY(int newY)
    {
        panY = newY;
        dirty = true;
    }

    /**
     * A factor of 90 shrinks by 10% and 110 grows by 10%. Example: 100 to 90 to 99, so one step
     * down and one up don't cancel.
     */
    private void scale(int percentFactor) {
        // A zero scale is taken as 100% before scaling.
        if (scalePercent == 0) {
            scalePercent = 100;
        }

        // adding 50 rounds to the nearest percent
        scalePercent = (scalePercent * percentFactor + 50) / 100;
        dirty = true;
    }

    /**
     * Returns whether the values are dirty.
     * @return true if values have changed
     */
    public final boolean isDirty() {
        return dirty;
    }

    protected final void keyReleased(int keyCode) {
        // in range mode the arrows move the content, in percent mode they zoom it
        int action = getGameAction(keyCode);

        if (zoomed || moving) {
            switch (action) {
                case Canvas.LEFT: {
                    if (moving) {
                        // Pan moves in steps of 10. A left step is taken only while panX > 10, so
                        // a non-negative pan stays non-negative.
                        if (panX > 10) {
                            setPanX(panX - 10);
                        }
                    }
                    else if (zoomed) {
                        scale(90);
                    }
                    break;
                }
                case Canvas.RIGHT: {
                    if (moving) {
                        // Right steps stop within 10 of the scaled width; DOWN does the same with
                        // the height.
                        if (panX < getScaledWidth() - 10) {
                            setPanX(panX + 10);
                        }
                    }
                    else if (zoomed) {
                        scale(110);
                    }
                    break;
                }
                case Canvas.UP: {
                    if (moving) {
                        if (panY>10) {
                            setPanY(panY - 10);
                        }
                    }
                    else if (zoomed) {
                        scale(90);
                    }
                    repaint();
                    break;
                }
                case Canvas.DOWN: {
                    if (moving) {
                        if (panY < getScaledHeight() - 10) {
                            setPanY(panY + 10);
                        }
                    }
                    else if (zoomed) {
                        scale(110);
                    }
                    repaint();
                    break;
                }
            }
            // The attribute is overwritten on every handled key, while dirty marks only real
            // changes.
            attribute.xOffset = getPanX();
            attribute.yOffset = getPanY();
            attribute.zoom = getScalePercent();
            repaint();
        }
        repaint();
    }

}
