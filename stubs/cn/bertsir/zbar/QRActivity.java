// Stand-in for ZBar (not served by the registries here): the scan screen. A camera is a device
// that is not here, so the user types the code's content; OK hands it to the callback given to
// QrManager.startScan() as the scan result (with the configured ding and vibration), cancel
// closes the screen without a result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bertsir.zbar.Qr.ScanResult;

public class QRActivity extends Activity {
    private QrConfig options;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zbar_activity_qr);
        options = QrManager.getInstance().getOptions();

        TextView title = findViewById(R.id.zbar_tv_title);
        title.setText(options.getTitleText());
        title.setTextColor(options.getTitleTextColor());
        title.setBackgroundColor(options.getTitleBackgroundColor());
        title.setVisibility(options.isShowTitle() ? View.VISIBLE : View.GONE);
        TextView des = findViewById(R.id.zbar_tv_des);
        des.setText(options.getDesText());
        des.setVisibility(options.isShowDes() && !TextUtils.isEmpty(options.getDesText()) ? View.VISIBLE : View.GONE);

        content = findViewById(R.id.zbar_et_content);
        findViewById(R.id.zbar_btn_ok).setOnClickListener(v -> confirm());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }

    private void confirm() {
        String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            content.setError(content.getHint());
            return;
        }
        if (options.isPlaySound() && options.getDingPath() != 0) {
            MediaPlayer player = MediaPlayer.create(this, options.getDingPath());
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
        if (options.isShowVibrator()) {
            try {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (SecurityException e) {
                // the app does not hold the VIBRATE permission
            }
        }
        ScanResult result = new ScanResult();
        result.setContent(text);
        result.setType(options.getScanType() == QrConfig.TYPE_BARCODE ? ScanResult.CODE_BARCODE : ScanResult.CODE_QR);
        QrManager.OnScanResultCallback callback = QrManager.getInstance().getResultCallback();
        if (callback != null) {
            callback.onScanSuccess(result);
        }
        if (options.isLooperScan()) {
            // looper scan: stay for the next code
            content.setText("");
        } else {
            finish();
        }
    }
}
