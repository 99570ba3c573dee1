package com.zenronex.core.telnet;

import org.apache.commons.net.telnet.TelnetClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * 基于commons-net的telnet客户端
 */
public abstract class AbstractTelnetClient implements ITelnetClient {

	public static final int DEFAULT_TELNET_PORT = 23;

	private static final int TELNET_TIMEOUT = 5000;

	private final String prompt;

	private final TelnetClient telnet;

	private InputStream in;

	private PrintStream out;

	protected boolean loginResult = false;

	public AbstractTelnetClient(String termtype, String prompt) {
		this.telnet = new TelnetClient(termtype);
		this.prompt = prompt;
	}

	@Override
	public void login(String ip, int port, String username, String password) {
		// Reset first so a failed attempt never leaves an earlier true in place.
		loginResult = false;
		try {
			// The same TelnetClient is reused, so an open session is closed before reconnecting.
			if (telnet.isConnected()) {
				telnet.disconnect();
			}
			// Must come before connect so the connect wait is bounded to 5000 ms.
			telnet.setConnectTimeout(TELNET_TIMEOUT);
			telnet.connect(ip, port);
			// Applies to the open socket, so it follows connect. Each read then waits at most 5000
			// ms and fails with an IOException.
			telnet.setSoTimeout(TELNET_TIMEOUT);
			in = telnet.getInputStream();
			out = new PrintStream(telnet.getOutputStream());
			readUntil(getTelnetTerminalUserNameRsp());
			write(username);
			readUntil(getTelnetTerminalPasswordRsp());
			write(password);
			// readUntil also returns when the stream ends, so the OK text is checked again here.
			loginResult = readUntil(getTelnetTerminalOKRsp()).endsWith(getTelnetTerminalOKRsp());
		} catch (IOException e) {
			loginResult = false;
		}
	}

	@Override
	public String excuteCommandWithResult(String command) throws IOException {
		write(command);
		return readUntil(prompt);
	}

	/**
	 * The output is left unread, so the next readUntil consumes it. Requires a prior login, which
	 * opens in and out.
	 */
	public void excuteCommand(String command) throws IOException {
		write(command);
	}

	/**
	 * PrintStream hides IOExceptions, so checkError turns a failed write into one.
	 */
	private void write(String value) throws IOException {
		out.println(value);
		out.flush();
		if (out.checkError()) {
			throw new IOException("telnet write failed");
		}
	}

	/**
	 * 读到pattern结尾或连接结束为止
	 */
	private String readUntil(String pattern) throws IOException {
		StringBuilder sb = new StringBuilder();
		int ch;
		while ((ch = in.read()) != -1) {
			// Each byte becomes one char, so multi-byte text is not decoded. The returned text
			// includes the pattern.
			sb.append((char) ch);
			if (sb.toString().endsWith(pattern)) {
				break;
			}
		}
		return sb.toString();
	}

	protected abstract String getTelnetTerminalOKRsp();

	protected abstract String getTelnetTerminalUserNameRsp();

	protected abstract String getTelnetTerminalPasswordRsp();

	protected abstract String getTermtype();
}
