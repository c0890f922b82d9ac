/*
 * List adapter that shows friends' investments as a table: a header row, one row per ApplyUser in
 * items, then two summary rows for friend count and total invested amount. The summary values come
 * from updateStats, which stores them and redraws the list. Rows reuse their ViewHolder through
 * the view tag.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.model.reward.ApplyUser;
import com.cydaro.util.ArithUtils;

import java.util.List;

public class ApplyRewardListAdapter extends BaseListAdapter {

	private int 	friendCount;
	private double 	totalAmount;

	public ApplyRewardListAdapter(Context context, List<?> items) {
		super(context, items);
	}

	@Override
	public int getCount() {
		// Three extra rows are added: the header at 0 and the two totals at the end, so 4 users
		// give 7 rows with users at positions 1 to 4.
		return super.getCount() + 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_apply_reward_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position == 0) {
			holder.tvName.setText("用户名");
			holder.tvContent.setText("投资金额");
		} else if(position == getCount() - 2) {
			holder.tvName.setText("好友总人数");
			// A count of 3 means the base count is zero, so zero is shown whatever stats were
			// stored.
			holder.tvContent.setText(getCount() == 3 ? "0人" : friendCount + "人");
		} else if(position == getCount() - 1) {
			holder.tvName.setText("好友总投资金额");
			holder.tvContent.setText(getCount() == 3 ? "0元" : ArithUtils.formatTwoDecimals(totalAmount) + "元");
		} else {
			// Shifts by one for the header row, so position 1 maps to items index 0.
			ApplyUser applyUser = (ApplyUser) items.get(position - 1);
			if(applyUser != null){
				holder.tvName.setText(applyUser.getUsername());
				holder.tvContent.setText(ArithUtils.formatTwoDecimals(applyUser.getInvestAmount()) + "元");
			}
		}
		return convertView;
	}

	public void updateStats(int friendCount, double totalAmount) {
		this.totalAmount = totalAmount;
		this.friendCount = friendCount;
		this.notifyDataSetChanged();
	}

	static class ViewHolder {

		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_content)
		TextView tvContent;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
