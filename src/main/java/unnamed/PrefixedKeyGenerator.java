package unnamed;

public class PrefixedKeyGenerator extends KeyGenerator {
  private String prefix;

  public PrefixedKeyGenerator(String prefix, long seed) {
    this.prefix = prefix;
    this.sequence = seed;
  }

  /**
   * Gives prefix:sequence, e.g. prefix "item" and sequence 7 give "item:7"; a null prefix gives
   * "null:7".
   */
  public synchronized final String formatKey() {
    return new StringBuffer(String.valueOf(prefix)).append(":").append(sequence).toString();
  }

  public synchronized String nextKey(AttributeSet args) {
    // The sequence advances before formatting, so the first key after construction carries seed +
    // 1.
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
    // Only keys that start with the prefix count; the one character after it is skipped as the
    // separator, whatever it is.
    final int prefixIndex = key.indexOf(prefix);
    if (prefixIndex != 0)
      return;
    final int sepLength = 1;
    String numberText = key.substring(prefix.length() + sepLength);
    long number = 0;
    try {
      // Text that is not a number leaves the sequence unchanged; "item:12" with sequence 7 raises
      // it to 12.
      number = Long.parseLong(numberText);
    } catch (NumberFormatException ex) {
      return;
    }
    if (number > sequence)
      sequence = number;
  }
  
  public final Object copy()
    throws CloneException
  {
    // both classes have only constructors with arguments, so no reflective creation
    return this instanceof NamedCounter ? new NamedCounter(prefix, sequence) : new PrefixedKeyGenerator(prefix, sequence);
  }

  /**
   * An id of "0" is rejected; TimeRecord always reports that id.
   */
  public final boolean isUsable(AttributeSet attr) {
    String id = attr.getId();
    if (id.equals("0"))
      return false;
    return true;
  }
  
}
