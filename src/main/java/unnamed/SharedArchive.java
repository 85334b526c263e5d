/*
 * A NamedVersionable whose own behaviour is only its JuveSharedArchive type name.
 */
package unnamed;

public class SharedArchive extends NamedVersionable
{
  public SharedArchive()
  {
  }

  public SharedArchive(InputSource source)
  {
    super(source);
  }

  public String getTypeName()
  {
    return "JuveSharedArchive";
  }
}
