/*
 * Stand-in for a Microhard image-link modem's telnet interface (a device that cannot run here):
 * asks for user and password, shows the UserDevice> prompt, answers AT+MWNETWORKID=<id> with OK
 * (ERROR for an empty id) and AT&W with OK, and keeps the id it was set to.
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class MicrohardModem implements Closeable {

	private static final String PROMPT = "\r\nUserDevice>";

	public volatile String networkId;

	public volatile boolean saved;

	public volatile int logins;

	private final String user;

	private final String password;

	private final ServerSocket server;

	public MicrohardModem(String address, String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = new ServerSocket(23, 5, InetAddress.getByName(address));
		Thread thread = new Thread(this::serve, "modem-" + address);
		thread.setDaemon(true);
		thread.start();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				session(new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)),
						socket.getOutputStream());
			} catch (IOException e) {
				// the session ended
			}
		}
	}

	private void session(BufferedReader in, OutputStream out) throws IOException {
		write(out, "UserDevice login:");
		String givenUser = in.readLine();
		write(out, "Password:");
		String givenPassword = in.readLine();
		if (!user.equals(trim(givenUser)) || !password.equals(trim(givenPassword))) {
			write(out, "\r\nLogin incorrect\r\n");
			return;
		}
		logins++;
		write(out, PROMPT);
		String line;
		while ((line = in.readLine()) != null) {
			line = trim(line);
			if (line.startsWith("AT+MWNETWORKID=") && line.length() > "AT+MWNETWORKID=".length()) {
				networkId = line.substring("AT+MWNETWORKID=".length());
				write(out, "\r\nOK" + PROMPT);
			} else if (line.equals("AT&W")) {
				saved = true;
				write(out, "\r\nOK" + PROMPT);
			} else {
				write(out, "\r\nERROR" + PROMPT);
			}
		}
	}

	private static String trim(String value) {
		return value == null ? null : value.trim();
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
