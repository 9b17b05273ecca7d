/*
 * Wraps UTF-8 URL encoding and decoding so neither method throws: null or empty input gives "",
 * and a failure yields "" when encoding or the unchanged input when decoding.
 */
package com.jalrevia.huazhong.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL编码/解码
 */
public class URLEncodeing {

    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            // URLEncoder writes a space as +, so "a b" becomes "a+b".
            return URLEncoder.encode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String toURLDecoder(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            return URLDecoder.decode(paramString, "UTF-8");
        } catch (Exception e) {
            return paramString;
        }
    }
}
