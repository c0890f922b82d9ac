package com.cydaro.api;

import com.cydaro.model.BaseEntity;
import com.cydaro.model.affiche.Affiche;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AfficheApi {

    @FormUrlEncoded
    @POST("v2/open/affiche/findAll")
    Call<BaseEntity<List<Affiche>>> getAllAffiche(@FieldMap Map<String, String> params);
}
