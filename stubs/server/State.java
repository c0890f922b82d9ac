// Stand-in for the P2P platform's server, which cannot be had: in-memory state loaded from seed.json, and the money rules.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class State {

    static final long DAY = 24L * 3600 * 1000;
    private static final Pattern REL_TIME = Pattern.compile("now([+-]\\d+)([dhm])");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Object> root;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, byte[]> avatars = new HashMap<>();
    final Map<String, Object> version;
    final Map<String, Object> settings;
    private int nextId = 90000;

    @SuppressWarnings("unchecked")
    private State(Map<String, Object> root) {
        this.root = root;
        this.version = (Map<String, Object>) root.get("version");
        this.settings = (Map<String, Object>) root.get("settings");
    }

    @SuppressWarnings("unchecked")
    static State load() throws IOException {
        InputStream in = State.class.getResourceAsStream("/server/seed.json");
        if (in == null) in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> root = Req.GSON.fromJson(reader, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
            return new State((Map<String, Object>) times(root, System.currentTimeMillis()));
        }
    }

    /** Seed times are written "now-3d", "now+2h", "now-30m": turned into epoch milliseconds at load. */
    @SuppressWarnings("unchecked")
    private static Object times(Object o, long now) {
        if (o instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(times(e.getValue(), now));
        } else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int k = 0; k < l.size(); k++) l.set(k, times(l.get(k), now));
        } else if (o instanceof String) {
            Matcher m = REL_TIME.matcher((String) o);
            if (m.matches()) {
                long n = Long.parseLong(m.group(1));
                long unit = m.group(2).equals("d") ? DAY : m.group(2).equals("h") ? 3600000L : 60000L;
                return now + n * unit;
            }
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) root.get(name);
    }

    Map<String, Object> find(String list, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> m : list(list)) {
            if (value.toString().equals(s(m, key))) return m;
        }
        return null;
    }

    List<Map<String, Object>> where(String list, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list(list)) {
            if (value.toString().equals(s(m, key))) out.add(m);
        }
        return out;
    }

    Map<String, Object> user(int id) {
        return find("users", "userid", id);
    }

    /** An investor row of a ranking: masked name, amount, date. */
    Map<String, Object> investor(Map<String, Object> bid, double amount) {
        Map<String, Object> u = user(i(bid, "userid"));
        return map("name", mask(u != null ? s(u, "username") : s(bid, "name")), "amount", amount,
                "creationdate", l(bid, "creationdate"));
    }

    Map<String, Object> project(String id) {
        return find("projects", "projectId", id);
    }

    String newToken(int userid) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userid);
        return t;
    }

    String newCode(String to) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(to, code);
        System.out.println("[stand-in server] 验证码 " + code + " 已发送至 " + to);
        return code;
    }

    int nextId() {
        return ++nextId;
    }

    // ---- values ----

    static double d(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String && !((String) v).isEmpty()) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    static int i(Map<String, Object> m, String k) {
        return (int) d(m, k);
    }

    static long l(Map<String, Object> m, String k) {
        return (long) d(m, k);
    }

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? null : v.toString();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, Req r) {
        int start = Math.max(0, (int) (Double.isNaN(r.num("start")) ? 0 : r.num("start")));
        int limit = Double.isNaN(r.num("limit")) ? all.size() : (int) r.num("limit");
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(0, limit))));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String mask(String s) {
        if (s == null || s.isEmpty()) return "";
        if (s.length() == 11 && s.matches("\\d+")) return s.substring(0, 3) + "****" + s.substring(7);
        return s.substring(0, Math.min(2, s.length())) + "***";
    }

    // ---- projects and schedules ----

    static String periodName(int periodtypeid) {
        return periodtypeid == 1 ? "天" : periodtypeid == 3 ? "年" : "个月";
    }

    boolean welfare(Map<String, Object> p) {
        return "welfare".equals(s(p, "kind"));
    }

    double funding(Map<String, Object> p) {
        double sum = 0;
        if (welfare(p)) {
            for (Map<String, Object> b : where("welfareBids", "projectId", s(p, "projectId"))) sum += d(b, "amount");
        } else {
            for (Map<String, Object> b : where("bids", "projectId", s(p, "projectId"))) {
                if (b.get("fromDebt") == null) sum += d(b, "amount");
            }
        }
        return r2(sum);
    }

    /** A user is a newcomer until the first investment of his own in a project. */
    boolean isNewer(Map<String, Object> user) {
        for (Map<String, Object> b : where("bids", "userid", s(user, "userid"))) {
            if (b.get("fromDebt") == null) return false;
        }
        return true;
    }

    /** The status the app shows: the stored one, or for a project in bidding -1 not started, -2 closed, -10000 newcomers only. */
    int status(Map<String, Object> p, Map<String, Object> user) {
        int s = i(p, "statusid");
        if (s != 1) return s;
        long now = System.currentTimeMillis();
        if (l(p, "bidstartdate") > now) return -1;
        if (d(p, "amount") - funding(p) <= 0 || l(p, "collectDate") < now) return -2;
        if ("newcomer".equals(s(p, "kind")) && user != null && !isNewer(user)) return -10000;
        return 1;
    }

    Map<String, Object> projectOut(Map<String, Object> p, Map<String, Object> user) {
        double amount = d(p, "amount");
        double funding = funding(p);
        Map<String, Object> m = new LinkedHashMap<>(p);
        m.remove("kind");
        m.remove("images");
        m.put("statusid", status(p, user));
        m.put("loanperiod", i(p, "loanperiod"));
        m.put("periodtypeid", i(p, "periodtypeid"));
        m.put("periodtypeidName", periodName(i(p, "periodtypeid")));
        m.put("funding", funding);
        m.put("remainamount", r2(amount - funding));
        m.put("process", amount == 0 ? 0.0 : r2(funding * 100 / amount));
        m.put("isnewlender", "newcomer".equals(s(p, "kind")) ? 1 : 0);
        m.put("projectamount", amount);
        return m;
    }

    /** Interest of an amount over the whole term of a project. */
    static double interest(Map<String, Object> p, double amount) {
        double rate = d(p, "rate") / 100;
        int period = i(p, "loanperiod");
        int type = i(p, "periodtypeid");
        double years = type == 1 ? period / 365.0 : type == 3 ? period : period / 12.0;
        return r2(amount * rate * years);
    }

    static long addPeriod(long start, int type, int n) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        if (type == 1) c.add(Calendar.DAY_OF_MONTH, n);
        else c.add(Calendar.MONTH, n);
        return c.getTimeInMillis();
    }

    /** Repayment rows of a bid: monthly interest with the principal at the end (one row for a term in days). */
    List<Map<String, Object>> schedule(Map<String, Object> bid) {
        Map<String, Object> p = project(s(bid, "projectId"));
        int type = i(p, "periodtypeid");
        int period = i(p, "loanperiod");
        int n = type == 1 ? 1 : type == 3 ? period * 12 : period;
        long start = l(p, "projectenddate");
        double amount = d(bid, "amount");
        double each = r2(interest(p, amount) / n);
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            long due = type == 1 ? addPeriod(start, 1, period) : addPeriod(start, 2, k);
            if (bid.get("fromDebt") != null && due <= l(bid, "creationdate")) continue;
            boolean paid = i(p, "statusid") == 4 || i(p, "statusid") == 3 && due <= now;
            rows.add(map("orderid", k, "loanperiod", k + "/" + n, "interest", each, "principal", k == n ? amount : 0.0,
                    "statusid", paid ? 1 : 0, "duedate", due));
        }
        return rows;
    }

    /** {principal, interest} still to be received for a bid. */
    double[] owing(Map<String, Object> bid) {
        double[] o = new double[2];
        for (Map<String, Object> row : schedule(bid)) {
            if (i(row, "statusid") == 0) {
                o[0] += d(row, "principal");
                o[1] += d(row, "interest");
            }
        }
        o[0] = r2(o[0]);
        o[1] = r2(o[1]);
        return o;
    }

    long lastDue(Map<String, Object> bid) {
        List<Map<String, Object>> rows = schedule(bid);
        return rows.isEmpty() ? l(project(s(bid, "projectId")), "projectenddate") : l(rows.get(rows.size() - 1), "duedate");
    }

    // ---- coupons ----

    /** 0 usable, 1 used, 2 expired. */
    static int couponState(Map<String, Object> c) {
        int s = i(c, "status");
        if (s == 0 && c.get("validate") != null && l(c, "validate") < System.currentTimeMillis()) return 2;
        return s;
    }

    static String bonusName(Map<String, Object> c) {
        return i(c, "type") == 2 ? "加息券" + s(c, "bounsvalue") + "%（满" + s(c, "bidamount") + "元可用）"
                : "现金券" + s(c, "bounsvalue") + "元（满" + s(c, "bidamount") + "元可用）";
    }

    void addSerial(int userid, int type, int serialsType, double amount, String desc) {
        list("serials").add(0, map("userid", (double) userid, "type", (double) type, "serialsType", (double) serialsType,
                "amount", amount, "desc", desc, "creationdate", System.currentTimeMillis()));
    }

    void addMessage(int userid, int typeid, String content) {
        list("messages").add(0, map("userid", (double) userid, "typeid", (double) typeid, "isreadid", 1.0,
                "content", content, "creationdate", System.currentTimeMillis()));
    }

    // ---- images ----

    /** A small solid PNG whose colour follows the name. */
    static byte[] png(String name, int w, int h, boolean[][] modules) {
        int c = name.hashCode();
        int r = 80 + (c & 0x7f), g = 80 + ((c >> 8) & 0x7f), b = 80 + ((c >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean dark = modules != null && modules[y * modules.length / h][x * modules.length / w];
                raw.write(dark ? 0 : r);
                raw.write(dark ? 0 : g);
                raw.write(dark ? 0 : b);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
    }
}
