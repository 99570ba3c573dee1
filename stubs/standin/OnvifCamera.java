/*
 * Stand-in for the ONVIF camera (a device that cannot run here): answers WS-Discovery on UDP
 * 127.0.0.1:3702 with its ONVIF address, and HTTP on 127.0.0.1:80 for the SOAP calls of the SDK's
 * templates and the ShiHui CGI paths, keeping what it is set to (zoom, address, record mode).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnvifCamera implements Closeable {

	public static final byte[] SNAPSHOT = { (byte) 0xFF, (byte) 0xD8, 'z', 'e', 'n', (byte) 0xFF, (byte) 0xD9 };

	private static final String ENVELOPE = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
			+ " xmlns:tns=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\" xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\""
			+ " xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\" xmlns:tt=\"http://www.onvif.org/ver10/schema\">"
			+ "<soap:Body>%s</soap:Body></soap:Envelope>";

	public volatile String address = "127.0.0.1";

	public volatile String zoomProfile;

	public volatile String zoom;

	public volatile String recordMode = "2";

	public volatile String focus;

	/** HTTP requests received */
	public final AtomicInteger requests = new AtomicInteger();

	private final DatagramSocket discovery;

	private final HttpServer http;

	private String mediaFind;

	public OnvifCamera() throws IOException {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		discovery = new DatagramSocket(3702, loopback);
		Thread discoveryThread = new Thread(this::answerProbes, "camera-discovery");
		discoveryThread.setDaemon(true);
		discoveryThread.start();
		http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	private void answerProbes() {
		byte[] buffer = new byte[8192];
		while (!discovery.isClosed()) {
			try {
				DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
				discovery.receive(probe);
				// Every datagram gets this match, whatever it holds. A WS-Discovery device answers
				// only Probe messages, and it names the probe's MessageID in a RelatesTo header,
				// which this reply lacks.
				byte[] match = String.format(ENVELOPE, "<tns:ProbeMatches><tns:ProbeMatch><tns:XAddrs>http://127.0.0.1/onvif/device_service"
						+ "</tns:XAddrs></tns:ProbeMatch></tns:ProbeMatches>").getBytes(StandardCharsets.UTF_8);
				discovery.send(new DatagramPacket(match, match.length, probe.getSocketAddress()));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String action = query.getOrDefault("action", "");
		byte[] answer = null;
		if (path.equals("/onvif/device_service")) {
			answer = soap(body);
		} else if (path.equals("/cgi-bin/snapshot.cgi")) {
			answer = SNAPSHOT;
		} else if (path.equals("/cgi-bin/configManager.cgi") && action.equals("getConfig")) {
			answer = text("table.RecordMode[0].Mode=" + recordMode);
		} else if (path.equals("/cgi-bin/configManager.cgi") && query.containsKey("RecordMode[0].Mode")) {
			recordMode = query.get("RecordMode[0].Mode");
			answer = text("OK");
		} else if (path.equals("/cgi-bin/ptz.cgi")) {
			focus = action + " " + query.get("code");
			answer = text("OK");
		} else if (path.equals("/cgi-bin/mediaFileFind.cgi")) {
			answer = mediaFileFind(action, query.get("object"));
		} else if (path.equals("/cgi-bin/storageDevice.cgi") && action.equals("getDeviceAllInfo")) {
			answer = text("list.info[0].Name=/dev/mmc0\nlist.info[0].Detail[0].TotalBytes=31914983424.000000\n");
		}
		exchange.sendResponseHeaders(answer == null ? 400 : 200, answer == null ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (answer != null) {
				out.write(answer);
			}
		}
	}

	private byte[] soap(String body) {
		String content = "";
		if (body.contains("GetNetworkInterfaces")) {
			content = "<tds:GetNetworkInterfacesResponse><tds:NetworkInterfaces token=\"eth1\"><tt:Enabled>true</tt:Enabled>"
					+ "<tt:IPv4><tt:Enabled>true</tt:Enabled><tt:Config><tt:Manual><tt:Address>" + address
					+ "</tt:Address><tt:PrefixLength>16</tt:PrefixLength></tt:Manual><tt:DHCP>true</tt:DHCP></tt:Config>"
					+ "</tt:IPv4></tds:NetworkInterfaces></tds:GetNetworkInterfacesResponse>";
		} else if (body.contains("GetProfiles")) {
			content = "<trt:GetProfilesResponse><trt:Profiles token=\"Profile_1\" fixed=\"true\"/></trt:GetProfilesResponse>";
		} else if (body.contains("AbsoluteMove")) {
			// The reply body is left empty here, whereas an ONVIF device answers AbsoluteMove with
			// an AbsoluteMoveResponse element.
			zoomProfile = find(body, "<tptz:ProfileToken>([^<]*)<");
			zoom = find(body, "Zoom x=\"([^\"]*)\"");
		} else if (body.contains("SetNetworkInterfaces")) {
			address = find(body, "<tt:Address>([^<]*)<");
		} else {
			return null;
		}
		return String.format(ENVELOPE, content).getBytes(StandardCharsets.UTF_8);
	}

	private byte[] mediaFileFind(String action, String object) {
		if (action.equals("factory.create")) {
			mediaFind = "3112";
			return text("result=" + mediaFind);
		}
		if (object == null || !object.equals(mediaFind)) {
			return null;
		}
		if (action.equals("findNextFile")) {
			return text("found=1\nitems[0].FilePath=/mnt/sd/2026-12-10/001/dav/15/15.30.00-15.31.00.mp4\n");
		}
		if (action.equals("destroy")) {
			mediaFind = null;
		}
		return text("OK");
	}

	private static String find(String body, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(body);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static byte[] text(String value) {
		return value.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public void close() {
		discovery.close();
		http.stop(0);
	}
}
