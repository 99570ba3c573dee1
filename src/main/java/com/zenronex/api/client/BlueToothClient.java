/*
 * Connects to one BLE peripheral by address and exchanges protocol events with it over a single
 * GATT characteristic. The constructor gets the adapter and starts the send thread, and connect()
 * opens GATT with auto-reconnect. The callback object then drives the rest: on connect it starts
 * service discovery, and after a configurable delay it searches the GATT table for the configured
 * characteristic UUID, subscribes to it and reports CONNECTED. sendMsg writes event bodies to that
 * characteristic. Incoming notifications go through the BluetoothReceiver for reassembly and are
 * dispatched to callbacks registered in the event repository.
 */
package com.zenronex.api.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Bundle;

import com.zenronex.api.log.ZenronexAndroidLog;
import com.zenronex.callback.ICallBack;
import com.zenronex.client.AbstractProtocolClient;
import com.zenronex.config.Configuration;
import com.zenronex.core.msgqueue.ZenronexEventRepoImp;
import com.zenronex.core.receiver.BluetoothReceiver;
import com.zenronex.entity.msg.ZenronexEvent;
import com.zenronex.innerconstant.ClientStatus;
import com.zenronex.innerconstant.Tool;
import com.zenronex.senderthread.ZenronexMsgSendThread;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BlueToothClient extends AbstractProtocolClient {

	private static final String TAG = "BlueToothClient"; 
	
	/**
	 * Peripheral MAC address passed to getRemoteDevice; connect() refuses to run with a null
	 * address.
	 */
	private String bleAddress;
	
	private Context context;
	
	//用来接收蓝牙数据
	private BluetoothReceiver receiver = new BluetoothReceiver();

	/**
	 * The name is read from configuration, so it can be changed without code changes; it falls
	 * back to "BLUETOOTH".
	 */
	public String getProtocolClientName() {
		return Configuration.getProperty("client.bluetooth.name", "BLUETOOTH");
	}
	
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Null until the first connect(); after that it is reused, so later connect() calls only
	 * re-issue gatt.connect() instead of creating a new connection.
	 */
	private BluetoothGatt mBluetoothGatt;
	private BluetoothDevice mBluetoothDevice;
	private List<BluetoothGattService> mBluetoothGattServiceList;
    private List<BluetoothGattCharacteristic> mBluetoothGattCharacteristicList;
    
    /**
     * The characteristic matched during service discovery, which every sendMsg writes to; it stays
     * null until the discovery timer task finds the configured UUID.
     */
    private BluetoothGattCharacteristic target_chara = null;

	/**
	 * Releases the GATT client if one exists and always returns 0; the adapter and device
	 * references are kept.
	 */
	@Override
	public int closeConnect() {
		if(mBluetoothGatt != null)
		{
			mBluetoothGatt.close();
		}
		return 0;
	}

	/**
	 * UUID string compared to each characteristic's getUuid().toString(), which is lowercase, so a
	 * configured value must be lowercase to match.
	 */
	private String HEART_RATE_MEASUREMENT = Configuration.getProperty("client.bluetooth.uuuid","0000fff1-0000-1000-8000-00805f9b34fb");

	/**
	 * Relies on target_chara having been set by service discovery, that is after the CONNECTED
	 * status has been reported.
	 */
	public void sendMsg(ZenronexEvent msg) {
		
		target_chara.setValue(msg.getBody());
		
		if(mBluetoothAdapter==null || mBluetoothGatt==null)
		{ 
			return; 
		}

        mBluetoothGatt.writeCharacteristic(target_chara);
		
		String tempSendDataStr = Tool.bytes2HexString(msg.getBody());
		ZenronexAndroidLog.d(TAG, "发送的数据:" + tempSendDataStr);
		LOGGER.debug(tempSendDataStr);
	}

	/**
	 * Returns 0 when a connection attempt is issued or resumed, 1 when the address or adapter is
	 * missing, and 2 when no device object is obtained; failures also notify CONNECTERROR with a
	 * MESSAGE text.
	 */
	@Override
	public int connect() {
		
		if (bleAddress == null || mBluetoothAdapter == null) {
            ZenronexAndroidLog.w(TAG,"connect."
            + "BluetoothAdapter not initialized or unspecified address.");
            Bundle bundle = new Bundle();
            bundle.putString("MESSAGE", "Connect blue failed.");
        	notifyListener(ClientStatus.CONNECTERROR, bundle);
            return 1;
        }
		
        // Previously connected device.  Try to reconnect.
        if (bleAddress != null && mBluetoothGatt != null) {
            
			// The GATT object already exists, so the same client is asked to reconnect rather than
			// opening a second one.
			if (mBluetoothGatt != null) {
				if (mBluetoothGatt.connect()) {
					return 0;
				}
			}
        } else {
        	//蓝牙设备的地址或者方便创建蓝牙设备
        	mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(bleAddress);
        	
    		// Only when no GATT object exists yet is a device looked up and connectGatt called,
    		// with mGattCallback receiving every later event.
    		if (mBluetoothDevice == null) {
    		    ZenronexAndroidLog.w(TAG, "Device not found.  Unable to connect.");
                Bundle bundle = new Bundle();
                bundle.putString("MESSAGE", "Device not found.  Unable to connect.");
            	notifyListener(ClientStatus.CONNECTERROR, bundle);
    		    return 2;
    		}
    		
            // 直接连接
            mBluetoothGatt = mBluetoothDevice.connectGatt(
            						context,
            						true,   // 当主机网络出现抖动时，BLE从机出现断开，此标识为true时能实现自动重连
            						mGattCallback);
        }

		return 0;
	}
	
	/**
	 * Each client gets its own event repository, which holds the command and session callbacks
	 * used on receive.
	 */
	public BlueToothClient(Context context, String bleAddress){
		super(new ZenronexEventRepoImp());
		this.context = context;
		this.bleAddress = bleAddress;
		
		init();
	}
	
	 /**
	  * Runs once from the constructor, so the send thread is started before any connection exists.
	  */
	 private void init()
	 {  //BLE通信
	    //获得蓝牙适配器
	    mBluetoothManager =(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
	    if (mBluetoothManager == null) {
	    	ZenronexAndroidLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
	    }
	    mBluetoothAdapter= mBluetoothManager.getAdapter();
	    if (mBluetoothAdapter == null) {
	    	ZenronexAndroidLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
	    }
	    
	    sendMsgThread = new ZenronexMsgSendThread(this);
	    sendMsgThread.start();

	 }
	
	  //连接状态和数据交互
	 private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
		}
		
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
		}
		
		// CONNECT here means the link is up; CONNECTED is only sent after the target
		// characteristic has been found.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			//连接断开和连接上都回调这个方法
	        if (newState == BluetoothProfile.STATE_CONNECTED) {

	            //连接到GATT
	    		ZenronexAndroidLog.d(TAG,"连接成功");
	            // 服务发现
				mBluetoothGatt.discoverServices();
				//发送连接成功消息
				notifyListener(ClientStatus.CONNECT,new Bundle());
	            
	        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
	        	
				ZenronexAndroidLog.e(TAG,"连接失败");
            	//断开连接发送消息
				notifyListener(ClientStatus.DISCONNECT,new Bundle());
				
				// Reconnects straight from the callback; because mBluetoothGatt is set by then,
				// connect() takes the gatt.connect() path.
				connect();
	        }
		}

		// Nothing happens unless discovery succeeded, so a failed discovery never reports
		// CONNECTED.
		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			
			if (status == BluetoothGatt.GATT_SUCCESS) {
				
				 // 延时后再查询GATT表，因为onServicesDiscovered时GATT表查询不一定成功
				TimerTask mTask = new TimerTask() {
					
					@Override
					public void run() {
						// Runs on the Timer's thread, client-configurable delay defaulting to 1000
						// ms after discovery.
						mBluetoothGattServiceList = getSupportedGattServices();
						if (mBluetoothGattServiceList == null) {
							return;
						}
						
						for (BluetoothGattService mBluetoothGattService : mBluetoothGattServiceList) {
	                		mBluetoothGattCharacteristicList = mBluetoothGattService.getCharacteristics();
	                		for (BluetoothGattCharacteristic gattCharacteristic : mBluetoothGattCharacteristicList) {	  
	                			// Every service is scanned, so if several characteristics share
	                			// the UUID, the last one found becomes target_chara.
	                			if(gattCharacteristic.getUuid().toString().equals(HEART_RATE_MEASUREMENT)) {
	                				
	                				TimerTask task = new TimerTask() {	
	    								@Override
	    								public void run() {
	    									
	    									readCharacteristic(gattCharacteristic);	    									
	    								}
	    							};
	    	                		// A separate timer issues an initial read of the
	    	                		// characteristic, by default 200 ms after the match, without
	    	                		// waiting for the notification setup below.
	    	                		Timer timer = new Timer();
	    	                		timer.schedule(task, Configuration.getPropertyAsLong("client.bluetooth.delay.read", 200));
	    		                	// Notifications must be enabled before data arrives in
	    		                	// onCharacteristicChanged.
	    		                	setCharacteristicNotification(gattCharacteristic, true);
	    		                	// Set before CONNECTED is reported, so listeners that send on
	    		                	// CONNECTED find the characteristic ready.
	    		                	target_chara=gattCharacteristic;
	    		                	//发送连接成功消息
	    							notifyListener(ClientStatus.CONNECTED,new Bundle());
	    							
	    							ZenronexAndroidLog.d(TAG,  "@@@@@@onServicesDiscovered");
	                			}
	                		}
						}
					}
				};
	    		Timer mTimer = new Timer();
	    		mTimer.schedule(mTask, Configuration.getPropertyAsLong("client.bluetooth.delay.research", 1000));
				
			}
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		}

		/**
		 * 从wrist上收到的数据
		 */
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, 
		                                   BluetoothGattCharacteristic characteristic) {
			  
			    // Raw notification bytes; packets of exactly 47 bytes are dropped before logging
			    // or parsing.
			    byte[] tmpPacket = characteristic.getValue(); 
				if (47==tmpPacket.length) {
					return;
				}
				
				ZenronexAndroidLog.d(TAG, "接收到的数据------------>"+Tool.bytes2HexString(tmpPacket));
				
				//对收到的数据进行过滤，拼接数据包。
				ZenronexEvent tempRsp = receiver.parseMsg(tmpPacket.length, tmpPacket);
				// parseMsg returns null until a full packet has been assembled from the fragments,
				// so partial data is silently buffered.
				if (tempRsp != null) {
					String tempReceivedDataStr = Tool.bytes2HexString(tempRsp
							.getBody());
					LOGGER.debug(tempReceivedDataStr);
					ZenronexAndroidLog.d(TAG, "接收到的完整的数据包------------>" + tempReceivedDataStr);
					
					//根据事件类型拿到所需的回调函数
					ICallBack<ZenronexEvent> callBack = null;
					
					// Byte 4 of the body is the event type; zero means there is no command
					// callback to look up.
					byte eventType = tempRsp.getBody()[4];
					if (eventType != 0x00) {
						// Masking with 0x7F clears the high bit, so for example the signed byte
						// 0x85 (-123) gives key "5", the same as 0x05.
						callBack = zenronexEventRepo.getCommandCallBack(String
								.valueOf(eventType & 0x7F));
						if (callBack != null) {
							callBack.callBack(tempRsp);
						}
					}
					
					//通过sessionId映射得到回调函数
					callBack = zenronexEventRepo.getCallBack(tempRsp.getSessionId());
					// The session callback runs in addition to any command callback, so one packet
					// can trigger both.
					if (callBack != null) {
						callBack.callBack(tempRsp);
					}
				}
		}
	};
	
	/**
	 * Returns null before the first connect, which makes the discovery task exit without matching.
	 */
	private List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) 
        	return null;
        return mBluetoothGatt.getServices();
    }
	
	/**
	 * Silently skips the read when there is no adapter or GATT object.
	 */
	private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    
    /**
     * Enabling locally only tells Android to deliver notifications; the descriptor write below
     * asks the peripheral to send them.
     */
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                              boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        
        // The descriptor UUID is configurable; the default is the standard Client Characteristic
        // Configuration descriptor.
        String descriptor = Configuration.getProperty("client.bluetooth.descriptor","00002902-0000-1000-8000-00805f9b34fb");
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString(descriptor));
        // Characteristics without this descriptor get local notification enabling only, and no
        // descriptor write follows.
        if(clientConfig!=null) clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        if(clientConfig!=null){
        mBluetoothGatt.writeDescriptor(clientConfig);	
        }
    }

}
