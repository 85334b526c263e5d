/*
 * Maps type names found in archived data to Java class names, so the archive can create the
 * matching entity when it reads one. It also reads a single record from a path and tags it with
 * the key and item definition the caller supplies. registerDefaults first lets the base archive
 * register its own types, then adds contact, user, versioning, item-attribute, licensing and
 * product types in one pass. For many of these types the Class object is cached in a static field
 * the first time its name is registered and reused on later calls.
 */
package unnamed;

public class CaseAppliArchive extends AppliArchive
{
    /**
     * Each of these static fields caches a Class the first time registerDefaults needs it, and
     * null means not yet looked up. Being static, they are shared by every instance, so a second
     * archive reuses the objects the first one cached.
     */
    private static Class loginAuthorizationClass;
    private static Class loginViolationClass;
    private static Class timeClass;
    private static Class basicEntityVectorClass;
    private static Class caseContainerClass;
    private static Class sharedArchiveClass;
    private static Class localizationClass;
    private static Class sharingUserClass;
    private static Class localVersionIdClass;
    private static Class versionedVectorClass;
    private static Class caseArchiveClass;
    private static Class caseBasicArchiveClass;
    private static Class dataAttributeClass;
    private static Class stringAttributeClass;
    private static Class fileExtAttributeClass;
    private static Class textAttributeClass;
    private static Class formattedStringAttributeClass;
    private static Class blobAttributeClass;
    private static Class folderClass;
    private static Class itemClass;
    private static Class itemDefClass;
    private static Class folderFactoryClass;
    private static Class itemFactoryClass;
    private static Class classItemFactoryClass;
    private static Class appliSettingsClass;
    private static Class localeClass;
    private static Class singleLocationLicenseClass;
    private static Class productDescriptorClass;
    private static Class productVersionLicensingClass;


    /**
     * Returns a <code>Record</code> read from the given path.
     * @param path
     *            the given path
     * @param baseKey
     *            the key stored in the record
     * @param item
     *            the item stored in the record
     * @return the record read; may be <code>null</code>
     */
    public final Record loadEntry( String path,
                                   final String baseKey,
                                   final ItemDef item )
        throws ParseFormatException
    {
        // Stays null when createEntity produces nothing, and that null is what the caller
        // receives.
        Record rcd;

        // The path is wrapped as an input source, and createEntity, which is not defined in this
        // class, builds the entity from it.
        InputSource dataIn = new InputSource( path );

        // The cast assumes the entity read from this path is a Record; any other type raises
        // ClassCastException instead of returning null.
        if ( ( rcd = ( Record ) createEntity( dataIn ) ) != null )
        {
            // Item definition and key come from the caller, not from the stored data, and they
            // replace whatever values the read left in these fields.
            rcd.itemDef = item;
            rcd.key = baseKey;
        }

        return rcd;
    }


    public String getTypeName()
    {
        // Type name this archive reports for itself.
        return "CaseAppliArchive";
    }


    /**
     * Loads the class of the given name; a missing class fails as
     * <code>NoClassDefFoundError</code>.
     */
    private static Class loadClass( String className )
    {
        // Turns the checked ClassNotFoundException into an Error, so callers need no throws
        // clause; only the message of the original exception is kept.
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }


    /**
     * Calls the base registration first, so its types are in place before these names are added.
     * Each register call pairs a stored type name with a fully qualified class name. Where the
     * name is obtained by constructing a throwaway instance and calling getClass, that constructor
     * runs once on every call, with whatever side effects it has. The class-literal form gets the
     * same name without creating an object.
     */
    protected void registerDefaults()
    {
        // add base types
        super.registerDefaults();

        // basic entities
        register( "PeopleArchive", new PeopleArchive( ( byte ) 0 )
            .getClass().getName() );

        // The stored name differs from the class name here: data keeps using Address while the
        // class is PostalAddress.
        register( "Address", new PostalAddress()
            .getClass().getName() );

        register( "AddressType", new AddressType()
            .getClass().getName() );

        // The key is spelled Adresses. It must match the spelling in the stored data exactly, so
        // changing it would stop data written under this name from resolving to AddressList.
        register( "Adresses", new AddressList()
            .getClass().getName() );

        register( "CommChannels", new CommChannelsContainer()
            .getClass().getName() );

        register( "CommChannelType", new CommChannelType()
            .getClass().getName() );

        register( "CommChannelTypes", new CommChannelTypes()
            .getClass().getName() );

        register( "DataPhoneChannel", new DataPhoneChannel()
            .getClass().getName() );

        register( "EMailAddressChannel", new EMailAddressChannel()
            .getClass().getName() );

        register( "EmailAddressType", new EmailAddressType()
            .getClass().getName() );

        register( "FaxChannel", new FaxChannel()
            .getClass().getName() );

        register( "Country", new Country()
            .getClass().getName() );

        register( "CountryVector", new CountryVector()
            .getClass().getName() );

        register( "State", new State()
            .getClass().getName() );

        // Stored name Language resolves to ClientLanguage.
        register( "Language", new ClientLanguage()
            .getClass().getName() );

        register( "Person", new Person()
            .getClass().getName() );

        register( "PersonType", new PersonType()
            .getClass().getName() );

        register( "People", new People()
            .getClass().getName() );

        register( "Salutation", new Salutation()
            .getClass().getName() );

        register( "TelephoneChannel", new TelephoneChannel()
            .getClass().getName() );

        register( "VoicePhoneChannel", new VoicePhoneChannel()
            .getClass().getName() );

        // other entities
        register( "Calendar", new CalendarSettings()
            .getClass().getName() );

        register( "AppliContainer", new AppliContainer()
            .getClass().getName() );

        register( "Error", new ErrorEntry()
            .getClass().getName() );

        // The constructor argument here, like the nulls, zeros and empty string passed further
        // down, exists only so that an instance can be asked for its class; the values play no
        // part in the mapping.
        register( "Permission", new Permission( 0L )
            .getClass().getName() );

        register( "EntityDescriptor", new EntityDescriptor()
            .getClass().getName() );

        register( "JuveApplication", new Application()
            .getClass().getName() );

        register( "LogEntry", new LogEntry()
            .getClass().getName() );

        // TypedStandardEntity resolves to TypedEntity, built with an empty string only to reach
        // its class.
        register( "TypedStandardEntity", new TypedEntity( "" )
            .getClass().getName() );

        register( "User", new User()
            .getClass().getName() );

        // On the first call the assignment inside the conditional stores LoginAuthorization.class
        // in the static cache, and later calls take the cached branch. Both branches yield the
        // same Class, so the registered name is the same every time.
        register( "LoginAuthorization",
            ( loginAuthorizationClass == null ?
            loginAuthorizationClass =
                LoginAuthorization.class :
            loginAuthorizationClass ).getName() );

        register( "UserProfile", new UserProfile()
            .getClass().getName() );

        register( "UserRole", new UserRole()
            .getClass().getName() );

        register( "UserTask", new UserTask()
            .getClass().getName() );

        register( "UserRoleContainer", new UserRoleContainer()
            .getClass().getName() );

        register( "TaskStatus", new TaskStatus()
            .getClass().getName() );

        register( "AuthorizationViolation", new AuthorizationViolation( null, null, 0L )
            .getClass().getName() );

        register( "LoginViolation",
            ( loginViolationClass == null ?
            loginViolationClass =
                LoginViolation.class :
            loginViolationClass ).getName() );

        register( "Version", new VersionRecord()
            .getClass().getName() );

        // Time resolves to TimeValue.
        register( "Time",
            ( timeClass == null ?
            timeClass =
                TimeValue.class :
            timeClass ).getName() );

        register( "BasicEntityVector",
            ( basicEntityVectorClass == null ?
            basicEntityVectorClass =
                BasicEntityVector.class :
            basicEntityVectorClass ).getName() );

        register( "CaseContainer",
            ( caseContainerClass == null ?
            caseContainerClass =
                CaseContainer.class :
            caseContainerClass ).getName() );

        register( "JuveSharedArchive",
            ( sharedArchiveClass == null ?
            sharedArchiveClass =
                SharedArchive.class :
            sharedArchiveClass ).getName() );

        register( "Localization",
            ( localizationClass == null ?
            localizationClass =
                Localization.class :
            localizationClass ).getName() );

        register( "SharingUser",
            ( sharingUserClass == null ?
            sharingUserClass =
                SharingUser.class :
            sharingUserClass ).getName() );

        register( "LocalVersionId",
            ( localVersionIdClass == null ?
            localVersionIdClass =
                LocalVersionId.class :
            localVersionIdClass ).getName() );

        // The short key vlvi maps to VersionedVector. Like every key here, it must match the type
        // name written in the data.
        register( "vlvi",
            ( versionedVectorClass == null ?
            versionedVectorClass =
                VersionedVector.class :
            versionedVectorClass ).getName() );

        register( "CaseArchive",
            ( caseArchiveClass == null ?
            caseArchiveClass =
                CaseArchive.class :
            caseArchiveClass ).getName() );

        register( "CaseBasicArchive",
            ( caseBasicArchiveClass == null ?
            caseBasicArchiveClass =
                CaseBasicArchive.class :
            caseBasicArchiveClass ).getName() );

        // item entities
        register( "DataAttribute",
            ( dataAttributeClass == null ?
            dataAttributeClass =
                DataAttribute.class :
            dataAttributeClass ).getName() );

        register( "StringAttribute",
            ( stringAttributeClass == null ?
            stringAttributeClass =
                StringAttribute.class :
            stringAttributeClass ).getName() );

        register( "FileExtAttribute",
            ( fileExtAttributeClass == null ?
            fileExtAttributeClass =
                FileExtAttribute.class :
            fileExtAttributeClass ).getName() );

        register( "TextAttribute",
            ( textAttributeClass == null ?
            textAttributeClass =
                TextAttribute.class :
            textAttributeClass ).getName() );

        register( "FormattedStringAttribute",
            ( formattedStringAttributeClass == null ?
            formattedStringAttributeClass =
                FormattedStringAttribute.class :
            formattedStringAttributeClass ).getName() );

        register( "BlobAttribute",
            ( blobAttributeClass == null ?
            blobAttributeClass =
                BlobAttribute.class :
            blobAttributeClass ).getName() );

        // Blob is a second name for BlobAttribute and shares the blobAttributeClass cache. The
        // line above has already filled that cache, so this line takes the cached branch and both
        // names resolve to the same class.
        register( "Blob",
            ( blobAttributeClass == null ?
            blobAttributeClass =
                BlobAttribute.class :
            blobAttributeClass ).getName() );

        register( "Folder",
            ( folderClass == null ?
            folderClass =
                Folder.class :
            folderClass ).getName() );

        // Item resolves to CompositeItem, not to a class named Item.
        register( "Item",
            ( itemClass == null ?
            itemClass = CompositeItem.class :
            itemClass ).getName() );

        register( "ItemDef",
            ( itemDefClass == null ?
            itemDefClass = ItemDef.class :
            itemDefClass ).getName() );

        register( "FolderFactory",
            ( folderFactoryClass == null ?
            folderFactoryClass = FolderFactory.class :
            folderFactoryClass ).getName() );

        register( "ItemFactory",
            ( itemFactoryClass == null ?
            itemFactoryClass = ItemFactory.class :
            itemFactoryClass ).getName() );

        register( "ClassItemFactory",
            ( classItemFactoryClass == null ?
            classItemFactoryClass = ClassItemFactory.class :
            classItemFactoryClass ).getName() );

        // BasicAppliSettings resolves to BasicAppSettings.
        register( "BasicAppliSettings",
            ( appliSettingsClass == null ?
            appliSettingsClass = BasicAppSettings.class :
            appliSettingsClass ).getName() );

        // licensing entities
        register( "Locale",
            ( localeClass == null ?
            localeClass = LocaleSetting.class :
            localeClass ).getName() );

        register( "SingleLocationLicense",
            ( singleLocationLicenseClass == null ?
            singleLocationLicenseClass = SingleLocationLicense.class :
            singleLocationLicenseClass ).getName() );

        register( "ProductDescriptor",
            ( productDescriptorClass == null ?
            productDescriptorClass = ProductDescriptor.class :
            productDescriptorClass ).getName() );

        // ProductVersionLicensing resolves to ProductVersion.
        register( "ProductVersionLicensing",
            ( productVersionLicensingClass == null ?
            productVersionLicensingClass = ProductVersion.class :
            productVersionLicensingClass ).getName() );

        // The last four entries use class literals directly, with neither a static cache nor an
        // instance; SejfikSettings maps to ProductSettings.
        register( "SejfikArchive", SejfikArchive.class.getName() );
        register( "SejfikBasicArchive", SejfikBasicArchive.class.getName() );
        register( "SejfikSettings", ProductSettings.class.getName() );
        register( "CaseSettings", CaseSettings.class.getName() );
    }
}
