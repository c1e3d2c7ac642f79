/*
 * Runs a UDP request/reply exchange for module values. getValueDTOByModuleID sends a
 * comma-separated request to the licence server and blocks on its own DTO, while run reads replies
 * on the processor's thread and wakes the matching waiter. The two sides share the waiting map,
 * keyed by transaction ID, and each DTO's monitor; a nextTryTime of -1 marks a DTO whose reply has
 * been filled in. The receive loop must already be running when a request is made, or every
 * request times out through its retries. shutdown clears the running flag and closes the socket to
 * end that loop.
 */
package impl;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import calriNia.CalriNia;
import calriNia.CalriNiaProcessor;
import calriNia.ModuleValueDTO;

public class CalriNiaImpl extends CalriNiaProcessor{
	static Logger logger = LoggerFactory.getLogger(CalriNiaImpl.class);

	static final int MAX_RETRY = 3;
	static final long RETRY_INTERVAL = 500;

	AtomicInteger lastTnxID = new AtomicInteger();
	Map<Integer, ModuleValueDTO> waiting = new ConcurrentHashMap<>();
	volatile boolean running = true;

	/**
	 * Reply: tnxID,licenseStatus,isGracePeriod,moduleValue
	 */
	public void run() {
		byte[] buf = new byte[512];
		while (running) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				// A reply with fewer than four fields, or with non-numeric fields, throws; the
				// error is logged and the loop goes on to the next packet.
				String[] reply = new String(buf, 0, packet.getLength()).split(",");
				// A transaction ID with no waiting entry (already timed out, or never sent) is
				// dropped.
				ModuleValueDTO dto = waiting.get(Integer.parseInt(reply[0]));
				if (dto == null) {
					continue;
				}
				synchronized (dto) {
					dto.licenseStatus = Integer.parseInt(reply[1]);
					dto.isGracePeriod = Boolean.parseBoolean(reply[2]);
					dto.moduleValue = Integer.parseInt(reply[3]);
					// Setting -1 under the monitor before notifyAll is what lets the waiter's loop
					// see that the reply arrived.
					dto.nextTryTime = -1;
					dto.notifyAll();
				}
			} catch (Exception ee) {
				// After shutdown, closing the socket makes receive throw; this check keeps that
				// expected exception out of the log.
				if (running) {
					logger.error("Exception at receiving reply:",ee);
				}
			}
		}
	}

	/**
	 * Request: tnxID,moduleID,clientIP,moduleRID,version
	 */
	public ModuleValueDTO getValueDTOByModuleID(int moduleID,String clientIP,int moduleRID, String version) {
		ModuleValueDTO dto = new ModuleValueDTO();
		dto.tnxID = lastTnxID.incrementAndGet();
		dto.moduleID = moduleID;
		dto.version = version;
		dto.switchOrModuleIP = CalriNia.LICENSE_SERVER_IP;
		dto.switchOrModulePort = CalriNia.LICENSE_SERVER_PORT;
		byte[] request = (dto.tnxID+","+moduleID+","+clientIP+","+moduleRID+","+version).getBytes();
		// The entry is registered before the first send, so a reply that arrives very quickly
		// still finds its DTO.
		waiting.put(dto.tnxID, dto);
		try {
			synchronized (dto) {
				for (;; dto.totalRetryCount++) {
					socket.send(new DatagramPacket(request, request.length,
							InetAddress.getByName(dto.switchOrModuleIP), dto.switchOrModulePort));
					dto.nextTryTime = System.currentTimeMillis() + RETRY_INTERVAL;
					long left;
					// wait releases the monitor so run can fill in the DTO. The loop re-checks the
					// deadline, so an early or spurious wakeup goes back to waiting only for the
					// time that is left.
					while (dto.nextTryTime != -1 && (left = dto.nextTryTime - System.currentTimeMillis()) > 0) {
						dto.wait(left);
					}
					if (dto.nextTryTime == -1) {
						return dto;
					}
					if (dto.totalRetryCount == MAX_RETRY) {
						logger.debug("no reply, returning null: "+dto);
						return null;
					}
				}
			}
		} catch (Exception ee) {
			logger.error("Exception at requesting module value:",ee);
			return null;
		} finally {
			// The entry is removed on every exit path, so a late reply for this transaction is
			// ignored.
			waiting.remove(dto.tnxID);
		}
	}

	public void shutdown() {
		running = false;
		socket.close();
	}

}
