package com.renvelio.user.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Visit code (就诊码) of a family member: the hospital card number from "cardNo" as a QR code to
 * show at the hospital, with "patientName" above it.
 */
public class JiuzhenCodeActivity extends BaseActivity {

    /**
     * Edge of the QR bitmap in pixels.
     */
    private static final int QR_SIZE = 600;

    private String patientName;
    private String cardNo;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_jiuzhen_code;
    }

    @Override
    public void initData() {
        patientName = getIntent().getStringExtra("patientName");
        cardNo = getIntent().getStringExtra("cardNo");
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.jiuzhen_code_title);
        ((TextView) findViewById(R.id.tv_patient_name)).setText(patientName);
        ImageView ivCode = findViewById(R.id.iv_qr_code);
        TextView tvCardNo = findViewById(R.id.tv_card_no);
        TextView tvTip = findViewById(R.id.tv_code_tip);

        // Without a card there is nothing to encode: only the hint is shown.
        if (TextUtils.isEmpty(cardNo)) {
            ivCode.setVisibility(View.GONE);
            tvCardNo.setVisibility(View.GONE);
            tvTip.setText(R.string.jiuzhen_code_no_card);
            return;
        }
        tvCardNo.setText(getString(R.string.jiuzhen_code_card_no, cardNo));
        Bitmap bitmap = createQRCode(cardNo, QR_SIZE);
        if (bitmap != null) {
            ivCode.setImageBitmap(bitmap);
        }
    }

    /**
     * Encodes content as a black-on-white QR code of size x size pixels, or null if it cannot be
     * encoded.
     */
    static Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
