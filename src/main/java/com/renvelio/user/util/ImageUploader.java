package com.renvelio.user.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.renvelio.user.base.BaseApplication;
import com.rest.response.PicUploadResponse;

import java.io.File;
import java.io.IOException;

import app.api.RemoteApi;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.UserSession;

/**
 * Picture upload through a presigned URL, the same three steps the screens run by hand: ask the
 * server for a presigned URL of the bucket, PUT the file's bytes to it, then register the stored
 * object (its name is the URL's last path segment) with uploadImageInfo. The callback is called
 * on the main thread.
 */
public class ImageUploader {

    private static final String TAG = "ImageUploader";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onUploadSuccess(PicUploadResponse response);

        void onUploadFailed();
    }

    private ImageUploader() {
    }

    /**
     * @param bucket upload bucket ("1" pictures of a consultation, "3" avatars, "9" chat ...)
     * @param type   resource type registered with the picture
     * @param path   local file
     * @param isIm   "1" when the picture is sent in a chat
     */
    public static void uploadWithCallback(String bucket, String type, String path, String isIm, UploadCallback callback) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            fail(callback);
            return;
        }
        RemoteApi.getInstance().getImageUrl(bucket, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String presignedUrl) {
                // "…/bucket/<objectName>?<signature>": without a query it is no presigned URL.
                if (presignedUrl == null || !presignedUrl.contains("?")) {
                    fail(callback);
                    return;
                }
                String objectUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                String objectName = objectUrl.substring(objectUrl.lastIndexOf("/") + 1);
                put(bucket, type, new File(path), isIm, presignedUrl, objectName, callback);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "presigned url", e);
                fail(callback);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void put(String bucket, String type, File file, String isIm, String presignedUrl,
                            String objectName, UploadCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        Request request = new Request.Builder().url(presignedUrl).put(body).build();
        UserSession.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "put", e);
                fail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    Log.e(TAG, "put: HTTP " + response.code());
                    fail(callback);
                    return;
                }
                register(bucket, type, objectName, String.valueOf(file.length()), isIm, callback);
            }
        });
    }

    private static void register(String bucket, String type, String objectName, String size, String isIm,
                                 UploadCallback callback) {
        RemoteApi.getInstance().uploadImageInfo(bucket, type, objectName, BaseApplication.currentUserId, size, isIm,
                new Observer<PicUploadResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PicUploadResponse response) {
                        onMain(() -> callback.onUploadSuccess(response));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "register", e);
                        fail(callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void fail(UploadCallback callback) {
        onMain(callback::onUploadFailed);
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
