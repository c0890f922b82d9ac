/*
 * Parses server JSON with fastjson and turns control responses into UI actions. When an activity
 * is given, handleResponse turns msgType 2 into a toast and msgType 1 into opening the login
 * activity. In both cases it returns null so callers stop processing. getDataList and
 * parseResponse both go through handleResponse, and isSuccess reads the success flag.
 */
package com.cydaro.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description Json工具类
 */
public class JsonUtils {
	
	/**
	 * 转换成JSON字符串
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		return JSON.toJSONString(obj);
	}
	
	/**
	 * 把JSON字符串转为对象
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T parseJson(String jsonString, Class<T> clazz) {
		T object = null;
		// Blank input or a parse failure returns null, and the exception message is logged.
		if (!CheckUtils.isBlank(jsonString)) {
			try {
				object = JSON.parseObject(jsonString, clazz);
			} catch (Exception e) {
				Log.i("nbb", String.valueOf(e.getMessage()));
			}
		}
		return object;
	}
	
	/**
	 * 解析请求返回的Json数据
	 * @param activity
	 * @param data
	 * @return
	 */
	public static List getDataList(Activity activity, String data) {
		List<Object> source = new ArrayList<Object>();
		Map map = handleResponse(activity, data);
		// The String.valueOf step lets either a Boolean true or the text "true" (any case) pass.
		// The result is never null and is empty when any check fails.
		if (map != null && map.containsKey("success") && Boolean.valueOf(String.valueOf(map.get("success")))&& map.containsKey("data")) {
			// "data" must hold a JSON array; any other type fails the cast.
			List result = (List) map.get("data");
			if (result != null && !result.isEmpty()) {
				source.addAll(result);
			}
		}
		return source;
	}

	public static Map parseResponse(Activity activity, String data) {
		return handleResponse(activity, data);
	}

	public static Map handleResponse(Activity activity, String data) {
		Map map = parseJson(data, Map.class);
		// With a null activity, msgType is ignored and the parsed map is returned as is.
		if (map != null && activity != null) {
			if (map.containsKey("msgType")) {
				// The cast needs an integer value; fastjson parses small JSON integers as Integer.
				int msgType = (int) map.get("msgType");
				if (msgType == 2) {
					// The toast text is the "data" value's toString.
					ActivityUtils.showToast(activity.getApplicationContext(), map.get("data").toString());
					map = null;
				} else if (msgType == 1) {
					Intent intent = new Intent();
					intent.setClassName(activity.getApplicationContext(), "com.cydaro.activity.LoginActivity");
					activity.startActivity(intent);
					map = null;
				}
			}
		}

		return map;
	}

	
	public static boolean isSuccess(Map map) {
		// Needs a real Boolean; the text "true" throws ClassCastException here, unlike in
		// getDataList.
		return map != null &&  map.containsKey("success") && (boolean)map.get("success");
	}
}
