package unnamed;

public abstract class AbstractHandler extends XmlNode {

    protected AbstractHandler() {
    }

    public abstract Record handle(ItemDef ctl, AppliArchive2 db)
            throws ParseFormatException, CloneException;
}
