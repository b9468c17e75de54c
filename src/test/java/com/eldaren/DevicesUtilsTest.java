/*
 * Tests DevicesUtils.getDeviceNo and Verification against a DevicesAutoServer started once for the
 * whole class. The getDeviceNo helper sends device fields whose values equal their own names, plus
 * a model and a target url, so the server's verification runs on those same values.
 */
package com.eldaren;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DevicesUtilsTest {

	private static HttpServer server;
	private static String url;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS choose a free port; the URL is then built from the port actually
		// bound.
		server = DevicesAutoServer.start(0);
		url = "http://localhost:" + server.getAddress().getPort() + "/GoLive-xess/";
	}

	private static String getDeviceNo(String url) {
		Map<String, String> req = new HashMap<String, String>();
		for (String key : new String[] { "deviceModel", "versionSdk", "versionRelease", "deviceId", "wlanMac", "btMac", "screenInches", "brand" }) {
			req.put(key, key);
		}
		req.put("model", "名称");
		req.put("url", url);
		return DevicesUtils.getInstance().getDeviceNo(req);
	}

	@Test
	public void getDeviceNoRegistersWithServer() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The server's decrypted reply is observed only through printed output, so stdout is
		// swapped for a UTF-8 buffer and restored afterwards.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		String deviceNo = getDeviceNo(url);
		System.setOut(stdout);
		assertNotNull(deviceNo);
		assertTrue(out.toString("UTF-8").contains("decryptStr:{\"deviceNo\":\"" + deviceNo + "\",\"verification\":true}"));
	}

	@Test
	public void verificationChecksEveryField() {
		String deviceNo = getDeviceNo(url);
		DevicesUtils utils = DevicesUtils.getInstance();
		assertTrue(utils.Verification(deviceNo, "deviceModel", "versionSdk", "versionRelease", "deviceId", "wlanMac", "btMac", "screenInches", "brand", "名称"));
		// Changing only the model argument must make verification fail.
		assertFalse(utils.Verification(deviceNo, "deviceModel", "versionSdk", "versionRelease", "deviceId", "wlanMac", "btMac", "screenInches", "brand", "其他"));
	}

	@Test
	public void getDeviceNoIsNullUnlessRegistered() throws Exception {
		// An empty URL, a closed port and a reply that is not ciphertext must each yield null
		// rather than an exception.
		assertNull(getDeviceNo(""));
		assertNull(getDeviceNo("http://localhost:1/"));
		// 应答不是密文
		server.createContext("/x", e -> {
			// Declared length 1 matches the single byte written.
			e.sendResponseHeaders(200, 1);
			e.getResponseBody().write('x');
			e.close();
		});
		assertNull(getDeviceNo("http://localhost:" + server.getAddress().getPort() + "/x"));
	}
}
