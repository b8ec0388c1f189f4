/*
 * Turns Retrofit responses into a success or error result for subclasses, and handles the server
 * codes that need re-authentication before the caller sees them. onResponse reads the body's
 * envelope, records its time and syncs the CSRF token after a successful POST. It then either
 * passes the body to onSuccess or, depending on the code, forces a logout or runs a token refresh,
 * CSRF fetch or token login and re-sends a clone of the original call. Token state is shared
 * through the TokenStore singleton. onFailure maps transport exceptions to onError with the HTTP
 * status or code 0.
 */
package com.rendavia.ybsfqmrm.callback;

import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CsrfTokenBean;
import com.rendavia.ybsfqmrm.bean.LoginResponseBean;
import com.rendavia.ybsfqmrm.net.RefreshTokenData;
import com.rendavia.ybsfqmrm.net.RetrofitClient;
import com.rendavia.ybsfqmrm.net.TokenStore;

import java.io.EOFException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * Called only for bodies whose isSuccess() is true, including the reply to a re-sent clone
     * after a refresh, CSRF fetch or re-login.
     */
    public abstract void onSuccess(Call<T> call, T response);

    /**
     * code is the envelope code with its msg, -1 for an empty body, the HTTP status for an
     * HttpException, or 0 for other transport errors.
     */
    public abstract void onError(int code, String message);

    /**
     * Delegates to TokenStore; endActivity is true only for code 40011.
     */
    private void forceLogout(boolean endActivity, Object response) {
        TokenStore.getTokenStore().forceLogout(endActivity);
    }

    private void getCsrfToken(Call<T> originalCall) {
        // The nested request also uses an HttpCallback, so its reply passes through the same code
        // handling, and its errors are forwarded to the outer callback's onError.
        RetrofitClient.getAPIService().getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> response) {
                TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, response.getData().getCsrf_token()));
                // A Retrofit Call can be executed only once, so a clone is sent; enqueuing with
                // HttpCallback.this routes the retried result to the original subclass.
                originalCall.clone().enqueue(HttpCallback.this);
            }

            @Override
            public void onError(int code, String message) {
                HttpCallback.this.onError(code, message);
            }
        });
    }

    private void refreshToken(Call<T> originalCall) {
        RetrofitClient.getAPIService().getRefreshToken().enqueue(new HttpCallback<BaseResponse<RefreshTokenData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RefreshTokenData>> call, BaseResponse<RefreshTokenData> response) {
                //接口内容请求成功
                TokenStore.getTokenStore().setRefreshTokenData(response.getData());
                // The new token data is stored before the clone is sent, so it is in place for the
                // retry.
                originalCall.clone().enqueue(HttpCallback.this);
            }

            @Override
            public void onError(int code, String message) {
                HttpCallback.this.onError(code, message);
            }
        });
    }

    private void loginWithToken(final Call<T> originalCall) {
        // Reads the token currently held in TokenStore, so getRefreshTokenData() must not be null
        // when code 40000 arrives.
        RetrofitClient.getAPIService().postWithTokenLogin("android"
                , "token", TokenStore.getTokenStore().getRefreshTokenData().getToken())
                .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                        // The token comes from the response data, while the CSRF token comes from
                        // the envelope itself.
                        TokenStore.getTokenStore().setRefreshTokenData(
                                new RefreshTokenData(response.getData().getToken(), response.getCsrf_token()));
                        originalCall.clone().enqueue(HttpCallback.this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        HttpCallback.this.onError(code, message);
                    }
                });
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T baseResponse = response.body();
        // Retrofit leaves body() null for non-2xx replies, and those are reported here as code -1.
        if (baseResponse == null) {
            onError(-1, "连接服务器失败，请重试");
            return;
        }
        int code = baseResponse.getCode();
        String msg = baseResponse.getMsg();
        // The server time is saved for every non-null body, whether it succeeded or not.
        TokenStore.getTokenStore().saveRequestTime(baseResponse.getTime());
        if (baseResponse.isSuccess()) {
            // Only POST replies that carry a CSRF token update the store; GET successes leave it
            // unchanged.
            if (call.request().method().equals("POST") && baseResponse.getCsrf_token() != null) {
                TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, baseResponse.getCsrf_token()));//同步CSRF_TOKEN
            }
            onSuccess(call, baseResponse);
        } else {
            // The codes handled here either log out or retry the request. A failed refresh, CSRF
            // fetch or re-login reaches the caller's onError.
            switch (code) {
                // 40003 and 40004 log out without ending the activity, whereas 40011 also ends it.
                case 40003:
                case 40004:
                    forceLogout(false, baseResponse);
                    break;
                case 40000:
                    loginWithToken(call);
                    break;
                case 40011:
                    forceLogout(true, baseResponse);
                    break;
                case 40009:
                    getCsrfToken(call);
                    break;
                // Example: code 40005 runs refreshToken; once that succeeds, the original call is
                // re-sent and its reply comes back through this method.
                case 40005:
                    refreshToken(call);
                    break;
                default:
                    onError(code, msg);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        if (t instanceof HttpException) {
            HttpException exception = (HttpException) t;
            int code = exception.code();
            String message = exception.getMessage();
            // Both bounds are exclusive: 505 to 599 get the fixed network message, while 500 to
            // 504 keep the exception's own message.
            if (code > 504 && code < 600) {
                message = "网络不给力";
            }
            onError(code, message);

        } else if (t instanceof UnknownHostException) {
            // Each listed I/O exception gets code 0 and the same network message, and any other
            // Throwable gets code 0 with the connect-failed text also used for an empty body.
            onError(0, "请检查网络");
        } else if (t instanceof SocketException) {
            onError(0, "请检查网络");
        } else if (t instanceof SocketTimeoutException) {
            onError(0, "请检查网络");
        } else if (t instanceof HttpRetryException) {
            onError(0, "请检查网络");
        } else if (t instanceof MalformedURLException) {
            onError(0, "请检查网络");
        } else if (t instanceof UnknownServiceException) {
            onError(0, "请检查网络");
        } else if (t instanceof EOFException) {
            onError(0, "请检查网络");
        } else {
            onError(0, "连接服务器失败，请重试");
        }
    }
}
