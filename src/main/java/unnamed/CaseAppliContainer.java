/*
 * Container that creates a new CaseAppliArchive on each createRegistry call and passes it the
 * container's key generator when one was supplied; the type name matches that archive.
 */
package unnamed;

public final class CaseAppliContainer
    extends ContainerBase {
    private KeyGenerator keyGenerator;

    public CaseAppliContainer() {

    }

    public CaseAppliContainer(KeyGenerator keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    public final XmlArchive createRegistry() {
        XmlArchive container = new CaseAppliArchive();
        if (this.keyGenerator != null)
            container.setKeyGenerator(this.keyGenerator);

        return container;
    }

    public final String getTypeName() {
        return "CaseAppliArchive";
    }

}
