/*
 * Adds a family member (patient) or edits and deletes an existing one, and posts UpdateFamilyEvent
 * on EventBus after either succeeds. A MyFamilyListResponse passed as the
 * "obj_MyFamilyListResponse" extra selects edit mode: its detail is fetched into the form and into
 * mFamilyResponse, and most identity fields are locked. The relation comes from a drop-down list
 * built in showPopListView and the area from a reused picker dialog. btn_confirm runs validate
 * before addFamily sends the form, and the phone is encrypted before it is sent.
 */
package com.renvelio.user.ui.activity.userinfo;

import androidx.annotation.NonNull;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.UpdateFamilyEvent;
import com.renvelio.user.ui.dialog.AreaDialogFragment;
import com.renvelio.user.ui.dialog.ConfirmDialog;
import com.renvelio.user.ui.widget.PopWindow;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.DicResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.api.RemoteApi;

import callback.ResponseCallback;

import util.CryptoUtil;
import util.IdCardUtils;
import util.PhoneUtils;

public class AddMyFamilyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_id_card)
    EditText edt_id_card;
    @BindView(R.id.edt_area)
    TextView edt_area;
    @BindView(R.id.edt_area_detail)
    EditText edt_area_detail;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_relation)
    TextView edt_relation;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;


    /**
     * Set only in edit mode; its id is used for the detail request, the save and deletion, and an
     * empty id is sent when it is null.
     */
    MyFamilyListResponse myFamily;

    private AreaDialogFragment mAreaDialogFragment;
    /**
     * Comma-joined province, city and region ids from the area picker; addFamily reads it only
     * when no detail was loaded.
     */
    String ids;
    /**
     * Relation code picked from the pop list, "1" to "5", or the loaded member's. It is empty
     * until a row is chosen or the member is loaded.
     */
    String currentRelation = "";
    /**
     * Backing rows for the relation drop-down, refilled each time the list opens.
     */
    List<DicResponse> list = new ArrayList<>();


    /**
     * Latest drop-down window; a row click in the adapter dismisses it.
     */
    private PopWindow mPopWindow;
    AddMedicineAdapter adapter;
    /**
     * Loaded member detail; when it is present, addFamily takes the region ids from it instead of
     * from ids.
     */
    MyFamilyResponse mFamilyResponse;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_my_family;
    }

    @Override
    public void initData() {
        myFamily = (MyFamilyListResponse) getIntent().getSerializableExtra("obj_MyFamilyListResponse");

        if (myFamily != null) {

            getPatientDetail();
        }

    }

    @Override
    public void initViews() {
        tvTitle.setText("添加就诊人");
        // In edit mode the name, id card, area, detail address and phone can't be changed; the
        // relation and the default checkbox stay editable, and the delete icon appears.
        if (myFamily != null) {
            edt_name.setEnabled(false);
            edt_id_card.setEnabled(false);
            edt_area_detail.setEnabled(false);
            edt_area.setEnabled(false);
            edt_phone.setEnabled(false);
            btnDelete.setVisibility(View.VISIBLE);
            tvTitle.setText("编辑");
            btn_confirm.setText("保 存");
        }
    }

    /**
     * Copies the fetched member into the form and keeps it in mFamilyResponse. The relation text
     * and code are both set, so a save without reopening the list still sends the member's code.
     * An isDefault of 1 checks the box, and any other value clears it.
     */
    private void getPatientDetail() {
        RemoteApi.getInstance().getFamilyById(myFamily.id, new ResponseCallback<MyFamilyResponse>() {
            @Override
            public void onSuccess(MyFamilyResponse detail) {
                mFamilyResponse = detail;
                edt_name.setText(detail.name);
                edt_id_card.setText(detail.idcard);
                edt_area_detail.setText(detail.addr);
                edt_phone.setText(detail.phone);
                edt_relation.setText(detail.relationName);
                currentRelation = detail.relation;
                edt_area.setText(detail.area);
                checkBox.setChecked(detail.isDefault == 1);
            }
        });
    }

    private void showAreaDialog() {
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            // The listener stores only the raw id string and the area label; splitting into three
            // ids waits until addFamily. Later calls reuse this fragment and show it only when it
            // is neither added nor showing.
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(String ids, String name) {
                    AddMyFamilyActivity.this.ids = ids;
                    edt_area.setText(name);
                }
            });
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
        } else {
            if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) { // 如果未被加入
                // 调用dialog里的show()方法显示
                mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            }
        }
    }


    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        // addFamily runs only after every check in validate passes.
        if (validate()){
            addFamily();
        }
    }

    @OnClick(R.id.btn_delete)
    public void btn_delete() {
        // The guard keeps deletion from starting without a member, because delFamily reads
        // myFamily.id.
        if (myFamily != null) {
            showConfirmDialog();
        }
    }

    @OnClick(R.id.edt_area)
    public void edt_area() {
        showAreaDialog();
    }

    @OnClick(R.id.edt_relation)
    public void edt_relation() {
        showPopListView(edt_relation);
    }

    /**
     * 添加联系人
     */
    private void addFamily() {
        try {
            String provinceId, cityId, regionId;
            // In edit mode the area can't be changed, so the loaded ids are reused. Otherwise ids
            // must hold at least three comma-separated parts; for example, "a,b,c" gives province
            // "a", city "b" and region "c". validate requires a non-empty area, and in add mode
            // only the picker fills it, together with ids.
            if (mFamilyResponse != null) {
                provinceId = mFamilyResponse.province;
                cityId = mFamilyResponse.city;
                regionId = mFamilyResponse.region;
            } else {
                String[] temp = ids.split(",");
                provinceId = temp[0];
                cityId = temp[1];
                regionId = temp[2];
            }
            // An empty id is sent when adding, and the default flag becomes "1" or "0" from the
            // checkbox. Any exception while building the request is printed and otherwise ignored.
            RemoteApi.getInstance().addFamilyMember(myFamily == null ? "" : myFamily.id,
                    edt_name.getText().toString(),
                    edt_id_card.getText().toString(),
                    // 手机号加密后提交
                    CryptoUtil.encrypt(edt_phone.getText().toString(), "PHONE_KEY_PLACEHOLDER"),
                    edt_area_detail.getText().toString(),
                    currentRelation,
                    checkBox.isChecked() ? "1" : "0",
                    provinceId,
                    cityId,
                    regionId, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The screen closes before the event is posted; on error it stays open
                            // and the API error is shown.
                            finish();
                            EventBus.getDefault().post(new UpdateFamilyEvent());
                        }

                        @Override
                        public void onError(Throwable tr) {
                            tr.printStackTrace();
                            ToastUtils.handleApiError(AddMyFamilyActivity.this, tr);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 删除家庭成员
     */
    private void delFamily() {
        // Deletion goes through deleteFamilyMember with the member id. On success the same
        // UpdateFamilyEvent is posted and the screen closes.
        RemoteApi.getInstance().deleteFamilyMember(myFamily.id, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                EventBus.getDefault().post(new UpdateFamilyEvent());
                finish();
            }

            @Override
            public void onError(Throwable tr) {
                tr.printStackTrace();
                ToastUtils.handleApiError(AddMyFamilyActivity.this, tr);
            }
        });
    }

    private void showConfirmDialog() {
        // Only confirming calls delFamily; cancelling does nothing.
        ConfirmDialog df = ConfirmDialog.newInstance("删除后无法恢复\n是否删除该成员信息？", "");
        df.show(getSupportFragmentManager(), "ConfirmDialog");
        df.setmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmed() {
                delFamily();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Each opening builds a new adapter and PopWindow and refills list with five fixed relations
     * coded "1" to "5". The list is cleared first, so entries never pile up across openings. The
     * window spans the full width and drops down below the given view.
     */
    private void showPopListView(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new AddMedicineAdapter());
        list.clear();
        list.add(new DicResponse("本人", "1"));
        list.add(new DicResponse("配偶", "2"));
        list.add(new DicResponse("父母", "3"));
        list.add(new DicResponse("子女", "4"));
        list.add(new DicResponse("其他", "5"));
        mPopWindow = new PopWindow.PopWindowBuilder(this)
                .setView(popView)//显示的布局
                .setFocusable(true)//是否获取焦点
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//设置宽高
                .create()
                .showAsDropDown(view);

    }

    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddMyFamilyActivity.this).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // A tap copies the row's name into the relation field and its code into
            // currentRelation, then dismisses the window built by the latest showPopListView call.
            holder.itemView.setOnClickListener(v -> {
                edt_relation.setText(list.get(position).name);
                currentRelation = list.get(position).code;
                mPopWindow.dismiss();
            });
            holder.tv_name.setText(list.get(position).name);
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;

            public Holder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.text);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: a non-empty name, an
     * id card of exactly 18 characters accepted by IdCardUtils, a chosen area, a detail address,
     * and an 11-character phone accepted by PhoneUtils. Values are trimmed for the checks only;
     * addFamily sends the raw text.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请输入姓名");
            return false;
        } else if (edt_id_card.getText().toString().trim().length()!=18
                || !IdCardUtils.isValid(edt_id_card.getText().toString().trim(),this)) {
            ToastUtils.showCenterToast(mContext, "身份证有误");
            return false;
        } else if (TextUtils.isEmpty(edt_area.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请选择地区");
            return false;
        } else if (TextUtils.isEmpty(edt_area_detail.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "请填写详细地址");
            return false;
        } else if (edt_phone.getText().toString().trim().length()!=11
                || !PhoneUtils.isMobile(edt_phone.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "手机号格式不正确");
            return false;
        }
        return true;
    }

}
