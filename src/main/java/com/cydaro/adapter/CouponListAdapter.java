/*
 * Adapter that renders Coupon items as coupon cards, with one list-wide state deciding how every
 * card looks: 0 shows usable coupons on the coupon background, 1 marks them used and any other
 * value marks them expired, both greyed out. The state is given at construction, defaulting to 0,
 * or changed later through setState. Views are recycled through a ViewHolder kept in the view tag.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.model.coupon.Coupon;
import com.cydaro.util.CheckUtils;

import java.util.Date;
import java.util.List;

public class CouponListAdapter extends BaseListAdapter {

	/**
	 * List-wide display mode applied to every row, not a per-coupon value; getView maps 0 to
	 * usable, 1 to used and anything else to expired.
	 */
	private int	state;

	public CouponListAdapter(Context context, List<?> items) {
		this(context, items, 0);
	}

	public CouponListAdapter(Context context, List<?> items, int state) {
		super(context, items);
		this.state = state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items must hold Coupon objects; a null entry leaves the recycled view showing whatever
		// it held before.
		Coupon item = (Coupon) items.get(position);
		if (item != null) {
			//可使用的背景
			holder.bonusRecordBg.setBackgroundResource(state == 0 ? R.drawable.coupon_can_use_bg: R.drawable.bonus_can_not_use_bg);
			holder.bonusBounsvalue.setText(item.getBounsvalue());
			holder.tvTitle.setText(item.getBounsname());
            holder.bonusSourcename.setText("来源：" + item.getSourcename());
			// The creation time is wrapped as milliseconds since the epoch and shown as
			// year-month-day only.
			holder.bonusValidate.setText("获得时间：" + CheckUtils.formatDate(new Date(item.getCreatedate()), "yyyy-MM-dd"));
			//设置使用状态
			if (state == 0) {
				holder.tvState.setText("可\n使\n用");
			} else if(state == 1) {
				holder.tvState.setText("已\n使\n用");
				applyGrayColor(holder);
			} else {
				holder.tvState.setText("已\n过\n期");
				applyGrayColor(holder);
			}
		}
		return convertView;
	}
	
	/** 设置为不可用 */
	private void applyGrayColor(ViewHolder holder) {
		// Sets all five text views in the card to the same light grey; the background was already
		// chosen in getView from the state.
		holder.bonusBounsvalue.setTextColor(context.getResources().getColor(R.color.text_gray_light));
		holder.bonusSourcename.setTextColor(context.getResources().getColor(R.color.text_gray_light));
		holder.bonusValidate.setTextColor(context.getResources().getColor(R.color.text_gray_light));
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_gray_light));
		holder.tvState.setTextColor(context.getResources().getColor(R.color.text_gray_light));
	}

	public void setState(int state) {
		// Does not refresh the list itself; rows pick up the new state only when getView runs
		// again.
		this.state = state;
	}

	static class ViewHolder {

		@Bind(R.id.bonus_bounsvalue)
		TextView bonusBounsvalue;
        @Bind(R.id.bonus_sourcename)
        TextView bonusSourcename;
		@Bind(R.id.bonus_validate)
		TextView bonusValidate;
		@Bind(R.id.bonus_record_bg)
		LinearLayout bonusRecordBg;
		@Bind(R.id.tv_title)
		TextView tvTitle;
		@Bind(R.id.tv_state)
		TextView tvState;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

}
