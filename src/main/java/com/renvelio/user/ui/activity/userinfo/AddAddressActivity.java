/*
 * Lets the user add a shipping address or edit or remove an existing one, then closes the screen
 * when the server replies with success. An AddressResponse passed as the "obj" extra puts the
 * screen into edit mode, and the address details are fetched into the form. Region ids come either
 * from that detail or from the area picker. addFamily validates the form. Save and delete both go
 * through updateAddress and differ only in the status argument: "1" for save, "0" for delete.
 */
package com.renvelio.user.ui.activity.userinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.ui.dialog.AreaDialogFragment;
import com.renvelio.user.ui.dialog.ConfirmDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.AddressDetailResponse;
import com.rest.response.AddressResponse;

import app.api.RemoteApi;

import callback.ResponseCallback;

import utils.StringUtil;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_area)
    TextView edt_area;
    @BindView(R.id.edt_area_detail)
    EditText edt_area_detail;
    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_delete)
    ImageView btnDelete;

    /**
     * Id sent with every save or delete request; it stays empty for a new address and takes the
     * passed address's id in edit mode.
     */
    private String addressId = "";
    private AreaDialogFragment mAreaDialogFragment;
    /**
     * Raw comma-joined id string from the area picker; the three region ids below are split out of
     * it or copied from the loaded detail.
     */
    String ids;
    String cityId;
    String provinceId;
    String regionId;
    /**
     * Default flag sent as "1" or "0"; only addFamily refreshes it from the checkbox, so the
     * delete path sends whatever value it last held.
     */
    String isDefault = "0";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData() {
        // A present extra means edit mode: the delete icon shows, the labels change and the
        // address id drives the detail request.
        address = (AddressResponse) getIntent().getSerializableExtra("obj");
        if (address != null) {
            btnDelete.setVisibility(View.VISIBLE);
            btnConfirm.setText("保 存");
            tvTitle.setText("编辑地址");
            addressId = address.id;
            getAddressDetail();
        } else {
            btnConfirm.setText("确 定");
            btnDelete.setVisibility(View.GONE);
            tvTitle.setText("添加地址");
        }

    }

    @Override
    public void initViews() {
        btnDelete.setOnClickListener(v -> {
            showConfirmDialog();
        });
    }

    private AddressResponse address;

    /**
     * Fills the form from the server copy of the address, including the province, city and region
     * ids that updateAddress later sends; an isDefault other than "0" or "1" leaves the checkbox
     * as it was.
     */
    private void getAddressDetail() {
        RemoteApi.getInstance().getAddressDetail(addressId, new ResponseCallback<AddressDetailResponse>() {
            @Override
            public void onSuccess(AddressDetailResponse response) {
                edt_name.setText(response.consigneeName);
                edt_phone.setText(response.consigneePhone);
                edt_area.setText(response.area);
                edt_area_detail.setText(response.addr);
                provinceId = response.province;
                cityId = response.city;
                regionId = response.region;
                if ("0".equals(response.isDefault)) {
                    checkbox.setChecked(false);
                } else if ("1".equals(response.isDefault)) {
                    checkbox.setChecked(true);
                }
            }
        });
    }

    /**
     * The picker is created once and reused; later calls show it again only when it is neither
     * added nor showing, so a second tap can't add the fragment twice.
     */
    private void showAreaDialog() {
        if (mAreaDialogFragment == null) {
            mAreaDialogFragment = AreaDialogFragment.newInstance();
            mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            mAreaDialogFragment.setmListener(new AreaDialogFragment.OnAreaSelectListener() {
                @Override
                public void onAreaSelected(String ids, String name) {
                    AddAddressActivity.this.ids = ids;
                    // Expects at least three comma-separated ids in province, city, region order;
                    // for "a,b,c" the province is "a", the city "b" and the region "c".
                    provinceId = ids.split(",")[0];
                    cityId = ids.split(",")[1];
                    regionId = ids.split(",")[2];
                    edt_area.setText(name);
                }
            });
        } else {
            if (!mAreaDialogFragment.isAdded() && !mAreaDialogFragment.isShowing()) { // 如果未被加入
                // 调用dialog里的show()方法显示
                mAreaDialogFragment.show(getSupportFragmentManager(), "mAreaDialogFragment");
            }
        }
    }


    @OnClick(R.id.edt_area)
    public void edt_area() {
        showAreaDialog();
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        addFamily();
    }


    /**
     * Checks name, area, detail address and phone in that order and stops at the first failure
     * with a toast; only a non-empty phone that passes StringUtil.isMobile reaches the save.
     * Values are trimmed for checking but sent untrimmed by updateAddress.
     */
    private void addFamily() {
        if (!StringUtil.isEmpty(edt_name.getText().toString().trim())) {
            if (!StringUtil.isEmpty(edt_area.getText().toString().trim())) {
                if (!StringUtil.isEmpty(edt_area_detail.getText().toString().trim())) {
                    if (!StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
                        if (StringUtil.isMobile(edt_phone.getText().toString().trim())) {
                            if (checkbox.isChecked()) {
                                isDefault = "1";
                            } else {
                                isDefault = "0";
                            }
                            updateAddress("1");
                        } else {
                            ToastUtils.showCenterToast(mContext, "请输入正确的手机号");
                        }
                    } else {
                        ToastUtils.showCenterToast(mContext, "手机号不能为空");
                    }
                } else {

                    ToastUtils.showCenterToast(mContext, "详细地址不能为空");
                }
            } else {

                ToastUtils.showCenterToast(mContext, "地区不能为空");
            }
        } else {
            ToastUtils.showCenterToast(mContext, "姓名不能为空");
        }

    }

    /**
     * Sends the whole form with the region ids and the given status; success closes the screen, an
     * error leaves it open and reports through ToastUtils.handleApiError, and exceptions thrown
     * while making the request are only printed.
     */
    private void updateAddress(String status) {
        try {
            RemoteApi.getInstance().saveAddress(addressId, edt_name.getText().toString(),
                    edt_phone.getText().toString(),
                    edt_area_detail.getText().toString(),
                    isDefault,
                    provinceId,
                    cityId,
                    regionId, status, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            finish();
                        }

                        @Override
                        public void onError(Throwable tr) {
                            tr.printStackTrace();
                            ToastUtils.handleApiError(AddAddressActivity.this, tr);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showConfirmDialog() {
        // Confirming re-sends the current form with status "0", which is how deletion is
        // requested; cancelling does nothing.
        ConfirmDialog df = ConfirmDialog.newInstance("确认删除该收获地址？", "");
        df.show(getSupportFragmentManager(), "ConfirmDialog");
        df.setmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmed() {
                updateAddress("0");
            }

            @Override
            public void onCancel() {
            }
        });
    }


}
