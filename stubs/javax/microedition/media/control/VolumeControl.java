package javax.microedition.media.control;

/**
 * Stand-in for JSR-135's VolumeControl.
 */
public interface VolumeControl {
	int setLevel(int level);
}
