/*
 * Shows the signed-in user's family members in a pull-to-refresh list and runs the hospital-card
 * flows for a chosen member. getFamilyList fills the shared list on every resume and every pull,
 * and the nested adapter draws each member by binding state and routes taps. Tapping a row or its
 * bind button stores that member in myFamily. The card methods (getYSGCardInfo, bindCard,
 * createCard, showChangeCodeDialog) and startPayActivity then read it, so a member must be
 * selected before any of them runs. A card flow goes prompt dialog, card-info request, code-entry
 * dialog, then a bind or create request that reloads the list on success.
 */
package com.renvelio.user.ui.activity.userinfo;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RemoteApi;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.JiuzhenCodeActivity;
import com.renvelio.user.ui.PayActivity;
import com.renvelio.user.ui.activity.graphic.dialog.MedicalRecordsDialog;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.ChooseDialog;
import com.renvelio.user.ui.dialog.CodeChangeDialog;
import com.renvelio.user.ui.dialog.CodeDialog;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.Doctor;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.YSGCardInfoResponse;

import io.reactivex.disposables.Disposable;

import callback.ResponseCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing data for the adapter, which reads it directly. getFamilyList replaces its contents
     * in place and then calls notifyDataSetChanged, so the adapter sees the new rows.
     */
    List<MyFamilyListResponse> list = new ArrayList<>();
    MyAdapter adapter;
    private CodeChangeDialog mChangeCodeDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_family;
    }

    /**
     * Member the user last tapped. It is null until a row or bind button is clicked, and every
     * card request dereferences it, so those calls need a prior selection.
     */
    private MyFamilyListResponse myFamily;
    /**
     * Mode from the "type" extra, or -1 when absent. For bound members, 2 opens the medical
     * records dialog, 1 does nothing and any other value returns the member to the caller.
     */
    private int type;
    /**
     * Passed unchanged to PayActivity by startPayActivity. It is null when the caller sent no
     * "obj_Doctor" extra.
     */
    private Doctor doctor;

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", -1);
        doctor = (Doctor) getIntent().getSerializableExtra("obj_Doctor");
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is enabled, and each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getFamilyList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in initViews refreshes the list every time the screen returns
        // to the foreground, for example after adding or editing a member in AddMyFamilyActivity.
        getFamilyList();
    }

    @OnClick(R.id.btn_add_family)
    public void btn_add_family() {
        // The add screen opens only after the user confirms this permission prompt; cancelling
        // does nothing.
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("2", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @Override
            public void onConfirm() {
                startActivity(AddMyFamilyActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Links an existing card number and phone to the selected member's patientId. On success the
     * list is reloaded so the row's binding state updates.
     */
    private void bindCard(String cardNo, String phone) {
        RemoteApi.getInstance().bindHospitalCard(myFamily.patientId, cardNo, phone, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getFamilyList();
                ToastUtils.showCenterToast(mContext, "绑定成功");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(MyFamilyActivity.this, e);
            }
        });
    }

    /**
     * Asks the server to create a card for the selected member, sending the code entered in
     * CodeDialog, and reloads the list on success.
     */
    private void createCard(String code) {
        RemoteApi.getInstance().createCard(myFamily.patientId, code, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                getFamilyList();
                ToastUtils.showCenterToast(mContext, "新增成功");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(MyFamilyActivity.this, e);
            }
        });
    }

    /**
     * Used when card info reports operationType 1. The dialog gets the member's patientId and id
     * plus the hospital phone, and the card number entered there is bound with that same phone.
     * Cancelling closes this whole activity, not just the dialog.
     */
    private void showChangeCodeDialog(String phone) {
        mChangeCodeDialog = CodeChangeDialog.newInstance(myFamily.patientId, myFamily.id, phone);
        mChangeCodeDialog.show(getSupportFragmentManager(), "mCodeDialog");
        mChangeCodeDialog.setmListener(new CodeChangeDialog.CodeChangeListener() {
            @Override
            public void onCodeEntered(String cardNo) {
                bindCard(cardNo, phone);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Fetches the selected member's card info and picks the next dialog from operationType. 0
     * offers binding an existing card, 1 goes straight to the change-code dialog and 2 offers
     * creating a new card; any other value shows nothing.
     */
    private void getYSGCardInfo() {
        RemoteApi.getInstance().getCardInfo(myFamily.patientId, new ResponseCallback<YSGCardInfoResponse>() {
            @Override
            public void onSuccess(YSGCardInfoResponse data) {
                if (data.operationType == 0) {
                    showChooseDialog2(data.phone);
                } else if (data.operationType == 1) {
                    showChangeCodeDialog(data.hosPhoneNo);
                } else if (data.operationType == 2) {
                    showChooseDialog3(data.phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(MyFamilyActivity.this, e);
            }
        });
    }

    private ChooseDialog mChooseDialog;

    /**
     * Opening prompt of the card flow, reached by tapping an unbound row or its bind button.
     * Confirming starts the card-info request; cancelling does nothing.
     */
    private void showChooseDialog() {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("是否想要绑定自费就诊卡/医保卡", "绑卡", "暂不绑卡");
        mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                getYSGCardInfo();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Passes mode 0, so the later code entry binds the existing card with this phone.
     */
    private void showChooseDialog2(String phone) {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("您在示例诊所曾创建过卡号，请关联绑定", "绑卡", "暂不绑卡");
        mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                showCodeDialog(phone, 0);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Passes mode 2, so the later code entry creates a new card.
     */
    private void showChooseDialog3(String phone) {
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "mFinishDialog");
        mChooseDialog.setText("是否在医院里新建自费就诊卡", "新建", "暂不新建");
        mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                showCodeDialog(phone, 2);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * mode picks the request for the entered code: 0 binds the card with the given phone, 2
     * creates a card, and any other value ignores the input. Cancelling closes the activity.
     */
    private void showCodeDialog(String phone, int mode) {
        CodeDialog mCodeDialog = CodeDialog.newInstance();
        mCodeDialog.show(getSupportFragmentManager(), "mCodeDialog");
        mCodeDialog.setText(phone);
        mCodeDialog.setmListener(new CodeDialog.CodeListener() {
            @Override
            public void onCodeEntered(String cardNo) {
                if (mode == 0) {
                    bindCard(cardNo, phone);
                } else if (mode == 2) {
                    createCard(cardNo);
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Loads the current user's family members and replaces the list. The refresh indicator is
     * ended as successful on completion or as failed on error, so a spinner started by a pull
     * stops on either terminal event.
     */
    private void getFamilyList() {
        RemoteApi.getInstance().listMyFamilies(BaseApplication.currentUserId, new Observer<List<MyFamilyListResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MyFamilyListResponse> myFamilyListResponses) {
                // Clearing first keeps members from appearing twice when the same members arrive
                // again on reload.
                list.clear();
                list.addAll(myFamilyListResponses);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
                ToastUtils.handleApiError(MyFamilyActivity.this, e);
            }
        });
    }

    /**
     * Reads the activity's list directly and renders one item_family row per member.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_phone;
            TextView tv_type;
            ImageView btn_edt;
            TextView tv_bind;
            ImageView iv_head;
            TextView tv_relation;
            TextView tv_unbind;
            TextView tv_card_num;
            ImageView iv_qrcode;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_type = itemView.findViewById(R.id.tv_type);
                btn_edt = itemView.findViewById(R.id.btn_edt);
                tv_bind = itemView.findViewById(R.id.tv_bind);
                iv_head = itemView.findViewById(R.id.iv_head);
                tv_relation = itemView.findViewById(R.id.tv_relation);
                tv_card_num = itemView.findViewById(R.id.tv_card_num);
                tv_unbind = itemView.findViewById(R.id.tv_unbind);
                iv_qrcode = itemView.findViewById(R.id.iv_qrcode);
            }
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener reads the row at the position captured when the row was bound and
            // records it in myFamily before choosing an action. Unbound rows start the card
            // prompt; rows under review (2) get no action.
            holder.itemView.setOnClickListener(view -> {
                myFamily = list.get(position);
                // 0:未绑定,1:绑定,2:审核中
                if (list.get(position).isBindingCard == 0) {
                    showChooseDialog();
                } else if (list.get(position).isBindingCard == 1) {
                    // type decides what a bound member's tap does. With no "type" extra (-1), the
                    // default branch sends the member back with RESULT_OK and closes the screen.
                    switch (type) {
                        case 2:
                            MedicalRecordsDialog.Companion.getInstance().show(getSupportFragmentManager(), "MedicalRecordsDialog");
                            break;
                        case 1:
                            break;
                        default:
                            Intent intent = new Intent();
                            intent.putExtra("obj_MyFamilyListResponse", list.get(position));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                    }

                }
            });
            // The bind button is visible only for unbound members and starts the same flow as
            // tapping an unbound row.
            holder.tv_bind.setOnClickListener(view -> {
                myFamily = list.get(position);
                showChooseDialog();
            });
            holder.tv_relation.setText(list.get(position).relation);
            // The relation label is hidden when empty so no blank space appears.
            if (TextUtils.isEmpty(list.get(position).relation)) {
                holder.tv_relation.setVisibility(View.GONE);
            } else {
                holder.tv_relation.setVisibility(View.VISIBLE);
            }
            holder.tv_name.setText(list.get(position).name);
            holder.tv_phone.setText(list.get(position).phone);
            // Recycled holders keep the previous row's visibility, so each state branch sets bind,
            // unbind, type label and QR code explicitly. Unbound shows the bind and unbind
            // buttons, under review hides all four, and bound shows the QR code and the card-type
            // label.
            if (list.get(position).isBindingCard == 0) {
                holder.tv_bind.setVisibility(View.VISIBLE);
                holder.tv_unbind.setVisibility(View.VISIBLE);
                holder.tv_type.setVisibility(View.GONE);
                holder.tv_type.setText("未绑卡");
                holder.iv_qrcode.setVisibility(View.GONE);
                holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.color_F54C4C));
            } else if (list.get(position).isBindingCard == 2) {
                holder.tv_bind.setVisibility(View.GONE);
                holder.tv_unbind.setVisibility(View.GONE);
                holder.tv_type.setVisibility(View.GONE);
                holder.tv_type.setText("审核中");
                holder.iv_qrcode.setVisibility(View.GONE);
                holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
            } else if (list.get(position).isBindingCard == 1) {
                holder.tv_bind.setVisibility(View.GONE);
                holder.tv_unbind.setVisibility(View.GONE);
                holder.iv_qrcode.setVisibility(View.VISIBLE);
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
                // 已开卡类型，1：自费，2：医保，3：自费卡 + 医保卡
                if (list.get(position).cardType == 1) {
                    holder.tv_type.setText("自费就诊卡");
                } else if (list.get(position).cardType == 2) {
                    holder.tv_type.setText("医保就诊卡");
                } else if (list.get(position).cardType == 3) {
                    holder.tv_type.setText("自费卡 医保卡");
                }
            }

            // Editing also goes through the permission prompt. On confirm, AddMyFamilyActivity
            // opens with the member under "obj_MyFamilyListResponse".
            holder.btn_edt.setOnClickListener(view -> {
                ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance("2", true);
                dialog.show(getSupportFragmentManager(), "applyPermissionDialog");
                dialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj_MyFamilyListResponse", list.get(position));
                        startActivity(AddMyFamilyActivity.class, bundle);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            });
            // The QR screen receives the member's name, and ownExpenseNum as cardNo.
            holder.iv_qrcode.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, JiuzhenCodeActivity.class);
                intent.putExtra("patientName", list.get(position).name);
                intent.putExtra("cardNo", list.get(position).ownExpenseNum);
                startActivity(intent);
            });
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Passing the parent with attachToRoot false lets the row use the parent's layout
            // params while RecyclerView attaches it.
            return new Holder(LayoutInflater.from(MyFamilyActivity.this).inflate(R.layout.item_family, viewGroup, false));
        }
    }

    /**
     * Opens payment for the selected member and the doctor received at start, locks patient
     * selection, sets graphic_type 2, then closes this screen. myFamily must already be set.
     */
    public void startPayActivity() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("obj_MyFamilyListResponse", myFamily);
        intent.putExtra("obj_Doctor", doctor);
        intent.putExtra("cannot_select_patient", true);
        intent.putExtra("graphic_type", 2);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the selected member's patientId. It throws NullPointerException if no member has
     * been tapped yet.
     */
    public String getPatientId() {
        return myFamily.patientId;
    }
}
