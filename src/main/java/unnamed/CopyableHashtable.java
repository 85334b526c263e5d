/*
 * Copies a Hashtable by reflectively creating a new instance of the runtime class and putting each
 * non-null entry into it; the key and value references are shared, so the copy is shallow.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class CopyableHashtable extends Hashtable {
  public CopyableHashtable() {
  }

  public final Object copy() throws CloneException {
    Object instance;
    try {
      // Needs an accessible no-argument constructor; either reflection failure is rethrown as
      // CloneException.
      instance = this.getClass().newInstance();
    } catch (IllegalAccessException e) {
      throw new CloneException("illegal access, therefrom clone not supported");
    } catch (InstantiationException e) {
      throw new CloneException(
          "instantiation exception, therefrom clone not supported");
    }

    Hashtable copy = (CopyableHashtable) instance;

    for (Enumeration keys = this.keys(); keys.hasMoreElements();) {
      Object key = keys.nextElement();
      Object value = this.get(key);
      // Hashtable.put throws on a null value, so an entry whose get returns null is skipped.
      if (value != null)
        copy.put(key, value);
    }

    return copy;
  }
}
