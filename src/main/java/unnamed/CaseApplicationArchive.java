package unnamed;

public final class CaseApplicationArchive
    extends ContainerBase {
    private ArchiveData archive;

    public CaseApplicationArchive() {

    }

    public CaseApplicationArchive(ArchiveData archive) {
        this.archive = archive;
    }

    public final XmlArchive createContainer() {
        XmlArchive container = new AppliArchive2();
        if (this.archive != null)
            container.setArchiveData(this.archive);

        return container;
    }

    public final String getTypeName() {
        return "CaseAppliArchive";
    }

}
