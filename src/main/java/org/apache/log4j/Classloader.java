package org.apache.log4j;

/**
 * Loads the implementation class from the library's own classes.
 */
public class Classloader extends ClassLoader{

	public Classloader(String applicationName, String version) {
		super(Classloader.class.getClassLoader());
	}

}
