/*
 * Plays clips by key at the music stream's volume; stop halts only the stream last started for
 * that key.
 */
package javax.microedition.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Stand-in for the runtime's sound-effect pool over Android's SoundPool: clips from res/raw kept
 * under keys, played at the music stream's volume.
 */
public class MySoundPool {
	private final SoundPool pool;
	private final SparseIntArray sounds = new SparseIntArray();
	private final SparseIntArray streams = new SparseIntArray();

	public MySoundPool(int maxStreams) {
		pool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	public void put(int key, Context context, int resId, int priority) {
		sounds.put(key, pool.load(context, resId, priority));
	}

	public void playSound(int key, int loop, float rate, Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		float volume = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		streams.put(key, pool.play(sounds.get(key), volume, volume, 1, loop, rate));
	}

	public void stop(int key) {
		pool.stop(streams.get(key));
	}
}
