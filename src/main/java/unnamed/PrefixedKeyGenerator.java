package unnamed;

public class PrefixedKeyGenerator extends KeyGenerator {
  private String prefix;

  public PrefixedKeyGenerator(String prefix, long seed) {
    this.prefix = prefix;
    this.sequence = seed;
  }

  public synchronized final String formatKey() {
    return new StringBuffer(String.valueOf(prefix)).append(":").append(sequence).toString();
  }

  public synchronized String nextKey(AttributeSet args) {
    ++sequence;
    return formatKey();
  }

  protected final String getPrefix() {
    return prefix;
  }

  /**
   * Raises the sequence to the number carried by a key of the form
   * prefix:number, if that number is larger.
   */
  public void updateFrom(AttributeSet change) {
    if (!isUsable(change))
      return;
    String key = change.getId();
    final int prefixIndex = key.indexOf(prefix);
    if (prefixIndex != 0)
      return;
    final int sepLength = 1;
    String ageText = key.substring(prefix.length() + sepLength);
    long kage = 0;
    try {
      kage = Long.parseLong(ageText);
    } catch (NumberFormatException ex) {
      return;
    }
    if (kage > sequence)
      sequence = kage;
  }
  
  public final Object copy()
    throws CloneException
  {
    // both classes have only constructors with arguments, so no reflective creation
    return this instanceof NamedCounter ? new NamedCounter(prefix, sequence) : new PrefixedKeyGenerator(prefix, sequence);
  }

  public final boolean isUsable(AttributeSet attrSet) {
    String stamp = attrSet.getId();
    String zeroAge = "0";
    if (stamp.equals(zeroAge))
      return false;
    return true;
  }
  
}
