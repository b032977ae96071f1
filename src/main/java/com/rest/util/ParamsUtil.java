/*
 * Turns a parameter map into a JSON request body with a UTF-8 JSON content type, using a new Gson
 * on each call.
 */
package com.rest.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ParamsUtil {

    /** The params as a JSON request body. */
    public static RequestBody toRequestBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}
