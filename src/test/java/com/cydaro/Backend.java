package com.cydaro;

import com.cydaro.g.session.SessionUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.StandInServer;

/** The stand-in server for the tests: started once, and the app's one setting (cydaro.baseUrl) pointed at it. */
public final class Backend {
    private static StandInServer server;

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("cydaro.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** A test's setup: the session the login screen would save for this user. */
    public static String login(String userName, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "user/login").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("UserName=" + userName + "&Password=" + password).getBytes("UTF-8"));
            }
            JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            String token = reply.getAsJsonObject("Data").get("accesstoken").getAsString();
            SessionUtil.saveAccessToken(RuntimeEnvironment.getApplication(), token);
            return token;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String loginDemo() {
        return login("demo_user", "demo1234");
    }
}
