/*
 * Keeps one lazily created processor thread for the whole process, whose concrete class is loaded
 * by name at runtime, together with one shared UDP socket. A caller goes through getInstance,
 * which hands off to the synchronized createInstance the first time. That method binds the socket
 * first and then keeps trying to load and instantiate "impl.CalriNiaImpl" through a Classloader
 * built from the application name and version. Subclasses supply the thread body, the per-module
 * value lookup and shutdown.
 */
package calriNia;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.log4j.Classloader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CalriNiaProcessor extends Thread{
	static Logger logger = LoggerFactory.getLogger(CalriNiaProcessor.class);

	static CalriNiaProcessor instance = null;

	public static DatagramSocket socket = null;

	/**
	 * If the address cannot be resolved or the port cannot be bound, the JVM exits with status 0
	 * rather than returning without a socket.
	 */
	static void createSocket(String localConfigListeningIP,int localConfigListeningPort) {
		try {
			socket = new DatagramSocket(localConfigListeningPort,
					InetAddress.getByName(localConfigListeningIP));
			logger.debug("local config listening started at ip:"+localConfigListeningIP+" and port:"+localConfigListeningPort);
		} catch (Exception ee) {
			logger.error("Exception at creating config listening socket at ip:"+localConfigListeningIP+" and port:"+localConfigListeningPort);
			logger.error("Exiting...");
			System.exit(0);
		}
	}

	public static CalriNiaProcessor getInstance(String ip,int port) {
		try {
			// This check is not locked, so createInstance repeats it under the class lock to avoid
			// building a second instance.
			if (instance == null) {
				createInstance(ip, port);
			}

			return instance;
		} catch (Exception ee) {
			logger.error("Exception at creating instance:",ee);
			logger.debug("returning null");
			return null;
		}
	}

	synchronized protected static void createInstance(String ip, int port) {
		if (instance == null) {
			createSocket(ip, port);
			// keeps retrying until the implementation class is loaded
			while (true) {
				try {
					ClassLoader loader = new Classloader(CalriNia.APPLICATION_NAME, CalriNia.VERSION);
					Class moduleValueReqestProcessorClass = loader
							.loadClass("impl.CalriNiaImpl");
					instance = (CalriNiaProcessor) moduleValueReqestProcessorClass
							.newInstance();
					break;

				} catch (Exception ex) {
					logger.error("Exception in loading class data:",ex);
				}
			}
		}
	}

	public abstract void run();

	public abstract ModuleValueDTO getValueDTOByModuleID(int moduleID,String clientIP,int moduleRID, String version); 

	public abstract void shutdown();
	
}
