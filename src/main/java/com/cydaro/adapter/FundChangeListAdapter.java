/*
 * Fills rows of item_fund_change_list from Serials items. getView reuses a recycled row when one
 * is given, otherwise inflates the layout and attaches a ViewHolder as its tag. It then writes the
 * item's show time, creation date, description, a one-character state badge and a signed amount.
 * The serialsType value picks the badge text, the badge background, and the sign and colour of the
 * amount.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.model.fund.Serials;
import com.cydaro.util.CheckUtils;

import java.util.Date;
import java.util.List;

public class FundChangeListAdapter extends BaseListAdapter {

    public FundChangeListAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag so later calls with the same convertView skip
        // inflation and view lookup.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fund_change_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all the setters, so a recycled row keeps the previous item's content.
        Serials serials = (Serials) items.get(position);
        if (serials != null) {
            // An empty show time hides the header. Setting VISIBLE in the other case matters
            // because a recycled row may arrive with it hidden.
            holder.tvTime.setVisibility(TextUtils.isEmpty(serials.getShowTime()) ? View.GONE : View.VISIBLE);
            holder.tvTime.setText(serials.getShowTime());
            // getCreationdate is passed to the Date constructor, so it is read as epoch
            // milliseconds and shown as month, day and time without a year.
            holder.tvCreatedate.setText(CheckUtils.formatDate(new Date(serials.getCreationdate()), "MM月dd日 HH:mm:ss"));
            holder.tvDes.setText(serials.getDescription());
            // Type 1 shows 收 with a plus sign in text_red. Type 0 shows 支 with a minus sign in
            // background_blue. Any other value, such as 2 or -1, falls to the last branch: 冻 with
            // a minus sign in background_blue.
            if (serials.getSerialsType() == 1) {
                holder.tvState.setText("收");
                holder.tvState.setBackgroundResource(R.drawable.banner_point_yellow);
                holder.tvValue.setText("+" + serials.getAmount());
                holder.tvValue.setTextColor(context.getResources().getColor(R.color.text_red));
            } else if (serials.getSerialsType() == 0) {
                holder.tvState.setText("支");
                holder.tvState.setBackgroundResource(R.drawable.banner_point_green);
                holder.tvValue.setText("-" + serials.getAmount());
                holder.tvValue.setTextColor(context.getResources().getColor(R.color.background_blue));
            } else {
                holder.tvState.setText("冻");
                holder.tvState.setBackgroundResource(R.drawable.banner_point_blue);
                holder.tvValue.setText("-" + serials.getAmount());
                holder.tvValue.setTextColor(context.getResources().getColor(R.color.background_blue));
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_des)
        TextView tvDes;
        @Bind(R.id.tv_createdate)
        TextView tvCreatedate;
        @Bind(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
