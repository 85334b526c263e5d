/*
 * Keeps all CaseSettings behaviour and changes only the type name it reports.
 */
package unnamed;

public class ProductSettings extends CaseSettings {
    public final String getTypeName() {
        return "SejfikSettings";
    }
}
