package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

/**
 * Callback bridging {@link unnamed.ItemListScreen} commands to the owning search screen.
 */
final class ListCommandHandler extends Callback {
  final SearchForm screen;
  private final ItemListScreen list;

  /**
   * Creates the callback with context required to execute screen commands.
   */
  ListCommandHandler(SearchForm screen, ItemListScreen list) {
    this.screen = screen;
    this.list = list;
  }

  /**
   * Executes the function associated with the selected command.
   */
  public final void handleCommand(Displayable item, int action, Object aux) {
    // The cast runs for every action, so aux must be a Record (or null) even for actions that are
    // ignored.
    Record instance = (Record) aux;
    // Only action 0 is handled, matching the single label that getCommandLabels returns. Other
    // actions do nothing.
    switch (action) {
      case 0: {
        EntityScreenFactory provider = new EntityScreenFactory(this, this.list, instance);
        this.screen.controller.openRecord(instance.getKey(), provider);
      }
    }
  }

  /**
   * Provides the localized label for the View action.
   */
  public final String[] getCommandLabels() {
    String label = Localizer.getText("CaseMidlet", "View");
    return new String[] {label};
  }

  public final void noteActivity() {
    this.screen.noteActivity();
  }

  /**
   * Refreshes the list while keeping the current selection.
   */
  public final void onSaved() {
    ((ListForm) this.list).refreshPreservingSelection();
  }

  /**
   * Exposes the desired number of list rows.
   */
  public final int getMaxItems() {
    // Returns the owner's font size, or Font.SIZE_SMALL when the screen has no owner.
    return this.screen.owner != null ?
        this.screen.owner.getFontSize() : Font.SIZE_SMALL;
  }
}
