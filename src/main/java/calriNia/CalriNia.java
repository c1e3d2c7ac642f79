package calriNia;

public class CalriNia {
	
	/**
	 * Passed to the Classloader in createInstance; set before the first getInstance call.
	 */
	public static String APPLICATION_NAME="CalriNia";
	public static String VERSION="1.0.0";

}
