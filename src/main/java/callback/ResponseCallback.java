package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import utils.LogUtil;

/**
 * Observer for RemoteApi calls: the unwrapped payload arrives in onSuccess. Every method has a
 * default, so callers override only what they need; a failure is only logged unless onError is
 * overridden (callers that show it call ToastUtils.handleApiError themselves).
 */
public abstract class ResponseCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T data) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.warn("ResponseCallback", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
