/*
 * Builds a RecordEditForm for a record under a tree node, given flags, the next screen and a
 * header name.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

public interface FormFactory
{
    RecordEditForm create(final boolean module, final boolean typeModule, final boolean domain, final TreeNode parent, final Displayable nextScreen, final Record item, final boolean withFoto, final String headername);
}
