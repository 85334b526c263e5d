/*
 * Background thread that opens a named MIDP record store, creating it if absent, lets a subclass
 * work on it through onOpen and process, and then closes it. isDone and getError expose the
 * outcome to other threads. If a failure carries the message for invalid contents, the store is
 * deleted and the whole run is retried, for at most three attempts.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public abstract class RecordStoreThread extends Thread {
    private boolean done;
    private RecordStoreException error;
    protected String recordStoreName;
    protected RecordStore store;
    protected int recordId;

    public RecordStoreThread(String threadName, String storeName, int recordId, Thread caller) {
        super(threadName);

        recordStoreName = storeName;
        this.recordId = recordId;

    }

    protected abstract void process(RecordStore recordStore) throws RecordStoreException;

    public final boolean isDone() {
        return done;
    }

    public final RecordStoreException getError() {
        return error;
    }

    protected boolean shouldRepeat() {
        return false;
    }

    protected void onOpen() throws RecordStoreException {
        // empty
    }

    @Override
    public void run() {
        runAttempt(0);
    }

    private void runAttempt(int attempt) {
        // attempt counts from 0, so only attempts 0, 1 and 2 run, and the call for 3 returns at
        // once.
        if (attempt > 2) {
            return;
        }
        // Clears the previous attempt's store, flag and error before a retry starts.
        store = null;
        done = false;
        error = null;
        try {
            store = RecordStore.openRecordStore(recordStoreName, true);
            onOpen();
            // process runs once and then again for as long as shouldRepeat returns true. The
            // default returns false, so it makes one pass.
            do {
                process(store);
            } while (shouldRepeat());
            closeStore();
        } catch (RecordStoreException e) {
            String message = e.getMessage();
            this.error = e; // a retry after the deletion records its own result
            // Only this exact message triggers deletion and retry. Any other store error stays in
            // error.
            if ("invalid record store contents".equals(message)) {
                try {
                    closeStore(); // an open store cannot be deleted
                    RecordStore.deleteRecordStore(recordStoreName);
                    runAttempt(attempt + 1);
                } catch (RecordStoreNotFoundException e1) {
                    e1.printStackTrace();
                } catch (RecordStoreException e1) {
                    e1.printStackTrace();
                }
            }
            done = true;
        } finally {
            // Runs on every exit, including an unchecked exception thrown by process, and
            // closeStore also sets done.
            closeStore();
        }
    }

    /**
     * Synchronized, so a close from another thread and a close from run cannot interleave.
     */
    public synchronized final void closeStore() {
        if (store != null) {
            try {
                // Close until the store reports it is no longer open
                while (true) {
                    store.closeRecordStore();
                }
            } catch (RecordStoreNotOpenException ignored) {
            } catch (RecordStoreException e1) {
                e1.printStackTrace();
            }
            // store is cleared however the loop ended, so later calls only set done.
            store = null;
        }
        done = true;
    }
}
