/*
 * Loads five ONVIF SOAP request templates from jar resources into public static strings when the
 * class is first initialised. Three come from template/pre (probe, get profiles, get IP info) and
 * two from template/settings (zoom, set IP info), each holding whatever FileIOUtil.readXmlInJar
 * returns for its path.
 */
package com.zenronex.core.template;

import com.zenronex.util.FileIOUtil;

public final class OnvifSoapCodeTemplates {
	/**
	 * Static fields are initialised in declaration order the first time the class is used, so all
	 * five reads happen together at that point.
	 */
	public static String ONVIF_DISCOVERY_TEMPLATE = getOnvifDiscoveryTemplate();
	
	public static String ONVIF_GETPROFILES_TEMPLATE = getOnvifGetProfilesTemplate();
	
	public static String ONVIF_GETIPINFO_TEMPLATE = getOnvifGetIpInfoTemplate();
	
	public static String ONVIF_ZOOM_TEMPLATE = getOnvifZoomTemplate();
	
	public static String ONVIF_SETIPINFO_TEMPLATE = getOnvifSetIpInfoTemplate();
	
	private static String getOnvifDiscoveryTemplate(){
		return FileIOUtil.readXmlInJar("/template/pre/probe-template.xml");
	}
	
	private static String getOnvifGetProfilesTemplate(){
		return FileIOUtil.readXmlInJar("/template/pre/getprofiles-template.xml");
	}
	
	private static String getOnvifGetIpInfoTemplate(){
		return FileIOUtil.readXmlInJar("/template/pre/getipinfo-template.xml");
	}
	
	private static String getOnvifZoomTemplate(){
		return FileIOUtil.readXmlInJar("/template/settings/zoom-template.xml");
	}
	
	private static String getOnvifSetIpInfoTemplate(){
		return FileIOUtil.readXmlInJar("/template/settings/setipinfo-template.xml");
	}
	
	/**
	 * Printing the discovery template forces class initialisation, so all five resources are read
	 * first.
	 */
	public static void main(String[] args) {
		System.out.println(ONVIF_DISCOVERY_TEMPLATE);
	}
}
