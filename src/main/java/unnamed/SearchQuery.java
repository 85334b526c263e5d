package unnamed;

public final class SearchQuery extends Record {

	/**
	 * Search word for text fields; name and note come from Record.
	 */
	public String text;

}
