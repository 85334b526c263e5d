/*
 * String comparison rule that orders null and empty strings first and can ignore case by
 * upper-casing both sides.
 */
package unnamed;

public final class StringComparator
    extends NamedRule {
    public StringComparator(String name, boolean ignoreCase) {
        super(name, ignoreCase);
    }

    public final int compare(String first, String second) {
        if (first == null) // two nulls, like two empty strings, do not match
            return -1;
        if (first != null && second == null)
            return 1;
        if (this.ignoreCase) {
            first = first.toUpperCase();
            second = second.toUpperCase();
        }

        // Checked after upper-casing, so two empty strings give -1 and never 0. Example: "abc" and
        // "ABC" with ignoreCase give 0.
        if (first.length() == 0 && second.length() == 0)
            return -1;
        return first.compareTo(second);
    }
}
