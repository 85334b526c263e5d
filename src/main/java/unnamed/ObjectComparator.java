/*
 * A contract for comparing two arbitrary objects and returning an int.
 */
package unnamed;

public interface ObjectComparator {
    abstract int compare(Object a, Object b);
}
