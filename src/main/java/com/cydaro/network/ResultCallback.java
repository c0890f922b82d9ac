package com.cydaro.network;

import com.cydaro.api.body.ErrorBody;

/**
 * 网络请求回掉接口
 */
public interface ResultCallback<T> {

    /**
     * 业务请求成功
     *
     * @param data 返回的业务数据
     */
    void onSuccess(T data);

    /**
     * 业务请求失败
     *
     * @param errorBody 失败后的请求内容
     */
    void onError(ErrorBody errorBody);

}
