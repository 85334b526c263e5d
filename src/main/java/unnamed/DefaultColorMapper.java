package unnamed;

/**
 * The default (bright) colours: 0 background, 1 border and text, 2 active fill,
 * 3 highlighted text, 125-128 the icon colours of the main menu.
 */
final class DefaultColorMapper extends ColorMapper {
	protected final int transform(int key) {
		switch (key) {
		case 0:
		case 3:
			return 0xFFFFFF;
		case 2:
			return 0x3366CC;
		case 125:
			return 0xDDE6F0;
		case 126:
			return 0x6A8FC0;
		case 127:
			return 0x2A4F80;
		case 128:
			return 0x8FA8C8;
		default:
			return 0;
		}
	}
}
