/*
 * Command-line driver: targets the given server port, starts the processor listening on the given
 * IP and port, then queries each module ID in turn and prints the DTO and its value, or "no
 * reply". The listening IP is also sent as the client IP.
 */
package calriNia;

/**
 * Args: SERVER_PORT LISTENING_IP LISTENING_PORT MODULE_ID...
 */
public class Example {

	public static void main(String[] args) {
		CalriNia.LICENSE_SERVER_PORT = Integer.parseInt(args[0]);
		CalriNiaProcessor processor = CalriNiaProcessor.getInstance(args[1], Integer.parseInt(args[2]));
		processor.start();
		for (int i = 3; i < args.length; i++) {
			ModuleValueDTO dto = processor.getValueDTOByModuleID(Integer.parseInt(args[i]), args[1], 0, CalriNia.VERSION);
			System.out.println(dto == null ? "module "+args[i]+": no reply" : dto+"\tmoduleValue = "+dto.moduleValue);
		}
		processor.shutdown();
	}

}
