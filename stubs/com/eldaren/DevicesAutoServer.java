/*
 * Serves /lottery/devicesAuto over HTTP: Base64-decodes and 3DES-decrypts the JSON request, reruns
 * DevicesUtils.Verification on its fields, and returns the encrypted result.
 */
package com.eldaren;

import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

/**
 * 替身：devicesAuto 服务端（真实服务端无法获取）。
 */
public class DevicesAutoServer {

	public static void main(String[] args) throws Exception {
		start(8080);
	}

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", exchange -> {
			int status = 404;
			byte[] answer = {};
			try {
				if (exchange.getRequestURI().getPath().endsWith("/lottery/devicesAuto")) {
					answer = answer(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next()).getBytes("UTF-8");
					status = 200;
				}
			} catch (Exception e) {
				status = 400;
			}
			exchange.sendResponseHeaders(status, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String answer(String body) throws Exception {
		Des3Util2 des = Des3Util2.getInstance("REPLACE_WITH_3DES_KEY", "12345678");
		Map<String, String> req = new Gson().fromJson(des.decode(Base64Util.decode(body)), new TypeToken<Map<String, String>>() {}.getType());
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("deviceNo", req.get("deviceNo"));
		result.put("verification", DevicesUtils.getInstance().Verification(req.get("deviceNo"), req.get("deviceModel"),
				req.get("versionSdk"), req.get("versionRelease"), req.get("deviceId"), req.get("wlanMac"),
				req.get("btMac"), req.get("screenInches"), req.get("brand"), req.get("model")));
		return Base64Util.encode(des.encode(new Gson().toJson(result)));
	}
}
