// Stand-in for the P2P platform's server, which cannot be had: HTTP transport, routing and the start/stop API.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    interface Handler {
        void handle(Req r) throws Exception;
    }

    private final HttpServer http;
    State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> down = new HashMap<>();

    private StandInServer(State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        Accounts.routes(routes);
        Projects.routes(routes);
        Money.routes(routes);
        Debts.routes(routes);
        Misc.routes(routes);
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer(State.load());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        down.clear();
        try {
            state = State.load();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A network failure for a path, until reset: its requests get no reply, the connection just closes. */
    public void down(String path) {
        down(path, 0);
    }

    /** Or, with a status, a reply with that HTTP status and no body. */
    public synchronized void down(String path, int status) {
        down.put(path, status);
    }

    /** Last SMS / mail verification code sent to a mobile or email, or null. */
    public String lastCode(String mobileOrEmail) {
        synchronized (state) {
            return state.codes.get(mobileOrEmail);
        }
    }

    /** Sets the version that open/version/getVersion offers. */
    public void setVersion(int versionCode, String versionName, String updateContent, boolean forced) {
        synchronized (state) {
            state.version.put("versionCode", (double) versionCode);
            state.version.put("versionName", versionName);
            state.version.put("updateContent", updateContent);
            state.version.put("forced", forced);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("Stand-in server: " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = raw.replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            if (path.endsWith("/")) path = path.substring(0, Math.max(0, path.length() - 1));
            Integer failure;
            synchronized (this) {
                failure = down.get(path);
            }
            if (failure != null) {
                if (failure != 0) ex.sendResponseHeaders(failure, -1);
                ex.close();
                return;
            }
            Req r = new Req(this, path, ex.getRequestHeaders().getFirst("os") != null);
            parseForm(r, ex.getRequestURI().getRawQuery());
            parseForm(r, new String(readAll(ex.getRequestBody()), "UTF-8"));
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    if (c.trim().startsWith("CYDARO_TOKEN=")) r.cookieToken = c.trim().substring(13);
                }
            }
            synchronized (state) {
                dispatch(r);
            }
            if (r.user != null && r.token != null) {
                ex.getResponseHeaders().add("Set-Cookie", "CYDARO_TOKEN=" + r.token + "; Path=/");
            }
            ex.getResponseHeaders().add("Content-Type", r.contentType);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            OutputStream os = ex.getResponseBody();
            os.write(r.body);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("{\"success\":false,\"msgType\":2,\"resultCode\":500,\"message\":\"服务器错误\",\"data\":null}").getBytes("UTF-8");
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        }
    }

    private void dispatch(Req r) throws Exception {
        String p = r.path;
        r.resolveUser();
        boolean page = p.endsWith(".jsp");
        if (p.startsWith("v2/accept/") && !page && r.user == null) {
            r.notLoggedIn();
            return;
        }
        if ((p.startsWith("user/") && !p.equals("user/login") || p.startsWith("email/") || p.startsWith("integral/"))
                && r.user == null) {
            r.cap(401, "请先登录", null);
            return;
        }
        Handler h = routes.get(p);
        if (h == null) {
            if (p.startsWith("resources/")) h = Misc::image;
            else if (p.startsWith("huifu/") || p.equals("hfrecharge")) h = Misc::huifu;
            else if (page || p.startsWith("agreement/")) h = Misc::page;
            else if (p.startsWith("download/")) h = Misc::download;
        }
        if (h == null) {
            r.status = 404;
            r.fail("接口不存在: " + p);
            return;
        }
        h.handle(r);
    }

    private static void parseForm(Req r, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8").trim();
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (k.equals("accesstoken")) r.tokens.add(v);
            if (!r.p.containsKey(k)) r.p.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
