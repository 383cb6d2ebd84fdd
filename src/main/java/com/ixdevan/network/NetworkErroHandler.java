package com.ixdevan.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed API call into the text shown to the user; never null.
 */
public class NetworkErroHandler {

    public static String toUserMessage(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            // Any failure to read the body, or a missing "message", falls back to the status, e.g.
            // "HTTP 404".
            try {
                // WooCommerce error body: {"code", "message", "data": {"status"}}
                JsonObject body = JsonParser.parseString(http.response().errorBody().string()).getAsJsonObject();
                return body.get("message").getAsString();
            } catch (Exception ignored) {
                return "HTTP " + http.code();
            }
        }
        // Timeouts and unreachable hosts arrive as IOException.
        if (e instanceof IOException) {
            return "Cannot connect to the shop. Please check your connection.";
        }
        // String.valueOf keeps the result non-null; an error with no message becomes "null".
        return String.valueOf(e.getMessage());
    }
}
