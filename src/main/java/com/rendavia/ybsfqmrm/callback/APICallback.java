/*
 * Callback contract: success with a typed response, failure with a code and message, and a
 * completion notice.
 */
package com.rendavia.ybsfqmrm.callback;

import com.rendavia.ybsfqmrm.baseclass.BaseResponse;

public interface APICallback<T extends BaseResponse> {
    void onSuccess(T response);

    void onFailure(int code, String msg);

    void onCompleted();
}
