package state;

/**
 * Progress of the current run through the car wash; opening the vehicle chooser starts it anew.
 */
public class GameState {
	/**
	 * One static value for all scenes; starts at zero.
	 */
	public static int progress;
}
