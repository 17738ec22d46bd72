/*
 * Keeps the token in a static field, so it is shared by all requests, lasts for the whole process
 * and is lost when the process ends. It starts as the empty string, which is what the first
 * request sends before any token has been stored.
 */
package com.qualaren.getmoneywallett.utils;

// The random token of the latest reply; ApiRequest sends it back with the next request.
public class TokenStore {
    private static String randomToken = "";

    public static void setRandomToken(String token) {
        randomToken = token;
    }

    public static String getRandomToken() {
        return randomToken;
    }
}
