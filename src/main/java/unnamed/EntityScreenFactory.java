package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Supplies a record edit screen built for the selected entity.
 */
final class EntityScreenFactory implements DisplayProvider {
  /**
   * Used only to reach the search screen's midlet when the form is built.
   */
  private ListCommandHandler handler;
  private final ItemListScreen list;
  private final Record entity;

  /**
   * Creates the provider with references to invoke domain-specific handlers.
   */
  EntityScreenFactory(ListCommandHandler handler, ItemListScreen list, Record entity) {
    this.handler = handler;
    this.list = list;
    this.entity = entity;
  }

  /**
   * Builds the record edit form for the stored entity.
   */
  public final Displayable createScreen() {
    AppMidlet midlet = this.handler.screen.listener;
    Localizer.getText("CaseMidlet", "SearchCriteria");
    // A new edit form is built on every call, bound to the list and entity given at construction.
    RecordEditForm form = midlet.createItemForm(false, false, true, null, this.list, this.entity, false, "Save");

    return form;
  }
}
