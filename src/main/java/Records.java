import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The five best scores, best first, kept as one record in the RMS record store "scores": read
 * when the game starts, written when a score is added.
 */
final class Records {
	int topScores[] = new int[5];

	Records() {
		try {
			RecordStore store = RecordStore.openRecordStore("scores", true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				for (int i = 0; i < topScores.length; i++) {
					topScores[i] = in.readInt();
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Top scores not read: " + e);
		}
	}

	/**
	 * Puts score in its place when it beats one of the five; a score equal to the lowest does not
	 * enter.
	 */
	final void add(int score) {
		for (int i = 0; i < topScores.length; i++) {
			if (score > topScores[i]) {
				System.arraycopy(topScores, i, topScores, i + 1, topScores.length - 1 - i);
				topScores[i] = score;
				save();
				return;
			}
		}
	}

	private void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < topScores.length; i++) {
				out.writeInt(topScores[i]);
			}
			byte data[] = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("scores", true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Top scores not written: " + e);
		}
	}
}
