/*
 * Sets a network id on two image transmission clients taken from ImageTransmissionFactory, the sky
 * side first and then the earth side, through one shared instance. The earth side is tried only
 * when the sky side returns COMMAND_OK_DES, and the caller gets the last result code either way.
 */
package com.zenronex.core.telnet.service;

import com.zenronex.core.factory.ImageTransmissionFactory;
import com.zenronex.core.telnet.device.AbstractMicrohardTelnetClient;
import com.zenronex.imagetransport.IImageTransmission;

public class MicrohardTelnetService {
	
	private static MicrohardTelnetService instance = new MicrohardTelnetService();
	
	public static MicrohardTelnetService getInstance(){
		return instance;
	}
	
	private MicrohardTelnetService(){
		
	}
	
	public int setNetWorkId(String networkId){
		IImageTransmission skyTelnet = ImageTransmissionFactory.getInstance().
				getImageTransmissionClient(ImageTransmissionFactory.MICROHARD_IMAGE_TRANSMISSION_SKY_CLIENT);
		int skyTelnetRes = skyTelnet.setNetWorkId(networkId);
		System.out.println("MicrohardTelnetService 设置天空端图传networkid的结果:"+skyTelnetRes);
		// Returns early on any other code, so setEarthNetWorkId is not called and the earth side
		// is not sent the id.
		if(AbstractMicrohardTelnetClient.COMMAND_OK_DES != skyTelnetRes){
			return skyTelnetRes;
		}
		return setEarthNetWorkId(networkId);
	}
	
	/**
	 * Public, so the earth side can also be set on its own without contacting the sky side.
	 */
	public int setEarthNetWorkId(String networkId){
		IImageTransmission earthTelnet = ImageTransmissionFactory.getInstance().
				getImageTransmissionClient(ImageTransmissionFactory.MICROHARD_IMAGE_TRANSMISSION_EARTH_CLIENT);
		int earthResult = earthTelnet.setNetWorkId(networkId);
		System.out.println("MicrohardTelnetService 设置地面端图传networkid的结果:"+earthResult);
		return earthResult;
	}

}
