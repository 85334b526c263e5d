package unnamed;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Writes the basic archive src/main/resources/sba/raw-en/sba: the built-in item types and the locale "en".
 */
public class BasicArchiveWriter {
	public static void main(String[] args) throws Exception {
		SejfikBasicArchive a = new SejfikBasicArchive();
		a.getBasicItemDefs().addElement(def("Folder", "folder.png", new FolderFactory(), new SettingsBase[0]));
		a.getBasicItemDefs().addElement(def("Login", "login.png", new ItemFactory(), new SettingsBase[] {
				text("User name"), field("Password", "PASSWORD", 40), field("Address", "URL", 80) }));
		a.getBasicItemDefs().addElement(def("Note", "note.png", new ItemFactory(), new SettingsBase[0]));
		a.getBasicItemDefs().addElement(def("Card", "card.png", new ItemFactory(), new SettingsBase[] {
				field("Number", "NUMERIC", 20), field("PIN", "PASSWORD", 8) }));
		DataAttribute picture = new DataAttribute();
		picture.name = "Picture";
		a.getBasicItemDefs().addElement(def("Picture", "it.png", new ItemFactory(), new SettingsBase[] { picture }));
		LocaleSetting en = new LocaleSetting();
		set(en, "language", "en");
		set(en, "locale", "English");
		set(en, "dateFormat", "yyyy-MM-dd HH:mm");
		set(en, "timeFormat", "HH:mm");
		a.getLocales().addElement(en);
		FileOutputStream out = new FileOutputStream(args.length > 0 ? args[0] : "src/main/resources/sba/raw-en/sba");
		ObjectWriter w = new ObjectWriter(out, new CaseAppliContainer());
		w.writeObject(a);
		w.close();
	}

	private static ItemDef def(String name, String icon, RecordFactory factory, SettingsBase[] fields) throws Exception {
		ItemDef d = new ItemDef();
		d.name = name;
		d.icon = icon;
		BasicEntityVector v = new BasicEntityVector();
		for (int i = 0; i < fields.length; i++)
			v.addElement(fields[i]);
		set(d, "attributes", v);
		set(d, "factory", factory);
		return d;
	}

	private static StringAttribute text(String name) {
		StringAttribute s = new StringAttribute();
		s.name = name;
		return s;
	}

	private static FormattedStringAttribute field(String name, String format, int size) {
		FormattedStringAttribute f = new FormattedStringAttribute();
		f.name = name;
		f.formatName = format;
		f.size = size;
		return f;
	}

	private static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
