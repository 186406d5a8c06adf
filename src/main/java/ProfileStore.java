import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The profiles, kept in the MIDlet's record store: each profile is its name record followed by
 * its stats record.
 */
public final class ProfileStore {

	public int recordCount = 0;
	private RecordStore store;
	/**
	 * Record ids from the last readAll, oldest first, so deleteRecord counts positions as they
	 * stood then.
	 */
	private int[] recordIds = new int[0];

	public ProfileStore() {
		try {
			store = RecordStore.openRecordStore("profiles", true);
		} catch (RecordStoreException e) {
		}
	}

	// Returns every record, the newest at index 0, and sets recordCount.
	public final String[] readAll() {
		String[] records = new String[0];
		try {
			recordCount = store.getNumRecords();
			records = new String[recordCount];
			recordIds = new int[recordCount];
			int i = 0;
			for (int id = store.getNextRecordID() - 1; i < recordCount; id--) {
				try {
					records[i] = new String(store.getRecord(id));
					recordIds[recordCount - 1 - i] = id;
					i++;
				} catch (InvalidRecordIDException e) {
					// deleted records leave gaps in the ids
				}
			}
		} catch (RecordStoreException e) {
		}
		return records;
	}

	public final void addRecord(String text) {
		byte[] data = text.getBytes();
		try {
			store.addRecord(data, 0, data.length);
		} catch (RecordStoreException e) {
		}
	}

	// Deletes the record at position index, counted from the oldest.
	public final void deleteRecord(int index) {
		try {
			store.deleteRecord(recordIds[index]);
		} catch (RecordStoreException e) {
		}
	}

	public final void deleteAll() {
		readAll();
		for (int i = 0; i < recordCount; i++) {
			deleteRecord(i);
		}
		recordCount = 0;
	}
}
