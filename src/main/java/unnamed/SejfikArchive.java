package unnamed;

public class SejfikArchive extends CaseArchive2 {

	public SejfikArchive() {
	}

	public SejfikArchive(TimeRecord timeRecord) {
		super(timeRecord);
	}

	public final String getTypeName() {
		return "SejfikArchive";
	}
}
