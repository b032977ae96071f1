/*
 * Shows one image from a URL passed in the launching intent in a zoomable view, behind a progress
 * dialog that the display listener closes when loading completes or fails. A long press copies
 * what the view currently draws into a new bitmap, and saveBitmap writes that bitmap as a PNG to
 * the root of external storage. It then registers the file with the media store, broadcasts a scan
 * request and shows a toast with the result.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class BigImageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scaleview)
    SketchImageView scaleview;
    /**
     * Image address read from the "url" intent extra; passed unchanged to the view when type
     * allows a load.
     */
    String url;
    public ProgressDialog dialog;
    /**
     * Read from the "type" extra and defaults to 0 when absent.
     */
    int type;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_big_image;
    }

    @Override
    public void initData() {
        // The dialog is not cancelable; onCompleted and onError dismiss it.
        dialog = ProgressDialog.show(this, "提示", "加载中…", true, false, null);
    }

    @Override
    public void initViews() {
        tvTitle.setText("查看详情");
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        // Returning false reports the long press as not consumed, so other long-click handling on
        // the view may still run.
        scaleview.setOnLongClickListener(v -> {
            scaleview.setDrawingCacheEnabled(true);
            // The cache is copied with createBitmap because turning the drawing cache off on the
            // next line releases the cached bitmap.
            Bitmap imageBitmap = Bitmap.createBitmap(scaleview.getDrawingCache());
            scaleview.setDrawingCacheEnabled(false);
            saveBitmap(imageBitmap);
            return false;
        });
        scaleview.setZoomEnabled(true);
        scaleview.setDisplayListener(new DisplayListener() {

            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs decodeInfo) {
                dialog.dismiss();
            }

            @Override
            public void onError(@NonNull ErrorCause errorCause) {
                dialog.dismiss();
            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {

            }
        });
        // Only types 1 and 2 start a load, and both load the same way; any other value, including
        // the default 0, starts no load, so neither listener callback fires.
        if (type == 1) {
            scaleview.displayImage(url);
        } else if (type == 2) {
            scaleview.displayImage(url);
        }
    }

    /**
     * The name carries the time down to the second, so two saves within the same second target the
     * same path and the second save overwrites the first.
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            File path = Environment.getExternalStorageDirectory();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");//设置日期格式
            String nowTime = sdf.format(new Date());
            String fileName = path.getPath() + "/" + "HomePic_" + nowTime + ".png";
            File file = new File(fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            // The stream is closed in finally, so it is released even when compress or flush
            // throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // Adds a copy to the media store and the broadcast asks the scanner to index the file
            // itself; a failure in either that throws IOException lands in the catch below.
            MediaStore.Images.Media.insertImage(this.getContentResolver(),
                    file.getAbsolutePath(), "HomePic_" + nowTime + ".png", null);
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showCenterToast(mContext, "保存成功");

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showCenterToast(mContext, "保存失败");
        }
    }

}
