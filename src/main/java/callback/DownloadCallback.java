/*
 * Abstract RxJava Observer that passes each emitted item to onSuccess and ignores subscribe and
 * completion events, leaving onError to subclasses. Its saveFile method streams a ResponseBody
 * into a file and reports percentage progress through onProgress.
 */
package callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Observer for RemoteApi.downloadFile: saveFile writes the body to dir/fileName (reporting
 * onProgress as it goes, on the io thread) and the saved file arrives in onSuccess.
 */
public abstract class DownloadCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onProgress(int progress, long total);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Creates dir if it is missing and copies the body in 8 KB chunks. The body is closed even
     * when a write fails. Progress is not reported when the length is unknown (-1) or zero.
     */
    public File saveFile(ResponseBody body, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(folder, fileName);
        long total = body.contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // For example, 4096 bytes done out of 16384 gives 25.
                    onProgress((int) (done * 100 / total), total);
                }
            }
        } finally {
            body.close();
        }
        return file;
    }
}
