// Stand-in for ZBar (not served by the registries here): starts a scan. There is no camera here,
// so startScan() opens QRActivity, where the user types the code's content; it comes back to the
// callback as the scan result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private QrConfig options = new QrConfig.Builder().create();
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Context context, OnScanResultCallback resultCallback) {
        this.resultCallback = resultCallback;
        Intent intent = new Intent(context, QRActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    QrConfig getOptions() {
        return options;
    }

    OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }
}
