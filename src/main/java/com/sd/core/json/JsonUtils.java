/*
 * Converts between Java objects and JSON text through Fastjson, with property names following
 * JavaBean rules set once when the class loads.
 */
package com.sd.core.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.sd.core.utils.Logger;

public class JsonUtils {

	private static final String TAG = JsonUtils.class.getSimpleName();

	static {
		// 按JavaBean规则处理属性名
		TypeUtils.compatibleWithJavaBean = true;
	}

	public static <T> T fromJson(String content, Class<T> clazz) {
		T data = JSON.parseObject(content, clazz);
		return data;
	}

	public static String toJson(Object data) {
		// using Fastjson
		String content = JSON.toJSONString(data, SerializerFeature.WriteMapNullValue);
		Logger.logError(TAG, "beanToJson: " + content);
		return content;
	}
	
}
