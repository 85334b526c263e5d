/*
 * Archive factory subtype that names itself "AppliArchive" and keeps only the inherited default
 * registrations.
 */
package unnamed;

public class AppliArchive extends PeopleArchiveFactory {

    public String getTypeName() {
        return "AppliArchive";
    }

    protected void registerDefaults() {
        super.registerDefaults();
    }
}
