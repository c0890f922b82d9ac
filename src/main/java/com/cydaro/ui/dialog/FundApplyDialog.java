/*
 * Shows the project title and the available welfare fund, then invests the typed amount through
 * the project API's welfareInvest call. invest first checks the text locally: it must be a
 * positive multiple of 10, no more than the project's remaining amount and no more than the fund.
 * Confirm stays disabled while the request runs. On success the dialog closes and MyInvestActivity
 * opens; on error confirm is enabled again.
 */
package com.cydaro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.activity.MyInvestActivity;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.model.project.Project;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

// Invests an amount of the user's welfare fund in the welfare project (as WelfareActivity.invest does).
public class FundApplyDialog extends Dialog {

    private Project project;
    private double welfareFund;
    private EditText etAmount;
    private View btnConfirm;

    public FundApplyDialog(Context context, Project project, double welfareFund) {
        super(context);
        this.project = project;
        this.welfareFund = welfareFund;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fund_apply);
        ((TextView) findViewById(R.id.tv_fund_apply_title)).setText(project.getTitle());
        ((TextView) findViewById(R.id.tv_fund_apply_available)).setText("可用福利金 " + ArithUtils.formatTwoDecimals(welfareFund) + "元");
        etAmount = (EditText) findViewById(R.id.et_fund_apply_amount);
        btnConfirm = findViewById(R.id.btn_fund_apply_confirm);
        findViewById(R.id.btn_fund_apply_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invest();
            }
        });
    }

    private void invest() {
        String input = etAmount.getText().toString().trim();
        // Examples: "30" passes; "25" fails the remainder test (remainder 5); "0" and "-10" fail
        // the sign test; "30.0" passes, because 30.0 mod 10 is 0.0, whose signum is 0.
        if (input.length() == 0 || new BigDecimal(input).signum() <= 0 || new BigDecimal(input).remainder(BigDecimal.TEN).signum() != 0) {
            ActivityUtils.showToast(getContext(), "请输入10整数倍金额");
            return;
        }
        BigDecimal amount = new BigDecimal(input);
        // compareTo ignores scale, so an input of "30.0" does not count as more than a remaining
        // amount of 30.
        if (amount.compareTo(new BigDecimal(project.getRemainamount())) > 0) {
            ActivityUtils.showToast(getContext(), "输入金额超出剩余可投金额");
            return;
        }
        // new BigDecimal(double) keeps the double's exact binary value. Whole amounts such as
        // 100.0 are exact, so an input of 100 passes against a fund of 100.
        if (amount.compareTo(new BigDecimal(welfareFund)) > 0) {
            ActivityUtils.showToast(getContext(), "账户余额不足");
            return;
        }
        // Disabled before the request so that repeated taps cannot send a second investment;
        // onError turns it back on.
        btnConfirm.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", project.getProjectId());
        // The trimmed text is sent exactly as typed, so "30.0" goes out as "30.0", not "30".
        params.put("amount", input);
        new ApiRequest.Builder<Object>(getContext())
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).welfareInvest(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showBottomToast("投资成功");
                        dismiss();
                        MyInvestActivity.start(getContext());
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                        btnConfirm.setEnabled(true);
                    }
                });
    }
}
