// Stand-in for the P2P platform's server, which cannot be had: accounts, sessions, codes, passwords, points and messages.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.d;
import static server.State.i;
import static server.State.l;
import static server.State.map;
import static server.State.s;

final class Accounts {

    static void routes(Map<String, StandInServer.Handler> r) {
        r.put("user/login", Accounts::login);
        r.put("v2/open/verifycode/getRegisterVerifyCode", Accounts::registerCode);
        r.put("v2/open/user/register", Accounts::register);
        r.put("v2/open/user/appExit", Accounts::exit);
        r.put("mobile/getverifycode", Accounts::mobileCode);
        r.put("mobile/mobilecodeverify", Accounts::mobileVerify);
        r.put("user/resetpwd", Accounts::resetPassword);
        r.put("user/modifypwd", Accounts::modifyPassword);
        r.put("email/sendcode", Accounts::emailCode);
        r.put("email/bind", Accounts::bindEmail);
        r.put("v2/accept/user/getUserInfo", Accounts::userInfo);
        r.put("v2/accept/user/isOpenHuifu", Accounts::isOpenHuifu);
        r.put("v2/accept/user/uploadAvatar", Accounts::uploadAvatar);
        r.put("integral/myintegral", Accounts::myIntegral);
        r.put("integral/todaysign", Accounts::sign);
        r.put("integral/integralbuy", Accounts::exchange);
        r.put("v2/accept/integral/findAll", Accounts::integralRecords);
        r.put("v2/accept/msg/findALL", Accounts::messages);
        r.put("v2/accept/msg/getUnReadMsgCount", Accounts::unreadCount);
    }

    static void login(Req r) {
        String name = r.p("UserName");
        Map<String, Object> u = r.st.find("users", "username", name);
        if (u == null) u = r.st.find("users", "mobile", name);
        if (name.isEmpty() || r.p("Password").isEmpty()) {
            r.cap(400, "请输入用户名和密码", null);
        } else if (u == null || !r.p("Password").equals(s(u, "password"))) {
            r.cap(400, "用户名或密码错误", null);
        } else {
            r.cap(200, "登录成功", map("accesstoken", r.st.newToken(i(u, "userid"))));
        }
    }

    static void registerCode(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            r.refuse("请输入正确的手机号");
        } else if (r.st.find("users", "mobile", mobile) != null) {
            r.refuse("该手机号已注册");
        } else {
            r.st.newCode(mobile);
            r.ok("验证码已发送");
        }
    }

    static void register(Req r) {
        State st = r.st;
        String mobile = r.p("mobile"), username = r.p("username"), password = r.p("password"), inviter = r.p("inviter");
        String code = st.codes.get(mobile);
        Map<String, Object> inv = inviter.isEmpty() ? null : st.find("users", "usernumber", inviter);
        if (inv == null && !inviter.isEmpty()) inv = st.find("users", "mobile", inviter);
        if (!mobile.matches("1\\d{10}")) {
            r.refuse("请输入正确的手机号");
        } else if (!username.matches("[A-Za-z0-9_]{6,15}")) {
            r.refuse("用户名由6-15个字母，数字和下划线组成");
        } else if (password.length() < 8) {
            r.refuse("密码至少8位");
        } else if (code == null || !code.equals(r.p("verifyCode"))) {
            r.refuse("验证码错误");
        } else if (st.find("users", "mobile", mobile) != null) {
            r.refuse("该手机号已注册");
        } else if (st.find("users", "username", username) != null) {
            r.refuse("用户名已存在");
        } else if (inv == null && !inviter.isEmpty()) {
            r.refuse("推荐人不存在");
        } else {
            st.codes.remove(mobile);
            int id = st.nextId();
            double welfare = d(st.settings, "registerWelfareFund");
            long now = System.currentTimeMillis();
            st.list("users").add(map("userid", (double) id, "username", username, "password", password, "mobile", mobile,
                    "usernumber", String.valueOf(id), "balance", 0.0, "welfareFund", welfare, "integral", 0.0,
                    "isOpenHuifu", 0.0, "creationdate", now, "inviter", inv == null ? null : inv.get("userid")));
            st.list("coupons").add(map("id", (double) st.nextId(), "userid", (double) id, "kind", "bonus", "type", 1.0,
                    "bounsvalue", d(st.settings, "registerBonus"), "bidamount", 1000.0, "loanperiod", "1",
                    "sourcename", "注册奖励", "validate", now + 30 * State.DAY, "createdate", now, "status", 0.0));
            st.addSerial(id, 1, 1, welfare, "注册赠送福利金，新用户奖励");
            st.addMessage(id, 1, "欢迎注册示例平台，" + s(st.settings, "registerBonus") + "元现金券和"
                    + s(st.settings, "registerWelfareFund") + "元福利金已发放到您的账户。");
            if (inv != null) {
                st.list("rewards").add(map("id", String.valueOf(st.nextId()), "userid", inv.get("userid"), "friendid", (double) id,
                        "kind", "cash", "typeName", "现金奖励", "value", d(st.settings, "inviteRegisterReward"),
                        "remark", "好友注册奖励", "isAssign", 0.0));
            }
            r.ok("注册成功");
        }
    }

    static void exit(Req r) {
        List<String> all = new ArrayList<>(r.tokens);
        if (r.cookieToken != null) all.add(r.cookieToken);
        for (String t : all) r.st.tokens.remove(t);
        r.user = null;
        r.ok("已退出");
    }

    static void mobileCode(Req r) {
        String mobile = r.p("mobile");
        if (r.st.find("users", "mobile", mobile) == null) {
            r.cap(400, "该手机号未注册", null);
        } else {
            r.st.newCode(mobile);
            r.cap(200, "验证码已发送", null);
        }
    }

    static void mobileVerify(Req r) {
        String mobile = r.p("Mobile");
        Map<String, Object> u = r.st.find("users", "mobile", mobile);
        String code = r.st.codes.get(mobile);
        if (u == null) {
            r.cap(400, "该手机号未注册", null);
        } else if (code == null || !code.equals(r.p("MobileCode"))) {
            r.cap(400, "验证码错误", null);
        } else {
            r.st.codes.remove(mobile);
            r.cap(200, "验证成功", r.st.newToken(i(u, "userid")));
        }
    }

    static void resetPassword(Req r) {
        if (r.p("Password").length() < 8) {
            r.cap(400, "密码至少8位", null);
        } else {
            r.user.put("password", r.p("Password"));
            r.cap(200, "密码修改成功", null);
        }
    }

    static void modifyPassword(Req r) {
        if (!r.p("password").equals(s(r.user, "password"))) {
            r.cap(400, "原密码错误", null);
        } else if (r.p("newPassword").length() < 8) {
            r.cap(400, "新密码至少8位", null);
        } else {
            r.user.put("password", r.p("newPassword"));
            r.cap(200, "密码修改成功", null);
        }
    }

    static void emailCode(Req r) {
        String email = r.p("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            r.cap(400, "请输入正确的邮箱地址", null);
        } else {
            r.st.newCode(email);
            r.cap(200, "验证码已发送", null);
        }
    }

    static void bindEmail(Req r) {
        String email = r.p("email");
        String code = r.st.codes.get(email);
        Map<String, Object> other = r.st.find("users", "email", email);
        if (code == null || !code.equals(r.p("emailCode"))) {
            r.cap(400, "验证码错误", null);
        } else if (other != null && other != r.user) {
            r.cap(400, "该邮箱已被绑定", null);
        } else {
            r.st.codes.remove(email);
            r.user.put("email", email);
            r.cap(200, "邮箱绑定成功", null);
        }
    }

    static void userInfo(Req r) {
        Map<String, Object> u = r.user;
        Map<String, Object> out = map(
                "user", map("userid", i(u, "userid"), "username", s(u, "username"), "mobile", s(u, "mobile"),
                        "avatar", r.url(s(u, "avatar")), "usernumber", s(u, "usernumber"), "email", s(u, "email"),
                        "isNewer", r.st.isNewer(u) ? 1 : 0),
                "userDetail", map("realname", s(u, "realname"), "idnumber", s(u, "idnumber")));
        @SuppressWarnings("unchecked")
        Map<String, Object> card = (Map<String, Object>) u.get("bankCard");
        if (card != null) {
            String no = s(card, "banknumber");
            out.put("bankInfo", map("bankCardId", s(card, "bankCardId"), "bankIocn", s(card, "bankcode"),
                    "bankName", s(card, "bankname"), "bankNumber", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4)));
        }
        r.ok(out);
    }

    static void isOpenHuifu(Req r) {
        if (i(r.user, "isOpenHuifu") == 1) r.ok("已开通汇付托管账户");
        else r.refuse(1001, "未开通汇付托管账户", null);
    }

    static void uploadAvatar(Req r) {
        String data = r.p("data");
        int comma = data.indexOf(";base64,");
        byte[] bytes;
        try {
            bytes = comma < 0 ? new byte[0] : Base64.getMimeDecoder().decode(data.substring(comma + 8));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || !data.startsWith("data:image/")) {
            r.refuse(400, "图片数据无效", "图片数据无效");
            return;
        }
        int id = r.uid();
        r.st.avatars.put(id, bytes);
        String type = data.substring(11, comma);
        r.user.put("avatar", "resources/avatar/" + id + "." + type + "?v=" + System.currentTimeMillis());
        r.ok(r.url(s(r.user, "avatar")));
    }

    // ---- points ----

    private static boolean thisMonth(long t) {
        Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTimeInMillis(t);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    static void myIntegral(Req r) {
        int month = 0, total = 0;
        for (Map<String, Object> rec : r.st.where("integrals", "userid", r.uid())) {
            if (i(rec, "integral") > 0) {
                total += i(rec, "integral");
                if (thisMonth(l(rec, "createdate"))) month += i(rec, "integral");
            }
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Map<String, Object> pr : r.st.list("products")) {
            products.add(map("ProductId", s(pr, "ProductId"), "BounsValue", d(pr, "BounsValue"), "Integral", i(pr, "Integral")));
        }
        boolean signed = State.day(System.currentTimeMillis()).equals(s(r.user, "lastSignDay"));
        r.cap(200, "成功", map("Integral", i(r.user, "integral"), "MonthIntegral", month, "TotalIntegral", total,
                "IsCansign", signed ? 0 : 1, "IntegralProducts", products));
    }

    static void sign(Req r) {
        String today = State.day(System.currentTimeMillis());
        if (today.equals(s(r.user, "lastSignDay"))) {
            r.cap(400, "今天已经签到过了", null);
            return;
        }
        int points = i(r.st.settings, "signPoints");
        r.user.put("lastSignDay", today);
        r.user.put("integral", d(r.user, "integral") + points);
        r.st.list("integrals").add(0, map("userid", (double) r.uid(), "caption", "每日签到", "integral", (double) points,
                "createdate", System.currentTimeMillis()));
        r.cap(200, "签到成功，获得" + points + "积分", null);
    }

    static void exchange(Req r) {
        Map<String, Object> pr = r.st.find("products", "ProductId", r.p("ProductId"));
        if (pr == null) {
            r.cap(400, "兑换商品不存在", null);
        } else if (d(r.user, "integral") < d(pr, "Integral")) {
            r.cap(400, "积分不足", null);
        } else {
            long now = System.currentTimeMillis();
            r.user.put("integral", d(r.user, "integral") - d(pr, "Integral"));
            r.st.list("coupons").add(map("id", (double) r.st.nextId(), "userid", (double) r.uid(), "kind", "bonus", "type", 1.0,
                    "bounsvalue", d(pr, "BounsValue"), "bidamount", d(pr, "bidamount"), "loanperiod", "1",
                    "sourcename", "积分兑换", "validate", now + 30 * State.DAY, "createdate", now, "status", 0.0));
            r.cap(200, "兑换成功", null);
        }
    }

    static void integralRecords(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> recs = r.st.where("integrals", "userid", r.uid());
        recs.sort(Comparator.comparingLong((Map<String, Object> m) -> l(m, "createdate")).reversed());
        for (Map<String, Object> rec : State.page(recs, r)) {
            out.add(map("caption", s(rec, "caption"), "integral", i(rec, "integral"), "createdate", l(rec, "createdate")));
        }
        r.ok(out);
    }

    // ---- messages ----

    static void messages(Req r) {
        List<Map<String, Object>> msgs = r.st.where("messages", "userid", r.uid());
        msgs.sort(Comparator.comparingLong((Map<String, Object> m) -> l(m, "creationdate")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : State.page(msgs, r)) {
            out.add(map("creationdate", l(m, "creationdate"), "content", s(m, "content"), "typeid", i(m, "typeid"),
                    "isreadid", i(m, "isreadid")));
            m.put("isreadid", 2.0);
        }
        r.ok(out);
    }

    static void unreadCount(Req r) {
        int n = 0;
        for (Map<String, Object> m : r.st.where("messages", "userid", r.uid())) {
            if (i(m, "isreadid") == 1) n++;
        }
        r.ok(String.valueOf(n));
    }
}
