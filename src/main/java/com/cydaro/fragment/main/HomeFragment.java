/*
 * Home screen fragment that fills its views from several server requests fired together on every
 * resume: banners, the user's status followed by a single project, one announcement, the welfare
 * project and the welfare fund. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView. Each callback that writes to a view first checks one bound view for null, so a
 * response that arrives after unbinding is dropped. Results are cached in fields that the banner
 * listeners and onClick read later, so a tap made before its data has loaded does nothing.
 */
package com.cydaro.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydaro.R;
import com.cydaro.activity.FundDetailActivity;
import com.cydaro.activity.InviteActivity;
import com.cydaro.activity.LoginActivity;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.activity.SignActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.api.AfficheApi;
import com.cydaro.api.HomeApi;
import com.cydaro.api.ProjectApi;
import com.cydaro.api.UserApi;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.PathConfig;
import com.cydaro.fragment.BaseFragment;
import com.cydaro.g.session.SessionUtil;
import com.cydaro.model.affiche.Affiche;
import com.cydaro.model.home.Banner;
import com.cydaro.model.project.Project;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.model.user.UserInfo;
import com.cydaro.network.ApiRequest;
import com.cydaro.network.CommonParams;
import com.cydaro.network.ResultCallback;
import com.cydaro.network.RetrofitFactory;
import com.cydaro.util.ArithUtils;
import com.cydaro.g.util.NumberFormatUtils;
import com.stx.xhb.xbanner.XBanner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.banner)
    XBanner banner;
    @Bind(R.id.tv_affiche)
    TextView tvAffiche;
    @Bind(R.id.tv_new_rate)
    TextView tvNewRate;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_invest_month)
    TextView tvInvestMonth;
    @Bind(R.id.tv_minbidamount)
    TextView tvMinbidamount;
    @Bind(R.id.tv_periodtypeidName)
    TextView tvPeriodtypeidName;
    @Bind(R.id.tv_welfare_fund)
    TextView tvWelfareFund;
    @Bind(R.id.tv_project_title)
    TextView tvProjectTitle;

    /**
     * Null until the first banner response succeeds, then replaced with each new response; both
     * banner listeners read it by position.
     */
    private List<Banner> banners;
    private Affiche affiche;
    /**
     * First project of the project-list query; the panic tap uses it to open the project's detail
     * page.
     */
    private Project newbieProject;
    /**
     * Holds whatever the welfare request returned, possibly null; the invest tap only checks that
     * it is set.
     */
    private Project welfareProject;

    @Override
    public void onResume() {
        super.onResume();
        // Because loading happens here rather than once, every return to the fragment queries the
        // server again and reads the login state again.
        loadHomeData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before onActivityCreated runs initView, which uses the banner field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist when initView sets up the banner.
        initData();
        initView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The adapter ignores the model it is given and reads the image URL from banners at the
        // same position; while banners is null the page view stays empty.
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                if (banners != null) {
                    SimpleDraweeView draweeView = (SimpleDraweeView) view;
                    draweeView.setImageURI(banners.get(position).getImageurl());
                }
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                // The size check keeps a stale position from indexing past a shorter banner list.
                if (banners != null && banners.size() > position) {
                    String url = banners.get(position).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        String res = url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://") ? url : PathConfig.getInternalPath(url);
                        WebActivity.openUrl(getActivity(), res);
                    }
                }
            }
        });
    }

    private void loadHomeData() {
        // These five requests start without waiting for each other, so they can finish in any
        // order; each one updates only its own views.
        loadBanners();
        loadUserStatus();
        loadAffiche();
        loadWelfareProject();
        loadWelfareFund();
    }

    private void loadWelfareFund() {
        // A logged-out user gets a fixed label and no request is made.
        if (SessionUtil.isLoggedIn()) {
            new ApiRequest.Builder<UserAssetInfo>(getActivity())
                    .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserAssetInfo(CommonParams.commonParams())).build()
                    .execute(new ResultCallback<UserAssetInfo>() {
                        @Override
                        public void onSuccess(UserAssetInfo userAssetInfo) {
                            if (tvWelfareFund == null) return;
                            // The fund value is appended as returned, followed by the currency
                            // unit.
                            tvWelfareFund.setText("我的福利金   " + userAssetInfo.getWelfareFund() + "元");
                        }

                        @Override
                        public void onError(ErrorBody errorBody) {
                        }
                    });
        } else {
            // This branch runs synchronously from onResume while the views are bound, so it needs
            // no null check.
            tvWelfareFund.setText("体验金");
        }
    }

    private void loadUserStatus() {
        if (!SessionUtil.isLoggedIn()) {
            // Logged-out users are shown the new-lender project, the same query a logged-in
            // newcomer gets.
            loadProjectList(1);
        } else {
            new ApiRequest.Builder<UserInfo>(getActivity())
                    .call(RetrofitFactory.getRetrofit().create(UserApi.class).getUserInfo(CommonParams.commonParams())).build()
                    .execute(new ResultCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // A newcomer (isNewer == 1) gets the new-lender query and anyone else
                            // gets the regular one; if this request fails, no project request is
                            // made and the section keeps its earlier content.
                            if (userInfo.getUser().getIsNewer() == 1) {
                                loadProjectList(1);
                            } else {
                                loadProjectList(0);
                            }
                        }

                        @Override
                        public void onError(ErrorBody errorBody) {
                        }
                    });
        }
    }

    private void loadProjectList(int isNewLender) {
        Map<String, String> map = new HashMap<>();
        // start 0 and limit 1 ask for only the first matching project.
        map.put("start", "0");
        map.put("limit", "1");
        map.put("isNewLender", String.valueOf(isNewLender));
        new ApiRequest.Builder<List<Project>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getProjectList(CommonParams.withCommonParams(map))).build()
                .execute(new ResultCallback<List<Project>>() {
                    @Override
                    public void onSuccess(List<Project> list) {
                        // A null tvNewRate means the views were unbound before the response
                        // arrived.
                        if (tvNewRate == null) return;
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        newbieProject = list.get(0);
                        // The flag is passed on so the title matches the query that was made.
                        showNewbieProject(isNewLender);
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                    }
                });
    }

    private void showNewbieProject(int isNewLender) {
        if (newbieProject != null) {
            // The rate goes through BigDecimal and then double so that formatNumber can format it
            // before "%" is added.
            BigDecimal rate = NumberFormatUtils.toBigDecimal(newbieProject.getRate());
            tvNewRate.setText(NumberFormatUtils.formatNumber(rate.doubleValue()) + "%");
            // The new-lender query shows a fixed "newcomer exclusive" label in place of the
            // project's own title.
            String title = (isNewLender == 1) ? "新手专享" : newbieProject.getTitle();
            tvProjectTitle.setText(title);
        }
    }

    private void loadBanners() {
        new ApiRequest.Builder<List<Banner>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(HomeApi.class).getHomeBanner(CommonParams.commonParams())).build()
                .execute(new ResultCallback<List<Banner>>() {
                    @Override
                    public void onSuccess(List<Banner> list) {
                        // The null check drops responses that arrive after unbinding; a null list
                        // is still stored and setBannerData then skips it.
                        if (banner == null) return;
                        banners = list;
                        setBannerData();
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                    }
                });
    }

    private void setBannerData() {
        if (banners != null) {
            List<String> list = new ArrayList<>();
            // The loop variable hides the XBanner field, so the field is reached as this.banner
            // below.
            for (Banner banner : banners) {
                list.add(banner.getImageurl());
            }
            // The image-URL list tells XBanner how many pages to show; the adapter then fills each
            // page from banners.
            this.banner.setData(R.layout.layout_fresco_image, list, null);
        }
    }

    private void loadAffiche() {
        Map<String, String> map = new HashMap<>();
        // Asks for a single announcement, the first one the server returns.
        map.put("start", "0");
        map.put("limit", "1");
        new ApiRequest.Builder<List<Affiche>>(getActivity())
                .call(RetrofitFactory.getRetrofit().create(AfficheApi.class).getAllAffiche(CommonParams.withCommonParams(map))).build()
                .execute(new ResultCallback<List<Affiche>>() {
                    @Override
                    public void onSuccess(List<Affiche> list) {
                        if (tvAffiche == null) return;
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // Cached so that tapping the announcement can open its detail page.
                        affiche = list.get(0);
                        showAffiche();
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                    }
                });
    }

    private void showAffiche() {
        if (affiche != null) {
            // Only the title is shown; the id is kept for the detail link in onClick.
            tvAffiche.setText(affiche.getTitle());
        }
    }

    private void loadWelfareProject() {
        new ApiRequest.Builder<Project>(getContext())
                .call(RetrofitFactory.getRetrofit().create(ProjectApi.class).getWelfare(CommonParams.commonParams())).codes(new int[]{-1}).build()
                .execute(new ResultCallback<Project>() {
                    @Override
                    public void onSuccess(Project project) {
                        if (tvRate == null) return;
                        // The project may be null; showWelfareProject checks for that before
                        // writing.
                        welfareProject = project;
                        showWelfareProject();
                    }

                    @Override
                    public void onError(ErrorBody errorBody) {
                    }
                });
    }

    private void showWelfareProject() {
        if (welfareProject != null) {
            // Unlike the newbie rate, this rate is shown as returned, with no number formatting.
            tvRate.setText(welfareProject.getRate() + "%");
            // The minimum bid goes through ArithUtils.formatTwoDecimals before the currency unit
            // is added.
            tvMinbidamount.setText(ArithUtils.formatTwoDecimals(welfareProject.getMinbidamount()) + "元");
            tvInvestMonth.setText(welfareProject.getLoanperiod());
            tvPeriodtypeidName.setText(welfareProject.getPeriodtypeidName());
        }
    }

    @OnClick({R.id.tv_affiche, R.id.everyday_sign, R.id.recommend, R.id.new_event, R.id.panic, R.id.invest})
    public void onClick(View view) {
        // The click targets that depend on loaded data do nothing until their field is set.
        switch (view.getId()) {
            case R.id.tv_affiche:
                if (affiche != null) {
                    // The announcement id is appended as the id query parameter of the internal
                    // detail page.
                    WebActivity.openUrl(getActivity(), PathConfig.getInternalPath("v2/open/appAfficheDetail.jsp?id=" + affiche.getNewsinformationid()));
                }
                break;
            case R.id.everyday_sign:
                // Signing in needs a session, so logged-out users are sent to the login screen.
                if (!SessionUtil.isLoggedIn()) {
                    LoginActivity.start(getActivity());
                } else {
                    SignActivity.start(getActivity());
                }
                break;
            case R.id.recommend:
                InviteActivity.start(getActivity());
                break;
            case R.id.new_event:
                String url = "v2/open/activity.jsp";
                // This literal is relative, so it always goes through PathConfig.getInternalPath.
                String actUrl = url.toLowerCase().startsWith("http://") ? url : PathConfig.getInternalPath(url);
                WebActivity.openUrl(getActivity(), actUrl);
                break;
            case R.id.panic:
                if (newbieProject != null) {
                    // Opens the detail page of the project cached by the latest project-list
                    // response.
                    ProjectDetailActivity.start(getActivity(), newbieProject.getProjectId());
                }
                break;
            case R.id.invest:
                if (welfareProject != null) {
                    // The welfare project only gates this tap; the fund detail screen is started
                    // without it.
                    FundDetailActivity.start(getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is what the callbacks' null checks detect.
        ButterKnife.unbind(this);
    }
}
