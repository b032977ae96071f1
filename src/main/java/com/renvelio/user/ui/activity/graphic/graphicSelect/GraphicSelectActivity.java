package com.renvelio.user.ui.activity.graphic.graphicSelect;

import android.os.Bundle;
import android.widget.TextView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.PayActivity;
import com.rest.response.Doctor;

/**
 * Picks the kind of image-text consultation with the doctor handed in "obj_Doctor": a first
 * consultation (graphic_type 1) or a follow-up visit (graphic_type 2). The order form
 * (PayActivity) then opens with everything this screen was given plus "graphic_type".
 */
public class GraphicSelectActivity extends BaseActivity {

    private static final int GRAPHIC_TYPE_CONSULT = 1;
    private static final int GRAPHIC_TYPE_REFERRAL = 2;

    private Doctor doctor;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_graphic_select;
    }

    @Override
    public void initData() {
        doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.graphic_select_title);
        if (doctor != null) {
            ((TextView) findViewById(R.id.tv_doctor_name)).setText(doctor.docName);
            ((TextView) findViewById(R.id.tv_doctor_dept)).setText(doctor.deptName);
        }
        ((TextView) findViewById(R.id.tv_consult)).setText(R.string.graphic_type_consult);
        ((TextView) findViewById(R.id.tv_referral)).setText(R.string.graphic_type_referral);
        findViewById(R.id.ll_consult).setOnClickListener(v -> openOrder(GRAPHIC_TYPE_CONSULT));
        findViewById(R.id.ll_referral).setOnClickListener(v -> openOrder(GRAPHIC_TYPE_REFERRAL));
    }

    /**
     * The extras (obj_Doctor, type, checkDetailId ...) are passed on unchanged.
     */
    private void openOrder(int graphicType) {
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        bundle.putInt("graphic_type", graphicType);
        startActivity(PayActivity.class, bundle);
    }
}
