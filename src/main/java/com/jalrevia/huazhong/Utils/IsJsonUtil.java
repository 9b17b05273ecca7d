/*
 * Returns true only for text that Gson parses to an object or an array: null, blank text, scalar
 * values such as 42 or true, and any parse error all give false.
 */
package com.jalrevia.huazhong.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * 判断字符串是否为json格式
 */
public class IsJsonUtil {

    public static boolean isJson(String content) {
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(content);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
