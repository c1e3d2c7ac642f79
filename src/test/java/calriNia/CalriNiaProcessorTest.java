/*
 * Tests the processor against the stub licence server, started as a separate java process on a
 * free local port, with the processor listening on another free port. Tests run in name order, so
 * shutdownEndsThread runs last, after the other two have used the shared processor.
 */
package calriNia;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalriNiaProcessorTest {
	static Process server;
	static CalriNiaProcessor processor;

	/**
	 * Binds an ephemeral port and closes it again, so another socket could take the port before it
	 * is reused.
	 */
	static int freePort() throws Exception {
		try (DatagramSocket socket = new DatagramSocket()) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		CalriNia.LICENSE_SERVER_PORT = freePort();
		server = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "stubs/LicenseServer.java",
				""+CalriNia.LICENSE_SERVER_PORT).start();
		// Blocks until the stub prints its listening line, so no request is sent before it has
		// bound its port.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		processor = CalriNiaProcessor.getInstance("127.0.0.1", freePort());
		processor.start();
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	@Test
	public void modulesComeBackRefused() {
		ModuleValueDTO capacity = processor.getValueDTOByModuleID(ModuleValueDTO.MODULE_ID_SWITCH_CAPACITY, "127.0.0.1", 0, CalriNia.VERSION);
		ModuleValueDTO im = processor.getValueDTOByModuleID(ModuleValueDTO.MODULE_ID_IM, "127.0.0.1", 0, CalriNia.VERSION);
		assertEquals(ModuleValueDTO.MODULE_ID_SWITCH_CAPACITY, capacity.moduleID);
		assertEquals(ModuleValueDTO.MODULE_ID_IM, im.moduleID);
		assertNotEquals(capacity.tnxID, im.tnxID);
		assertEquals(-1, capacity.nextTryTime);
		assertEquals(-1, im.nextTryTime);
		// The stub answers status 0 for every module, so the sum is 0.
		assertEquals(0, capacity.licenseStatus + im.licenseStatus);
	}

	@Test
	public void noReplyGivesNullAfterRetries() throws Exception {
		int port = CalriNia.LICENSE_SERVER_PORT;
		// Points requests at an unused port, so no reply ever comes and the call runs out of
		// retries; the finally block restores the port for the tests that follow.
		CalriNia.LICENSE_SERVER_PORT = freePort();
		try {
			assertNull(processor.getValueDTOByModuleID(ModuleValueDTO.MODULE_ID_IM, "127.0.0.1", 0, CalriNia.VERSION));
		} finally {
			CalriNia.LICENSE_SERVER_PORT = port;
		}
	}

	@Test
	public void shutdownEndsThread() throws Exception {
		processor.shutdown();
		processor.join(2000);
		assertFalse(processor.isAlive());
	}

}
