package unnamed;

public final class CaseApplicationArchive
    extends ContainerBase {
    private ArchiveData archive;

    public CaseApplicationArchive() {

    }

    public CaseApplicationArchive(ArchiveData archive) {
        this.archive = archive;
    }

    public final XmlArchive createRegistry() {
        XmlArchive container = new AppliArchive2();
        if (this.archive != null)
            container.setStorage(this.archive);

        return container;
    }

    public final String getTypeName() {
        return "CaseAppliArchive";
    }

}
