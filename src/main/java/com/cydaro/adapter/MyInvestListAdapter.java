/*
 * Binds a list of investment records to list rows. Each row shows the record's title and rate,
 * amounts taken from its receivable, and a button whose label and enabled state follow the
 * record's status. getView reuses inflated rows through a ViewHolder kept as the view's tag, so
 * each row's views are looked up only once. Clicks open either the repayment screen for the
 * record's project or a web page for that project's agreement, which carries the stored access
 * token.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.activity.RepaymentDetailActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.config.PathConfig;
import com.cydaro.model.project.MyInvest;
import com.cydaro.model.project.ProjectReceivable;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.UserDbHelper;

import java.util.List;

public class MyInvestListAdapter extends BaseListAdapter {

    public MyInvestListAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // is stored as the tag; otherwise the holder saved earlier is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_invest_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every item must be a MyInvest, since any other type fails this cast with a
        // ClassCastException.
        final MyInvest invest = (MyInvest) items.get(position);

        // Rows are filled only when both the record and its receivable are present; otherwise the
        // row is returned unchanged.
        if (invest != null && invest.getProjectReceivable() != null) {
            ProjectReceivable projectReceivable = invest.getProjectReceivable();
            holder.myinvestRecordTitle.setText(invest.getTitle());
            // Amounts go through ArithUtils.formatTwoDecimals, while the rate is shown as its
            // plain string form.
            holder.myinvestRecordReceivableamount.setText(ArithUtils.formatTwoDecimals(projectReceivable.getReceivableamount()));
            holder.myinvestRecordRate.setText(invest.getRate() + "");
            holder.myinvestRecordRepayamount.setText(ArithUtils.formatTwoDecimals(projectReceivable.getRepayamount()));
            holder.myinvestRecordAmount.setText(ArithUtils.formatTwoDecimals(projectReceivable.getPrincipal()));
            holder.myinvestRecordInterest.setText(ArithUtils.formatTwoDecimals(projectReceivable.getInterest()));
            // Status ids 1 and 2 each get a disabled button with their own label, and any other id
            // gets the enabled button. Every branch sets the background and enabled state because
            // a reused row may still hold another record's settings.
            if (invest.getStatusid() == 1) {
                holder.myinvestRecordBtn.setText("投标中");
                holder.myinvestRecordBtn.setBackground(context.getResources().getDrawable(R.drawable.button_disabled));
                holder.myinvestRecordBtn.setEnabled(false);
            } else if (invest.getStatusid() == 2) {
                holder.myinvestRecordBtn.setText("审核中");
                holder.myinvestRecordBtn.setBackground(context.getResources().getDrawable(R.drawable.button_disabled));
                holder.myinvestRecordBtn.setEnabled(false);
            } else {
                holder.myinvestRecordBtn.setText("还款计划");
                holder.myinvestRecordBtn.setBackground(context.getResources().getDrawable(R.drawable.button));
                holder.myinvestRecordBtn.setEnabled(true);
            }

            // Both listeners are set again on each bind, so the captured invest belongs to this
            // position and not to the row's earlier record.
            holder.myinvestRecordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepaymentDetailActivity.start(context, invest.getProjectId());
                }
            });

            holder.myinvestRecordAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.encode percent-escapes the token so characters such as & or = cannot
                    // split the query string.
                    WebActivity.openUrl(context, PathConfig.getInternalPath("agreement/bidproject?ProjectId=" + invest.getProjectId() + "&accesstoken=" + Uri.encode(UserDbHelper.getAccessToken(context))));
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one row's views so they are found by id once, when the row is inflated.
     */
    static class ViewHolder {

        @Bind(R.id.myinvest_record_title)
        TextView myinvestRecordTitle;
        @Bind(R.id.myinvest_record_agreement)
        TextView myinvestRecordAgreement;
        @Bind(R.id.myinvest_record_receivableamount)
        TextView myinvestRecordReceivableamount;
        @Bind(R.id.myinvest_record_rate)
        TextView myinvestRecordRate;
        @Bind(R.id.myinvest_record_repayamount)
        TextView myinvestRecordRepayamount;
        @Bind(R.id.myinvest_record_interest)
        TextView myinvestRecordInterest;
        @Bind(R.id.myinvest_record_amount)
        TextView myinvestRecordAmount;
        @Bind(R.id.myinvest_record_btn)
        Button myinvestRecordBtn;

        ViewHolder(View view) {
            // Fills each @Bind field from the view with the matching id, so it must run before any
            // field is used.
            ButterKnife.bind(this, view);
        }
    }
}
