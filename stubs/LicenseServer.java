/**
 * Stand-in for the licence server, which can't be had. It refuses every request: licence
 * status 0, no grace period, value 0. No setting, key or input makes it grant.
 * Run: java stubs/LicenseServer.java PORT
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LicenseServer {

	public static void main(String[] args) throws Exception {
		DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]), InetAddress.getLoopbackAddress());
		System.out.println("licence server stand-in listening on port "+args[0]);
		byte[] buf = new byte[512];
		while (true) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			socket.receive(packet);
			String request = new String(buf, 0, packet.getLength());
			System.out.println("refused: "+request);
			byte[] reply = (request.split(",")[0]+",0,false,0").getBytes();
			socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
		}
	}

}
