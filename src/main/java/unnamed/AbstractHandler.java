package unnamed;

public abstract class AbstractHandler extends XmlNode {

    protected AbstractHandler() {
    }

    public abstract Record handle(ItemDef ctl, CaseAppliArchive db)
            throws ParseFormatException, CloneException;
}
