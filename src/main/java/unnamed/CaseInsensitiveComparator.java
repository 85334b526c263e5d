/*
 * Orders Record objects by name ignoring letter case; equality with another comparator holds only
 * for the same instance.
 */
package unnamed;

final class CaseInsensitiveComparator implements ObjectComparator {

    CaseInsensitiveComparator(Folder outer) {
    }

    public final boolean equals(Object other) {
        return this == other;
    }

    public final int compare(Object a, Object b) {
        Record ra = (Record)a;
        Record rb = (Record)b;
        return (ra.name.toUpperCase().compareTo(rb.name.toUpperCase()));
    }
}
