/*
 * Maps archive type names to message and exception classes. createEntity asks the parent registry
 * first and only checks the names listed here when the parent returns null. registerDefaults adds
 * each name with the runtime class name of a new instance, after the parent's defaults. readFields
 * and writeFields pass straight through to the parent.
 */
package unnamed;

import java.io.IOException;

/**
 * Supplies factories for juve archive entities and records.
 */
public class JuveArchive extends ObjectRegistry {
  @Override
  public Object createEntity(InputSource source) {
    // The parent factory wins: a name it already builds never reaches the checks below.
    Object entity = super.createEntity(source);
    if (entity != null) {
      return entity;
    }
    String name = source.getTypeName();
    if ("ReplyMessage".equals(name)) {
      return new ReplyMessage(source);
    }
    if ("RequestMessage".equals(name)) {
      return new RequestMessage(source);
    }
    if ("JuveApplicationError".equals(name)) {
      // This branch builds the error without the source, so it reads no fields from it.
      return new ApplicationError();
    }
    if ("IntegrityViolation".equals(name)) {
      return new IntegrityViolation(source);
    }
    if ("EntityIntegrityViolation".equals(name)) {
      return new EntityIntegrityViolation(source);
    }
    if ("UniquenessViolation".equals(name)) {
      return new UniquenessViolation(source);
    }
    if ("ArrayIntegrityViolation".equals(name)) {
      return new ArrayIntegrityViolation(source);
    }
    if ("OutdatedException".equals(name)) {
      return new OutdatedException(source);
    }
    // Names that neither the parent nor these checks match give null.
    return null;
  }

  @Override
  protected void registerDefaults() {
    super.registerDefaults();
    // Each name is stored with the class name of a throwaway instance. The constructor argument,
    // such as an empty string or null, is used only to build that instance.
    register("ReplyMessage", (new ReplyMessage()).getClass().getName());
    register("RequestMessage", (new RequestMessage()).getClass().getName());
    register("JuveApplicationError", (new ApplicationError("")).getClass().getName());
    register("IntegrityViolation", (new IntegrityViolation("")).getClass().getName());
    register("ArrayIntegrityViolation", (new ArrayIntegrityViolation(null)).getClass().getName());
    register("EntityIntegrityViolation", (new EntityIntegrityViolation("")).getClass().getName());
    register("LockException", (new LockException("")).getClass().getName());
    register("MissingException", (new MissingException("")).getClass().getName());
    register("ReferentialIntegrityViolation", (new ReferentialViolation("")).getClass().getName());
    register("UniquenessViolation", (new UniquenessViolation("")).getClass().getName());
    register("OutdatedException", (new OutdatedException("")).getClass().getName());
  }

  @Override
  public String getTypeName() {
    return "JuveArchive";
  }

  @Override
  public final void readFields(ArchiveReader reader) throws IOException, ParseFormatException, ArchiveException, ValidationException {
    super.readFields(reader);
  }

  public final void writeFields(DataWriter writer) throws IOException, ArchiveException, ValidationException {
    super.writeFields(writer);
  }
}
