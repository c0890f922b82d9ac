/*
 * Checks that RequestUtils.getRequest sends a GET and keeps its parameters in the address. It does
 * this against a local HttpServer whose handler answers each request with its method and raw
 * query.
 */
package com.cydaro;

import static org.junit.Assert.assertEquals;

import com.cydaro.g.util.HttpRequest;
import com.cydaro.g.util.RequestUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

/** The old stack's requests as a server receives them (BankCardActivity, InvestActivity and RechargeActivity GET). */
public class OldStackTest {

    @Test
    public void getGoesOutAsGetWithItsQueryInTheAddress() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            byte[] b = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery()).getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        echo.start();
        try {
            String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/v2/open/bank/findAllExpress?&bankCode=ICBC";
            // The handler writes no line break, so the expected CRLF must come from getRequest,
            // and the query must arrive without the empty pair before bankCode.
            assertEquals("GET bankCode=ICBC\r\n", RequestUtils.getRequest(new HttpRequest(url, "UTF-8")));
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            echo.stop(0);
        }
    }
}
