/*
 * Lists InviteUser items with mobile, creation date and a two-decimal invest amount, and opens
 * InviteUserDetailActivity for that user when the row's detail text is tapped. getView reuses or
 * inflates the row and its ViewHolder, then binds the InviteUser at that position. A nonzero
 * sendStatus gives the row the divider colour, and zero gives it white.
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
import com.cydaro.activity.InviteUserDetailActivity;
import com.cydaro.model.user.InviteUser;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.CheckUtils;

import java.util.Date;
import java.util.List;

public class InviteUserListAdapter extends BaseListAdapter {

    public InviteUserListAdapter(Context context, List<?> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_user_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InviteUser user = (InviteUser) items.get(position);
        if (user != null) {
            holder.inviteRecordMobile.setText(user.getMobile());
            // The creation date is read as epoch milliseconds and shown as year-month-day only.
            holder.inviteRecordCreationdate.setText(CheckUtils.formatDate(new Date(user.getCreationdate()), "yyyy-MM-dd"));
            holder.inviteRecordBounsamount.setText(ArithUtils.formatTwoDecimals(user.getInvestAmount()));
            // Both colours are set explicitly so a recycled row never keeps the other state's
            // background.
            holder.ll.setBackgroundColor(user.getSendStatus() != 0 ? context.getResources().getColor(R.color.default_divider_color) : context.getResources().getColor(R.color.white));
            // A new listener replaces the old one on each call, so a tap on a recycled row opens
            // the user now bound to it.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start receives the user id as text.
                    InviteUserDetailActivity.start(context, user.getUserId() + "");
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ll)
        LinearLayout ll;
        @Bind(R.id.invite_record_mobile)
        TextView inviteRecordMobile;
        @Bind(R.id.invite_record_creationdate)
        TextView inviteRecordCreationdate;
        @Bind(R.id.invite_record_bounsamount)
        TextView inviteRecordBounsamount;
        @Bind(R.id.detail)
        TextView detail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
