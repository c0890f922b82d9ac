// Stand-in for the P2P platform's server, which cannot be had: assets, fund serials, coupons and bank cards.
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

final class Money {

    static void routes(Map<String, StandInServer.Handler> r) {
        r.put("v2/accept/account/getUserAssetInfo", Money::assets);
        r.put("v2/accept/account/findAllFundSerials", Money::serials);
        r.put("v2/accept/bonus/getBonusList", Money::bonuses);
        r.put("v2/accept/bonus/getCouponList", Money::coupons);
        r.put("v2/accept/user/queryPayQuota", Money::payQuota);
        r.put("v2/accept/user/findExpressBankCard", Money::expressCard);
        r.put("v2/open/bank/findAllExpress", Money::banks);
        r.put("v2/accept/account/userBindCard", Money::bindCard);
    }

    static void assets(Req r) {
        State st = r.st;
        int uid = r.uid();
        double frozen = 0, recPrincipal = 0, recInterest = 0, incomed = 0, debtReceivable = 0;
        for (Map<String, Object> b : st.where("bids", "userid", uid)) {
            int status = i(st.project(s(b, "projectId")), "statusid");
            double[] owing = st.owing(b);
            if (b.get("fromDebt") != null) {
                debtReceivable += owing[0] + owing[1];
            } else {
                if (status == 1 || status == 2) frozen += d(b, "amount");
                recPrincipal += owing[0];
                recInterest += owing[1];
            }
            for (Map<String, Object> row : st.schedule(b)) {
                if (i(row, "statusid") == 1) incomed += d(row, "interest");
            }
        }
        double fundActive = 0, fundExpected = 0, fundIncome = 0, fundReceivable = 0;
        for (Map<String, Object> b : st.where("welfareBids", "userid", uid)) {
            Map<String, Object> w = Projects.welfareOut(r, b);
            fundExpected += d(w, "income");
            if (i(w, "statusid") == 1) {
                fundActive += d(w, "amount");
                fundReceivable += d(w, "income");
            } else {
                fundIncome += d(w, "income");
            }
        }
        double bonus = 0;
        for (Map<String, Object> c : st.where("coupons", "userid", uid)) {
            if ("bonus".equals(s(c, "kind")) && i(c, "type") == 1 && State.couponState(c) == 0) bonus += d(c, "bounsvalue");
        }
        double balance = d(r.user, "balance");
        r.ok(map("balance", r2(balance + frozen), "mayUseBalance", balance, "frozen", r2(frozen),
                "receivablePrincipal", r2(recPrincipal), "receivableInterest", r2(recInterest),
                "receivableAmount", r2(recPrincipal + recInterest),
                "receivableItem", map("receivablePrincipal", r2(recPrincipal), "receivableInterest", r2(recInterest)),
                "incomedInterest", r2(incomed), "income", r2(incomed + fundIncome), "bounsAmount", r2(bonus),
                "debtReceivable", r2(debtReceivable), "cooperationReward", 0.0, "welfareFund", d(r.user, "welfareFund"),
                "fundInvestTotal", r2(fundActive), "fundInvest", r2(fundExpected), "fundIncome", r2(fundIncome),
                "fundReceivableInterest", r2(fundReceivable), "expireFundAmount", r2(fundIncome)));
    }

    /** type 1: welfare fund serials; otherwise the account's. */
    static void serials(Req r) {
        int type = r.p("type").equals("1") ? 1 : 0;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : r.st.where("serials", "userid", r.uid())) {
            if (i(m, "type") == type) all.add(m);
        }
        all.sort(Comparator.comparingLong((Map<String, Object> m) -> l(m, "creationdate")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : State.page(all, r)) {
            out.add(map("creationdate", l(m, "creationdate"), "serialsType", i(m, "serialsType"), "amount", d(m, "amount"),
                    "desc", s(m, "desc"), "description", s(m, "desc")));
        }
        r.ok(out);
    }

    private static List<Map<String, Object>> coupons(Req r, String kind, String state) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.st.where("coupons", "userid", r.uid())) {
            if (kind.equals(s(c, "kind")) && String.valueOf(State.couponState(c)).equals(state.isEmpty() ? "0" : state)) out.add(c);
        }
        return out;
    }

    static void bonuses(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : coupons(r, "bonus", r.p("status"))) {
            out.add(map("id", s(c, "id"), "type", i(c, "type"), "bounsvalue", d(c, "bounsvalue"), "bidamount", d(c, "bidamount"),
                    "sourcename", s(c, "sourcename"), "loanperiod", s(c, "loanperiod"), "validate", l(c, "validate")));
        }
        r.ok(out);
    }

    static void coupons(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : coupons(r, "privilege", r.p("statusid"))) {
            out.add(map("id", s(c, "id"), "bounsname", s(c, "bounsname"), "sourcename", s(c, "sourcename"),
                    "bounsvalue", s(c, "bounsvalue"), "createdate", l(c, "createdate")));
        }
        r.ok(out);
    }

    static void payQuota(Req r) {
        Map<String, Object> bank = r.st.find("banks", "OpenBankId", r.p("bankCode"));
        if (bank == null) {
            r.fail("暂不支持该银行");
        } else {
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(map("SingleTransQuota", d(bank, "SingleTransQuota"), "CardDailyTransQuota", d(bank, "CardDailyTransQuota")));
            r.ok(out);
        }
    }

    @SuppressWarnings("unchecked")
    static void expressCard(Req r) {
        Map<String, Object> card = (Map<String, Object>) r.user.get("bankCard");
        if (card == null) {
            r.refuse("未绑定快捷银行卡");
        } else {
            String no = s(card, "banknumber");
            r.ok(map("bankcode", s(card, "bankcode"), "bankname", s(card, "bankname"),
                    "BankCard", map("banknumber", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4))));
        }
    }

    static void banks(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : r.st.list("banks")) {
            out.add(map("bankname", s(b, "bankname"), "OpenBankId", s(b, "OpenBankId")));
        }
        r.ok(out);
    }

    static void bindCard(Req r) {
        r.ok(Misc.huifuForm(r, "huifu/bindCard", "CmdId", "UserBindCard", "UsrCustId", s(r.user, "usernumber"),
                "UsrName", s(r.user, "realname"), "OrdId", String.valueOf(r.st.nextId())));
    }
}
