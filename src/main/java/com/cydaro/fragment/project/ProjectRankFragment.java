/*
 * Lists a project's investors in a fragment: the first three as ranked rows with medal images in
 * investOrderTop, and the rest as plain rows in investOrderLast. onActivityCreated reads the
 * project id from the arguments. loadInvestors then posts that id to the findAllInvestor path
 * through ApiHelper and parses the reply with JsonUtils into a list of maps. It inflates one row
 * per map, showing the name, the amount with a 元 suffix, and the creation time formatted from
 * epoch milliseconds. onDestroyView unbinds the three containers.
 */
package com.cydaro.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.config.PathConfig;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.util.CheckUtils;
import com.cydaro.util.JsonUtils;
import com.cydaro.g.util.ApiHelper;
import com.cydaro.g.util.NumberFormatUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectRankFragment extends BaseFragment {
    @Bind(R.id.invest_order_top)
    LinearLayout investOrderTop;
    @Bind(R.id.invest_order_last)
    LinearLayout investOrderLast;
    @Bind(R.id.invest_order_last_head)
    LinearLayout investOrderLastHead;

    /**
     * Taken from the "extra_name_1" argument; it is null when the fragment has no arguments.
     */
    private String projectId;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_rank, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.readArguments();
        this.initData();
        this.initView();
        this.loadInvestors();
    }

    private void readArguments() {
        if (getArguments() != null) {
            projectId = getArguments().getString("extra_name_1");
        }
    }

    @Override public void initData() {

    }

    @Override public void initView() {

    }

    private void loadInvestors() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // The post and the parsing both return inside this call, so every row is built before
        // onActivityCreated returns.
        List<Map> investors = JsonUtils.getDataList(getActivity(), ApiHelper.postWithParams(getActivity(),
                PathConfig.getInternalPath("v2/accept/project/findAllInvestor"), params));
        // A null or empty list adds no rows and leaves investOrderLastHead at its layout
        // visibility.
        if (investors != null && ! investors.isEmpty()) {
            // the first three investors are shown as a ranked top list
            int count = investors.size() > 3 ? 3 : investors.size();
            // With 5 investors, count is 3, so indices 0–2 go here and 3–4 go to the second loop.
            // With 2 investors, count is 2 and the second loop never runs.
            for (int i = 0; i < count; i++) {
                Map investor = investors.get(i);
                // Inflated with a null parent, so the row's root layout attributes from XML are
                // not applied, and addView gives it default parameters.
                LinearLayout parent = (LinearLayout) getActivity().getLayoutInflater()
                        .inflate(R.layout.activity_invest_order_top_record, null);

                ((TextView)(parent.findViewById(R.id.invest_top_name))).setText(CheckUtils.toStringValue(investor.get("name")));
                ((TextView)(parent.findViewById(R.id.invest_top_amount))).setText(NumberFormatUtils.toBigDecimal(investor
                        .get("amount")).toString() + "元");

                // creationdate has to be a Long of epoch milliseconds. Any other type fails the
                // cast, and a missing value fails when it is unboxed for the Date constructor.
                Date d = new Date((Long) investor.get("creationdate"));
                ((TextView)(parent.findViewById(R.id.invest_top_creationdate))).setText(CheckUtils.formatDate(d,
                        "yyyy-MM-dd HH:mm:ss"));
                // i picks the medal image: 0 gets order_1, 1 gets order_2 and 2 gets order_3.
                // Because count caps i at 2, every top row gets one.
                if (i == 0)
                    ((ImageView)(parent.findViewById(R.id.invest_top_img))).setImageResource(R.drawable.order_1);
                if (i == 1)
                    ((ImageView)(parent.findViewById(R.id.invest_top_img))).setImageResource(R.drawable.order_2);
                if (i == 2)
                    ((ImageView)(parent.findViewById(R.id.invest_top_img))).setImageResource(R.drawable.order_3);
                investOrderTop.addView(parent);
            }
            // The header above the remaining list is shown only when there is a fourth investor.
            if (investors.size() <= 3)
                investOrderLastHead.setVisibility(View.GONE);
            else
                investOrderLastHead.setVisibility(View.VISIBLE);
            // The loop starts at 3 no matter what count is. Since count is the smaller of the size
            // and 3, this loop covers exactly the investors the first loop skipped.
            for (int i = 3; i < investors.size(); i++) {
                Map investor = investors.get(i);
                LinearLayout parent = (LinearLayout) getActivity().getLayoutInflater()
                        .inflate(R.layout.activity_invest_order_last_record, null);
                ((TextView)(parent.findViewById(R.id.invest_last_name))).setText(CheckUtils.toStringValue(investor.get("name")));
                ((TextView)(parent.findViewById(R.id.invest_last_amount))).setText(NumberFormatUtils.toBigDecimal(investor
                        .get("amount")).toString() + "元");
                // The same Long cast and unboxing rule as the top rows applies here.
                Date d = new Date((Long) investor.get("creationdate"));
                ((TextView)(parent.findViewById(R.id.invest_last_creationdate))).setText(CheckUtils.formatDate(d,
                        "yyyy-MM-dd HH:mm:ss"));
                investOrderLast.addView(parent);
            }
        }
    }

    /**
     * Unbinding nulls all three containers, so loadInvestors must not run after this point.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
