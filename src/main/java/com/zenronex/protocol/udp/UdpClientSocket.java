package com.zenronex.protocol.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

public class UdpClientSocket {

	private DatagramSocket socket;

	/**
	 * If the socket cannot be opened it stays null, and getSocket returns null.
	 */
	public UdpClientSocket() {
		try {
			socket = new DatagramSocket();
			// Broadcast is enabled so sends to a broadcast address are allowed.
			socket.setBroadcast(true);
		} catch (SocketException e) {
			socket = null;
		}
	}

	public DatagramSocket getSocket() {
		return socket;
	}

	public void setSoTimeout(int timeout) throws SocketException {
		socket.setSoTimeout(timeout);
	}

	public void send(String host, int port, byte[] bytes) throws IOException {
		socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(host), port));
	}

	public byte[] receive() throws IOException {
		// 65507 is the largest UDP payload over IPv4 (65535 minus 20 IP and 8 UDP header bytes),
		// so no datagram is cut short.
		byte[] buffer = new byte[65507];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		socket.receive(packet);
		// Only the bytes actually received are returned.
		return Arrays.copyOf(packet.getData(), packet.getLength());
	}
}
