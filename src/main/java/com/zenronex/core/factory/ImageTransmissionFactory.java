/*
 * Holds one shared registry that maps string keys to image transmission clients, one sky-side and
 * one earth-side Telnet client, built once when the class loads; every lookup with a key returns
 * that same client instance.
 */
package com.zenronex.core.factory;

import com.zenronex.core.telnet.device.MicrohardTelnetEarthClient;
import com.zenronex.core.telnet.device.MicrohardTelnetSkyClient;
import com.zenronex.imagetransport.IImageTransmission;

import java.util.HashMap;
import java.util.Map;

/**
 * 图传工厂类
 */
public final class ImageTransmissionFactory {
	
	public  static String MICROHARD_IMAGE_TRANSMISSION_SKY_CLIENT = "MicrohardImageTransmissionSkyClient";
	
	public  static String MICROHARD_IMAGE_TRANSMISSION_EARTH_CLIENT = "MicrohardImageTransmissionEarthClient";
	
	private Map<String,IImageTransmission> imgTransMap = init();
	
	/**
	 * Must stay below the key strings: static fields initialize top to bottom and the keys are not
	 * final constants, so moving this line above them would register both clients under a null
	 * key.
	 */
	private static  ImageTransmissionFactory INSTANCE = new ImageTransmissionFactory();
	
	private ImageTransmissionFactory(){}
	
	public static ImageTransmissionFactory getInstance(){
		return INSTANCE;
	}
	
	private Map<String,IImageTransmission> init(){
		Map<String,IImageTransmission> tmpMap = new HashMap<String,IImageTransmission>();
		tmpMap.put(MICROHARD_IMAGE_TRANSMISSION_SKY_CLIENT, new MicrohardTelnetSkyClient());
		tmpMap.put(MICROHARD_IMAGE_TRANSMISSION_EARTH_CLIENT, new MicrohardTelnetEarthClient());
		return tmpMap;
	}
	
	
	/**
	 * Returns null for any name other than the two key values.
	 */
	public IImageTransmission getImageTransmissionClient(String name){
		return imgTransMap.get(name);
	}
}
