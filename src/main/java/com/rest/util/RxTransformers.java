package com.rest.util;

import com.rest.exception.BusinessException;
import com.rest.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    /**
     * Unwraps the payload of a successful response; a failed one becomes a BusinessException
     * with the server's message as its message too (screens toast e.getMessage()). A null payload
     * emits nothing and just completes, since RxJava does not carry null (String payloads arrive
     * as "" through json.StringAdapter).
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccessful()) {
                BusinessException refusal = new BusinessException(response.message);
                refusal.errorCode = response.code;
                refusal.errorDescription = response.message;
                return Observable.<T>error(refusal);
            }
            return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
        });
    }

    /** Works on the io thread and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
