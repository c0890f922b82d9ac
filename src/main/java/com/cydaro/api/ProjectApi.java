/*
 * Retrofit declarations for project calls: welfare and project detail, images, expected income,
 * the user's investments and welfare records, and welfare investment. Each is a form-encoded POST
 * whose map becomes the form fields and whose body is wrapped in BaseEntity. Only getWelfare uses
 * the v2/open path; the rest use v2/accept.
 */
package com.cydaro.api;

import com.cydaro.model.BaseEntity;
import com.cydaro.model.project.Income;
import com.cydaro.model.project.MyInvest;
import com.cydaro.model.project.Project;
import com.cydaro.model.project.ProjectImg;
import com.cydaro.model.project.Welfare;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ProjectApi {

    @FormUrlEncoded
    @POST("v2/open/project/getWelfare")
    Call<BaseEntity<Project>> getWelfare(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/project/find")
    Call<BaseEntity<Project>> findProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/project/getImages")
    Call<BaseEntity<List<ProjectImg>>> getImages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/project/investIncome")
    Call<BaseEntity<Income>> getInvestIncome(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/project/getMyInvestList")
    Call<BaseEntity<List<MyInvest>>> getMyInvestList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/project/getMyWelfareList")
    Call<BaseEntity<List<Welfare>>> getMyWelfareList(@FieldMap Map<String, String> params);

    /**
     * The Object payload is untyped, so callers get the wrapper but no fixed data shape.
     */
    @FormUrlEncoded
    @POST("v2/accept/project/welfareInvest")
    Call<BaseEntity<Object>> welfareInvest(@FieldMap Map<String, String> params);
}
