package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Stand-in for MIDP's RecordStore: each store is one file in the app's private files, written on
 * every change, so its records outlive a restart. Record ids start at 1.
 */
public class RecordStore {
	private static File directory;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextId = 1;

	public static void setDirectory(File dir) {
		directory = dir;
	}

	private RecordStore(File file) throws RecordStoreException {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				nextId = in.readInt();
				for (int n = in.readInt(); n > 0; n--) {
					int id = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(id, data);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private static File fileOf(String name) {
		return new File(directory, "rms_" + name);
	}

	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		File file = fileOf(name);
		if (!file.exists() && !create) {
			// MIDP throws the subclass RecordStoreNotFoundException here; this stub throws plain
			// RecordStoreException.
			throw new RecordStoreException("no record store " + name);
		}
		RecordStore store = new RecordStore(file);
		store.save();
		return store;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete()) {
			throw new RecordStoreException("no record store " + name);
		}
	}

	public static String[] listRecordStores() {
		ArrayList<String> names = new ArrayList<String>();
		String[] files = directory.list();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].startsWith("rms_")) {
				names.add(files[i].substring(4));
			}
		}
		return names.isEmpty() ? null : names.toArray(new String[names.size()]);
	}

	private void save() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(nextId);
				out.writeInt(records.size());
				for (Integer id : records.keySet()) {
					out.writeInt(id);
					out.writeInt(records.get(id).length);
					out.write(records.get(id));
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] b = new byte[length];
		System.arraycopy(data, offset, b, 0, length);
		return b;
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		records.put(nextId, copy(data, offset, length));
		nextId++;
		save();
		return nextId - 1;
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		if (!records.containsKey(id)) {
			throw new RecordStoreException("no record " + id);
		}
		records.put(id, copy(data, offset, length));
		save();
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		byte[] data = records.get(id);
		if (data == null) {
			throw new RecordStoreException("no record " + id);
		}
		// A record stored with no bytes comes back as an empty array here; MIDP's getRecord
		// returns null for it.
		return copy(data, 0, data.length);
	}

	public int getNumRecords() {
		return records.size();
	}

	public int getNextRecordID() {
		return nextId;
	}

	/**
	 * Does nothing here; in MIDP, later record calls on a closed store throw
	 * RecordStoreNotOpenException.
	 */
	public void closeRecordStore() {
	}
}
