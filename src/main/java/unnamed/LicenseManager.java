/*
 * Persists an application's case archive, its license settings and its basic app settings in MIDP
 * record stores, and checks bundled product licenses against a device id. Record 3 of the store
 * named storeName holds the archive, encrypted with a cipher built from the license key. Record 2
 * holds the license settings, encrypted with a cipher built from getLicenseSeed() plus that key.
 * Record 1 of storeName + ".bst" holds the app settings without encryption, and blobs go to
 * storeName + "b". Settings are loaded lazily into fields; a missing or failed read creates
 * defaults and writes them back. Subclasses supply the seed and product name and code, and may
 * override the archive, settings and context factories.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public abstract class LicenseManager implements ActivityTracker {
    private String storeName;
    /**
     * Cipher built from the license key alone; it encrypts archive record 3 and, through a copy,
     * the blob store. It stays null until storeLicenseKey gets a non-null key, and while null both
     * are stored without encryption.
     */
    private SymmetricCipher licenseRecord;
    /**
     * Cipher built from getLicenseSeed() plus the key bytes; it encrypts license settings record
     * 2, and flushLicenseSettings writes nothing while it is null.
     */
    private SymmetricCipher signatureRecord;
    private CaseArchive archive;
    private CaseBasicArchive basicArchive;
    private BasicAppSettings appSettings;
    private CaseSettings licenseSettings;
    private BasicEntityVector statistics;
    private RecordStoreStorage blobStore;
    /**
     * Time of the latest noteActivity call, read back through getSession.
     */
    private TimeRecord session;
    private DisplayCallbacks uiHost;
    /**
     * Key counter taken from a Localization built on the device key; built by getCache on first
     * use and kept for later calls.
     */
    private transient NamedCounter cache;
    // system properties that may hold the handset IMEI, tried in this order
    private static String[] imeiProperties = {"IMEI", "com.sonyericsson.imei", "com.nokia.mid.imei", "phone.imei", "com.nokia.IMEI",
            "com.nokia.imei", "com.lg.imei", "com.lge.imei", "com.samsung.imei", "com.motorola.IMEI",
            "com.siemens.IMEI", "com.htc.imei"};

    public LicenseManager(String storeName, DisplayCallbacks uiHost) {
        this.storeName = storeName;
        this.uiHost = uiHost;
    }

    public final String getStoreName() {
        return storeName;
    }

    /**
     * Format used for every record-store read and write of the archive and the settings.
     */
    private static DataFormat newFirstList() {
        return new DataFormat(2);
    }

    /**
     * Format used when reading bundled resources: the basic archive, RSA key settings and the
     * product descriptor.
     */
    private static DataFormat newSecondList() {
        return new DataFormat(2);
    }

    /**
     * Context that carries the key counter from getCache; used for archive record 3 and for
     * writing license settings.
     */
    protected ContainerBase createSettingsContext() {
        CaseAppliContainer context;
        return context = new CaseAppliContainer(getCache());
    }

    /**
     * Context without the key counter; used for app settings, the basic archive and reading
     * license settings.
     */
    protected ContainerBase createDefaultContext() {
        CaseAppliContainer context;
        return context = new CaseAppliContainer();
    }

    public final CaseAppliArchive loadConfig() {
        return (CaseAppliArchive) createDefaultContext().createRegistry();
    }

    /**
     * Order matters: settings are loaded first so licenseSettings exists to be rewritten at the
     * end. The old blob store is kept before rebuildBlobStore replaces it, so the archive write
     * copies blobs from the old store into the new one. The settings are then rewritten under the
     * new signature cipher.
     */
    public final void activateWithKey(byte[] key, Runnable runnable) {
        getLicenseSettings();
        RecordStoreStorage previousStore = blobStore;
        storeLicenseKey(key);
        rebuildBlobStore();
        runWithCalendar(runnable, previousStore);
        setLicenseSettings(licenseSettings);
    }

    /**
     * With a null key, licenseRecord keeps its previous value and the signature cipher comes from
     * the seed alone. Otherwise the seed is joined with the key bytes read as default-charset
     * text, e.g. seed "S" and key bytes of "K1" give "SK1".
     */
    public final void storeLicenseKey(byte[] key) {
        noteActivity();
        byte[] keyBytes = key;
        LicenseManager self = this;
        byte[] keyData = keyBytes;
        if (keyBytes != null) {
            self.licenseRecord = SymmetricCipher.create(keyData);
        }
        byte[] seed;
        if (keyBytes != null) {
            seed = new StringBuffer(String.valueOf(self.getLicenseSeed())).append(new String(keyBytes)).toString().getBytes();
        } else {
            seed = self.getLicenseSeed().getBytes();
        }
        self.signatureRecord = SymmetricCipher.create(seed);
    }

    protected abstract String getLicenseSeed();

    private static AttributeSet openArchive(String name, int recordId, DataFormat options, ContainerBase context, StreamTransform transform) throws IOException {
        return TreeNode.readRecord(name, recordId, options, context, transform, new BlobDataReleaser());
    }

    /**
     * Returns false without reading when TreeNode.removeRecord gives false for record 3. Otherwise
     * the archive is read through the licenseRecord decryptor. Mode 8 and an expired license
     * (computeRemainingUses returning -1) raise ArchiveStateException, and rethrow lets checked
     * exceptions pass through undeclared.
     */
    public final boolean loadArchive() {
        try {
            String name = storeName;
            int recordId = 3;
            String nameCopy = name;
            if (!TreeNode.removeRecord(name, recordId)) {
                return false;
            }
            LicenseManager self = this;
            archive = (CaseArchive) openArchive(storeName, 3, newFirstList(), self.createSettingsContext(), self.licenseRecord != null ? self.licenseRecord.getDecryptor() : null);
            if (archive.getMode() == 8) {
                throw new ArchiveStateException("loading backup archive");
            }
            if (computeRemainingUses(null, getLicenseSettings().firstStart) == -1) {
                throw new ArchiveStateException("archive expired");
            }
            // The archive's default date is taken from the first-start time in the license
            // settings.
            archive.setDefaultDate(getLicenseSettings().firstStart);
            // The blob store is rebuilt so that it binds to the archive just read.
            rebuildBlobStore();
            getCache();
            // An archive changed while loading is written back at once, still under the current
            // ciphers.
            if (archive.isModified()) {
                runSynchronized(null);
            }
            return true;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final Storage getBlobStore() {
        if (blobStore == null) {
            rebuildBlobStore();
        }
        return blobStore;
    }

    /**
     * Works on licenseRecord.copy() rather than licenseRecord itself, with the buffer size from
     * RecordStoreUtil.getBufferLimit(). With no license key the blob store gets no cipher. The
     * store name is storeName + "b", e.g. "cases" gives "casesb".
     */
    private void rebuildBlobStore() {
        SymmetricCipher codec;
        if ((codec = licenseRecord != null ? licenseRecord.copy() : null) != null) {
            codec.setBufferSize(RecordStoreUtil.getBufferLimit());
        }
        blobStore = new RecordStoreStorage(new StringBuffer(String.valueOf(storeName)).append("b").toString(), 0, archive, codec != null ? codec.getEncryptor() : null, codec != null ? codec.getDecryptor() : null);
    }

    /**
     * A missing "sba" resource throws an Exception that rethrow passes on unchecked; a parse that
     * yields null returns false.
     */
    public final boolean loadBasicArchive() {
        try {
            InputStream inputStream;
            if ((inputStream = Localizer.getInstance().openResource("sba", "sba", null)) == null) {
                throw new Exception("loadBasicArchive failed");
            }
            this.basicArchive = (CaseBasicArchive) TreeNode.readObject(inputStream, LicenseManager.newSecondList(), this.createDefaultContext(), null, null);
            if (this.basicArchive != null) {
                return true;
            }
            return false;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads RsaKeySettings from a bundled resource and turns it into a CipherStreams key handler;
     * keyMode goes straight to CipherStreams (true when loading the descriptor, false when
     * verifying keys). Returns null if the resource is missing or parses to null.
     */
    private StreamFilterAdapter loadResourceKey(boolean keyMode, String resourceName) {
        InputStream inputStream = AppConfig.openResource(this.getClass(), resourceName);
        if (inputStream == null) {
            return null;
        }
        StreamFilterAdapter streamFilterAdapter = null;
        RsaKeySettings rsaKeySettings;
        if ((rsaKeySettings = (RsaKeySettings) TreeNode.readObject(inputStream, LicenseManager.newSecondList(), new CryptoArchive(), null, null)) != null) {
            CipherStreams cipherStreams;
            streamFilterAdapter = (cipherStreams = new CipherStreams(null, rsaKeySettings.toRsaKey(), keyMode)).getKeyHandler();
        }
        return streamFilterAdapter;
    }

    /**
     * The Base32 key is decoded, run through the key handler and re-encoded. Its first 12
     * characters must equal the device id, which is cut to its first 3 and last 9 characters when
     * longer than 12, e.g. "123456789012345" gives "123789012345". The rest must equal
     * manufacturerCode + productCode in upper case. A transform exception returns false.
     */
    private boolean verifyLicense(ProductDescriptor productDescriptor, String deviceId, String licenseKey) {
        String decoded;
        LicenseManager self = this;
        StreamFilterAdapter streamFilterAdapter = self.loadResourceKey(false, "small.puks");
        byte[] keyBytes = Base32Codec.decode(licenseKey, licenseKey.length());
        try {
            byte[] plain;
            decoded = Base32Codec.encode(plain = streamFilterAdapter.transformBytes(keyBytes));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        String devicePart = decoded.substring(0, 12);
        String productPart = decoded.substring(12);
        String id = deviceId;
        if (!devicePart.equals(deviceId.length() > 12 ? new StringBuffer(String.valueOf(id.substring(0, 3))).append(id.substring(id.length() - 9)).toString() : id)) {
            return false;
        }
        ProductDescriptor descriptor = productDescriptor;
        return new StringBuffer(String.valueOf(descriptor.manufacturerCode)).append(descriptor.productCode).toString().toUpperCase().equals(productPart);
    }

    protected String getLicenseResourceName() {
        return "s.lc";
    }

    /**
     * Reads the ProductDescriptor from the resource named by getLicenseResourceName, with the
     * bundled key handler as stream transform; returns null when that resource is missing.
     */
    public final ProductDescriptor loadLicense() {
        LicenseManager self = this;
        StreamFilterAdapter streamFilterAdapter = self.loadResourceKey(true, "sejfik.puks");
        InputStream inputStream;
        if ((inputStream = AppConfig.openResource(self.getClass(), self.getLicenseResourceName())) == null) {
            return null;
        }
        ProductDescriptor productDescriptor;
        return productDescriptor = (ProductDescriptor) TreeNode.readObject(inputStream, LicenseManager.newSecondList(), new LicensingArchive2(), streamFilterAdapter, null);
    }

    /**
     * The key is upper-cased and passed to KeyChecksum.verify with 18 and 2. Only its first 18
     * characters are kept and "AA" is appended, e.g. "ABCDEFGHIJKLMNOPQRXY" becomes
     * "ABCDEFGHIJKLMNOPQRAA". Failures throw "productNotDefined" or "badNewLicense", rethrown
     * unchecked.
     */
    public final void installLicense(Displayable displayable, Runnable runnable, String ownerName, String licenseKey) {
        try {
            String upperKey;
            KeyChecksum.verify(upperKey = licenseKey.toUpperCase(), 18, 2);
            String checkedKey = new StringBuffer(String.valueOf(upperKey.substring(0, 18))).append("AA").toString();
            String label = uiHost.getLabel();
            String hint = uiHost.getHint();
            String deviceId = getDeviceId();
            String keyArg = checkedKey;
            String deviceIdArg = deviceId;
            String hintArg = hint;
            String labelArg = label;
            String ownerArg = ownerName;
            Runnable callback = runnable;
            Displayable screen = displayable;
            LicenseManager self = this;
            ProductDescriptor productDescriptor;
            if ((productDescriptor = self.loadLicense()) == null) {
                throw new Exception("productNotDefined");
            }
            if (!self.verifyLicense(productDescriptor, deviceIdArg, keyArg)) {
                throw new Exception("badNewLicense");
            }
            // The single-location license for this owner and device is attached before the match
            // check, so matches sees the new license.
            productDescriptor.setLicense(new SingleLocationLicense(ownerArg, productDescriptor.getLicenseTerms(), productDescriptor.getLicenseNotes(), 0, null, deviceIdArg));
            if (!productDescriptor.matches(labelArg, hintArg, self.getLicenseSettings().firstStart, self.getDeviceId())) {
                throw new Exception("badNewLicense");
            }
            self.applyLicense(screen, productDescriptor, callback);
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only changes the in-memory license settings; this method writes nothing to a record store.
     * The runnable is handed to uiHost.bindAction for the given screen.
     */
    private synchronized void applyLicense(Displayable displayable, ProductDescriptor productDescriptor, Runnable runnable) {
        this.noteActivity();
        this.getLicenseSettings().setLicensedProduct(productDescriptor);
        this.uiHost.bindAction(displayable, runnable);
    }

    /**
     * Returns false when no descriptor is bundled. If a product was installed earlier, the bundled
     * descriptor is checked against it with matchesDescriptor; otherwise matches checks it alone.
     */
    public final boolean checkLicense(String label, String hint) {
        ProductDescriptor productDescriptor;
        if ((productDescriptor = this.loadLicense()) == null) {
            return false;
        }
        ProductDescriptor licensedProduct;
        if ((licensedProduct = this.getLicenseSettings().getLicensedProduct()) != null) {
            return productDescriptor.matchesDescriptor(licensedProduct, label, hint, this.getLicenseSettings().firstStart, this.getDeviceId());
        }
        return productDescriptor.matches(label, hint, this.getLicenseSettings().firstStart, this.getDeviceId());
    }

    /**
     * Builds a new vector on each call: the archive's item definitions first, then the basic
     * archive's, which getBasicArchive may load on demand.
     */
    public final BasicEntityVector getStatistics() {
        this.statistics = new BasicEntityVector();
        LicenseManager self = this;
        if (self.archive != null) {
            self.statistics.addAll(self.archive.ensureItemDefs());
        }
        if (self.getBasicArchive() != null) {
            self.statistics.addAll(self.getBasicArchive().getBasicItemDefs());
        }
        return self.statistics;
    }

    public final synchronized void runSynchronized(Runnable runnable) {
        runSyncTask(runnable, false, null);
    }

    private synchronized void runWithCalendar(Runnable runnable, Storage storage) {
        runSyncTask(runnable, false, storage);
    }

    /**
     * Writes the archive to record 3 through the licenseRecord encryptor. With no storage given,
     * blob attributes go to the current blob store; otherwise BlobCopyHandler copies them from
     * that storage into it. markWritten follows the write, and the runnable runs even when there
     * is no archive. All synchronized methods here share this object's monitor.
     */
    private synchronized void runSyncTask(Runnable runnable, boolean force, Storage storage) {
        this.noteActivity();
        if (this.archive != null) {
            StoreCallback storeCallback;
            if (storage == null) {
                storeCallback = new BlobAttributeHandler(this.getBlobStore());
            } else {
                storeCallback = new BlobCopyHandler(storage, this.getBlobStore());
            }
            TreeNode.writeRecord(this.archive, this.createSettingsContext(), LicenseManager.newFirstList(), this.storeName, 3, this.licenseRecord != null ? this.licenseRecord.getEncryptor() : null, storeCallback, true, true);
            this.archive.markWritten();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * ensureFirstStart runs before anything is stored, so both writes carry a first-start time.
     * The settings are copied into the app settings file, cached, and then written to record 2.
     */
    public final synchronized void setLicenseSettings(CaseSettings settings) {
        this.noteActivity();
        settings.ensureFirstStart();
        this.saveAppSettings((BasicAppSettings) settings);
        this.licenseSettings = settings;
        this.flushLicenseSettings(null);
    }

    /**
     * When settings are present but signatureRecord is null, the method returns without running
     * the runnable.
     */
    public final synchronized void flushLicenseSettings(Runnable runnable) {
        if (licenseSettings != null) {
            if (signatureRecord == null) {
                return;
            }
            TreeNode.writeRecord(licenseSettings, createSettingsContext(), newFirstList(), storeName, 2, signatureRecord.getEncryptor(), null, true, false);
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * e.g. "cases" gives "cases.bst".
     */
    private String getSettingsStoreName() {
        return new StringBuffer(String.valueOf(this.storeName)).append(".bst").toString();
    }

    /**
     * Copies the given settings into the cached appSettings object and writes it, unencrypted, to
     * record 1 of the ".bst" store.
     */
    private synchronized void saveAppSettings(BasicAppSettings settings) {
        this.noteActivity();
        this.appSettings.copyFrom(settings);
        if (this.appSettings != null) {
            TreeNode.writeRecord(this.appSettings, this.createDefaultContext(), LicenseManager.newFirstList(), this.getSettingsStoreName(), 1, null, null, true, false);
        }
    }

    public final void applyAppSettings() {
        Localizer.setLanguage(this.appSettings.language);
        if (this.uiHost != null) {
            this.uiHost.refresh();
        }
    }

    public final DisplayCallbacks getUiHost() {
        return uiHost;
    }

    /**
     * Returns the app settings language when set. Otherwise, if license settings are loaded, the
     * default language is stored in them and persisted, which also copies it into app settings. In
     * both of those cases the default language is returned.
     */
    public final String getLanguage() {
        if (getAppSettings() != null) {
            if (appSettings.language != null) {
                return appSettings.language;
            }
            if (licenseSettings != null) {
                licenseSettings.language = Localizer.getDefaultLanguage();
                try {
                    setLicenseSettings(licenseSettings);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return Localizer.getDefaultLanguage();
    }

    /**
     * Both Localization arguments are the device key; the resulting key counter is cached in the
     * transient field.
     */
    protected final KeyGenerator getCache() {
        if (cache == null) {
            LicenseManager self = this;
            Localization localization;
            if ((localization = new Localization(self.getDeviceKey(), self.getDeviceKey(), (short) 0)) == null) {
                return null;
            }
            self.cache = localization.getKeyCounter();
        }
        return cache;
    }

    /**
     * Falls back to "a" when getDeviceId returns null.
     */
    public final String getDeviceKey() {
        String deviceId;
        if ((deviceId = getDeviceId()) != null) {
            return deviceId;
        }
        return "a";
    }

    protected CaseArchive createArchive() {
        return new CaseArchive();
    }

    /**
     * A new empty archive replaces the old one; the key counter is made to exist and the blob
     * store is rebound to the new archive.
     */
    public final void resetArchive() {
        archive = createArchive();
        getCache();
        rebuildBlobStore();
    }

    /**
     * Opens the store, creating it if absent, then closes it up to 100 times, because MIDP deletes
     * a store only after every open handle is closed. The loop ends at the first exception, once
     * no handle is left. The main, blob and settings stores are then deleted, the archive is reset
     * and the UI locked. Errors are printed, not thrown.
     */
    public final void clearAllRecords() {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (recordStore != null) {
            try {
                for (int i = 0; i < 100; ++i) {
                    recordStore.closeRecordStore();
                }
            }
            catch (Exception exception) {
            }
        }
        try {
            RecordStore.deleteRecordStore(storeName);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (blobStore != null) {
            this.blobStore.deleteAll();
        }
        // The settings store is deleted separately only when its name differs from the main
        // store's.
        if (!storeName.equals(getSettingsStoreName())) {
            try {
                RecordStore.deleteRecordStore(getSettingsStoreName());
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        try {
            resetArchive();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        uiHost.lock();
    }

    /**
     * Deletes only archive record 3 and the blobs; license settings record 2 stays.
     */
    public final void deleteStoredRecord() {
        try {
            String name = storeName;
            int recordId = 3;
            String nameCopy = name;
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            try {
                recordStore.deleteRecord(3);
            }
            finally {
                RecordStoreUtil.closeStore(recordStore);
            }
            getBlobStore().deleteAll();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * clearAllRecords already calls resetArchive, so the archive is replaced twice.
     */
    public final void resetAll() {
        this.clearAllRecords();
        this.resetArchive();
    }

    public final CaseArchive getArchive() {
        return archive;
    }

    /**
     * Loads on first use; a failure is printed and null is returned.
     */
    public final CaseBasicArchive getBasicArchive() {
        if (this.basicArchive == null) {
            try {
                this.loadBasicArchive();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return this.basicArchive;
    }

    protected CaseSettings createSettings() {
        return new CaseSettings();
    }

    private CaseSettings createDefaultSettings() {
        CaseSettings settings;
        (settings = this.createSettings()).isValid();
        settings.language = Localizer.getDefaultLanguage();
        return settings;
    }

    private static BasicAppSettings createDefaultAppSettings() {
        BasicAppSettings settings;
        (settings = new BasicAppSettings()).language = Localizer.getDefaultLanguage();
        settings.isValid();
        return settings;
    }

    /**
     * True only once license settings have been loaded or created; no load is attempted here.
     */
    public final boolean hasSettings() {
        if (licenseSettings != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the cached settings. Otherwise record 2 is read through the signatureRecord
     * decryptor. Settings that were changed while reading, or that only now get a first-start
     * time, are rewritten; they are always copied into app settings. A missing record, a null read
     * or any exception leads to defaults, which are written. A missing language is then filled in
     * and saved, and the app settings are applied.
     */
    public final CaseSettings getLicenseSettings() {
        if (licenseSettings == null) {
            try {
                LicenseManager self = this;
                String name = self.storeName;
                int recordId = 2;
                String nameCopy = name;
                int loaded;
                if (!TreeNode.removeRecord(name, recordId)) {
                    loaded = 0;
                } else {
                    AttributeSet stored;
                    if ((stored = openArchive(self.storeName, 2, LicenseManager.newFirstList(), self.createDefaultContext(), self.signatureRecord.getDecryptor())) == null) {
                        loaded = 0;
                    } else {
                        self.licenseSettings = (CaseSettings) stored;
                        if (self.licenseSettings.isModified() || self.licenseSettings.ensureFirstStart()) {
                            self.setLicenseSettings(self.licenseSettings);
                        }
                        self.saveAppSettings((BasicAppSettings) self.licenseSettings);
                        loaded = 1;
                    }
                }
                if (loaded == 0) {
                    licenseSettings = createDefaultSettings();
                    this.setLicenseSettings(licenseSettings);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                licenseSettings = createDefaultSettings();
                try {
                    this.setLicenseSettings(licenseSettings);
                }
                catch (Exception saveException) {
                    saveException.printStackTrace();
                }
            }
            if (licenseSettings.language == null) {
                licenseSettings.language = Localizer.getDefaultLanguage();
                try {
                    this.setLicenseSettings(licenseSettings);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                this.applyAppSettings();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return licenseSettings;
    }

    /**
     * Same lazy pattern as getLicenseSettings, but for record 1 of the ".bst" store with no
     * cipher; after an exception, defaults are saved with no further catch.
     */
    public final BasicAppSettings getAppSettings() {
        if (appSettings == null) {
            try {
                LicenseManager self = this;
                int loaded;
                if (!TreeNode.removeRecord(self.getSettingsStoreName(), 1)) {
                    loaded = 0;
                } else {
                    self.appSettings = (BasicAppSettings) openArchive(self.getSettingsStoreName(), 1, LicenseManager.newFirstList(), new CaseAppliContainer(), null);
                    if (self.appSettings.isModified()) {
                        self.saveAppSettings(self.appSettings);
                    }
                    loaded = 1;
                }
                if (loaded == 0) {
                    appSettings = createDefaultAppSettings();
                    this.saveAppSettings(appSettings);
                }
            }
            catch (Exception exception) {
                appSettings = createDefaultAppSettings();
                this.saveAppSettings(appSettings);
            }
            if (appSettings.language == null) {
                appSettings.language = Localizer.getDefaultLanguage();
                try {
                    this.saveAppSettings(appSettings);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                this.applyAppSettings();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return appSettings;
    }

    public final void initSettings() {
        this.getLicenseSettings();
    }

    /**
     * e.g. product code "ab" and device id "123" give "AB123".
     */
    public final String getSerialKey() {
        return new StringBuffer(String.valueOf(getProductCode().toUpperCase())).append(getDeviceId()).toString();
    }

    public final void setArchiveMode() {
        CaseArchive caseArchive;
        (caseArchive = this.archive).setMode((byte) 2);
    }

    /**
     * The first IMEI property that is set wins, even if it holds no digits. Only its digits are
     * kept, capped at 15, e.g. "35-209900-176148-1" gives "352099001761481".
     */
    private String getDeviceId() {
        for (int n = 0; n < imeiProperties.length; ++n) {
            String property;
            if ((property = System.getProperty(imeiProperties[n])) == null) continue;
            String value = property;
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < value.length(); ++i) {
                char c;
                if (!Character.isDigit(c = value.charAt(i))) continue;
                stringBuffer.append(c);
            }
            String digits = stringBuffer.toString();
            int maxLength = 15;
            String result = digits;
            if (digits != null && result.length() > 15) {
                return result.substring(0, 15);
            }
            return result;
        }
        // With no IMEI property, an id stored earlier in the license settings is reused.
        if (this.getLicenseSettings().getDeviceId() != null) {
            return this.getLicenseSettings().getDeviceId();
        }
        // no IMEI available: derive a stable id from the current time and keep it in the settings
        String prefix = "78";
        Date date = new TimeRecord((byte) 0);
        String stamp;
        String trimmed;
        // e.g. current millis 1234567890123 gives "781234567890123", cut to 15 characters.
        String generated = trimmed = (stamp = new StringBuffer(String.valueOf(prefix)).append(date.getTime()).toString()).substring(0, 15);
        this.getLicenseSettings().setDeviceId(generated);
        this.setLicenseSettings(licenseSettings);
        return generated;
    }

    /**
     * The language comes from license settings, then app settings, then "en". Each basic archive
     * locale is compared in order with the normalized language and then each parent from
     * LocaleBundle.parentLocale, until null or empty. The first locale whose qualified name
     * matches wins; null if none.
     */
    private LocaleSetting findLanguageEntry() {
        String language;
        if ((language = this.getLicenseSettings().language) == null) {
            try {
                language = this.getAppSettings().language;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (language == null) {
            language = "en";
        }
        CaseBasicArchive basic = this.getBasicArchive();
        String requested = language;
        CaseBasicArchive locales = basic;
        String normalized = LocaleBundle.normalizeLocale(requested);
        Enumeration enumeration = locales.getLocales().elements();
        while (enumeration.hasMoreElements()) {
            LocaleSetting localeSetting;
            String qualifiedName = (localeSetting = (LocaleSetting) enumeration.nextElement()).getQualifiedName();
            for (String candidate = normalized; candidate != null && candidate.length() > 0; candidate = LocaleBundle.parentLocale(candidate, '-')) {
                if (!qualifiedName.equals(candidate)) continue;
                return localeSetting;
            }
        }
        return null;
    }

    /**
     * A null folder adds the record to the archive's top-level items.
     */
    public final void addItem(Folder folder, Record record) {
        CaseArchive caseArchive = this.archive;
        if (folder == null) {
            caseArchive.ensureItems().addElement(record);
            return;
        }
        folder.addItem(record);
    }

    /**
     * A null folder inserts at index n of the archive's top-level items; otherwise the folder
     * inserts it.
     */
    public final void insertItem(Folder folder, Record record, int n) {
        CaseArchive caseArchive = this.archive;
        int index = n;
        Record item = record;
        Folder target = folder;
        CaseArchive items = caseArchive;
        if (target == null) {
            items.ensureItems().insertElementAt(item, index);
            return;
        }
        target.insertItem(item, index);
    }

    public final int getRemainingUses(ProductDescriptor productDescriptor) {
        return this.computeRemainingUses(productDescriptor, this.getLicenseSettings().firstStart);
    }

    /**
     * A license already installed in the settings takes precedence over the bundled descriptor,
     * which is loaded when none is passed. loadArchive treats a result of -1 as expired.
     */
    private int computeRemainingUses(ProductDescriptor productDescriptor, TimeRecord start) {
        if (this.getLicenseSettings().getLicensedProduct() != null && this.getLicenseSettings().getLicensedProduct().getLicense() != null) {
            return this.getLicenseSettings().getLicensedProduct().getLicense().validate(start);
        }
        if (productDescriptor == null) {
            productDescriptor = this.loadLicense();
        }
        return productDescriptor.validateLicense(start);
    }

    /**
     * Same precedence as computeRemainingUses, but returns the license type.
     */
    public final String getLicenseTag(ProductDescriptor productDescriptor) {
        if (this.getLicenseSettings().getLicensedProduct() != null && this.getLicenseSettings().getLicensedProduct().getLicense() != null) {
            return this.getLicenseSettings().getLicensedProduct().getLicense().getType();
        }
        if (productDescriptor == null) {
            productDescriptor = this.loadLicense();
        }
        return productDescriptor.getLicenseType();
    }

    /**
     * Null gives "". Otherwise the text comes from the license settings format, then the app
     * settings format, then the language entry's date format, and finally time.toString().
     */
    public final String lookupText(TimeRecord time) {
        if (time == null) {
            return "";
        }
        String text;
        if ((text = this.getLicenseSettings().formatWith(time)) != null) {
            return text;
        }
        try {
            text = this.getAppSettings().formatWith(time);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        if (text != null) {
            return text;
        }
        LocaleSetting entry = this.findLanguageEntry();
        return entry != null ? time.format(entry.getDateFormat()) : time.toString();
    }

    /**
     * Returns a new vector filled by the archive's collectMatches.
     */
    public final BasicEntityVector fillStatistics(SearchQuery node, NamedRule rule, int n) {
        BasicEntityVector result = new BasicEntityVector();
        this.archive.collectMatches(node, rule, n, result);
        return result;
    }

    public final void noteActivity() {
        this.session = new TimeRecord((byte) 0);
    }

    public final TimeRecord getSession() {
        return this.session;
    }

    /**
     * The record is removed from the archive first. When persist is true, it is written through an
     * ObjectWriter with a BlobAttributeHandler registered under "BlobAttribute", so blob
     * attributes go to the blob store. Failures are printed.
     */
    public final void saveBlobAttribute(Record record, boolean persist) {
        this.archive.removeItem(record, persist);
        if (persist) {
            BlobAttributeHandler handler = new BlobAttributeHandler(this.getBlobStore());
            try {
                ObjectWriter writer;
                ObjectWriter writerRef = writer = new ObjectWriter(new OutputSink(), this.createSettingsContext());
                writerRef.putObject("BlobAttribute", handler);
                Record item = record;
                ObjectWriter current = writer;
                writer.writeRecord(item);
                writer.flush();
                writer.close();
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return;
        }
    }

    /**
     * The record takes the source's values and the device key as owner. With save and no screen it
     * is saved at once; with a screen, saving is left to a bound command.
     */
    public final void applyItem(Displayable displayable, Record record, Record source, boolean save, Runnable runnable) {
        record.copyFrom(source);
        record.setOwner(this.getDeviceKey());
        if (save) {
            if (displayable == null) {
                this.runSynchronized(runnable);
                return;
            }
            this.uiHost.bindCommand(displayable, runnable);
        }
    }

    /**
     * Reads the licenseSettings field directly, without loading it.
     */
    public final int getFontSizeSetting() {
        CaseSettings settings;
        return (settings = this.licenseSettings).fontSize;
    }

    // maps the stored setting to the Font size constants (medium, large, small)
    public final int getListFontSize() {
        CaseSettings settings;
        // Any stored value other than 1 or 2 gives the small size.
        switch ((settings = this.licenseSettings).fontSize) {
            case 1:
                return Font.SIZE_MEDIUM;
            case 2:
                return Font.SIZE_LARGE;
            default:
                return Font.SIZE_SMALL;
        }
    }

    public abstract String getProductName();

    public abstract String getProductCode();

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so at run time it does nothing and the original throwable
        // propagates as it is; the return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
