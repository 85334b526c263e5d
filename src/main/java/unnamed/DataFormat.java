package unnamed;

/**
 * The storage format of a record (2 = binary).
 */
public class DataFormat {
	public int code;

	public DataFormat(int code) {
		this.code = code;
	}
}
