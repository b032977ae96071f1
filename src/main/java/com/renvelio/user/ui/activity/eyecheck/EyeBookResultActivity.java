/*
 * Shows the outcome of a check booking from the BaseJsonResponse passed in the intent under
 * createCheck, and opens the booking list when tv_submit is tapped.
 */
package com.renvelio.user.ui.activity.eyecheck;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.rest.response.BaseJsonResponse;
import com.rest.response.HomeDeptResponse;

import java.util.ArrayList;
import java.util.List;

public class EyeBookResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;
    @BindView(R.id.tv_eye_checkList)
    TextView tvEyeCheckList;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.tv_eye_order_num)
    TextView tvEyeOrderNum;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.btn_add_family)
    TextView btnAddFamily;
    /**
     * Set only from the createCheck extra in initData.
     */
    String patientId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_book_result;
    }

    @Override
    public void initViews() {
        // The title text reads booking result.
        tvTitle.setText("预约结果");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is missing, the views keep their layout text and patientId stays null.
        BaseJsonResponse createCheck =(BaseJsonResponse) intent.getSerializableExtra("createCheck");
        if (createCheck != null){
            tvEyeHospitalName.setText(createCheck.hosName);
            tvPatientName.setText(createCheck.patientName);
            tvEyeLeft.setText(createCheck.checkSeries);
            tvEyeCheckList.setText(createCheck.checkList);
            tvLookTime.setText(createCheck.checkDate);
            // Kept so onViewClicked can pass it on to the list screen.
            patientId = createCheck.patientId;
        }
    }

    List<HomeDeptResponse> listHelp = new ArrayList<>();

    /**
     * Bound to tv_submit by ButterKnife; starts EyeBookListActivity with patientId under the key
     * patientId, which is null if initData found no extra.
     */
    @OnClick({R.id.tv_submit})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        startActivity(EyeBookListActivity.class,bundle);
    }


}
