// Stand-in for the P2P platform's server, which cannot be had: one request, its session and the reply envelopes.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (v, t, c) ->
                    v == Math.rint(v) && Math.abs(v) < 1e15 ? new JsonPrimitive(v.longValue())
                            : new JsonPrimitive(BigDecimal.valueOf(v).stripTrailingZeros()))
            .create();

    final StandInServer server;
    final State st;
    final String path;
    /** true when the call comes through the Retrofit client (its HeaderInterceptor sends an "os" header). */
    final boolean retrofit;
    final Map<String, String> p = new LinkedHashMap<>();
    final List<String> tokens = new ArrayList<>();
    String cookieToken;
    String token;
    Map<String, Object> user;

    int status = 200;
    String contentType = "application/json; charset=UTF-8";
    byte[] body = new byte[0];

    Req(StandInServer server, String path, boolean retrofit) {
        this.server = server;
        this.st = server.state;
        this.path = path;
        this.retrofit = retrofit;
    }

    void resolveUser() {
        for (String t : tokens) {
            Integer id = st.tokens.get(t);
            if (id != null) {
                token = t;
                user = st.user(id);
                return;
            }
        }
    }

    String p(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    /** The parameter as a number, or NaN when missing or not a number. */
    double num(String k) {
        try {
            return Double.parseDouble(p(k));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    int uid() {
        return State.i(user, "userid");
    }

    String url(String rel) {
        if (rel == null || rel.startsWith("http://") || rel.startsWith("https://")) return rel;
        return server.baseUrl() + rel;
    }

    void json(Object o) {
        contentType = "application/json; charset=UTF-8";
        body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private void v2(boolean success, int msgType, int resultCode, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("msgType", msgType);
        m.put("resultCode", resultCode);
        m.put("message", message);
        if (data != null) m.put("data", data);
        json(m);
    }

    void ok(Object data) {
        v2(true, 0, 200, "成功", data);
    }

    /** A refusal the app shows as a toast: the old stack gets the text in data (msgType 2), Retrofit gets data null. */
    void fail(String msg) {
        v2(false, 2, 400, msg, retrofit ? null : msg);
    }

    /** A refusal for callers that toast data themselves (no msgType 2, so the old stack keeps the reply). */
    void refuse(String msg) {
        v2(false, 0, 400, msg, msg);
    }

    /** A refusal with a resultCode and a typed (or null) data. */
    void refuse(int resultCode, String msg, Object data) {
        v2(false, 0, resultCode, msg, data);
    }

    void notLoggedIn() {
        v2(false, 1, 401, "未登录", null);
    }

    void cap(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Code", code);
        m.put("Message", msg);
        if (data != null) m.put("Data", data);
        json(m);
    }

    void html(String title, String inner) {
        contentType = "text/html; charset=UTF-8";
        body = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + inner + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    void bytes(String type, byte[] b) {
        contentType = type;
        body = b;
    }

    static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
