/*
 * Turns localized text resources into StringItems that are appended to a Form. Each resource is
 * read line by line: plain lines collect into one text block, and that block becomes an item
 * whenever the font changes, XEXIT is met or the text ends, so each item carries a single font. A
 * stack of open XVARIANT names, together with the active flag, decides whether lines are kept, and
 * the flag follows the innermost open variant. The item list is created only in parseProperties,
 * so appendItems relies on the constructor's init call having run it.
 */
package unnamed;

import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * FormTextLoader reads text resources containing format commands and creates StringItems from them.
 * Commands, each at the start of a line:
 * XFONT style,size,face[,unused] : font for the following text (size 8, 0 or 16 for small, medium, large)
 * XEXIT : ends the reading of the current resource.
 * // : comment line, skipped.
 * XVARIANT foo ... XVARIANTEND foo : the enclosed lines are only kept if the variant foo is known.
 */
public final class FormTextLoader
        extends LocaleBundle {
    /**
     * StringItems in reading order; each parseProperties call starts this list from empty.
     */
    private Vector items;

    /**
     * Holds the caller's variant names as both key and value, so the value lookup in
     * updateVariantState matches on the name itself.
     */
    private Hashtable knownVariants;

    /**
     * Names of the XVARIANT blocks currently open, innermost on top. Names of hidden blocks are
     * pushed as well, so their XVARIANTEND lines still match.
     */
    private Stack variantStack;

    /**
     * False while lines are dropped because the innermost open variant is unknown.
     */
    private boolean active;

    /**
     * Added to the font level in computeFontSize: positive values enlarge the text and negative
     * ones shrink it.
     */
    private int fontSizeOffset = 0;

    protected FormTextLoader() {
        this.knownVariants = new Hashtable();
        this.variantStack = new Stack();
        this.active = true;
    }

    private void registerVariants(String[] variants) {
        // A null array leaves no variant known, so every XVARIANT block is hidden.
        if (variants != null) {
            for (int index = 0; index < variants.length; ++index) {
                String variant = variants[index];
                this.knownVariants.put(variant, variant);
            }
        }
    }

    public static void appendItems(String[] names, String locale, Form form, int sizeOffset, String[] variants) {
        try {
            // Runs garbage collection before building the items and, through finally, after it,
            // even when loading fails.
            System.gc();
            FormTextLoader loader = new FormTextLoader(names, locale, sizeOffset, variants);

            Enumeration elements = loader.items.elements();

            while (elements.hasMoreElements()) {
                Item item = (StringItem) elements.nextElement();
                item.setLayout(Item.LAYOUT_LEFT | Item.LAYOUT_NEWLINE_AFTER);

                form.append(item);
            }
        } finally {
            System.gc();
        }
    }

    public static void appendToForm(String name, String locale, Form form, String[] variants) {
        // Loads a single resource with no font size change.
        appendItems(new String[]{name}, locale, form, 0, variants);
    }

    private FormTextLoader(String[] names, String locale, int sizeOffset, String[] variants) {
        this.knownVariants = new Hashtable();
        this.variantStack = new Stack();
        this.active = true;
        this.fontSizeOffset = sizeOffset;
        this.registerVariants(variants);
        this.init("loc", names, locale, "juh");
    }

    // maps the XFONT size to a Font size constant, shifted by the size offset
    private int computeFontSize(int size) {
        // Example: size 16 with offset 1 gives level 3, clamped to SIZE_LARGE, and size 8 with
        // offset -1 gives -1, which is SIZE_SMALL. Sizes other than 0, 8 and 16 start at level 0.
        int level = 0;
        switch (size) {
            case 0:
                level = 1;
                break;
            case 8:
                level = 0;
                break;
            case 16:
                level = 2;
        }

        if ((level += this.fontSizeOffset) >= 2)
            return Font.SIZE_LARGE;
        if (level <= 0)
            return Font.SIZE_SMALL;
        return Font.SIZE_MEDIUM;
    }

    protected final void parseProperties(Reader reader) {
        this.items = new Vector();
        StringBuffer line = new StringBuffer();
        StringBuffer text = new StringBuffer();
        // Default font values are face 0, style 0 and XFONT size 8. They stay in force until an
        // XFONT line changes them.
        int face = 0;
        int size = 8;
        int style = 0;

        try {
            int ch = 0;
            // a last line without a line feed is ended by the end of the text (ch == -1)
            while (ch != -1 && ((ch = reader.read()) != -1 || line.length() > 0)) {
                // Carriage returns are dropped, so lines ended by CR LF read the same as lines
                // ended by LF.
                switch (ch) {
                    case -1:
                    case '\n':
                    case '\r':
                        break;
                    default:
                        line.append((char) ch);
                }

                if (ch == '\n' || ch == -1) {
                    String current = line.toString();
                    // XFONT is only honored while active. Inside a hidden block it falls through
                    // and is dropped like any other hidden line.
                    if (!this.active || current.indexOf("XFONT") != 0) {
                        // XEXIT is checked even inside a hidden block and ends reading at once.
                        if (current.indexOf("XEXIT") == 0) {
                            if (this.active && text.length() > 0) {
                                StringItem item = new StringItem((String) null, text.toString());
                                item.setFont(Font.getFont(face, style, this.computeFontSize(size)));
                                this.items.addElement(item);
                                text.delete(0, text.length());
                            }

                            // Returning here skips the final flush after the loop, which is why
                            // the pending text is flushed just above.
                            return;
                        } else if (current.indexOf("//") != 0) {
                            // XVARIANTEND must be tested before XVARIANT, because XVARIANT is its
                            // prefix.
                            if (current.indexOf("XVARIANTEND") == 0) {
                                // Skips the command and the one separator character after it.
                                current = current.substring("XVARIANTEND".length() + 1);
                                int position;
                                // search counts from the top starting at 1, so depth - position is
                                // the element's index. With stack [a, b], ending b gives position
                                // 1 and removes index 1. Names that are not open are ignored.
                                if ((position = this.variantStack.search(current)) != -1) {
                                    int depth = this.variantStack.size();
                                    this.variantStack.removeElementAt(depth - position);
                                    // Only closing the innermost block changes the state. The
                                    // state is then taken from the new innermost variant, or reset
                                    // to active when no block is open.
                                    if (position == 1) {
                                        if (!this.variantStack.empty()) {
                                            this.updateVariantState((String) this.variantStack.peek());
                                        } else {
                                            this.active = true;
                                        }
                                    }
                                }
                            } else if (current.indexOf("XVARIANT") == 0) {
                                current = current.substring("XVARIANT".length() + 1);
                                if (this.active) // inside a hidden block the inner one stays hidden
                                    this.updateVariantState(current);
                                // Pushed even when hidden, so the matching XVARIANTEND can close
                                // it.
                                this.variantStack.push(current);
                            } else if (this.active) {
                                // Consecutive kept lines join into one block, separated by line
                                // feeds.
                                if (text.length() > 0) {
                                    text.append('\n');
                                }

                                text.append(current);
                            }
                        }
                    } else {
                        // Text collected so far is flushed under the old font before the new one
                        // applies.
                        if (this.active && text.length() > 0) {
                            StringItem item = new StringItem((String) null, text.toString());
                            item.setFont(Font.getFont(face, style, this.computeFontSize(size)));
                            this.items.addElement(item);
                            text.delete(0, text.length());
                        }

                        String spec = current.substring("XFONT".length());
                        DelimitedTokenizer tokens;
                        // Fields that are missing keep their previous values, and the fourth field
                        // is parsed but discarded. A field that is not a number throws, and that
                        // exception is rethrown below.
                        if ((tokens = new DelimitedTokenizer(spec, ",")).hasMoreTokens())
                            style = Integer.parseInt(tokens.nextToken());

                        if (tokens.hasMoreTokens())
                            size = Integer.parseInt(tokens.nextToken());

                        if (tokens.hasMoreTokens())
                            face = Integer.parseInt(tokens.nextToken());

                        if (tokens.hasMoreTokens())
                            Integer.parseInt(tokens.nextToken());
                    }
                    line.delete(0, line.length());
                }
            }
        } catch (Exception e) {
            // rethrow never returns; the throw keyword only satisfies the compiler.
            throw rethrow(e);
        }

        // Flushes the last block when the text ends without XEXIT.
        if (this.active && text.length() > 0) {
            StringItem item;
            (item = new StringItem((String) null, text.toString())).setFont(Font.getFont(face, style, this.computeFontSize(size)));
            this.items.addElement(item);
        }
    }

    private boolean updateVariantState(String variant) {
        // A null or unknown variant hides the block.
        if (variant != null && this.knownVariants.contains(variant)) {
            this.active = true;
        } else {
            this.active = false;
        }

        return this.active;
    }

    // rethrows any exception, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
