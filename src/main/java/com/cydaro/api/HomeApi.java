/*
 * Retrofit declarations for home data: projects, debts and banners. Each is a form-encoded POST
 * that sends its map as fields and wraps the list in BaseEntity. Nothing is sent until the
 * returned Call is executed or enqueued.
 */
package com.cydaro.api;

import com.cydaro.model.BaseEntity;
import com.cydaro.model.debt.Debt;
import com.cydaro.model.home.Banner;
import com.cydaro.model.project.Project;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApi {

    @FormUrlEncoded
    @POST("v2/open/project/getProjectList")
    Call<BaseEntity<List<Project>>> getProjectList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/open/debt/getDebtList")
    Call<BaseEntity<List<Debt>>> getDebtList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/open/banner/getHomeBanner")
    Call<BaseEntity<List<Banner>>> getHomeBanner(@FieldMap Map<String, String> params);
}
