/*
 * Stand-in for Topeet's serial port library (com.topeet.serialtest.serial) and for the flight
 * controller behind the port: a device that cannot run here. Only the members that SerialClient
 * calls. Every written frame is answered as the flight controller would: a command is echoed
 * (with bit 7 of byte 4 set while it refuses), a write is stored under its sub-frame id and
 * echoed, a read (bit 7 of the sub-frame id set) is answered from what is stored under id & 0x7F;
 * the drone state goes in bytes 5..35 and the CRC is recomputed.
 */
package com.topeet.serialtest;

import com.zenronex.util.ZenronexProtocolUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class serial {

	/** payloads (bytes 37..44) stored by sub-frame id */
	public static final Map<Integer, byte[]> STORED = new ConcurrentHashMap<Integer, byte[]>();

	/** drone state, bytes 5..35 of every answer */
	public static final byte[] STATE = new byte[31];

	public static volatile boolean refuse = false;

	public static volatile boolean silent = false;

	private static volatile byte[] lastFrame;

	/** answers waiting on this port */
	private final BlockingQueue<byte[]> answers = new LinkedBlockingQueue<byte[]>();

	public static byte[] lastFrame() {
		return lastFrame;
	}

	public int openByPropertyFile(String portName, int baudrate) {
		return portName == null || portName.isEmpty() ? -1 : 0;
	}

	public int Close() {
		return 0;
	}

	public int Write(byte[] frame, int len) {
		byte[] answer = Arrays.copyOf(frame, len);
		lastFrame = answer.clone();
		if (silent) {
			return len;
		}
		int id = answer[36] & 0x7F;
		if (answer[4] != 0) {
			if (refuse) {
				answer[4] |= (byte) 0x80;
			}
		} else if ((answer[36] & 0x80) != 0) {
			System.arraycopy(STORED.getOrDefault(id, new byte[8]), 0, answer, 37, 8);
		} else {
			STORED.put(id, Arrays.copyOfRange(answer, 37, 45));
		}
		System.arraycopy(STATE, 0, answer, 5, STATE.length);
		char crc = ZenronexProtocolUtils.CalculateCrc16(answer, 45);
		answer[45] = (byte) (crc >> 8);
		answer[46] = (byte) crc;
		answers.add(answer);
		return len;
	}

	public int readBytes(byte[] buffer) {
		try {
			byte[] answer = answers.poll(100, TimeUnit.MILLISECONDS);
			if (answer == null) {
				return 0;
			}
			System.arraycopy(answer, 0, buffer, 0, answer.length);
			return answer.length;
		} catch (InterruptedException e) {
			return -1;
		}
	}
}
