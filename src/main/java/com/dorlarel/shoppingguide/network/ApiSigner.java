/*
 * sign copies the caller's parameters into a sorted map and adds app_id and timestamp. It then
 * asks digest for the MD5 over everything so far and stores it under "sign". The map returned is
 * what ApiService requests take.
 */
package com.dorlarel.shoppingguide.network;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Signs the parameters of a request: adds the common parameters (app id, timestamp) and a
 * signature over all of them, which the server checks.
 */
public class ApiSigner {

    private static final String KEY = "shopguide-api";

    /** A single value; it is signed with the others in sign(Map, Context). */
    public static String sign(String value) {
        return value;
    }

    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        // A TreeMap keeps keys sorted, so digest always joins them in the same order whatever
        // order the caller used; each value becomes text, so null becomes "null".
        SortedMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // With a null context, app_id is left out and is not part of the signature.
        if (context != null) {
            signed.put("app_id", context.getPackageName());
        }
        // Seconds since the epoch; an app_id or timestamp passed by the caller is overwritten.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The digest is taken before sign is added, so it covers every other parameter but not
        // itself.
        signed.put("sign", digest(signed));
        return signed;
    }

    /** MD5 of the parameters in key order, as key=value joined by '&', and the key. */
    public static String digest(SortedMap<String, String> params) {
        // E.g. {a=1, b=2} gives the text "a=1&b=2&" followed by the key, keeping the '&' after the
        // last pair.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                // Two lowercase hex digits per byte, so the 16-byte MD5 becomes 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is reached only on a
            // nonconforming runtime.
            throw new IllegalStateException(e);
        }
    }
}
