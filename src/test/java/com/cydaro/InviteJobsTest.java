/*
 * Covers the invite flow. This includes the invite screen with its code, QR image, friend list,
 * rule and share dialog, and a friend's reward detail with the assigning of an open reward. It
 * also covers the apply-for-reward screen with its confirm dialog and server replies. Tests log in
 * through Backend, build activities, wait with Ui.await for list counts set by server replies, and
 * read rows by calling the adapter's getView directly. Most tests go through the private helpers
 * detail, applyScreen and apply. Some tests change server state between screens: they assign a
 * reward, apply twice, or register a new invited user.
 */
package com.cydaro;

import static com.cydaro.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.activity.ApplyRewardDetailActivity;
import com.cydaro.activity.InviteActivity;
import com.cydaro.activity.InviteUserDetailActivity;
import com.cydaro.ui.dialog.AssignCouponDialog;
import com.cydaro.ui.dialog.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @Test
    public void inviteShowsCodeQrAndFriendsOpensRuleApplyDetailAndShares() {
        Backend.loginDemo();
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // Waits for the invite code and the single friend row, both of which come from replies.
        Ui.await(() -> "100001".equals(text(a.findViewById(R.id.invite_code))) && lv.getAdapter().getCount() == 1);
        SimpleDraweeView qr = (SimpleDraweeView) a.findViewById(R.id.invite_gzh);
        // The QR view's controller is checked through its string form, which includes the image
        // URL it loads.
        assertTrue(qr.getController().toString(), qr.getController().toString().contains("v2/accept/user/userQR?"));
        View row = lv.getAdapter().getView(0, null, lv);
        // The friend's mobile number is shown masked.
        assertEquals("138****0002", text(row.findViewById(R.id.invite_record_mobile)));
        assertEquals("1000.00", text(row.findViewById(R.id.invite_record_bounsamount)));

        row.findViewById(R.id.detail).performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(InviteUserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened for friend id "2", the same extra that detail() passes.
        assertEquals("2", detail.getStringExtra("extra_name_1"));
        a.findViewById(R.id.invite_rule).performClick();
        Intent rule = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("邀请规则", rule.getStringExtra("title"));
        assertTrue(rule.getStringExtra("url").contains("v2/accept/account/inviteRule.jsp"));
        // Runs the looper so the debounce lets the next click through.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.apply).performClick();
        assertEquals(ApplyRewardDetailActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();   // ButterKnife's click debounce is enabled again by a posted runnable

        // WeChat is not installed: the hint, and nothing started
        a.findViewById(R.id.tv_head_more).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The header button opens a ShareDialog. With no matching package installed, the hint
        // toasts, the dialog closes and no activity starts.
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.share_wechat).performClick();
        assertEquals("未安装客户端", toast());
        assertFalse(share.isShowing());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());

        // Installing a package of that name in the shadow package manager makes the same tap start
        // a share intent aimed at it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(a.getPackageManager()).installPackage(weChat);
        a.findViewById(R.id.tv_head_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_circle).performClick();
        Intent sent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text ends with the registration link carrying the invite code 100001 shown
        // above.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("register.jsp?inviter=100001"));
    }

    @Test
    public void friendDetailShowsTotalsAndAssignsTheOpenReward() {
        Backend.loginDemo();
        InviteUserDetailActivity a = detail();
        // The bonus and coupon totals of the friend that detail() opens.
        assertEquals("20.0元", text(a.findViewById(R.id.tv_cashBonusTotal)));
        assertEquals("30.0元", text(a.findViewById(R.id.tv_cashCouponTotal)));
        ListView lv = (ListView) a.findViewById(R.id.lv);
        View open = lv.getAdapter().getView(0, null, lv);
        assertEquals("fr***", text(open.findViewById(R.id.tv_username)));
        assertEquals("现金奖励", text(open.findViewById(R.id.tv_typename)));
        assertEquals("20.00元", text(open.findViewById(R.id.tv_reward)));
        assertEquals("好友注册奖励", text(open.findViewById(R.id.tv_remark)));

        for (int i = 0; i < 2; i++) {   // the list is not reloaded: the stale row offers the same reward again
            open.findViewById(R.id.tv_reward).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof AssignCouponDialog && d.isShowing());
            d.findViewById(R.id.btn_assign_confirm).performClick();
            String expected = i == 0 ? "分配成功" : "该奖励已分配";
            Ui.await(() -> expected.equals(toast()));
            // The dialog closes only on success, so it should be closed after the first pass and
            // still showing after the second.
            assertEquals(i == 0, !d.isShowing());
        }
        // A fresh detail screen reloads the list, and the reward row, now assigned, no longer
        // takes clicks.
        ListView again = (ListView) detail().findViewById(R.id.lv);
        assertFalse(again.getAdapter().getView(0, null, again).findViewById(R.id.tv_reward).hasOnClickListeners());
    }

    @Test
    public void onlyUnassignedRewardsOpenTheAssignDialog() {
        Backend.loginDemo();
        ListView lv = (ListView) detail().findViewById(R.id.lv);
        // Row 0 holds an unassigned reward, and row 1 holds one that is already assigned.
        View open = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_reward);
        assertTrue(open.hasOnClickListeners());
        View assigned = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_reward);
        assertEquals("30.00元", text(assigned));
        assertFalse(assigned.hasOnClickListeners());
        // a recycled row of an assigned reward loses the listener of the unassigned one
        assertFalse(lv.getAdapter().getView(1, (View) open.getParent(), lv).findViewById(R.id.tv_reward).hasOnClickListeners());
    }

    @Test
    public void applyShowsFriendsStatsThenAppliesAfterConfirming() {
        Backend.loginDemo();
        ApplyRewardDetailActivity a = applyScreen(4);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The expected name and content of each row: a header, one friend with the amount
        // invested, then the friend count and the friends' total.
        String[][] rows = {{"用户名", "投资金额"}, {"fr***", "1000.00元"}, {"好友总人数", "1人"}, {"好友总投资金额", "1000.00元"}};
        for (int i = 0; i < rows.length; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(rows[i][0], text(row.findViewById(R.id.tv_name)));
            assertEquals(rows[i][1], text(row.findViewById(R.id.tv_content)));
        }
        // Confirming sends the apply, and the reply names the reward to be paid after review.
        assertEquals("申请已提交，奖励10.00元将在审核后发放", apply(a));
    }

    @Test
    public void applyReplyIsShownWhenRefused() {
        Backend.loginDemo();
        ApplyRewardDetailActivity a = applyScreen(4);
        // The first apply goes through, so the server refuses the second.
        apply(a);
        assertEquals("您已提交过申请", apply(a));

        Backend.login("friend_li", "friend888");   // no invited friends
        // This account's screen has three rows, the header and the two totals, with no friend row.
        ApplyRewardDetailActivity none = applyScreen(3);
        ListView lv = (ListView) none.findViewById(R.id.lv);
        assertEquals("0人", text(lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_content)));
        assertEquals("0元", text(lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_content)));
        assertEquals("好友暂无投资，不能申请", apply(none));

        // a friend who hasn't invested counts, with 0.00元 in the list
        Backend.post("v2/open/verifycode/getRegisterVerifyCode", "mobile=13900000011");
        Backend.post("v2/open/user/register", "mobile=13900000011&username=wang_wu01&password=wangwu123&inviter=100002"
                + "&verifyCode=" + Backend.server().lastCode("13900000011"));
        // The new friend adds a row, giving four again. Rows 1 and 2 hold the friend's 0.00元
        // invested and the count of one.
        ListView one = (ListView) applyScreen(4).findViewById(R.id.lv);
        assertEquals("0.00元 1人", text(one.getAdapter().getView(1, null, one).findViewById(R.id.tv_content)) + " "
                + text(one.getAdapter().getView(2, null, one).findViewById(R.id.tv_content)));
    }

    private static InviteUserDetailActivity detail() {
        // The extra "2" picks the friend, and the screen waits for its two reward rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteUserDetailActivity.class).putExtra("extra_name_1", "2");
        InviteUserDetailActivity a = Robolectric.buildActivity(InviteUserDetailActivity.class, intent).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        Ui.await(() -> lv.getAdapter().getCount() == 2);
        return a;
    }

    private static ApplyRewardDetailActivity applyScreen(int rows) {
        // Each call builds a new screen, so its list reflects the server's current data. The
        // expected count varies with the friends the account has.
        ApplyRewardDetailActivity a = Robolectric.buildActivity(ApplyRewardDetailActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        Ui.await(() -> lv.getAdapter().getCount() == rows);
        return a;
    }

    /** Taps apply, confirms, and returns the reply the app toasts. */
    private static String apply(ApplyRewardDetailActivity a) {
        // Clears toasts so the await below returns only on the reply to this confirm.
        ShadowToast.reset();
        a.findViewById(R.id.apply).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog must show its question before the positive button sends the request.
        assertEquals("确认申请?", text(d.getContentView()));
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Ui.await(() -> toast() != null);
        return toast();
    }

    private static String text(View v) {
        // Casts the given view itself, unlike the FundJobsTest helpers, which look up an id first.
        return ((TextView) v).getText().toString();
    }

}
