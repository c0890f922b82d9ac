/*
 * Fills list rows from Debt items, reusing each row through a ViewHolder kept in the view's tag. A
 * row shows the title, the owing number, the sale price and the receivable amount to two decimals,
 * and the srrsy text. Only statusid 1 gives the action button its active text and drawable; every
 * other value shows it as ended. The button opens DebtActivity for the item's debtdealid, and the
 * agreement link opens WebActivity at an internal page that carries the stored access token.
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
import com.cydaro.activity.DebtActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.config.PathConfig;
import com.cydaro.model.debt.Debt;
import com.cydaro.util.ArithUtils;
import com.cydaro.util.UserDbHelper;

import java.util.List;

public class DebtListAdapter extends BaseListAdapter {

    public DebtListAdapter(Context context, List<Debt> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_debt_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture this row's item.
        final Debt wealthDebt = (Debt) items.get(position);
        viewHolder.wealthDebtTitle.setText(wealthDebt.getTitle());
        // Prepending an empty string turns the value into text before it reaches setText.
        viewHolder.wealthDebtOwingnumber.setText("" + wealthDebt.getOwingnumber());
        viewHolder.wealthDebtPriceforsale.setText("购买价格: "
                + ArithUtils.formatTwoDecimals(wealthDebt.getPriceforsale()) + " 元");
        viewHolder.wealthDebtReceivableamount.setText("未收本息:"
                + ArithUtils.formatTwoDecimals(wealthDebt.getReceivableamount()) + "元");
        viewHolder.wealthDebSrrsy.setText(wealthDebt.getSrrsy());
        // Any statusid other than 1, including unknown values, is shown as an ended trade.
        if (wealthDebt.getStatusid() == 1) {
            viewHolder.wealthDebtBtn.setText("立即投资");
            viewHolder.wealthDebtBtn.setBackground(context.getResources().getDrawable(R.drawable.button));
        } else {
            viewHolder.wealthDebtBtn.setText("交易结束");
            viewHolder.wealthDebtBtn.setBackground(context.getResources().getDrawable(R.drawable.button_disabled));
        }
        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // item's deal id; it is set for every status, so an ended deal still opens DebtActivity.
        viewHolder.wealthDebtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebtActivity.start(context, wealthDebt.getDebtdealid());
            }
        });
        viewHolder.transferAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read when the link is clicked and URL-encoded so that reserved
                // characters stay inside the single accesstoken query value.
                WebActivity.openUrl(context, PathConfig.getInternalPath("v2/accept/invest/transerAgreement.jsp?accesstoken="+ Uri.encode(UserDbHelper.getAccessToken(context))));
            }
        });
        return convertView;
    }

    /**
     * ButterKnife fills these fields from the row view by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.wealth_debt_title)
        TextView wealthDebtTitle;
        @Bind(R.id.wealth_deb_srrsy)
        TextView wealthDebSrrsy;
        @Bind(R.id.wealth_debt_owingnumber)
        TextView wealthDebtOwingnumber;
        @Bind(R.id.wealth_debt_priceforsale)
        TextView wealthDebtPriceforsale;
        @Bind(R.id.wealth_debt_receivableamount)
        TextView wealthDebtReceivableamount;
        @Bind(R.id.wealth_debt_btn)
        Button wealthDebtBtn;
        @Bind(R.id.transfer_agreement)
        TextView transferAgreement;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
