package unnamed;

/**
 * CaseArchive subtype that passes an optional TimeRecord to its parent and reports type name
 * "SejfikArchive".
 */
public class SejfikArchive extends CaseArchive {

	public SejfikArchive() {
	}

	public SejfikArchive(TimeRecord timeRecord) {
		super(timeRecord);
	}

	public final String getTypeName() {
		return "SejfikArchive";
	}
}
