/*
 * Runnable that ends edit mode on a RecordEditForm and refills the form from its record. It then
 * reports the record to the form's callback as command 0 and calls onSaved.
 */
package unnamed;

final class SaveTask implements Runnable
{
    private RecordEditForm form;
    private final boolean keepState;
    
    SaveTask(final RecordEditForm form, final boolean keepState) {
        this.form = form;
        this.keepState = keepState;
    }
    
    @Override
    public final void run() {
        this.form.editing = false;
        this.form.populateForm(this.form.record, false, this.keepState);
        if (this.form.callback != null) {
            this.form.callback.handleCommand(this.form, 0, this.form.record);
            this.form.callback.onSaved();
        }
    }
}
