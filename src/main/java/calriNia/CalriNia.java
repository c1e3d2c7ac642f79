package calriNia;

public class CalriNia {
	
	/**
	 * Passed to the Classloader in createInstance; set before the first getInstance call.
	 */
	public static String APPLICATION_NAME="CalriNia";
	public static String VERSION="1.0.0";
	/**
	 * The licence server asked by CalriNiaImpl; set before the first request.
	 */
	public static String LICENSE_SERVER_IP="127.0.0.1";
	public static int LICENSE_SERVER_PORT=9999;

}
