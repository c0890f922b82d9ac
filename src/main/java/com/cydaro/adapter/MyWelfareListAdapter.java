/*
 * Binds welfare investment records to list rows. Each call reuses a recycled row and its
 * ViewHolder when given one. It fills title, status, amount, rate, term, income and date from the
 * Welfare at that position. It then sets a click listener that opens RepaymentDetailActivity for
 * that record's project. The term unit comes from ProjectListAdapter.periodUnit, shared with the
 * project list.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.activity.RepaymentDetailActivity;
import com.cydaro.model.project.Welfare;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.CheckUtils;

import java.util.Date;
import java.util.List;

public class MyWelfareListAdapter extends BaseListAdapter {

    public MyWelfareListAdapter(Context context, List<Welfare> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_welfare_list, null);
            holder = new ViewHolder(convertView);
            // The holder is stored as the row's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Welfare welfare = (Welfare) items.get(position);
        holder.tvTitle.setText(welfare.getTitle());
        // Status 2 shows the settled label; every other value, including unknown ones, shows the
        // unsettled label.
        holder.tvStatus.setText(welfare.getStatusid() == 2 ? "已结清" : "未结清");
        holder.tvAmount.setText(ArithUtils.formatTwoDecimals(welfare.getAmount()) + "元");
        holder.tvRate.setText(welfare.getRate() + "%");
        // E.g. loanperiod "3" with periodtypeid 2 gives "3个月", and with 1 gives "3天".
        holder.tvTerm.setText(welfare.getLoanperiod() + ProjectListAdapter.periodUnit(welfare.getPeriodtypeid()));
        holder.tvIncome.setText(ArithUtils.formatTwoDecimals(welfare.getIncome()) + "元");
        holder.tvDate.setText(CheckUtils.formatDate(new Date(welfare.getCreationdate()), "yyyy-MM-dd"));
        // Set on every bind, not only on inflate, so a recycled row opens the project of the
        // record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepaymentDetailActivity.start(context, welfare.getProjectId(), "1");
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvStatus;
        TextView tvAmount;
        TextView tvRate;
        TextView tvTerm;
        TextView tvIncome;
        TextView tvDate;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_welfare_title);
            tvStatus = (TextView) view.findViewById(R.id.tv_welfare_status);
            tvAmount = (TextView) view.findViewById(R.id.tv_welfare_amount);
            tvRate = (TextView) view.findViewById(R.id.tv_welfare_rate);
            tvTerm = (TextView) view.findViewById(R.id.tv_welfare_term);
            tvIncome = (TextView) view.findViewById(R.id.tv_welfare_income);
            tvDate = (TextView) view.findViewById(R.id.tv_welfare_date);
        }
    }
}
