package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import lombok.SneakyThrows;

/**
 * Loads key=value texts from "properties" files in per-locale folders. It falls back to the parent
 * locale, then to no locale folder, then to English.
 */
public class LocaleBundle {

    private String baseName;
    private String fileExtension;
    private Hashtable values;
    private String locale;

    public static LocaleBundle create(String[] paths, String locale) {
        return new LocaleBundle("loc", paths, locale, "properties");
    }

    protected LocaleBundle() {

    }

    private LocaleBundle(String baseName, String[] paths, String locale, String extension) {
        init(baseName, paths, locale, extension);
    }

    protected final void init(String baseName, String[] paths, String locale, String extension) {
        this.baseName = baseName;
        this.fileExtension = extension;

        values = new Hashtable();

        loadBundles(paths, locale);
    }

    private void loadBundles(String[] paths, String locale) {

        // A null or empty locale means the device's microedition.locale, and "" if the device
        // doesn't set it.
        if (locale == null || locale.length() == 0) {
            this.locale = System.getProperty("microedition.locale");

            if (this.locale == null) {
                this.locale = "";
            }
        } else {
            this.locale = locale;
        }
        // Turns "en_US" into "en-US", the '-' form that parentLocale splits on.
        this.locale = normalizeLocale(this.locale);

        // Starts empty, so only the given paths count. A key found in a later path replaces the
        // one from an earlier path.
        values = new Hashtable();
        int count = paths.length;
        for (int i = 0; i < count; i++) {
            loadBundle(paths[i], this.locale);
        }
    }

    /**
     * Returns the text for the given key. Keys in the localization file must
     * not contain the symbol '=', because the line is split at the first one.
     * @param key key of the text
     * @return the text, or <code>null</code> if the key is unknown
     */
    public final String get(String key) {
        if (values == null) {
            throw new IllegalStateException("Set locale before retrieving resources.");
        }
        return (String) values.get(key);
    }

    @SneakyThrows
    private void loadBundle(String path, String locale) {
        Reader reader = null;
        try {
            InputStream is = openResource(this.baseName, path, this.fileExtension);
            if (is != null) {
                reader = new UtfStreamReader(is);
            }
            if (reader != null) {
                parseProperties(reader);
            } else if (!"en".equals(locale)) {
                // try the backup language (English) if nothing is found
                String previous = this.locale;
                // findResource reads the field, not the parameter, so the field is switched to
                // "en" and restored in finally. The recursion stops because the locale is then
                // "en".
                this.locale = "en";
                try {
                    loadBundle(path, "en");
                } finally {
                    this.locale = previous;
                }
            }

        } finally {
            // The reader is closed on success and on failure.
            if (reader != null) {
                reader.close();
            }
        }
    }

    @SneakyThrows
    protected void parseProperties(Reader reader) {
        StringBuffer sb = new StringBuffer();
        int c = 0;
        String line;
        try {
            // a last line without a line break is ended by the end of the file (c == -1)
            while (c != -1 && ((c = reader.read()) != -1 || sb.length() > 0)) {
                // '\r' is dropped, so CRLF lines end at the '\n'.
                switch (c) {
                    case -1:
                    case '\n':
                    case '\r':
                        break;
                    default:
                        sb.append((char) c);
                }
                if (c == '\n' || c == -1) {
                    line = sb.toString();
                    int equals = line.indexOf("=");
                    // Lines without '=' are skipped.
                    if (equals < 0) {
                        sb.delete(0, sb.length());
                        continue;
                    }
                    // Split at the first '='. Neither part is trimmed, and the value keeps any
                    // further '='.
                    String key = line.substring(0, equals);
                    String value = line.substring(equals + 1, line.length());
                    // A repeated key keeps the last value.
                    values.put(key, value);
                    sb.delete(0, sb.length());
                }
            }
        } catch (Exception ex) {
            // @SneakyThrows lets the checked exception through without a throws clause.
            throw ex;
        }

    }
    /**
     * Default prefix of the resources where the locale specific files reside
     */
    private String rawPrefix = "raw-";

    /**
     * Normalizes a locale String.
     *
     * @param locale locale String to normalize
     * @return normalized locale String
     */
    public static String normalizeLocale(String locale) {
        // Only '_' is changed; letter case is kept.
        StringBuffer buf = new StringBuffer(locale);

        for (int i = 0; i < buf.length(); ++i) {
            char c = buf.charAt(i);

            if (c == '_') {
                buf.setCharAt(i, '-');
            }
        }

        return buf.toString();
    }

    /**
     * Returns the String which denotes the parent locale of the specified
     * locale.
     *
     * @param loc original locale
     * @param separator not used, locale names are always separated by '-'
     * @return parent locale is there is one, <code>null</code> otherwise
     */
    public static String parentLocale(String loc, char separator) {

        // see if there is a base name
        // this is the location of the last separator
        int lastSeparatorIndex = loc.lastIndexOf('-');
        // Example: "en-US" gives "en", and "en" gives null.
        if (lastSeparatorIndex != -1) {
            return loc.substring(0, lastSeparatorIndex);
        } else {
            return null;
        }
    }

    /**
     * Opens the given resource on the given path.
     *
     * @param pathToResource path to resource
     * @param baseName base name for resource
     * @param extension file extension for resource file
     * @return input stream to resource
     */
    public final InputStream openResource(String pathToResource, String baseName, String extension) {
        InputStream result;
        // The absolute name is tried before the relative one.
        result = findResource(true, pathToResource, baseName, extension);

        if (result != null) {
            return result;
        }

        return findResource(false, pathToResource, baseName, extension);
    }

    /**
     * Method which will try to find the resource in the different cases that
     * could occur as a result of the combination of different way to put the
     * locale specific resources in the binary & the use of absolute path or not.
     *
     * @param hasAbsolutePath If it is an absolute path
     * @param pathToResource Path to the resource
     * @param baseName Base name of the resource
     * @param extension Extension of the resource
     * @return The InputStream that will read the resource else null
     */
    private InputStream findResource(boolean hasAbsolutePath, String pathToResource, String baseName, String extension) {
        InputStream is;
        String loc = this.locale;

        StringBuffer sb;

        // Two tries: the locale, then its parent. Example: "en-US" tries raw-en-US, then raw-en.
        // "en" tries raw-en, then the path with no locale folder.
        for (int i = 0; i < 2; i++) {

            sb = new StringBuffer();

            if (hasAbsolutePath) {
                // A leading '/' makes getResourceAsStream resolve from the root. Without it, the
                // name is relative to resourceClass's package.
                sb.append("/");
            }
            sb.append(pathToResource).append("/");

            if (loc != null && loc.length() > 0) {
                sb.append(rawPrefix).append(loc).append("/");
            }

            if (baseName != null) {
                sb.append(baseName);
            }

            if (extension != null) {
                sb.append(".").append(extension);
            }

            // Set lazily to this class, whose loader finds the resources.
            if (resourceClass == null) {
                resourceClass = LocaleBundle.class;
            }
            is = resourceClass.getResourceAsStream(sb.toString());

            if (is != null) {
                return is;
            }

            loc = loc != null ? parentLocale(loc, '-') : null;
        }

        return null;
    }

    private static Class resourceClass = null;
}
