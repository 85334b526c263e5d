package unnamed;

import javax.microedition.lcdui.Displayable;

public interface FormFactory
{
    RecordEditForm create(final boolean p0, final boolean p1, final boolean p2, final TreeNode p3, final Displayable p4, final Record p5, final boolean p6, final String p7);
}
