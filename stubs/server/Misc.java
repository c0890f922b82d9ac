// Stand-in for the P2P platform's server, which cannot be had: invites and rewards, banners, announcements, the app
// version, generated pages and images, and the HuiFu escrow pages (billing stand-in: shows the request, unpaid, no money moves).
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static server.State.d;
import static server.State.i;
import static server.State.l;
import static server.State.map;
import static server.State.r2;
import static server.State.s;

final class Misc {

    static void routes(Map<String, StandInServer.Handler> r) {
        r.put("v2/accept/invite/getInviteUserList", Misc::invitedUsers);
        r.put("v2/accept/invite/getInviteRewardTotal", Misc::rewardTotal);
        r.put("v2/accept/invite/getInviteRewardList", Misc::rewardList);
        r.put("v2/accept/invite/assignReward", Misc::assignReward);
        r.put("v2/accept/invite/getApplyRewardDetail", Misc::applyDetail);
        r.put("v2/accept/invite/applyReward", Misc::applyReward);
        r.put("v2/accept/user/userQR", Misc::qr);
        r.put("v2/open/banner/getHomeBanner", Misc::banners);
        r.put("v2/open/affiche/findAll", Misc::affiches);
        r.put("open/version/getVersion", Misc::version);
    }

    // ---- invites ----

    static double invested(State st, Map<String, Object> u) {
        double sum = 0;
        for (Map<String, Object> b : st.where("bids", "userid", s(u, "userid"))) {
            if (b.get("fromDebt") == null) sum += d(b, "amount");
        }
        return r2(sum);
    }

    static List<Map<String, Object>> rewards(Req r, String friendId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : r.st.where("rewards", "userid", r.uid())) {
            if (friendId.equals(s(w, "friendid"))) out.add(w);
        }
        return out;
    }

    static void invitedUsers(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> u : r.st.where("users", "inviter", r.uid())) {
            List<Map<String, Object>> rw = rewards(r, s(u, "userid"));
            boolean sent = !rw.isEmpty();
            for (Map<String, Object> w : rw) sent &= i(w, "isAssign") == 1;
            all.add(map("userId", i(u, "userid"), "mobile", State.mask(s(u, "mobile")), "creationdate", l(u, "creationdate"),
                    "investAmount", invested(r.st, u), "sendStatus", sent ? 1 : 0));
        }
        r.ok(State.page(all, r));
    }

    private static Map<String, Object> friend(Req r) {
        Map<String, Object> u = r.st.find("users", "userid", r.p("userId"));
        return u != null && String.valueOf(r.uid()).equals(s(u, "inviter")) ? u : null;
    }

    /** rate: what may still be assigned to the friend (the unassigned rewards). */
    static void rewardTotal(Req r) {
        if (friend(r) == null) {
            r.fail("该用户不是您邀请的好友");
            return;
        }
        double cash = 0, invest = 0, open = 0;
        for (Map<String, Object> w : rewards(r, r.p("userId"))) {
            if ("cash".equals(s(w, "kind"))) cash += d(w, "value");
            else invest += d(w, "value");
            if (i(w, "isAssign") == 0) open += d(w, "value");
        }
        r.ok(map("cashBonusTotal", r2(cash), "cashCouponTotal", r2(invest), "rate", r2(open)));
    }

    static void rewardList(Req r) {
        Map<String, Object> f = friend(r);
        if (f == null) {
            r.fail("该用户不是您邀请的好友");
            return;
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> w : rewards(r, r.p("userId"))) {
            all.add(map("id", s(w, "id"), "username", State.mask(s(f, "username")), "typeName", s(w, "typeName"),
                    "reward", String.format("%.2f元", d(w, "value")), "remark", s(w, "remark"), "isAssign", i(w, "isAssign")));
        }
        r.ok(State.page(all, r));
    }

    /** Gives part of an invite reward to the friend as a cash coupon; the rest becomes the inviter's cash coupon. */
    static void assignReward(Req r) {
        Map<String, Object> w = r.st.find("rewards", "id", r.p("id"));
        double amount = r.num("amount");
        String why = null;
        if (w == null || i(w, "userid") != r.uid()) why = "奖励不存在";
        else if (i(w, "isAssign") != 0) why = "该奖励已分配";
        else if (Double.isNaN(amount) || amount <= 0 || amount > d(w, "value")) why = "分配金额必须在0至" + s(w, "value") + "元之间";
        if (why != null) {
            r.refuse(400, why, why);
            return;
        }
        long now = System.currentTimeMillis();
        w.put("isAssign", 1.0);
        w.put("assigned", amount);
        coupon(r.st, i(w, "friendid"), amount, "好友分配", now);
        if (d(w, "value") > amount) coupon(r.st, r.uid(), r2(d(w, "value") - amount), "邀请奖励", now);
        r.st.addMessage(i(w, "friendid"), 4, "好友为您分配了" + String.format("%.2f", amount) + "元现金券。");
        r.ok("分配成功");
    }

    private static void coupon(State st, int userid, double value, String source, long now) {
        st.list("coupons").add(map("id", (double) st.nextId(), "userid", (double) userid, "kind", "bonus", "type", 1.0,
                "bounsvalue", value, "bidamount", Math.max(100, Math.ceil(value) * 10), "loanperiod", "1",
                "sourcename", source, "validate", now + 30 * State.DAY, "createdate", now, "status", 0.0));
    }

    static void applyDetail(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> friends = r.st.where("users", "inviter", r.uid());
        double total = 0;
        for (Map<String, Object> u : friends) {
            double inv = invested(r.st, u);
            list.add(map("username", State.mask(s(u, "username")), "investAmount", inv));
            total += inv;
        }
        r.ok(map("applyTotal", map("totalUserNum", friends.size(), "totalInvestAmount", r2(total)), "list", State.page(list, r)));
    }

    static void applyReward(Req r) {
        double total = 0;
        for (Map<String, Object> u : r.st.where("users", "inviter", r.uid())) total += invested(r.st, u);
        double reward = r2(total * d(r.st.settings, "inviteRate") / 100);
        if (r.user.get("rewardApplied") != null) {
            r.refuse(400, "您已提交过申请", "您已提交过申请");
        } else if (reward <= 0) {
            r.refuse(400, "好友暂无投资，不能申请", "好友暂无投资，不能申请");
        } else {
            r.user.put("rewardApplied", reward);
            String text = "申请已提交，奖励" + String.format("%.2f", reward) + "元将在审核后发放";
            r.st.addMessage(r.uid(), 4, text);
            r.ok(text);
        }
    }

    // ---- home ----

    static void banners(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : r.st.list("banners")) {
            out.add(map("imageurl", r.url(s(b, "imageurl")), "url", s(b, "url")));
        }
        r.ok(out);
    }

    static void affiches(Req r) {
        List<Map<String, Object>> all = new ArrayList<>(r.st.list("affiches"));
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> l(m, "showdate")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : State.page(all, r)) {
            out.add(map("newsinformationid", s(a, "newsinformationid"), "title", s(a, "title"), "showdate", l(a, "showdate")));
        }
        r.ok(out);
    }

    static void version(Req r) {
        Map<String, Object> v = r.st.version;
        r.ok(map("versionCode", i(v, "versionCode"), "versionName", s(v, "versionName"), "updateContent", s(v, "updateContent"),
                "updateUrl", r.url("download/cydaro-" + s(v, "versionName") + ".apk"),
                "forced", Boolean.TRUE.equals(v.get("forced")), "ignore", Boolean.TRUE.equals(v.get("ignore"))));
    }

    static void download(Req r) {
        // The response body is one line of UTF-8 text naming the requested path, not an
        // installable Android package, even though it is sent with the Android package content
        // type; a real app download would deliver the package archive itself.
        r.bytes("application/vnd.android.package-archive",
                ("Cydaro stand-in package " + r.path.substring(9) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    // ---- images ----

    static void image(Req r) {
        String p = r.path;
        if (p.startsWith("resources/avatar/")) {
            String file = p.substring(17);
            String id = file.replaceAll("\\..*", "");
            byte[] b = id.matches("\\d+") ? r.st.avatars.get(Integer.parseInt(id)) : null;
            if (b == null) {
                r.status = 404;
                r.fail("图片不存在");
            } else {
                r.bytes("image/" + file.replaceAll(".*\\.", ""), b);
            }
        } else if (p.endsWith(".png")) {
            boolean banner = p.contains("/banner/");
            r.bytes("image/png", State.png(p, banner ? 320 : 96, banner ? 128 : 96, null));
        } else {
            r.status = 404;
            r.fail("资源不存在");
        }
    }

    /** The invite QR image: a 21x21 module pattern (three finder squares and bits of the invite link), not a scannable code. */
    static void qr(Req r) throws Exception {
        String link = "http://m.invite-app.example/v2/open/user/register.jsp?inviter=" + s(r.user, "usernumber");
        byte[] h = MessageDigest.getInstance("SHA-256").digest(link.getBytes(StandardCharsets.UTF_8));
        boolean[][] m = new boolean[21][21];
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                int fx = x < 7 ? x : x > 13 ? x - 14 : -1, fy = y < 7 ? y : y > 13 ? y - 14 : -1;
                if (fx >= 0 && fy >= 0 && !(x > 13 && y > 13)) {
                    m[y][x] = fx == 0 || fx == 6 || fy == 0 || fy == 6 || fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4;
                } else {
                    int bit = (y * 21 + x) % (h.length * 8);
                    m[y][x] = (h[bit / 8] >> (bit % 8) & 1) == 1;
                }
            }
        }
        r.bytes("image/png", State.png("qr", 210, 210, m));
    }

    // ---- pages ----

    static String huifuForm(Req r, String page, String... kv) {
        StringBuilder sb = new StringBuilder("<form id=\"huifufrom\" name=\"huifufrom\" method=\"post\" action=\"")
                .append(r.url(page)).append("\">");
        for (int k = 0; k < kv.length; k += 2) {
            sb.append("<input type=\"hidden\" name=\"").append(Req.esc(kv[k])).append("\" value=\"").append(Req.esc(kv[k + 1])).append("\"/>");
        }
        return sb.append("<input type=\"hidden\" name=\"accesstoken\" value=\"").append(Req.esc(r.token)).append("\"/></form>").toString();
    }

    static void huifu(Req r) {
        String p = r.path;
        String title = p.equals("huifu/invest") ? "汇付天下 · 投标支付" : p.equals("huifu/debtInvest") ? "汇付天下 · 债权购买支付"
                : p.equals("huifu/bindCard") ? "汇付天下 · 绑定银行卡" : p.equals("huifu/verify") ? "汇付天下 · 提现"
                : p.equals("hfrecharge") ? "汇付天下 · 充值" : p.equals("huifu/openaccount") ? "汇付天下 · 开通托管账户"
                : p.equals("huifu/login") ? "汇付天下 · 账户登录" : "汇付天下";
        StringBuilder sb = new StringBuilder("<table border=\"1\" cellpadding=\"4\">");
        if (r.user != null) sb.append("<tr><td>用户</td><td>").append(Req.esc(s(r.user, "username"))).append("</td></tr>");
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().equals("accesstoken") || e.getKey().equals("os") || e.getKey().equals("version")) continue;
            sb.append("<tr><td>").append(Req.esc(e.getKey())).append("</td><td>").append(Req.esc(e.getValue())).append("</td></tr>");
        }
        sb.append("</table><p id=\"huifu_status\">状态：未支付</p>")
                .append("<p>此页面为汇付托管的替身页面：已收到以上请求，未完成支付，未发生任何资金变动。</p>");
        r.html(title, sb.toString());
    }

    static void page(Req r) {
        String p = r.path;
        State st = r.st;
        if (p.equals("v2/accept/account/cashDesc.jsp")) {
            r.contentType = "text/html; charset=UTF-8";
            r.body = "<p>1. 提现申请提交后由汇付天下处理，T+1到账。</p><p>2. 每笔提现手续费2元。</p>".getBytes(StandardCharsets.UTF_8);
        } else if (p.equals("v2/open/appAfficheDetail.jsp")) {
            Map<String, Object> a = st.find("affiches", "newsinformationid", r.p("id"));
            if (a == null) r.html("公告不存在", "");
            else r.html(s(a, "title"), "<p>" + State.day(l(a, "showdate")) + "</p><p>" + Req.esc(s(a, "content")) + "</p>");
        } else if (p.equals("v2/open/activity.jsp")) {
            r.html("新手活动", "<p>注册即享" + s(st.settings, "registerBonus") + "元现金券和" + s(st.settings, "registerWelfareFund")
                    + "元福利金。</p><p>新手专享项目，首次投资可用。</p>");
        } else if (p.equals("v2/accept/account/inviteRule.jsp")) {
            r.html("邀请规则", "<p>好友通过您的邀请码注册，您获得" + s(st.settings, "inviteRegisterReward")
                    + "元现金奖励，可分配给好友。</p><p>好友投资后，可申请好友投资总额的" + s(st.settings, "inviteRate") + "%作为奖励。</p>");
        } else if (p.equals("agreement/bidproject")) {
            Map<String, Object> pr = st.project(r.p("ProjectId"));
            double mine = 0;
            for (Map<String, Object> b : r.user == null ? new ArrayList<Map<String, Object>>() : st.where("bids", "userid", r.uid())) {
                if (r.p("ProjectId").equals(s(b, "projectId"))) mine += d(b, "amount");
            }
            r.html("借款协议", pr == null ? "<p>项目不存在</p>" : "<p>项目：" + Req.esc(s(pr, "title")) + "</p><p>年化收益率："
                    + s(pr, "rate") + "%</p><p>期限：" + i(pr, "loanperiod") + State.periodName(i(pr, "periodtypeid"))
                    + "</p><p>出借人：" + Req.esc(r.user == null ? "" : s(r.user, "realname")) + "，出借金额："
                    + String.format("%.2f", mine) + "元</p>");
        } else if (p.equals("agreement/debtdeal")) {
            Map<String, Object> db = st.find("debtBids", "debtdealbidid", r.p("DebtdealId"));
            Map<String, Object> deal = st.find("debts", "debtdealid", db != null ? s(db, "debtdealid") : r.p("DebtdealId"));
            r.html("债权转让协议", deal == null ? "<p>协议不存在</p>" : "<p>项目：" + Req.esc(s(st.project(s(deal, "projectid")), "title"))
                    + "</p><p>转让份数：" + s(deal, "copies") + "，每份价格：" + String.format("%.2f", d(deal, "share")) + "元</p>"
                    + (db == null ? "" : "<p>受让份数：" + s(db, "quantity") + "，成交金额：" + String.format("%.2f", d(db, "realprice")) + "元</p>"));
        } else if (p.endsWith("transferagreement.jsp") || p.endsWith("transerAgreement.jsp")) {
            r.html("债权转让协议", "<p>转让人将其持有的债权按约定价格转让给受让人，平台收取转让金额0.1%的手续费。</p>");
        } else if (p.equals("v2/open/user/agreement.jsp")) {
            r.html("注册协议", "<p>欢迎使用示例平台。注册即表示您同意平台的服务条款与隐私政策。</p>");
        } else {
            String name = p.substring(p.lastIndexOf('/') + 1);
            r.html(name, "<p>" + Req.esc(name) + "</p>");
        }
    }
}
