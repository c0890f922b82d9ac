/*
 * Shows a project's images in a grid: once the activity is created, it reads the project id from
 * the fragment arguments and requests that project's image list from the project API, with common
 * parameters added. On success it passes the image URLs to a grid adapter. Views are bound in
 * onCreateView and unbound in onDestroyView, so the success callback checks the grid before using
 * it.
 */
package com.cydaro.fragment.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.adapter.ProjectImgsGridAdapter;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.model.project.ProjectImg;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectImageFragment extends BaseFragment {

    @Bind(R.id.invest_img)
    GridView investImg;

    private String projectId;

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before loadImages, because the request sends projectId; without arguments
        // projectId stays null and is put into the params as null.
        this.readArguments();
        this.initData();
        this.initView();
        this.loadImages();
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

    private void loadImages() {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", this.projectId);
        new ApiRequest.Builder<List<ProjectImg>>(this.getActivity())
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class)
                        .getImages(CommonParams.withCommonParams(params)))
                .build()
                .execute(new ResultCallback<List<ProjectImg>>() {
                    // Failures are ignored, so the grid keeps no adapter and shows nothing.
                    @Override public void onError(ErrorBody error) {
                    }

                    @Override public void onSuccess(List<ProjectImg> result) {
                        // The response can arrive after onDestroyView has unbound the views,
                        // leaving investImg null.
                        if (investImg == null) return;
                        // A null result leaves the grid as it was; an empty list sets an adapter
                        // with no items.
                        if (result != null) {
                            // 转换为List<String>用于适配Adapter
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                list.add(result.get(i).getUrl());
                            }
                            investImg.setAdapter(new ProjectImgsGridAdapter(getActivity(), list));
                        }
                    }
                });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears investImg, which the success callback checks for.
        ButterKnife.unbind(this);
    }
}
