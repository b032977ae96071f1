/*
 * Shows one eye check record, fetched using the checkDetailId extra: item, patient, hospital, time
 * and series text, plus a left image from oS and a right image from oD. initData reads the id and
 * starts the remote query. The query's success callback fills the views and keeps both image URLs
 * in fields. Tapping an image opens BigImageActivity with that URL; tapping submit opens
 * BookDoctor2Activity with the same checkDetailId.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.home.BookDoctor2Activity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.BaseJsonResponse;

import app.api.RemoteApi;

import callback.ResponseCallback;

import utils.StringUtil;

public class EyeDiDetailActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_eye_type)
    TextView tvEyeType;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.tv_eye_di_left)
    TextView tvEyeDiLeft;
    @BindView(R.id.iv_eye_left)
    ImageView ivEyeLeft;
    @BindView(R.id.tv_eye_di_right)
    TextView tvEyeDiRight;
    @BindView(R.id.iv_eye_right)
    ImageView ivEyeRight;
    @BindView(R.id.tv_save_eye)
    TextView tvSaveEye;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Id of the record to show, read from the intent extra and passed on to the booking screen.
     */
    String checkDetailId;
    /**
     * Image URLs set from the last successful response. They stay null until it arrives, and they
     * are what the image taps pass on.
     */
    String osUrl;
    String oDUrl;
    String url;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_di_detail;
    }

    @Override
    public void initData() {
        // If the extra is absent, getStringExtra returns null and that null is sent to
        // getCheckDetailResult.
        checkDetailId = getIntent().getStringExtra("checkDetailId");
        queryCheckDetail();
    }

    @Override
    public void initViews() {
        tvTitle.setText("检查记录");
    }

    private void queryCheckDetail() {
        RemoteApi.getInstance().getCheckDetailResult(checkDetailId, new ResponseCallback<BaseJsonResponse>() {
            @Override
            public void onSuccess(BaseJsonResponse baseJsonResponse) {
                Log.e("checkDetailId333---", String.valueOf(baseJsonResponse.checkItem));
                // Any exception while filling the views is printed and dropped. Views set before
                // it keep their new values, and the rest stay as they were.
                try {
                    tvEyeType.setText(baseJsonResponse.checkItem);
                    tvPatientName.setText(baseJsonResponse.patientName);
                    tvEyeHospitalName.setText(baseJsonResponse.hosName);
                    tvLookTime.setText(baseJsonResponse.checkTime);
                    tvEyeLeft.setText(baseJsonResponse.checkSeries);
                    osUrl = baseJsonResponse.oS;
                    oDUrl = baseJsonResponse.oD;

                    // When StringUtil.isEmpty reports an eye's URL as empty, both its label and
                    // image are set to GONE, so they take no space. Otherwise the image loads with
                    // icon_eye_error as its placeholder.
                    if (!StringUtil.isEmpty(osUrl)) {
                        tvEyeDiLeft.setVisibility(View.VISIBLE);
                        ivEyeLeft.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadArgbImageWithPlaceholder(mContext, osUrl, ivEyeLeft,R.mipmap.icon_eye_error );
                    } else {
                        tvEyeDiLeft.setVisibility(View.GONE);
                        ivEyeLeft.setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(oDUrl)) {
                        tvEyeDiRight.setVisibility(View.VISIBLE);
                        ivEyeRight.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadArgbImageWithPlaceholder(mContext, oDUrl, ivEyeRight, R.mipmap.icon_eye_error);
                    } else {
                        tvEyeDiRight.setVisibility(View.GONE);
                        ivEyeRight.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are reported through handleApiError and leave the screen unfilled.
                ToastUtils.handleApiError(mContext, e);
            }
        });
    }


    @OnClick({R.id.iv_eye_left, R.id.iv_eye_right, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_eye_left:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", osUrl);
                // Both eyes pass type 1. The URL is whichever one the response stored, so a tap
                // before the response arrives sends null.
                bundle1.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle1);
                break;
            case R.id.iv_eye_right:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", oDUrl);
                bundle2.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle2);
                break;
            case R.id.tv_submit:
                Bundle bundle = new Bundle();
                // The booking screen gets type 1 and this record's id.
                bundle.putInt("type", 1);
                bundle.putString("checkDetailId", checkDetailId);
                startActivity(BookDoctor2Activity.class, bundle);

                break;
        }
    }
}
