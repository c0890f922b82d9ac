/*
 * Shows a project's introduction, enterprise introduction and risk management text in a fragment.
 * onCreateView inflates the layout and binds the views. onActivityCreated then reads the project
 * id from the arguments and starts a findProject request through ApiRequest. On success, the
 * callback stores the Project and writes its texts into the bound TextViews. onDestroyView unbinds
 * the views, and showProject's null check keeps a response that arrives after that from touching
 * them.
 */
package com.cydaro.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.model.project.Project;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

public class ProjectIntroFragment extends BaseFragment {

    @Bind(R.id.invest_project_projectintroduce)
    TextView investProjectProjectintroduce;
    @Bind(R.id.invest_project_enterpriseintroduce)
    TextView investProjectEnterpriseintroduce;
    @Bind(R.id.invest_project_riskmanagement)
    TextView investProjectRiskmanagement;
    @Bind(R.id.invest_desc)
    LinearLayout investDesc;

    /**
     * The last project received from the server; it is null until the first successful response.
     */
    private Project project;
    /**
     * Read from the "extra_name_1" argument. It stays null when the fragment has no arguments, and
     * is still sent as the projectId parameter.
     */
    private String projectId;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.readArguments();
        this.initData();
        this.initView();
        // The request is started last, so projectId has already been read from the arguments.
        this.loadProject();
    }

    private void readArguments() {
        if (getArguments() != null) {
            this.projectId = getArguments().getString("extra_name_1");
        }
    }

    @Override public void initData() {
    }

    @Override public void initView() {

    }

    private void loadProject() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        new ApiRequest.Builder<Project>(this.getActivity())
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                        .findProject(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<Project>() {
                    // Errors are dropped, and the views keep whatever text the layout gives them.
                    @Override public void onError(ErrorBody error) {
                    }

                    @Override public void onSuccess(Project result) {
                        project = result;
                        showProject();
                    }
                });
    }

    private void showProject() {
        // Checking only investProjectProjectintroduce is enough because the binder sets and clears
        // all the view fields together.
        if (project != null && investProjectProjectintroduce != null) {
            investProjectProjectintroduce.setText(project.getProjectintroduce());
            investProjectEnterpriseintroduce.setText(project.getEnterpriseintroduce());
            investProjectRiskmanagement.setText(project.getRiskmanagement());
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
