package javax.microedition.rms;

/**
 * Stand-in for MIDP's RecordStoreException: a record store that cannot be opened or read.
 */
public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
