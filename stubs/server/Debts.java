// Stand-in for the P2P platform's server, which cannot be had: debt transfers (selling and buying held investments).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.State.DAY;
import static server.State.d;
import static server.State.i;
import static server.State.l;
import static server.State.map;
import static server.State.r2;
import static server.State.s;

final class Debts {

    /** Principal of one transfer copy. */
    static final double COPY = 10;

    static void routes(Map<String, StandInServer.Handler> r) {
        r.put("v2/open/debt/getDebtList", Debts::list);
        r.put("v2/accept/debt/find", Debts::find);
        r.put("v2/accept/debt/findAllInvestor", Debts::investors);
        r.put("v2/accept/debt/invest", Debts::invest);
        r.put("v2/accept/debt/mayTransgerList", Debts::mayTransfer);
        r.put("v2/accept/debt/mayTransgerDetail", Debts::transferDetail);
        r.put("v2/accept/debt/transfer", Debts::transfer);
        r.put("v2/accept/debt/transgerinfList", Debts::transferring);
        r.put("v2/accept/debt/canceltransger", Debts::cancel);
        r.put("v2/accept/debt/buyTransgerinfList", Debts::bought);
    }

    static double sold(State st, Map<String, Object> deal) {
        double sum = 0;
        for (Map<String, Object> b : st.where("debtBids", "debtdealid", s(deal, "debtdealid"))) sum += d(b, "realprice");
        return r2(sum);
    }

    static Map<String, Object> out(State st, Map<String, Object> deal) {
        Map<String, Object> p = st.project(s(deal, "projectid"));
        double share = d(deal, "share"), price = r2(d(deal, "copies") * share), funding = sold(st, deal);
        double receivable = r2(d(deal, "owingprincipal") + d(deal, "owinginterest"));
        int days = Math.max(1, i(deal, "days"));
        long next = 0;
        for (Map<String, Object> row : st.schedule(map("projectId", s(p, "projectId"), "amount", 0.0))) {
            if (i(row, "statusid") == 0) {
                next = l(row, "duedate");
                break;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>(deal);
        m.put("title", s(p, "title"));
        m.put("priceforsale", price);
        m.put("funding", funding);
        m.put("receivableamount", receivable);
        m.put("days", days);
        m.put("duration", days);
        m.put("owingnumber", i(deal, "owingnumber"));
        m.put("srrsy", String.format("%.2f", (receivable - price) * 36500 / price / days));
        m.put("currentrate", d(p, "rate"));
        m.put("fee", r2(price * 0.001));
        m.put("remainCount", Math.round((price - funding) / share));
        m.put("nextrepaydate", next == 0 ? l(deal, "creationdate") : next);
        m.put("statusid", funding >= price ? 4 : i(deal, "statusid"));
        m.put("auditstatusid", funding > 0 ? 2 : i(deal, "auditstatusid"));
        return m;
    }

    static void list(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> deal : r.st.list("debts")) all.add(out(r.st, deal));
        all.sort(Comparator.comparingInt((Map<String, Object> m) -> i(m, "statusid") == 1 ? 0 : 1));
        r.ok(State.page(all, r));
    }

    static void find(Req r) {
        Map<String, Object> deal = r.st.find("debts", "debtdealid", r.p("debtDealId"));
        if (deal == null) {
            r.fail("债权不存在");
            return;
        }
        Map<String, Object> m = out(r.st, deal);
        if (i(deal, "selleruserid") == r.uid()) m.put("statusid", -10000);
        r.ok(m);
    }

    static void investors(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : r.st.where("debtBids", "debtdealid", r.p("debtDealId"))) {
            out.add(r.st.investor(b, d(b, "realprice")));
        }
        r.ok(out);
    }

    static void invest(Req r) {
        Map<String, Object> deal = r.st.find("debts", "debtdealid", r.p("debtDealId"));
        Map<String, Object> m = deal == null ? null : out(r.st, deal);
        double q = r.num("quantity");
        String why = null;
        if (m == null || i(m, "statusid") != 1) why = "该债权不可购买";
        else if (i(deal, "selleruserid") == r.uid()) why = "不能购买自己的债权";
        else if (Double.isNaN(q) || q < 1 || q != Math.floor(q)) why = "请输入购买份数";
        else if (q > d(m, "remainCount")) why = "输入份数超出可卖数量";
        else if (q * d(deal, "share") > d(r.user, "balance")) why = "账户余额不足";
        if (why != null) {
            r.refuse(why);
            return;
        }
        r.ok(Misc.huifuForm(r, "huifu/debtInvest", "CmdId", "CreditAssign", "UsrCustId", s(r.user, "usernumber"),
                "OrdId", String.valueOf(r.st.nextId()), "DebtDealId", s(deal, "debtdealid"), "ProjectTitle", s(m, "title"),
                "Quantity", String.valueOf((long) q), "TransAmt", String.format("%.2f", q * d(deal, "share"))));
    }

    /** What the user holds in a repaying project (own investments, not bought debts), or null. */
    static Map<String, Object> holding(Req r, String projectId) {
        Map<String, Object> p = r.st.project(projectId);
        if (p == null || i(p, "statusid") != 3) return null;
        double amount = 0, owingP = 0, owingI = 0, interest = 0;
        int periods = 0;
        long lastPaid = l(p, "projectenddate"), lastDue = 0;
        for (Map<String, Object> b : r.st.where("bids", "userid", r.uid())) {
            if (!projectId.equals(s(b, "projectId")) || b.get("fromDebt") != null) continue;
            amount += d(b, "amount");
            interest += State.interest(p, d(b, "amount"));
            periods = 0;
            for (Map<String, Object> row : r.st.schedule(b)) {
                if (i(row, "statusid") == 0) {
                    owingP += d(row, "principal");
                    owingI += d(row, "interest");
                    periods++;
                } else {
                    lastPaid = Math.max(lastPaid, l(row, "duedate"));
                }
                lastDue = l(row, "duedate");
            }
        }
        int copies = (int) Math.floor(owingP / COPY);
        if (copies < 1) return null;
        long now = System.currentTimeMillis();
        double accrued = owingP * d(p, "rate") / 100 * (now - lastPaid) / DAY / 365;
        double value = r2((owingP + accrued) / copies);
        return map("project", p, "copies", copies, "amount", r2(amount), "interest", r2(interest), "owingP", r2(owingP),
                "owingI", r2(owingI), "periods", Math.max(1, periods), "lastDue", lastDue,
                "remainDays", (int) Math.max(1, Math.ceil((lastDue - now) / (double) DAY)),
                "min", r2(COPY * 0.9), "max", value, "value", value);
    }

    static Map<String, Object> activeDeal(Req r, String projectId) {
        for (Map<String, Object> deal : r.st.where("debts", "selleruserid", r.uid())) {
            if (projectId.equals(s(deal, "projectid")) && i(out(r.st, deal), "statusid") == 1) return deal;
        }
        return null;
    }

    static void mayTransfer(Req r) {
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> b : r.st.where("bids", "userid", r.uid())) {
            String pid = s(b, "projectId");
            if (seen.contains(pid)) continue;
            seen.add(pid);
            Map<String, Object> h = holding(r, pid);
            if (h == null || activeDeal(r, pid) != null) continue;
            Map<String, Object> p = r.st.project(pid);
            all.add(map("projectId", pid, "title", s(p, "title"), "rate", d(p, "rate"),
                    "receivableAmount", r2(d(h, "owingP") + d(h, "owingI")), "remainCount", h.get("remainDays"),
                    "dueDate", h.get("lastDue")));
        }
        r.ok(State.page(all, r));
    }

    static void transferDetail(Req r) {
        Map<String, Object> h = holding(r, r.p("id"));
        if (h == null) {
            r.fail("没有可转让的债权");
            return;
        }
        r.ok(map("copies", h.get("copies"), "receivablePrincipal", h.get("owingP"),
                "repayAmount", r2(d(h, "amount") + d(h, "interest")), "postDays", h.get("periods"),
                "receivableAmount", r2(d(h, "owingP") + d(h, "owingI")), "remainDays", h.get("remainDays"),
                "minAmount", h.get("min"), "maxAmount", h.get("max"), "receivableValue", h.get("value")));
    }

    static void transfer(Req r) {
        String pid = r.p("projectId");
        Map<String, Object> h = holding(r, pid);
        double price = r.num("price");
        if (h == null) {
            r.refuse("没有可转让的债权");
        } else if (activeDeal(r, pid) != null) {
            r.refuse("该债权正在转让中");
        } else if (Double.isNaN(price) || price < d(h, "min") || price > d(h, "max")) {
            r.refuse(String.format("转让价格必须在%.2f至%.2f元之间", d(h, "min"), d(h, "max")));
        } else {
            long now = System.currentTimeMillis();
            r.st.list("debts").add(0, map("debtdealid", String.valueOf(r.st.nextId()), "projectid", pid,
                    "selleruserid", (double) r.uid(), "copies", (double) i(h, "copies"), "share", price,
                    "owingprincipal", h.get("owingP"), "owinginterest", h.get("owingI"), "days", (double) i(h, "remainDays"),
                    "owingnumber", (double) i(h, "periods"), "statusid", 1.0, "auditstatusid", 1.0,
                    "auditdate", now, "creationdate", now));
            r.st.addMessage(r.uid(), 2, "您的债权《" + s(r.st.project(pid), "title") + "》已提交转让，共" + h.get("copies")
                    + "份，每份" + String.format("%.2f", price) + "元。");
            r.ok("转让申请成功");
        }
    }

    static void transferring(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> deal : r.st.where("debts", "selleruserid", r.uid())) {
            Map<String, Object> m = out(r.st, deal);
            if (i(m, "statusid") == 1) all.add(m);
        }
        r.ok(State.page(all, r));
    }

    static void cancel(Req r) {
        Map<String, Object> deal = r.st.find("debts", "debtdealid", r.p("debtDealId"));
        if (deal == null || i(deal, "selleruserid") != r.uid() || i(out(r.st, deal), "auditstatusid") != 1
                || i(out(r.st, deal), "statusid") != 1) {
            r.refuse("该转让不能撤回");
        } else {
            r.st.list("debts").remove(deal);
            r.ok("撤回成功");
        }
    }

    static void bought(Req r) {
        List<Map<String, Object>> all = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> db : r.st.where("debtBids", "userid", r.uid())) {
            Map<String, Object> bid = r.st.find("bids", "projectbidid", s(db, "projectbidid"));
            Map<String, Object> p = r.st.project(s(bid, "projectId"));
            double[] owing = r.st.owing(bid);
            long due = r.st.lastDue(bid);
            all.add(map("debtdealbidid", s(db, "debtdealbidid"), "project", map("title", s(p, "title")),
                    "projectBid", map("projectbidid", s(bid, "projectbidid")), "receivableAmount", r2(owing[0] + owing[1]),
                    "receivableinterest", owing[1], "realprice", d(db, "realprice"), "dueDate", due,
                    "days", (int) Math.max(1, Math.ceil((due - now) / (double) DAY))));
        }
        r.ok(State.page(all, r));
    }
}
