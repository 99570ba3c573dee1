/*
 * Talks the same event protocol over a serial port through a native library. connect() opens the
 * port with the given name and baud rate, reports the result to listeners and, on success, starts
 * the send thread and a read thread. The read thread polls for fixed 47-byte packets, keeps those
 * whose CRC16 checks out, takes byte 36 as the session id, and dispatches each packet to the
 * command callback chosen by byte 4 and to the session callback.
 */
package com.zenronex.api.client;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.ICallBack;
import com.zenronex.client.AbstractProtocolClient;
import com.zenronex.config.Configuration;
import com.zenronex.core.msgqueue.ZenronexEventRepoImp;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ClientStatus;
import com.zenronex.innerconstant.Tool;
import com.zenronex.senderthread.ZenronexMsgSendThread;
import com.zenronex.util.ZenronexProtocolUtils;
import com.topeet.serialtest.serial;

public class SerialClient extends AbstractProtocolClient {

	private static final String TAG = "SerialClient"; 
	
	private String portNameStr;
	
	private int baudrateValue;

	private SerialReadThread readThread;
	
	/**
	 * No I/O here; the port is opened only by connect().
	 */
	public SerialClient(String portNameStr, int baudrateValue) {
		
		super(new ZenronexEventRepoImp());
		this.portNameStr = portNameStr;
		this.baudrateValue = baudrateValue;
	}



	public String getProtocolClientName() {
		return Configuration.getProperty("client.serial.name", "SERIAL");
	}



	/**
	 * Returns the native close status unchanged to the caller.
	 */
	@Override
	public int closeConnect() {
		int resultStatus = ser.Close();
		return resultStatus;
	}

	/**
	 * Any exception is printed and swallowed, so the send thread keeps running after a failed
	 * write.
	 */
	public void sendMsg(ZenronexEvent msg) {
		try {
			ZenronexAndroidLog.e(TAG, "#####sendMsg");
			
			byte[] tempSendDataStr = msg.getBody();
			
			// Always writes 47 bytes, the protocol's fixed packet size; a negative result is
			// treated as failure and logged.
			int writeResult = ser.Write(tempSendDataStr, 47);
			if(writeResult < 0){
				ZenronexAndroidLog.e(TAG, "发送数据失败" );
				return;
			}
			ZenronexAndroidLog.e(TAG, "发送的数据:" + Tool.bytes2HexString(msg.getBody()));
			LOGGER.debug(Tool.bytes2HexString(msg.getBody()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loops forever and never stops itself, even after closeConnect().
	 */
	private class SerialReadThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (true) {
				// A fresh buffer per read, so a body handed to callbacks is not overwritten by the
				// next read.
				byte[] preTmpPacket = new byte[47];
				int len = ser.readBytes(preTmpPacket);
				System.out.println("SerialReadThread---->len : "+len);
					
				
				try {
					// The 50 ms pause between reads keeps the polling loop from spinning while the
					// port has no data.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// Short or failed reads are discarded rather than joined, so only reads returning
				// exactly 47 bytes are used.
				if (47 != len) {
					continue;
				}
				ZenronexEvent tempRsp = new ZenronexEvent();
				// The packet is kept only when the CRC16 over all 47 bytes comes out as two zero
				// bytes.
				byte[] crc = ZenronexProtocolUtils.getBytesFromChar(ZenronexProtocolUtils
						.CalculateCrc16(preTmpPacket,
								47));
				if (crc[0] == 0 && crc[1] == 0) {
					tempRsp.setBody(preTmpPacket);
					// Byte 36 as a decimal string is the session key; for example byte 0x0C gives
					// "12".
					tempRsp.setSessionId(String.valueOf(preTmpPacket[36]));
				}else{
					continue;
				}

				String tempReceivedDataStr = Tool.bytes2HexString(preTmpPacket);
				LOGGER.debug(tempReceivedDataStr);
				ZenronexAndroidLog.d(TAG, "接收到的完整的数据包------------>" + tempReceivedDataStr);
				
				//根据事件类型拿到所需的回调函数
				ICallBack<ZenronexEvent> callBack = null;
				
				// Same dispatch rule as the Bluetooth client: byte 4 masked with 0x7F selects the
				// command callback, and zero skips it.
				byte eventType = tempRsp.getBody()[4];
				if (eventType != 0x00) {
					callBack = zenronexEventRepo.getCommandCallBack(String
							.valueOf(tempRsp
									.getBody()[4]&0x7F));
					if (callBack != null) {
						callBack.callBack(tempRsp);
					}
				}
				
				//通过sessionId映射得到回调函数
				callBack = zenronexEventRepo.getCallBack(tempRsp.getSessionId());
				// Runs even when a command callback already handled the packet.
				if (callBack != null) {
					callBack.callBack(tempRsp);
				}
			}
		}
	};

	/**
	 * Created when the client is built; the static block below loads the native library before any
	 * instance exists.
	 */
	private serial ser = new serial();
	
	static{
		// Loads libserialtest when the class loads; if it cannot be found, the class fails to
		// initialise.
		System.loadLibrary("serialtest");
		
	}

	/**
	 * Returns the native open result: zero or more counts as success, a negative value as failure.
	 */
	@Override
	public int connect() {
		int openResult = ser.openByPropertyFile(portNameStr, baudrateValue);
		// Threads are started only after a successful open, so the read thread never polls a
		// closed port at start.
		if(openResult >= 0){
			//发送连接成功消息
			notifyListener(ClientStatus.CONNECTED,null);
			this.sendMsgThread = new ZenronexMsgSendThread(this);
			sendMsgThread.start();

			readThread = new SerialReadThread();
			readThread.start();
			
		}else{
			// A failed open is reported as DISCONNECT, not CONNECTERROR, and no threads are
			// started.
			notifyListener(ClientStatus.DISCONNECT,null);
		}
		
		ZenronexAndroidLog.d(TAG, "@@@openResult----->"+openResult);
		return openResult;
	}
	

}
