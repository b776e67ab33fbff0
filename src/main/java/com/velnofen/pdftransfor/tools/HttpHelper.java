/*
 * Copies a parameter map into a new map of strings using String.valueOf, so a null value becomes
 * the text "null". A null map gives an empty map.
 */
package com.velnofen.pdftransfor.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns request parameters into the string form fields Retrofit sends.
 */
public class HttpHelper {

    public static Map<String, String> map(Map<String, Object> params) {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
