// Stand-in for the P2P platform's server, which cannot be had: projects, investing, repayments and the welfare fund.
package server;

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

final class Projects {

    static void routes(Map<String, StandInServer.Handler> r) {
        r.put("v2/open/project/getProjectList", Projects::list);
        r.put("v2/open/project/getWelfare", Projects::welfareProject);
        r.put("v2/accept/project/find", Projects::find);
        r.put("v2/accept/project/getImages", Projects::images);
        r.put("v2/accept/project/findAllInvestor", Projects::investors);
        r.put("v2/accept/project/investIncome", Projects::income);
        r.put("v2/accept/project/findAllBouns", Projects::usableBonuses);
        r.put("v2/accept/project/invest", Projects::invest);
        r.put("v2/accept/project/getMyInvestList", Projects::myInvests);
        r.put("v2/accept/project/repaymentdetail", Projects::repayments);
        r.put("v2/accept/project/welfareInvest", Projects::welfareInvest);
        r.put("v2/accept/project/getMyWelfareList", Projects::myWelfare);
    }

    static void list(Req r) {
        String newLender = r.p("isNewLender");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> p : r.st.list("projects")) {
            String kind = s(p, "kind");
            if (kind.equals("welfare") || newLender.equals("1") && !kind.equals("newcomer")
                    || newLender.equals("0") && !kind.equals("normal")) continue;
            all.add(r.st.projectOut(p, r.user));
        }
        r.ok(State.page(all, r));
    }

    static void welfareProject(Req r) {
        for (Map<String, Object> p : r.st.list("projects")) {
            if (r.st.welfare(p) && i(p, "statusid") == 1) {
                r.ok(r.st.projectOut(p, r.user));
                return;
            }
        }
        r.refuse(-1, "暂无福利项目", null);
    }

    static void find(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        if (p == null) r.fail("项目不存在");
        else r.ok(r.st.projectOut(p, r.user));
    }

    static void images(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        if (p == null) {
            r.fail("项目不存在");
            return;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<Object> imgs = (List<Object>) p.get("images");
        if (imgs != null) for (Object img : imgs) out.add(map("url", r.url(img.toString())));
        r.ok(out);
    }

    static void investors(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        if (p == null) {
            r.fail("项目不存在");
            return;
        }
        List<Map<String, Object>> bids = r.st.where(r.st.welfare(p) ? "welfareBids" : "bids", "projectId", s(p, "projectId"));
        bids.removeIf(b -> b.get("fromDebt") != null);
        bids.sort(Comparator.comparingDouble((Map<String, Object> b) -> d(b, "amount")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : bids) {
            out.add(r.st.investor(b, d(b, "amount")));
        }
        r.ok(out);
    }

    static void income(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        if (p == null) {
            r.fail("项目不存在");
            return;
        }
        double amount = r.num("amount");
        double income = Double.isNaN(amount) || amount <= 0 ? 0 : State.interest(p, amount);
        r.ok(map("income", income, "2", income));
    }

    private static int termDays(Map<String, Object> p) {
        int type = i(p, "periodtypeid"), period = i(p, "loanperiod");
        return type == 1 ? period : type == 3 ? period * 365 : period * 30;
    }

    /** A bonus coupon of the user that fits this project and amount, or null. */
    static boolean usable(Map<String, Object> c, Map<String, Object> p, double amount, int userid) {
        if (c == null || i(c, "userid") != userid || !"bonus".equals(s(c, "kind")) || State.couponState(c) != 0) return false;
        int need = (int) d(c, "loanperiod") * (i(c, "type") == 1 ? 30 : 1);
        return amount >= d(c, "bidamount") && termDays(p) >= need;
    }

    static void usableBonuses(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        double amount = r.num("amount");
        List<Map<String, Object>> out = new ArrayList<>();
        if (p != null && !Double.isNaN(amount)) {
            for (Map<String, Object> c : r.st.where("coupons", "userid", r.uid())) {
                if (usable(c, p, amount, r.uid())) {
                    out.add(map("sentid", s(c, "id"), "bounsName", State.bonusName(c), "type", i(c, "type"),
                            "bounsvalue", d(c, "bounsvalue")));
                }
            }
        }
        r.ok(out);
    }

    static String statusText(int status) {
        switch (status) {
            case -1: return "项目尚未开始";
            case -2: return "项目募集已结束";
            case -10000: return "新手专享项目，仅限首次投资";
            case 2: return "项目待审核";
            case 3: return "项目还款中";
            default: return "项目已结束";
        }
    }

    /** Checks an amount against a project: null when it may be invested, else the reason. */
    static String checkAmount(Req r, Map<String, Object> p, double amount, double available) {
        double remain = r2(d(p, "amount") - r.st.funding(p));
        double min = d(p, "minbidamount"), max = d(p, "maxbidamount");
        if (Double.isNaN(amount) || amount <= 0) return "请输入投资金额";
        if (amount % 10 != 0) return "请输入10整数倍金额";
        if (amount > remain) return "输入金额超出剩余可投金额";
        if (amount < min && remain >= min) return "投资金额不能低于" + s(p, "minbidamount") + "元";
        if (max > 0 && amount > max) return "单笔投资不能超过" + s(p, "maxbidamount") + "元";
        if (amount > available) return "账户余额不足";
        return null;
    }

    static void invest(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        double amount = r.num("amount");
        String sendId = r.p("sendId");
        if (p == null || r.st.welfare(p)) {
            r.refuse("项目不存在");
            return;
        }
        int status = r.st.status(p, r.user);
        String why = status != 1 ? statusText(status) : checkAmount(r, p, amount, d(r.user, "balance"));
        boolean noCoupon = sendId.isEmpty() || sendId.equals("0");
        Map<String, Object> coupon = noCoupon ? null : r.st.find("coupons", "id", sendId);
        if (why == null && !noCoupon && !usable(coupon, p, amount, r.uid())) why = "优惠券不可用";
        if (why != null) {
            r.refuse(why);
            return;
        }
        r.ok(Misc.huifuForm(r, "huifu/invest", "CmdId", "InitiativeTender", "UsrCustId", s(r.user, "usernumber"),
                "OrdId", String.valueOf(r.st.nextId()), "ProjectId", s(p, "projectId"), "ProjectTitle", s(p, "title"),
                "TransAmt", String.format("%.2f", amount), "BonusId", coupon == null ? "0" : s(coupon, "id"),
                "BonusName", coupon == null ? "" : State.bonusName(coupon)));
    }

    static void myInvests(Req r) {
        String type = r.p("type");
        List<Map<String, Object>> bids = r.st.where("bids", "userid", r.uid());
        bids.sort(Comparator.comparingLong((Map<String, Object> b) -> l(b, "creationdate")).reversed());
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> b : bids) {
            if (b.get("fromDebt") != null) continue;
            Map<String, Object> p = r.st.project(s(b, "projectId"));
            int st = i(p, "statusid");
            if (type.equals("0") && st == 4 || type.equals("1") && st != 4) continue;
            double[] owing = r.st.owing(b);
            double interest = 0;
            for (Map<String, Object> row : r.st.schedule(b)) interest += d(row, "interest");
            interest = r2(interest);
            all.add(map("projectId", s(p, "projectId"), "projectbidid", s(b, "projectbidid"), "title", s(p, "title"),
                    "rate", d(p, "rate"), "statusid", st, "amount", d(b, "amount"), "creationdate", l(b, "creationdate"),
                    "projectReceivable", map("receivableamount", r2(owing[0] + owing[1]),
                            "repayamount", r2(d(b, "amount") + interest - owing[0] - owing[1]),
                            "principal", d(b, "amount"), "interest", interest)));
        }
        r.ok(State.page(all, r));
    }

    static void repayments(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String projectId = r.p("projectId");
        if (r.p("projectType").equals("1")) {
            int k = 0;
            for (Map<String, Object> b : r.st.where("welfareBids", "userid", r.uid())) {
                if (!projectId.equals(s(b, "projectId"))) continue;
                Map<String, Object> w = welfareOut(r, b);
                rows.add(map("orderid", ++k, "loanperiod", "1/1", "interest", w.get("income"), "principal", w.get("amount"),
                        "statusid", i(w, "statusid") == 2 ? 1 : 0, "duedate", w.get("expiredate")));
            }
        } else {
            for (Map<String, Object> b : r.st.where("bids", "userid", r.uid())) {
                boolean byBid = !r.p("projectbidid").isEmpty() && !r.p("projectbidid").equals("0");
                if (byBid ? r.p("projectbidid").equals(s(b, "projectbidid"))
                        : projectId.equals(s(b, "projectId")) && b.get("fromDebt") == null) {
                    rows.addAll(r.st.schedule(b));
                }
            }
        }
        r.ok(State.page(rows, r));
    }

    static void welfareInvest(Req r) {
        Map<String, Object> p = r.st.project(r.p("projectId"));
        double amount = r.num("amount");
        if (p == null || !r.st.welfare(p)) {
            r.refuse("福利项目不存在");
            return;
        }
        int status = r.st.status(p, r.user);
        String why = status != 1 ? statusText(status) : checkAmount(r, p, amount, d(r.user, "welfareFund"));
        if (why != null) {
            r.refuse("账户余额不足".equals(why) ? "福利金余额不足" : why);
            return;
        }
        r.user.put("welfareFund", r2(d(r.user, "welfareFund") - amount));
        r.st.list("welfareBids").add(0, map("id", (double) r.st.nextId(), "userid", (double) r.uid(),
                "projectId", s(p, "projectId"), "amount", amount, "creationdate", System.currentTimeMillis()));
        r.st.addSerial(r.uid(), 1, 0, amount, "福利金投资，" + s(p, "title"));
        r.st.addMessage(r.uid(), 2, "您已使用福利金" + String.format("%.2f", amount) + "元投资" + s(p, "title")
                + "，预期收益" + String.format("%.2f", State.interest(p, amount)) + "元。");
        r.ok("投资成功");
    }

    static Map<String, Object> welfareOut(Req r, Map<String, Object> b) {
        Map<String, Object> p = r.st.project(s(b, "projectId"));
        long expire = State.addPeriod(l(b, "creationdate"), i(p, "periodtypeid") == 1 ? 1 : 2,
                i(p, "loanperiod") * (i(p, "periodtypeid") == 3 ? 12 : 1));
        return map("id", s(b, "id"), "projectId", s(p, "projectId"), "title", s(p, "title"), "rate", d(p, "rate"),
                "amount", d(b, "amount"), "statusid", expire <= System.currentTimeMillis() ? 2 : 1,
                "loanperiod", String.valueOf(i(p, "loanperiod")), "periodtypeid", i(p, "periodtypeid"),
                "creationdate", l(b, "creationdate"), "expiredate", expire, "income", State.interest(p, d(b, "amount")));
    }

    static void myWelfare(Req r) {
        String type = r.p("type");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> b : r.st.where("welfareBids", "userid", r.uid())) {
            Map<String, Object> w = welfareOut(r, b);
            if (type.equals("0") && i(w, "statusid") != 1 || type.equals("1") && i(w, "statusid") != 2) continue;
            all.add(w);
        }
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> l(m, "creationdate")).reversed());
        r.ok(State.page(all, r));
    }
}
