package unnamed;

import java.util.Hashtable;

/**
 * The class names registered per archive type.
 */
public final class Registry {
	private static final Hashtable types = new Hashtable();
	private static final Hashtable marked = new Hashtable();

	public static boolean isRegistered(String archiveType) {
		return marked.containsKey(archiveType);
	}

	public static void markRegistered(String archiveType) {
		marked.put(archiveType, archiveType);
	}

	public static synchronized Object register(String archiveType, String name, String className) {
		Hashtable names = (Hashtable) types.get(archiveType);
		if (names == null) {
			names = new Hashtable();
			types.put(archiveType, names);
		}
		return names.put(name, className);
	}

	public static String getClassName(String archiveType, String name) {
		Hashtable names = (Hashtable) types.get(archiveType);
		return names == null ? null : (String) names.get(name);
	}
}
