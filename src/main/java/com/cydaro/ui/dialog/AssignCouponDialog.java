/*
 * Confirm sends the reward id and amount, together with the common parameters, to the user API's
 * assignReward call. A successful reply shows a toast and closes the dialog. A failed one leaves
 * it open and shows nothing from here.
 */
package com.cydaro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.cydaro.R;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

// Asks to confirm, then assigns an invite reward (id) with the given amount through the server.
public class AssignCouponDialog extends Dialog {

    private String rewardId;
    /**
     * Sent through String.valueOf, so 50 goes out as "50.0", and values of ten million or more
     * take exponent form, such as "1.0E7".
     */
    private double assignAmount;

    public AssignCouponDialog(Context context, String rewardId, double assignAmount) {
        super(context);
        this.rewardId = rewardId;
        this.assignAmount = assignAmount;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_assign_coupon);
        findViewById(R.id.btn_assign_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_assign_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assign();
            }
        });
    }

    private void assign() {
        Map<String, String> params = new HashMap<>();
        params.put("id", rewardId);
        params.put("amount", String.valueOf(assignAmount));
        new ApiRequest.Builder<String>(getContext())
                .call(RetrofitFactory.getRetrofit().create(UserApi.class).assignReward(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A non-empty server message is shown in place of the default success
                        // text.
                        ToastUtils.showBottomToast(TextUtils.isEmpty(data) ? "分配成功" : data);
                        dismiss();
                    }

                    // Left empty, so the dialog stays open and the user can try again or cancel.
                    @Override
                    public void onError(ErrorBody errorBody) {
                    }
                });
    }
}
