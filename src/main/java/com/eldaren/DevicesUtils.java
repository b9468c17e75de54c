/*
 * Derives a device number by signing nine device attributes, then registers it by posting the
 * request, encrypted with 3DES and encoded in Base64, to a remote endpoint. getDeviceNo puts the
 * attributes into a sorted map, signs them through the shared Sign instance, writes the result
 * back into the request as "deviceNo" and then calls devicesAuto. Verification rebuilds the same
 * nine keys and compares signatures without any network call, so both methods must keep the same
 * key names.
 */
package com.eldaren;

import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DevicesUtils {

    /**
     * One Sign instance is shared by every DevicesUtils object, since it is static.
     */
    private static Sign sign = new Sign();
	/**
	 * Returns a fresh object on each call rather than a cached one.
	 */
	public static DevicesUtils getInstance() {
		return new DevicesUtils();
	}
	
	/**
	 * Reports success when the server sends back any non-empty reply; the decrypted reply is only
	 * printed, never checked.
	 */
	private  boolean devicesAuto( String url, Object obj) {
		boolean flag = false;
        try {
            // Null or empty url or obj returns false without a request; "".equals(obj) is true
            // only when obj is itself an empty string.
            if ("".equals(url) || ("".equals(obj) || url == null) || obj == null ) {
            	System.out.println("数据为空");
            	return flag;
            }
            // The whole request map is serialised, so the url and deviceNo entries travel in the
            // body too.
            String body = new Gson().toJson(obj);
            url += "/lottery/devicesAuto";
            //3des 加密后
            body = Base64Util.encode(Des3Util2.getInstance("REPLACE_WITH_3DES_KEY", "12345678").encode(body));
            String encryptionStr = HttpUtil.post(url, body);
            System.out.println("encryptionStr:" + encryptionStr);
            // flag is set before decoding, so a reply that fails to decode still ends in the catch
            // block and returns false.
            if (!StringUtils.isEmpty(encryptionStr)) {
                flag = true;
            }
            encryptionStr = Base64Util.decode(encryptionStr);
            encryptionStr = Des3Util2.getInstance("REPLACE_WITH_3DES_KEY", "12345678").decode(encryptionStr);
            System.out.println("decryptStr:" + encryptionStr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return flag;
    }
	
	/**
	 * 获取设备号
	 */
	public String getDeviceNo(Map<String, String> req) {
		String deviceNo = null;
		try {
			// TreeMap orders the keys alphabetically, so the signature does not depend on
			// insertion order.
			SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();

			// device_model 设备型号
			parameters.put("device_model", req.get("deviceModel")); // 设备型号
			// version_sdk 设备SDK版本
			parameters.put("version_sdk", req.get("versionSdk")); // 设备SDK版本
			// version_release 设备系统版本
			parameters.put("version_release", req.get("versionRelease")); // 设备系统版本
			// device_id deviceId(IMEI)
			parameters.put("device_id", req.get("deviceId")); // deviceId(IMEI)
			// wlan_mac 设备mac地址
			parameters.put("wlan_mac", req.get("wlanMac")); // 设备mac地址
			// bt_mac 蓝牙mac地址
			parameters.put("bt_mac", req.get("btMac")); // 蓝牙mac地址
			// screen_inches 屏幕尺寸
			parameters.put("screen_inches", req.get("screenInches")); // 屏幕尺寸
			// brand 设备厂商
			parameters.put("brand", req.get("brand")); // 设备厂商
			// model 设备名称
			parameters.put("model", req.get("model")); // 设备名称
			// device_no 设备号
			deviceNo = sign.createSign("UTF-8", parameters); // 设备号
			// req must be mutable, because the new number is added to the map that is then posted.
			req.put("deviceNo",deviceNo) ;
			// A missing "url" entry makes devicesAuto return false, so the caller gets null.
			if(!devicesAuto(req.get("url"),req)){
				deviceNo = null ;
			}
			
		} catch (Exception e) {
			// Exceptions are printed, and whatever deviceNo holds at that point is returned.
			e.printStackTrace();
		}
		return deviceNo;
	}

	/**
	 * 设备信息验证
	 */
	public boolean Verification(String deviceNo, String deviceModel,
			String versionSdk, String versionRelease, String deviceId,
			String wlanMac, String btMac, String screenInches, String brand,
			String model) {

		SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
		// device_model 设备型号
		parameters.put("device_model", deviceModel); // 设备型号
		// version_sdk 设备SDK版本
		parameters.put("version_sdk", versionSdk); // 设备SDK版本
		// version_release 设备系统版本
		parameters.put("version_release", versionRelease); // 设备系统版本
		// device_id deviceId(IMEI)
		parameters.put("device_id", deviceId); // deviceId(IMEI)
		// wlan_mac 设备mac地址
		parameters.put("wlan_mac", wlanMac); // 设备mac地址
		// bt_mac 蓝牙mac地址
		parameters.put("bt_mac", btMac); // 蓝牙mac地址
		// screen_inches 屏幕尺寸
		parameters.put("screen_inches", screenInches); // 屏幕尺寸
		// brand 设备厂商
		parameters.put("brand", brand); // 设备厂商
		// model 设备名称
		parameters.put("model", model); // 设备名称

		String mySign = sign.createSign("UTF-8", parameters);
		
		// Calls equals on the recomputed value, so a null deviceNo gives false.
		return mySign.equals(deviceNo);
	}
	

}
