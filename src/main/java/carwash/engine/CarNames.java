package carwash.engine;

/**
 * Names the vehicles for analytics, from their index in the chooser.
 */
public class CarNames {
	public static String nameOf(int index) {
		// Index 3 gives "car_3"; changing this changes every analytics name.
		return "car_" + index;
	}
}
