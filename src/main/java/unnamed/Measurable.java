package unnamed;

public interface Measurable {

	int getSize();

}
