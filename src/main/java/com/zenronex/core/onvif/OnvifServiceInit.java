/*
 * Finds an ONVIF camera on the local network by WS-Discovery over UDP, then reads its
 * network-interface and media-profile settings into shared config for OnvifService.
 * initOnvifService starts a background thread that repeats onDiscovery every five seconds until it
 * yields exactly one camera address. It then builds the shared HTTP client with the stored camera
 * credentials, starts two threads that poll the camera for interface and profile data, and sets
 * onvifInitFlag. OnvifService checks that flag before each request, and the flag turns true as
 * soon as the two threads start, before their results are stored.
 */
package com.zenronex.core.onvif;

import com.zenronex.config.Configuration;
import com.zenronex.core.http.OKHttpOnvifCilent;
import com.zenronex.core.http.model.ZenronexHttpRsp;
import com.zenronex.core.sharedpreferences.ZenronexSharedConfig;
import com.zenronex.core.template.OnvifSoapCodeTemplates;
import com.zenronex.protocol.udp.UdpClientSocket;
import com.zenronex.util.StringUtils;
import com.zenronex.util.XmlUtils;

import org.dom4j.DocumentException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class OnvifServiceInit {

	/**
	 * Destination for the discovery probe when the configuration has no onvif.discovery.address
	 * entry.
	 */
	private static final String RESERVED_ADDRESS = "192.168.1.255";

	/**
	 * XPath to the XAddrs element of a discovery reply; its text lists the camera's service
	 * addresses separated by spaces.
	 */
	private static final String ONVIF_DISCOVERY_XPATH = "soap:Envelope/soap:Body/tns:ProbeMatches/tns:ProbeMatch/tns:XAddrs";
	/**
	 * XPath to the Profiles element; the matched element's token attribute becomes the profile
	 * token used in zoom requests.
	 */
	private static final String ONVIF_GETPROFILETOKEN_XPATH = "soap:Envelope/soap:Body/trt:GetProfilesResponse/trt:Profiles";
	private static final String ONVIF_GETPROFILETOKEN_ATTR_NAME = "token";

	/**
	 * XPath to the NetworkInterfaces element; its token attribute is the interface token
	 * setCameraIp sends.
	 */
	private static final String ONVIF_INTERFACETOKEN_XPATH = "soap:Envelope/soap:Body/tds:GetNetworkInterfacesResponse/tds:NetworkInterfaces";
	private static final String ONVIF_INTERFACETOKEN_ATTR_NAME = "token";


	/**
	 * These three paths read the IPv4 enabled flag, manual prefix length and DHCP setting that
	 * setCameraIp sends back alongside the new address.
	 */
	private static final String ONVIF_SETIPINFO_ENABLED_XPATH = "soap:Envelope/soap:Body/tds:GetNetworkInterfacesResponse/tds:NetworkInterfaces/tt:IPv4/tt:Enabled";
	private static final String ONVIF_SETIPINFO_PREFIXLENGTH_XPATH = "soap:Envelope/soap:Body/tds:GetNetworkInterfacesResponse/tds:NetworkInterfaces/tt:IPv4/tt:Config/tt:Manual/tt:PrefixLength";
	private static final String ONVIF_SETIPINFO_DHCP_XPATH = "soap:Envelope/soap:Body/tds:GetNetworkInterfacesResponse/tds:NetworkInterfaces/tt:IPv4/tt:Config/tt:DHCP";

	/**
	 * Receive timeout in milliseconds for one discovery reply.
	 */
	private static final int WS_DISCOVERY_TIMEOUT = 5000;
	/**
	 * Standard WS-Discovery UDP port.
	 */
	private static final int WS_DISCOVERY_PORT = 3702;

	/**
	 * Namespace prefixes for every XPath in this class; built during class initialization, before
	 * any thread can parse a reply.
	 */
	static Map<String, String> nsMap = initNs();

	private static UdpClientSocket client = new UdpClientSocket();

	/**
	 * Shared with OnvifService; null until discovery succeeds, and replaced when a later
	 * initOnvifService run finds a camera again.
	 */
	public static OKHttpOnvifCilent okHttpCilent = null;

	/**
	 * Cleared at the start of each discovery run, so a repeated initOnvifService call makes
	 * OnvifService refuse requests until a camera is found again.
	 */
	public static boolean onvifInitFlag = false;

	public static void initOnvifService() {
		Thread discoveryThread = new Thread(new Runnable() {
			public void run() {
				onvifInitFlag = false;
				String onvifUrl;
				// Each pass either finds a camera and sets the flag, ending the loop, or sleeps
				// five seconds and tries again.
				while (!onvifInitFlag) {
					onvifUrl = onDiscovery();
					System.out.println("OnvifServiceInit onvifUrl --> " + " " + onvifUrl);
					if(onvifUrl != null){
						// Credentials are read from shared config at this moment, so values saved
						// later are not used by this client.
						okHttpCilent = new OKHttpOnvifCilent(ZenronexSharedConfig.get30XCameraUserName(),ZenronexSharedConfig.get30XCameraPassword());
						System.out.println("onDiscovery OK, try to get infos");
						new Thread(new Runnable() {
							@Override
							public void run() {
								System.out.println("start to get camera ip info");
								boolean ipInitFlag = true;
								// Retries every five seconds until the camera answers 200; after a
								// 200 the loop ends even if parsing throws, leaving the stored
								// values as they were.
								while (ipInitFlag) {
									ZenronexHttpRsp ipInfoRsp = okHttpCilent.sendOnvifHttpPostMsg(OnvifSoapCodeTemplates.ONVIF_GETIPINFO_TEMPLATE);
									if(ipInfoRsp != null && 200 == ipInfoRsp.getResultCode()){
										ipInitFlag = false;
										try {
											// Each value is parsed from a new string built from
											// the same response body.
											String interfacetoken = XmlUtils.parseXmlAttrValueByName(new String(ipInfoRsp.getBody().getBody()), nsMap, ONVIF_INTERFACETOKEN_XPATH, ONVIF_INTERFACETOKEN_ATTR_NAME);
											System.out.println("OnvifServiceInit interfacetoken --> " + " " + interfacetoken);
											String enabled = XmlUtils.parseXmlValueByName(new String(ipInfoRsp.getBody().getBody()), nsMap, ONVIF_SETIPINFO_ENABLED_XPATH);
											System.out.println("OnvifServiceInit enabled --> " + " " + enabled);
											String prefixlength = XmlUtils.parseXmlValueByName(new String(ipInfoRsp.getBody().getBody()), nsMap, ONVIF_SETIPINFO_PREFIXLENGTH_XPATH);
											System.out.println("OnvifServiceInit prefixlength --> " + " " + prefixlength);
											String dhcp = XmlUtils.parseXmlValueByName(new String(ipInfoRsp.getBody().getBody()), nsMap, ONVIF_SETIPINFO_DHCP_XPATH);
											System.out.println("OnvifServiceInit dhcp --> " + " " + dhcp);
											// The four values are stored only after every parse
											// has succeeded.
											ZenronexSharedConfig.setOnvifCameraSetipinfoInterfacetoken(interfacetoken);
											ZenronexSharedConfig.setOnvifCameraSetipinfoEnabled(enabled);
											ZenronexSharedConfig.setOnvifCameraSetipinfoPrefixlength(prefixlength);
											ZenronexSharedConfig.setOnvifCameraSetipinfoDhcp(dhcp);
											System.out.println("get camera ip info successful");
										} catch (DocumentException e) {
											System.out.println("get camera ip info failed");
										}
									}else{
										try {
											Thread.sleep(5000);
										} catch (InterruptedException ex) {
	
										}
									}
								}
							}
						}).start();
						new Thread(new Runnable() {
							@Override
							public void run() {
								System.out.println("start to get camera profiles info");
								boolean ipInitFlag = true;
								// Same retry pattern as the interface query: a 200 reply ends the
								// loop whether or not the profile token parses.
								while (ipInitFlag) {
									ZenronexHttpRsp profilesInfoRsp = okHttpCilent.sendOnvifHttpPostMsg(OnvifSoapCodeTemplates.ONVIF_GETPROFILES_TEMPLATE);
									if(profilesInfoRsp != null && 200 == profilesInfoRsp.getResultCode()){
										try {
											ipInitFlag = false;
											String profiletoken = XmlUtils.parseXmlAttrValueByName(new String(profilesInfoRsp.getBody().getBody()), nsMap, ONVIF_GETPROFILETOKEN_XPATH, ONVIF_GETPROFILETOKEN_ATTR_NAME);
											System.out.println("OnvifServiceInit profiletoken --> " + " " + profiletoken);
											ZenronexSharedConfig.setOnvifCameraZoomProfiletoken(profiletoken);
											System.out.println("get camera profiles info successful");
										} catch (DocumentException e) {
											ipInitFlag = false;
											System.out.println("get camera profiles info failed");
										}
									}else{
										try {
											Thread.sleep(5000);
										} catch (InterruptedException ex) {
	
										}
									}
								}
							}
						}).start();
						// Set here, right after the worker threads start, not when they finish.
						onvifInitFlag = true;
					}else{
						try {
							Thread.sleep(5000);
						} catch (InterruptedException ex) {

						}
					}

				}
			}
		});

		discoveryThread.start();
	}

	/**
	 * Maps the prefixes in the XPath constants to the SOAP 1.2, WS-Addressing and WS-Discovery
	 * namespaces and the ONVIF media, schema, device and PTZ namespaces.
	 */
	private static Map<String, String> initNs() {
		Map<String, String> ns = new HashMap<String, String>();
		ns.put("soap", "http://www.w3.org/2003/05/soap-envelope");
		ns.put("wsa", "http://schemas.xmlsoap.org/ws/2004/08/addressing");
		ns.put("tns", "http://schemas.xmlsoap.org/ws/2005/04/discovery");

		ns.put("trt", "http://www.onvif.org/ver10/media/wsdl");
		ns.put("tt", "http://www.onvif.org/ver10/schema");
		ns.put("tds", "http://www.onvif.org/ver10/device/wsdl");
		ns.put("tptz", "http://www.onvif.org/ver20/ptz/wsdl");
		return ns;
	}

	/**
	 * Sends one discovery probe and waits for one reply, returning the camera's service address or
	 * null; the caller's loop handles retries.
	 */
	static String onDiscovery() {
		// 如果socket为空,返回
		if (client.getSocket() == null) {
			return null;
		}

		// 拼装 WS_DISCOVERY 报文
		String probe = StringUtils.replaceMarks(
				OnvifSoapCodeTemplates.ONVIF_DISCOVERY_TEMPLATE, new String[] {
						UUID.randomUUID().toString() });
		// The timeout makes receive give up after five seconds; that exception, like any parse or
		// URI failure, is caught below and yields null.
		try {
			client.setSoTimeout(WS_DISCOVERY_TIMEOUT);
			// Sent to the configured discovery address or the default broadcast one, on port 3702.
			client.send(Configuration.getProperty("onvif.discovery.address", RESERVED_ADDRESS), WS_DISCOVERY_PORT, probe.getBytes());

			// Only the first reply is read, so when several cameras answer, the others are ignored
			// for this attempt.
			byte[] rspData = client.receive();
			// 从回应数据中取到url
			String value = XmlUtils.parseXmlValueByName(new String(rspData),
					nsMap, ONVIF_DISCOVERY_XPATH);

			List<String> urls = new ArrayList<String>();
			// A reply listing two addresses separated by a space gives two entries and is rejected
			// below, as is an empty or missing value.
			if (value != null && value.length() > 0) {
				urls.addAll(Arrays.asList(value.split(" ")));
			}
			// 如果返回的url不为一,返回
			if (1 != urls.size()) {
				return null;
			} else {
				String cameraUrl = urls.iterator().next();
				URI uri = new URI(cameraUrl);
				// Host and path of the single address are saved for other parts of the app; the
				// full address is returned as the discovery result.
				ZenronexSharedConfig.set30XCameraIP(uri.getHost());

				ZenronexSharedConfig.set30XCameraPath(uri.getPath());
				return cameraUrl;
			}
		} catch (Exception e) {
			return null;
		}
	}
}
