/*
 * Shows InviteReward items in a list. For rewards whose isAssign flag is 0, tapping the reward
 * text opens an AssignCouponDialog for that reward. getView inflates or reuses a row, fills its
 * four texts, then sets or clears the click listener. setAssignAmount stores the amount that later
 * dialogs receive and asks the list to redraw.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.model.reward.InviteReward;
import com.cydaro.ui.dialog.AssignCouponDialog;

import java.util.List;

public class InviteRewardListAdapter extends BaseListAdapter {

    /**
     * Read inside the listener when a tap happens, not when the row is drawn, so an amount set
     * after drawing still reaches the next dialog.
     */
    private double assignAmount;

    public InviteRewardListAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_reward_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listener can capture the item for this position.
        final InviteReward reward = (InviteReward) items.get(position);
        if (reward != null) {
            holder.tvUsername.setText(reward.getUsername());
            holder.tvTypename.setText(reward.getTypeName());
            holder.tvReward.setText(reward.getReward());
            holder.tvRemark.setText(reward.getRemark());
            // Only isAssign == 0 gets a listener. Any other value clears it.
            if (reward.getIsAssign() == 0) {
                holder.tvReward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AssignCouponDialog dialog = new AssignCouponDialog(context,
                                reward.getId(), assignAmount);
                        dialog.show();
                    }
                });
            } else {
                // recycled rows must not keep a listener from an unassigned reward
                holder.tvReward.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged redraws the rows. The listeners read the field at click time, so they
     * use the new amount either way.
     */
    public void setAssignAmount(double amount) {
        this.assignAmount = amount;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_typename)
        TextView tvTypename;
        @Bind(R.id.tv_reward)
        TextView tvReward;
        @Bind(R.id.tv_remark)
        TextView tvRemark;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
