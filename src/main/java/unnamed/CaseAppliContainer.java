package unnamed;

public final class CaseAppliContainer
    extends ContainerBase {
    private ArchiveData archive;

    public CaseAppliContainer() {

    }

    public CaseAppliContainer(ArchiveData archive) {
        this.archive = archive;
    }

    public final XmlArchive createRegistry() {
        XmlArchive container = new CaseAppliArchive();
        if (this.archive != null)
            container.setStorage(this.archive);

        return container;
    }

    public final String getTypeName() {
        return "CaseAppliArchive";
    }

}
