/*
 * Shows one diagnosis record: initData reads "diagnoseId" from the launching intent and requests
 * the record through RemoteApi. The observer's onNext writes hospital, department, visit time,
 * card number, history, diagnosis and advice fields, plus patient name, sex and age, into the
 * bound text views. initViews sets the title and builds a three-column photo grid whose adapter
 * reads photoList by position. The @BindView fields must be bound before either initViews or the
 * response callback touches them.
 */
package com.renvelio.user.ui.activity.prescription;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.util.GlideImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Photo;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;

import io.reactivex.disposables.Disposable;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

public class AtyHistoryCaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hospita_name)
    TextView tvHospitaName;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    TextView tvPatientAge;
    @BindView(R.id.tv_medhiszs)
    TextView tvMedhiszs;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_medhisxbs)
    TextView tvMedhisxbs;
    @BindView(R.id.tv_medhisjws)
    TextView tvMedhisjws;
    @BindView(R.id.tv_eyespecial)
    TextView tvEyespecial;
    @BindView(R.id.tv_diagnames)
    TextView tvDiagnames;
    @BindView(R.id.tv_diagnoseadvice)
    TextView tvDiagnoseadvice;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private String orderId;

    private String receiverAddress;

    private String receiverPhone;

    /**
     * Record ID taken from the intent and passed unchanged to the request; it is null when the
     * extra is absent.
     */
    private String diagnoseId;
    List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    /**
     * Backing list for the photo grid; MyAdapter reads it directly, so any change must be followed
     * by a notify call on the adapter.
     */
    List<Photo> photoList = new ArrayList<>();
    MyAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_history_case;
    }

    @Override
    public void initData() {
        // getStringExtra returns null when no "diagnoseId" extra was sent, and that null is passed
        // straight to the request.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        getPrescriptionMedhisDtoByIdApp(diagnoseId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Title text reads "My medical record".
        tvTitle.setText("我的病历");

        // Span count 3 puts three photos per row, so for example seven photos take three rows (3 +
        // 3 + 1).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(gridLayoutManager);
        adapter = new MyAdapter();
        // With nested scrolling off, the grid does not consume scroll gestures itself and moves
        // together with any scrolling parent.
        rvPhotos.setNestedScrollingEnabled(false);

        rvPhotos.setAdapter(adapter);
        rvPhotos.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel bottom offset to every item, leaving a thin gap below each photo
                // and so between rows.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            // The item count follows photoList's size, so an empty list shows an empty grid.
            return photoList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Prefers shareUrl and falls back to thumbnailUrl. When both are empty no load is
            // started and the recycled ImageView keeps whatever it showed before.
            if (!TextUtils.isEmpty(photoList.get(position).shareUrl)) {
                GlideImageLoader.loadImage(mContext, photoList.get(position).shareUrl, holder.image);
            } else if (!TextUtils.isEmpty(photoList.get(position).thumbnailUrl)) {
                GlideImageLoader.loadImage(mContext, photoList.get(position).thumbnailUrl, holder.image);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // the parent is passed only for layout parameters.
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {

            ImageView image;
            ImageView btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);

            }
        }
    }

    //根据ID查询处方诊断病历
    private void getPrescriptionMedhisDtoByIdApp(String diagnoseId) {
        // The response comes back through this Observer. onNext fills the screen, onError hands
        // the exception to ToastUtils.handleApiError with the activity context, and onComplete and
        // onSubscribe do nothing.
        RemoteApi.getInstance().getPrescriptionMedhis(diagnoseId, new Observer<PrescriptionMedhisDto>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionMedhisDto result) {
                tvHospitaName.setText(result.hospitalName);
                // Each line gets a fixed label prefix: department, visit time and visit card
                // number.
                tvDeptName.setText("科室：" + result.dept);
                tvTime.setText("就诊时间：" + result.diagDate);
                tvIdCard.setText("就诊卡号：" + result.card);
                tvMedhiszs.setText(result.medhisZs);
                tvMedhisxbs.setText(result.medhisXbs);
                // Past history falls back to "无" ("none") when the value is null or empty; the
                // other fields are shown as received.
                tvMedhisjws.setText(TextUtils.isEmpty(result.medhisJws) ? "无" : result.medhisJws);
                tvEyespecial.setText(result.eyeSpecial);
                tvDiagnames.setText(result.diagNames);
                tvDiagnoseadvice.setText(result.diagnoseAdvice);
                // Patient name, sex and age are prefixed with their labels and a colon.
                tvPatientName.setText("就诊人:" + result.name);
                tvPatientSex.setText("性别:" + result.sex);
                tvPatientAge.setText("年龄:" + result.age);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(mContext, e);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private String getStatus(int status) {
        switch (status) {
            case 401:
                return "待支付";
            case 402:
                return "未发货";
            case 403:
                return "已发货";
            case 404:
                return "已收货";
            case 405:
                return "待领取";
        }
        return "";
    }

    private void setStatusColor(TextView tvStatus, String status) {
        switch (status) {
            case "5":
            case "7":
            case "11":
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;
            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }
    }


}
