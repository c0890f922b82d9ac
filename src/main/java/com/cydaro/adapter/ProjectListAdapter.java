/*
 * Binds Project items to list rows using the view-holder pattern. Each row shows title, rate,
 * term, amount and a funding progress derived from funding over amount. Tapping a row opens
 * ProjectDetailActivity for that project. periodUnit is static and package-private so
 * MyWelfareListAdapter can reuse the same term units.
 */
package com.cydaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydaro.R;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.g.util.NumberFormatUtils;
import com.cydaro.model.project.Project;

import java.util.List;

public class ProjectListAdapter extends BaseListAdapter {

    public ProjectListAdapter(Context context, List<Project> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_project_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Project project = (Project) items.get(position);
        holder.tvTitle.setText(project.getTitle());
        holder.tvRate.setText(NumberFormatUtils.formatNumber(project.getRate()) + "%");
        holder.tvTerm.setText(project.getLoanperiod() + periodUnit(project.getPeriodtypeid()));
        holder.tvAmount.setText(NumberFormatUtils.formatNumber(project.getAmount()) + "元");
        // Funding as a whole percent of amount: 2999 of 10000 gives 29 because the fraction is
        // dropped. An amount of zero or less shows 0 instead of dividing by it.
        int progress = project.getAmount() > 0 ? (int) (project.getFunding() * 100 / project.getAmount()) : 0;
        holder.pbProgress.setProgress(progress);
        holder.tvProgress.setText(progress + "%");
        // Replaced on each bind so that recycled rows open their current project.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectDetailActivity.start(context, project.getProjectId());
            }
        });
        return convertView;
    }

    /** 期限单位：1 天，3 年，其余 个月 */
    static String periodUnit(int periodtypeid) {
        // E.g. 2 or 0 both fall through to months.
        if (periodtypeid == 3) {
            return "年";
        } else if (periodtypeid == 1) {
            return "天";
        }
        return "个月";
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvRate;
        TextView tvTerm;
        TextView tvAmount;
        ProgressBar pbProgress;
        TextView tvProgress;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_project_title);
            tvRate = (TextView) view.findViewById(R.id.tv_project_rate);
            tvTerm = (TextView) view.findViewById(R.id.tv_project_term);
            tvAmount = (TextView) view.findViewById(R.id.tv_project_amount);
            pbProgress = (ProgressBar) view.findViewById(R.id.pb_project_progress);
            tvProgress = (TextView) view.findViewById(R.id.tv_project_progress);
        }
    }
}
