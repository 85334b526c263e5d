/*
 * Stores one encrypted password in record 1 of a named RMS record store and checks user input
 * against it. Every read goes through loadData, and saveKey writes through saveWithRetry and
 * writeRecord, which rebuild the store when the record cannot land at id 1. Failures of
 * record-store calls leave as unchecked rethrows of the original exception, while hasData and
 * matchesStored report problems as false.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class PasswordHandler {
	
	private String storeName;

    public PasswordHandler(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Record 1 is the only record this class reads or writes.
     */
    private byte[] loadData() throws ValidationException {
        return RecordStoreAccess.readRecord(storeName, 1);
    }

    public final boolean hasData() {
        try {
            // Any exception while reading, not just a missing record, counts as "no data".
            if (loadData() != null) {
                return true;
            } else {
                return false;
            }
        } catch (ValidationException ve) {
			//Do nothing. False is appropriate default here
            return false;
        } catch (Exception ex) {
			// Do nothing. False is appropriate default here
            return false;
        }
    }
	
	public static byte[] encrypt(byte[] data) {
        CryptoProvider engine;
        // With no provider, the key is kept unencrypted, and comparisons then use raw bytes.
        if ((engine = CryptoProvider.getInstance()) != null) {
            return engine.transform(data);
        } else {
            return data;
        }
	}

    public final boolean matchesStored(byte[] userKey) throws ValidationException {
        byte[] stored = loadData();
        // A store with no record accepts only an empty key, before encryption is tried.
        if (stored == null && userKey.length == 0) {
            return true;
        }
        byte[] encrypted = null;
        try {
            encrypted = encrypt(userKey);
        } catch (Exception e) {
			return false;
        }

        // Otherwise both arrays must exist, have equal length and match byte for byte.
        if (stored == null && encrypted != null) {
            return false;
        } else if (stored != null && encrypted == null) {
            return false;
        } else if (stored == null && encrypted == null) {
            return true;
        } else if (stored.length != encrypted.length) {
            return false;
        } else {
            for (int i = 0; i < stored.length; i++) {
                if (stored[i] != encrypted[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    private void closeStore(RecordStore recordStore) {
        try{
            // RMS counts opens, so each close lowers the count until a close throws once it is
            // fully closed.
            recordStore.closeRecordStore();
            // Close again until the store is no longer open
            closeStore(recordStore);
        } catch (Exception ex) {
			// Store is closed
        }
    }

    /**
     * retryNum limits recursion: a start at 0 can rebuild the store at 1 and 2, and a write at
     * retryNum 2 that still gets an id above 1 throws.
     */
    private void writeRecord(byte[] key, int retryNum) {
        try {
            byte[] encrypted = null;
            try {
                encrypted = encrypt(key);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            try {
                recordStore.setRecord(1, encrypted, 0, encrypted.length);
            } catch (InvalidRecordIDException iex) {
                try {
                    recordStore.setRecord(1, encrypted, 0, encrypted.length);
                } catch (InvalidRecordIDException ex2) {
                    // After two failed setRecord calls the record is added; in a store that
                    // already had records the new id can exceed 1, which loadData would never
                    // find.
                    int newid = recordStore.addRecord(encrypted, 0, encrypted.length);
                    closeStore(recordStore);
                    if (newid > 1) {
                        if(retryNum > 1)
                        {
                            throw new Exception();
                        }

                        // Deleting the store restarts record ids, so the next add can get id 1.
                        RecordStore.deleteRecordStore(storeName);
                        saveWithRetry(key, retryNum+1);
                    }
                }
            }finally {
                closeStore(recordStore);
            }
        } catch (Exception ex) {
            throw rethrowUnchecked(ex);
        }

    }

    /**
     * Synchronized so concurrent saves cannot interleave store deletion and writing.
     */
    public final synchronized void saveKey(byte[] key) {
	   	saveWithRetry(key, 0);
    }
    
    /**
     * Writes the record and, if it cannot be read back, deletes the store and
     * writes the record again.
     */
    private void saveWithRetry(byte[] key, int retryNum) {
        try {
        	writeRecord(key, retryNum);
            // Reading the record back confirms that a record at id 1 now exists.
            byte[] persisted = loadData();
            if (persisted == null) {
                RecordStore.deleteRecordStore(storeName);
                writeRecord(key, retryNum+1);
            }
        } catch (Exception ex) {
            throw rethrowUnchecked(ex);
        }
    }
    
    public static boolean isLongEnough(String newpwd1) {
        // At least three characters: "abc" passes, "ab" fails.
        return newpwd1.length() >= 3;
    }

    public final void checkPasswordLength(String pwd) throws AppException {
        try {
        	if(!isLongEnough(pwd)){
        		throw new AppException(Localizer.getText("PasswordHandler","Password to short"));
        	}
        } catch (Exception ex) {
            throw rethrowUnchecked(ex);
        }
    }

	/**
	 * Delete the password from the store
	 */
    public final void deleteRecord() {
        try {
            // Opening with create set to true makes a missing store; a missing record is ignored.
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            try{
    		   recordStore.deleteRecord(1);
            }  catch (InvalidRecordIDException ex2) {
                //Ok, it does not exist, so there is no harm
            }  finally {
                RecordStoreUtil.closeStore(recordStore);
            }
        } catch (Exception ex) {
            throw rethrowUnchecked(ex);
        }
    }

    /**
     * Throws the given exception without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // Never returns; callers write "throw rethrowUnchecked(ex)" so the compiler sees the exit,
        // and checked exceptions pass undeclared.
        throw (T) t;
    }

}
