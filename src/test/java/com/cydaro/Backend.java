package com.cydaro;

import com.cydaro.application.AppInitializer;
import com.cydaro.g.session.SessionUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import server.StandInServer;

/** The stand-in server for the tests: started once, and the app's one setting (cydaro.baseUrl) pointed at it. */
public final class Backend {
    private static StandInServer server;

    /**
     * Synchronized so the null check and the start act as one step: at most one server starts, and
     * cydaro.baseUrl is set before any caller gets the server.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("cydaro.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** What a test does through the server itself: a form POST with the session's token; the reply's body. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The token is read from the app at call time and added after the form. Form
                // values are sent as given, without URL encoding.
                out.write((form + "&accesstoken=" + AppInitializer.getInstance().getAccessToken()).getBytes("UTF-8"));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                // With "\\A" as the delimiter, next() returns the whole body as one token. An
                // empty body throws, and that becomes the AssertionError below.
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            // Any failure fails the test instead of returning. This includes an error status that
            // makes getInputStream throw.
            throw new AssertionError(e);
        }
    }

    /** A test's setup: the session the login screen would save for this user. */
    public static String login(String userName, String password) {
        JsonObject reply = new JsonParser().parse(post("user/login", "UserName=" + userName + "&Password=" + password))
                .getAsJsonObject();
        String token = reply.getAsJsonObject("Data").get("accesstoken").getAsString();
        // Saved the way the login screen saves it, so screens built afterwards see this user as
        // logged in.
        SessionUtil.saveAccessToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    public static String loginDemo() {
        return login("demo_user", "demo1234");
    }
}
