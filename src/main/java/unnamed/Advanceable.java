package unnamed;

public interface Advanceable {

	int getCount();

	void advance();
}
