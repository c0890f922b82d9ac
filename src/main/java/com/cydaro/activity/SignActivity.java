/*
 * Shows the user's points, lets them sign in for the day and exchange points for listed products.
 * onCreate sets the layout and schedules loadTask, which runs loadIntegralInfo. loadIntegralInfo
 * posts to "integral/myintegral", fills three totals, greys the sign button when signing is not
 * allowed, and rebuilds one row per product. sign and exchange receive the clicked View, post
 * their request and reload the info on a 200 Code. exchange keeps the tapped row's product id in
 * selectedProductId, which the dialog's confirm listener reads later.
 */
package com.cydaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.util.ActivityUtils;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 实现签到功能
 *
 */
public class SignActivity extends Activity {

    /**
     * Lets the anonymous dialog listeners pass this Activity to ApiHelper, since inside them
     * "this" is the listener.
     */
    private Activity activity = this;

    //region 定时加载
    private long loadDelayMs  = 500;
    /**
     * The no-argument Handler posts to the Looper of the thread that builds the activity.
     */
    Handler handler = new Handler();
    Runnable loadTask = new Runnable() {
        public void run() {
            loadIntegralInfo();
        }
    };
    //endregion

    private String selectedProductId = "";

    /**
     * 启动积分Activity
     * @param ctx
     */
    public static void start(Context ctx)
    {
        Intent starter = new Intent(ctx, SignActivity.class);
        ctx.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign);

        // The first load runs 500 ms later, after setContentView, so the findViewById calls in
        // loadIntegralInfo find the layout's views.
        handler.postDelayed(loadTask, loadDelayMs);
    }

    //加载积分信息
    private void loadIntegralInfo(){
        String resp = ApiHelper.post(this, PathConfig.getInternalPath("integral/myintegral"));
        Map obj = JsonUtils.parseJson(resp, Map.class);

        // Only Code 200 touches the screen; any other response leaves the views as they were and
        // shows nothing. The cast expects Code to have been parsed as an Integer.
        if (obj.containsKey("Code") && (Integer) obj.get("Code") == 200) {
            Map<String, Object> data = (Map< String, Object>)obj.get("Data");

            ((TextView) findViewById(R.id.sign_integra)).setText(CheckUtils.toStringValue(data.get("Integral")));
            ((TextView) findViewById(R.id.sign_monthIntegral)).setText(CheckUtils.toStringValue(data.get("MonthIntegral")));
            ((TextView) findViewById(R.id.sign_totalIntegral)).setText(CheckUtils.toStringValue(data.get("TotalIntegral")));


            // A value of 0 swaps in the disabled background; nothing here restores the background
            // for any other value.
            if ((Integer) data.get("IsCansign") == 0) {
                TextView btn = (TextView) findViewById(R.id.sign_btn);
                //背景资源
                btn.setBackground(getResources().getDrawable(R.drawable.sign_point_disabled));
            }

            //积分
            List<Map<String, Object>> products = (List<Map<String, Object>>) data.get("IntegralProducts");


            LinearLayout listView = (LinearLayout) findViewById(R.id.sign_record);
            // Old rows are cleared first so reloads after a sign-in or exchange do not stack
            // duplicate rows.
            listView.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();

            if (products != null && !products.isEmpty()) {
                for (Map<String, Object> record : products) {
                    // Inflated with a null parent, so the row gets default layout params when
                    // added to listView.
                    LinearLayout rowView = (LinearLayout) inflater.inflate(R.layout.activity_sign_record, null);

                    // The exchange button carries ProductId as its tag, which exchange reads back
                    // as the id to buy.
                    rowView.findViewById(R.id.sign_record_exchange_btn).setTag(CheckUtils.toStringValue(record.get("ProductId")));
                    (( TextView ) rowView.findViewById( R.id.sign_record_value)).setText(CheckUtils.toStringValue( record.get("BounsValue")) + "元");
                    ( ( TextView ) rowView.findViewById( R.id.sign_record_integral) ).setText("现金红包"
                                    + "\n" + CheckUtils.toStringValue(record.get("Integral")) + "积分兑换"
                                    + "\n用于示例平台散标投资"
                    );

                    listView.addView(rowView);
                }
            }
        }
    }

    /**
     * 导航到目标页面
     * @param view
     */
    public void location(View view)
    {
        Intent intent = new Intent();
        // The clicked view's tag must hold a full class name of an activity in this app; a view
        // with no tag throws here.
        intent.setClassName(this.getApplicationContext(), view.getTag().toString());
        this.startActivity(intent);
    }

    /**
     * 签到
     * @param view
     */
    public void sign(View view){
        //签到
        String resp = ApiHelper.post(this, PathConfig.getInternalPath("integral/todaysign"));
        Map obj = JsonUtils.parseJson(resp, Map.class);

        // On success the info is reloaded so the new points and button state show; otherwise the
        // server's Message is shown.
        if (obj.containsKey("Code") && (Integer) obj.get("Code") == 200) {
            ActivityUtils.showToast(getApplicationContext(), "签到成功");
            loadIntegralInfo();
        } else  {
            ActivityUtils.showToast(getApplicationContext(), CheckUtils.toStringValue(obj.get("Message")) );
        }
    }

    /**
     * 兑换积分
     * @param view
     */
    public void exchange(View view){
        //记录要兑换的项目编号
        selectedProductId = CheckUtils.toStringValue( view.getTag());

        // The request is only sent from the positive button, so cancelling leaves points
        // unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否确认兑换积分?");
        builder.setIcon(R.drawable.logo);

        //点击确定按钮兑换积分
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()  {
            // Uses selectedProductId as stored when the dialog opened; opening another dialog
            // before confirming replaces it.
            public void onClick(DialogInterface dialog, int whichButton){
                //关闭对话框
                dialog.dismiss();

                //准备请求
                Map params = new Hashtable();
                params.put("ProductId", selectedProductId);

                //提交请求
                String resp = ApiHelper.postWithParams(activity, PathConfig.getInternalPath("integral/integralbuy"), params);
                Map obj = JsonUtils.parseJson(resp, Map.class);


                if (obj.containsKey("Code") && (Integer) obj.get("Code") == 200) {
                    ActivityUtils.showToast(activity.getApplicationContext(), "兑换成功");
                    // Reloads so the lower balance shows after the exchange.
                    loadIntegralInfo();
                } else  {
                    ActivityUtils.showToast(activity.getApplicationContext(),
                            CheckUtils.toStringValue(obj.get("Message")));
                }
            }
        });
        //点击取消按钮
        builder.setNegativeButton("取消",new  DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int whichButton){
//取消按钮事件
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
