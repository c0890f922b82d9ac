/*
 * Wraps a Retrofit call whose body is a BaseEntity and reports its outcome through a
 * ResultCallback, optionally showing a loading dialog while it runs. A Builder collects the call,
 * the loading flag, two code lists that filter toasts and per-code messages; execute enqueues the
 * call and sends each response through handleResponse. A body flagged success delivers its data to
 * onSuccess. Any other outcome ends in onError with a code, possibly after a toast, and for
 * msgType 1 after clearing the session and opening login. Network failures and non-2xx or empty
 * responses are reported as code 12.
 */
package com.cydaro.network;

import android.content.Context;
import android.text.TextUtils;

import com.cydaro.activity.LoginActivity;
import com.cydaro.api.body.ErrorBody;
import com.cydaro.config.BuildConfig;
import com.cydaro.config.BuildType;
import com.cydaro.loading.LoadingDialog;
import com.cydaro.model.BaseEntity;
import com.cydaro.util.ToastUtils;
import com.cydaro.g.session.SessionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest<T> {
    private final String responseKey = "response";
    private Call<BaseEntity<T>> call;
    private Context context;
    private boolean showLoading = false;
    /**
     * When null or empty, every non-500 message is toasted; otherwise only messages for these
     * result codes are.
     */
    private int[] codes;
    private static final int successCode = 200;
    /**
     * Keyed by result code, replacing the server's text for that code; null when no message was
     * added.
     */
    private HashMap<Integer, String> errorMessages;
    /**
     * Checked before codes and suppresses the toast, so a code listed in both gets none.
     */
    private ArrayList<Integer> validCodes;

    private ApiRequest(Context context, Call call, boolean showLoading, HashMap<Integer, String> errorMessages, ArrayList<Integer> validCodes, int... codes) {
        this.call = call;
        this.context = context;
        this.showLoading = showLoading;
        this.errorMessages = errorMessages;
        this.validCodes = validCodes;
        this.codes = codes;
    }

    public ApiRequest(Context context, Call call) {
        this(context, call, false);
    }

    private ApiRequest(Context context, Call call, boolean showLoading) {
        // Passes a null varargs array, so codes stays null and any non-500 message may be toasted.
        this(context, call, showLoading, null, null, null);
    }

    public void execute(final ResultCallback<T> callback) {
        // Each callback dismisses only when this request showed the dialog, keeping show and
        // dismiss paired.
        if (showLoading) {
            LoadingDialog.show(context);
        }
        call.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                if (showLoading) {
                    LoadingDialog.dismiss();
                }
                // In release builds an exception from handleResponse or the callback is caught and
                // printed; in other builds it propagates out of the Retrofit callback.
                if (BuildConfig.buildType == BuildType.REL) {
                    try {
                        handleResponse(response, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handleResponse(response, callback);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable t) {
                if (showLoading) {
                    LoadingDialog.dismiss();
                }
                try {
                    ErrorBody errorBody = new ErrorBody();
                    errorBody.errorCode = 12;
                    callback.onError(errorBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleResponse(Response<BaseEntity<T>> response, ResultCallback<T> callback) {
        // Needs a 2xx status and a parsed body; a 404 or an empty body both become code 12.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().success) {
                callback.onSuccess(response.body().data);
            } else {
                // After the session reset this still falls through to the toast and onError below.
                if (response.body().msgType == 1) {
                    ToastUtils.showBottomToast("未登陆");
                    SessionUtil.clearSession(context);
                    LoginActivity.start(context);
                }
                if (response.body().data != null) {
                    // Example: with message(1001, "x") and resultCode 1001 the toast text is "x";
                    // without that entry data.toString() is shown.
                    showError(response.body().resultCode, lookupMessage(errorMessages, response.body().resultCode, response.body().data.toString()));
                }
                ErrorBody errorBody = new ErrorBody();
                errorBody.errorCode = response.body().resultCode;
                callback.onError(errorBody);
            }
        } else {
            ErrorBody errorBody = new ErrorBody();
            errorBody.errorCode = 12;
            callback.onError(errorBody);
        }
    }

    public static final class Builder<T> {
        private Call<BaseEntity<T>> call;
        private Context context;
        private boolean showLoading = false;
        private int[] codes;
        private ArrayList<Integer> validCodes;
        private HashMap<Integer, String> errorMessages;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder<T> call(Call call) {
            this.call = call;
            return this;
        }

        public Builder<T> withLoading() {
            this.showLoading = true;
            return this;
        }

        public Builder<T> codes(int... codes) {
            this.codes = codes;
            return this;
        }

        public Builder<T> validCodes(int... codes) {
            // Each call replaces the list; codes(...) and repeated message(...) for one code also
            // replace earlier values.
            validCodes = new ArrayList<>();
            for (int code : codes) {
                validCodes.add(code);
            }
            return this;
        }

        public Builder<T> message(int code, String msg) {
            if (errorMessages == null) {
                errorMessages = new HashMap<>();
            }
            errorMessages.put(code, msg);
            return this;
        }

        public ApiRequest<T> build() {
            // Only the call is checked; context is passed on as given and used for the dialog,
            // session and login.
            if (call == null) {
                throw new IllegalStateException("call is required.");
            }
            return new ApiRequest<>(context, call, showLoading, errorMessages, validCodes, codes);
        }
    }

    private void showError(int statusCode, String message) {
        if (statusCode == 500 || TextUtils.isEmpty(message)) {
            return;
        }
        // codes in validCodes never get a toast
        boolean matched = false;
        if (validCodes != null) {
            for (Integer validCode : validCodes) {
                if (statusCode == validCode) {
                    matched = true;
                    break;
                }
            }
            if (matched) {
                return;
            }
        }

        if (codes == null || codes.length == 0) {
            ToastUtils.showBottomToast(message);
            return;
        }
        // Example: codes(401, 403) toasts for 403 and not for 404.
        for (int code : codes) {
            if (statusCode == code) {
                ToastUtils.showBottomToast(message);
                return;
            }
        }
    }

    private String lookupMessage(HashMap<Integer, String> errorMessages, int code, String errorMsg) {
        if (errorMessages != null) {
            // Linear scan for a matching key; errorMsg is returned unchanged when the map is null
            // or no key matches.
            for (Map.Entry<Integer, String> entry : errorMessages.entrySet()) {
                if (code == entry.getKey()) {
                    errorMsg = entry.getValue();
                    break;
                }
            }
        }
        return errorMsg;
    }
}
