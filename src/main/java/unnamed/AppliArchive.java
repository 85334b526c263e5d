package unnamed;

public class AppliArchive extends PeopleArchiveFactory {

    public String getFormatName() {
        return "AppliArchive";
    }

    protected void registerDefaults() {
        super.registerDefaults();
    }
}
