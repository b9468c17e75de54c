/*
 * Builds a sample request with placeholder attributes and a local base URL, prints it as JSON,
 * then asks for a device number and prints it, which is null when the endpoint gives no reply.
 */
package com.eldaren;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class Test {
    public static void main(String[] args) throws Exception {
    	// A mutable map is needed because getDeviceNo adds "deviceNo" to it.
    	Map<String,String> req=new LinkedHashMap<String,String>();
       req.put("deviceModel", "设备型号");
       req.put("versionSdk", "设备SDK版本") ;
       req.put("versionRelease", "设备系统版本") ;
       req.put("deviceId", "deviceId") ;
       req.put("wlanMac", "蓝牙mac地址") ;
       req.put("btMac", "wifi网络mac") ;
       req.put("screenInches", "屏幕尺寸") ;
       req.put("brand", "设备厂商") ;
       req.put("model", "设备名称") ;
       req.put("url", "http://localhost:8080/GoLive-xess/") ;
       System.out.println(new Gson().toJson(req));
       String deviceNo = DevicesUtils.getInstance().getDeviceNo(req);
       System.out.println(deviceNo);
    
   }


}
