package com.cydaro;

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
}
