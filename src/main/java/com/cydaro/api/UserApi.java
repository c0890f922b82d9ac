/*
 * Retrofit declarations for account calls: login, user and asset info, fund flows, bonuses and
 * coupons, invitations and rewards, and the unread message count. Each is a form-encoded POST that
 * sends its map as fields, and Retrofit rejects a null key or value in such a map. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * service.
 */
package com.cydaro.api;

import com.cydaro.model.BaseEntity;
import com.cydaro.model.coupon.Bonus;
import com.cydaro.model.coupon.Coupon;
import com.cydaro.model.fund.Serials;
import com.cydaro.model.reward.ApplyReward;
import com.cydaro.model.reward.InviteReward;
import com.cydaro.model.reward.InviteRewardTotal;
import com.cydaro.model.user.InviteUser;
import com.cydaro.model.user.UserAssetInfo;
import com.cydaro.model.user.UserInfo;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * Unlike the others, login returns the raw JsonObject without a BaseEntity wrapper, and its
     * path has no v2 prefix, so callers parse the body themselves.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<JsonObject> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/user/getUserInfo")
    Call<BaseEntity<UserInfo>> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * Object payload: callers can read the wrapper but get no typed result.
     */
    @FormUrlEncoded
    @POST("v2/accept/user/isOpenHuifu")
    Call<BaseEntity<Object>> isOpenHuifu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/user/uploadAvatar")
    Call<BaseEntity<String>> uploadAvatar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/account/getUserAssetInfo")
    Call<BaseEntity<UserAssetInfo>> getUserAssetInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/account/findAllFundSerials")
    Call<BaseEntity<List<Serials>>> getAllFundSerials(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/bonus/getBonusList")
    Call<BaseEntity<List<Bonus>>> getBonusList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/bonus/getCouponList")
    Call<BaseEntity<List<Coupon>>> getCouponList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/getInviteUserList")
    Call<BaseEntity<List<InviteUser>>> getInviteUserList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/getInviteRewardTotal")
    Call<BaseEntity<InviteRewardTotal>> getInviteRewardTotal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/getInviteRewardList")
    Call<BaseEntity<List<InviteReward>>> getInviteRewardList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/assignReward")
    Call<BaseEntity<String>> assignReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/getApplyRewardDetail")
    Call<BaseEntity<ApplyReward>> getApplyRewardDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v2/accept/invite/applyReward")
    Call<BaseEntity<String>> applyReward(@FieldMap Map<String, String> params);

    /**
     * The count arrives as a String and has to be parsed before any numeric use.
     */
    @FormUrlEncoded
    @POST("v2/accept/msg/getUnReadMsgCount")
    Call<BaseEntity<String>> getUnReadMsgCount(@FieldMap Map<String, String> params);
}
