/*
 * Builds and submits an eye examination booking. Patient and hospital come back from other screens
 * through onActivityResult request codes 21 and 22, the eye side and the time come from pickers,
 * and check items are toggled in the inner adapter. listCode holds the codes of the selected items
 * and is shared with the adapter, which reads it to draw check icons and changes it on taps;
 * checkLists is the same list object the adapter shows. When the intent carries a device id,
 * source becomes "0", the time is prefilled and the device's hospital is fetched. submitEyeBook
 * validates the form, posts it and opens a result screen with the response.
 */
package com.renvelio.user.ui.activity.eyecheck;

import androidx.annotation.NonNull;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseListResponse;
import com.rest.response.MyFamilyListResponse;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import io.reactivex.disposables.Disposable;

import callback.ResponseCallback;

import okhttp3.FormBody;

import utils.DateUtil;
import utils.ListUtils;
import utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EyeBookActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.rl_patient_name)
    RelativeLayout rlPatientName;
    @BindView(R.id.tv_eye_left)
    TextView tvEyeLeft;
    @BindView(R.id.rl_eye_left)
    RelativeLayout rlEyeLeft;
    @BindView(R.id.rv_eye_type)
    RecyclerView rvEyeType;
    @BindView(R.id.tv_look_time)
    TextView tvLookTime;
    @BindView(R.id.rl_eye_time)
    RelativeLayout rlEyeTime;
    @BindView(R.id.ll_eye_hospital)
    LinearLayout rlEyeHospital;
    @BindView(R.id.tv_eye_hospital_name)
    TextView tvEyeHospitalName;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private EyeHospitalItemAdapter mEyeHospitalItemAdapter;

    /**
     * Labels for the single-column eye picker; the picker returns an index into this list, so
     * index 2 selects the third label.
     */
    List<String> optionsItems = new ArrayList<>();
    /**
     * Codes of the selected check items, joined into the checkList form field on submit.
     */
    List<String> listCode = new ArrayList<>();

    /**
     * Scratch flag for the row click handler; the handler resets it to false after each toggle so
     * the next click starts clean.
     */
    boolean isContain = false;

    /**
     * The adapter keeps this exact instance, so updates must clear and refill it in place and then
     * notify; assigning a new list would leave the adapter showing the old one.
     */
    List<BaseListResponse.checkLists> checkLists = new ArrayList<>();

    /**
     * Stays empty unless the launching intent supplies an id; it is sent on submit either way.
     */
    String hosDevId = "";// 设备ID

    /**
     * Filled either by the device lookup or by the hospital picker result, whichever ran last.
     */
    String applyHosid = "";//就诊医院ID
    String applyHosname;//就诊医院名称
    String applyPatid;//就诊人ID
    String applyCheckTime;//检查时间

    /**
     * "1" by default; set to "0" when the screen is opened with a device id.
     */
    String source = "1";//是否按照设备预约检查

    @Override
    public int getLayoutResource() {
        return R.layout.activity_eye_book;
    }

    @Override
    public void initData() {
        // A non-empty device id switches the form into device mode before the views are set up
        // with data.
        String devId = getIntent().getStringExtra("hosDevId");
        if (!StringUtil.isEmpty(devId)) {
            hosDevId = devId;
            source = "0";
            tvLookTime.setText(DateUtil.now());
            getEyeHospitalList();
        }
        optionsItems.add("左眼");
        optionsItems.add("右眼");
        optionsItems.add("双眼");
    }

    @Override
    public void initViews() {
        tvTitle.setText("预约检查单");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvEyeType.setLayoutManager(linearLayoutManager);
        // Hands the adapter the shared checkLists reference that both hospital paths later refill.
        mEyeHospitalItemAdapter = new EyeHospitalItemAdapter(mContext, checkLists);
        rvEyeType.setAdapter(mEyeHospitalItemAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the fields keep their previous values.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 21:
                if (data != null) {
                    // Expects a MyFamilyListResponse under this key; if the extra is missing,
                    // getSerializableExtra returns null and the next line throws.
                    MyFamilyListResponse myFamilyListResponse = (MyFamilyListResponse) data.getSerializableExtra("obj_MyFamilyListResponse");
                    tvPatientName.setText(myFamilyListResponse.name);
                    applyPatid = myFamilyListResponse.patientId;
                }
                break;
            case 22:
                if (data != null) {
                    BaseListResponse baseListResponse = (BaseListResponse) data.getSerializableExtra("eyeHospital");
                    tvEyeHospitalName.setText(baseListResponse.hosName);
                    applyHosid = baseListResponse.hosId;
                    Log.e("检查项目---", "" + baseListResponse.checkLists.size());
                    // Choosing a hospital replaces its check items and clears listCode.
                    listCode.clear();
                    checkLists.clear();
                    checkLists.addAll(baseListResponse.checkLists);
                    // The whole list was replaced, so the adapter is notified of a full data
                    // change.
                    mEyeHospitalItemAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @OnClick({R.id.rl_patient_name, R.id.rl_eye_left, R.id.rl_eye_time, R.id.ll_eye_hospital, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_patient_name:
                // Request code 21 sends the result to the patient branch of onActivityResult; 22
                // below sends it to the hospital branch.
                startActivityForResult(MyFamilyActivity.class, 21);
                break;
            case R.id.rl_eye_left:
                initOptionPicker();
                break;
            case R.id.rl_eye_time:
                initTimePicker();
                break;
            case R.id.ll_eye_hospital:
                startActivityForResult(EyeHospitalActivity.class, 22);
                break;
            case R.id.tv_submit:
                submitEyeBook();
                break;
        }
    }

    /**
     * Builds a new picker on every tap; options1 indexes optionsItems, and options2 and options3
     * are ignored because only one level is set.
     */
    private void initOptionPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                String item = optionsItems.get(options1);
                if (!StringUtil.isEmpty(item))
                    tvEyeLeft.setText(item);
            }
        }).build();
        // Null second and third levels give a single column.
        pvOptions.setPicker(optionsItems, null, null);
        pvOptions.show();
    }

    /**
     * Offers date and time from now up to a fixed end; selecting a value writes it to tvLookTime
     * through getTime.
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with year, month and day keeps the current hour, minute and second, so the
        // earliest allowed value is the present moment, not the start of today.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January.
        endDate.set(2031, 0, 1);
        TimePickerView pvCustomTime = new TimePickerBuilder(this, (date, v) -> tvLookTime.setText(getTime(date)))//选中事件回调
                .setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)//是否显示为对话框样式
                .setCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"))
                .setLineSpacingMultiplier(2.0f)
                .build();

        // A dialog exists only because isDialog(true) was set; the null check covers the case
        // where it was not created.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Stretches the picker container across the full width and anchors it to the bottom of
            // the dialog.
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvCustomTime.show();
    }

    /**
     * Produces the text that is later submitted as applyCheckTime.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 获取医院数据
     */
    private void getEyeHospitalList() {
        // Asks for the devices of hosDevId with an empty second argument and uses only the first
        // returned entry; an empty or null response leaves the form as it is.
        RemoteApi.getInstance().listDevices(hosDevId, "", new ResponseCallback<List<BaseListResponse>>() {
            @Override
            public void onSuccess(List<BaseListResponse> response) {
                try {
                    if (!ListUtils.isEmpty(response)) {
                        tvEyeHospitalName.setText(response.get(0).hosName);
                        applyHosid = response.get(0).hosId;
                        // If checkLists is null, addAll throws after the clear; the catch only
                        // logs it, leaving the item list empty.
                        Log.e("检查项目集合---", response.get(0).checkLists + "");
                        checkLists.clear();
                        checkLists.addAll(response.get(0).checkLists);
                        mEyeHospitalItemAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交预约数据
     */
    private void submitEyeBook() {
        // Checks run in order and stop at the first failure, which shows a toast and sends
        // nothing.
        if (StringUtil.isEmpty(tvEyeHospitalName.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请选择检查医院");
            return;
        }
        if (StringUtil.isEmpty(tvPatientName.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请选择就诊人");
            return;
        }
        // listCode is emptied whenever a new hospital is picked, so items chosen for an earlier
        // hospital never pass this check.
        if (listCode.size() <= 0) {
            ToastUtils.showCenterToast(mContext, "请至少选择一项检查项目");
            return;
        }
        if (StringUtil.isEmpty(tvLookTime.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请选择检查时间");
            return;
        }
        Log.e("字符串---", StringUtil.join(listCode));
        // checkSeries is not validated above, so it is sent as whatever text the eye row holds,
        // including empty text.
        FormBody formBody = new FormBody.Builder()
                .add("checkList", StringUtil.join(listCode))
                .add("checkSeries", tvEyeLeft.getText().toString().trim())
                .add("hosDevId", hosDevId)
                .add("applyHosid", applyHosid)
                .add("applyHosname", tvEyeHospitalName.getText().toString().trim())
                .add("applyPatid", applyPatid)
                .add("applyCheckTime", tvLookTime.getText().toString().trim())
                .add("source", source)
                .build();
        // Each successful response opens the result screen and passes the whole response object in
        // the bundle.
        RemoteApi.getInstance().postRawJson(formBody, new Observer<BaseJsonResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(BaseJsonResponse baseJsonResponse) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("createCheck", baseJsonResponse);
                    startActivity(EyeBookResultActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                // Network or parse failures are reported through the shared API error toast.
                ToastUtils.handleApiError(mContext, t);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Inner, non-static class, so its click handler reads and changes the activity's listCode and
     * isContain directly.
     */
    public class EyeHospitalItemAdapter extends RecyclerView.Adapter<EyeHospitalItemAdapter.ViewHolder> {
        Context mContext;

        List<BaseListResponse.checkLists> mCheckLists;

        public EyeHospitalItemAdapter(Context mContext, List<BaseListResponse.checkLists> mCheckLists) {
            this.mContext = mContext;
            this.mCheckLists = mCheckLists;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hospital_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvEyeItemName.setText(mCheckLists.get(position).name);
            // The check icon is set on bind from listCode and changes in this click handler.
            holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext,
                    listCode.contains(mCheckLists.get(position).code) ? R.mipmap.check_focus : R.mipmap.check));
            // Toggles the clicked item: with listCode holding "a", tapping the row with code "a"
            // sets isContain, removes "a" and shows the empty icon; tapping "b" then adds "b" and
            // shows the focused icon.
            holder.itemView.setOnClickListener(v -> {
                // With an empty list there is nothing to search, so the code is added directly.
                if (listCode.size() > 0) {
                    for (int i = 0; i < listCode.size(); i++) {
                        if (listCode.get(i).equals(mCheckLists.get(position).code)) {
                            isContain = true;
                        }
                    }
                    if (isContain) {
                        // remove(Object) drops only the first matching code; a code added twice
                        // would still leave one copy.
                        listCode.remove(mCheckLists.get(position).code);
                        holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check));
                    } else {
                        listCode.add(mCheckLists.get(position).code);
                        holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check_focus));
                    }
                    isContain = false;
                    Log.e("擅长list---", "" + listCode.size());
                } else {
                    listCode.add(mCheckLists.get(position).code);
                    holder.ivEyeItemCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.check_focus));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list live, so its size follows every clear and refill done by the
            // activity.
            return mCheckLists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_eye_item_name)
            TextView tvEyeItemName;
            @BindView(R.id.iv_eye_item_check)
            ImageView ivEyeItemCheck;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the row's views through the generated holder binding, which fails if
                // either view id is missing from the row layout.
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
