/*
 * Shows the signed-in user's family members with each one's hospital card state, and runs a chain
 * of dialogs to bind or create a card for one member. getFamilyList fills the shared list that
 * MyAdapter draws from, and it runs on first load, on pull-to-refresh, on an UpdateFamilyEvent and
 * after each successful bind or create. Tapping a row's bind button stores that member in myFamily
 * and opens showChooseDialog. Confirming it calls getYSGCardInfo, whose operationType picks the
 * next dialog. That dialog collects a code and ends in bindCard or createCard. Every step after
 * the tap reads myFamily.patientId, so the tap must come first.
 */
package com.renvelio.user.ui.fragment;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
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

import butterknife.BindView;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.UpdateFamilyEvent;
import com.renvelio.user.ui.JiuzhenCodeActivity;
import com.renvelio.user.ui.WebViewActivity;
import com.renvelio.user.ui.dialog.ChooseDialog;
import com.renvelio.user.ui.dialog.CodeChangeDialog;
import com.renvelio.user.ui.dialog.CodeDialog;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.YSGCardInfoResponse;

import app.api.RemoteApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ResponseCallback;

import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CheckRecordFragment extends BaseFragment {
    /**
     * Shared instance handed out by newInstance, so repeated calls reuse one fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private static CheckRecordFragment checkRecordFragment;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyAdapter adapter;
    /**
     * Backing data for MyAdapter, which reads it by position; getFamilyList refills this same
     * object rather than assigning a new one.
     */
    private List<MyFamilyListResponse> list = new ArrayList<>();
    private CodeChangeDialog mChangeCodeDialog;
    private ChooseDialog mChooseDialog;
    /**
     * Member whose bind button was tapped last; null until the first tap, and read by
     * getYSGCardInfo, bindCard, createCard and showChangeCodeDialog.
     */
    private MyFamilyListResponse myFamily;
    @BindView(R.id.tv_add_person)
    TextView tvAddPerson;

    /**
     * cardNo is the code the user entered and phone the phone number shown in the dialog. On success
     * the list is reloaded so the row shows its new binding state.
     */
    private void bindCard(String cardNo, String phone) {
        // Binds the card for the member stored in myFamily; errors only show a toast and leave the
        // list as it was.
        RemoteApi.getInstance().bindHospitalCard(this.myFamily.patientId, cardNo, phone, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                CheckRecordFragment.this.getFamilyList();
                ToastUtils.showCenterToast(CheckRecordFragment.this.mContext, "绑定成功");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(CheckRecordFragment.this.mContext, e);
            }
        });
    }

    /**
     * Creates a new card for myFamily's patient from the entered code, then reloads the list and
     * shows a success toast; on error the list is not reloaded.
     */
    private void createCard(String code) {
        RemoteApi.getInstance().createCard(this.myFamily.patientId, code, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                CheckRecordFragment.this.getFamilyList();
                ToastUtils.showCenterToast(CheckRecordFragment.this.mContext, "新增成功");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(CheckRecordFragment.this.mContext, e);
            }
        });
    }

    /**
     * Fetches the members of BaseApplication.currentUserId and ends the refresh animation with the
     * result, true on success and false on error, so a pull-to-refresh never stays spinning.
     */
    private void getFamilyList() {
        RemoteApi.getInstance().listMyFamilies(BaseApplication.currentUserId, new ResponseCallback<List<MyFamilyListResponse>>() {
            @Override
            public void onSuccess(List<MyFamilyListResponse> list) {
                CheckRecordFragment.this.refreshLayout.finishRefresh(true);
                // Clearing then adding keeps the same list object the adapter reads, and
                // notifyDataSetChanged redraws every row with the new contents.
                CheckRecordFragment.this.list.clear();
                CheckRecordFragment.this.list.addAll(list);
                CheckRecordFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(CheckRecordFragment.this.mContext, e);
                CheckRecordFragment.this.refreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Asks the server how myFamily's card should be handled and branches on operationType: 0
     * offers to bind an existing card, 1 opens the change-code dialog, 2 offers to create a new
     * card, and any other value shows nothing.
     */
    private void getYSGCardInfo() {
        RemoteApi.getInstance().getCardInfo(this.myFamily.patientId, new ResponseCallback<YSGCardInfoResponse>() {
            @Override
            public void onSuccess(YSGCardInfoResponse ySGCardInfoResponse) {
                int operationType = ySGCardInfoResponse.operationType;
                if (operationType == 0) {
                    CheckRecordFragment.this.showChooseDialog2(ySGCardInfoResponse.phone);
                } else if (operationType == 1) {
                    // This branch passes hosPhoneNo, while the other two pass phone.
                    CheckRecordFragment.this.showChangeCodeDialog(ySGCardInfoResponse.hosPhoneNo);
                } else if (operationType == 2) {
                    CheckRecordFragment.this.showChooseDialog3(ySGCardInfoResponse.phone);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(CheckRecordFragment.this.mContext, e);
            }
        });
    }

    /**
     * Only the first call constructs the fragment; later calls return that same object.
     */
    public static CheckRecordFragment newInstance() {
        if (checkRecordFragment == null) {
            checkRecordFragment = new CheckRecordFragment();
        }
        return checkRecordFragment;
    }

    /**
     * The phone number is kept so the entered code can be bound along with it.
     */
    private void showChangeCodeDialog(final String phone) {
        // The dialog receives both the patient id and the member's own id along with the phone.
        this.mChangeCodeDialog = CodeChangeDialog.newInstance(this.myFamily.patientId, this.myFamily.id, phone);
        this.mChangeCodeDialog.show(getChildFragmentManager(), "mCodeDialog");
        // The listener is attached after show; cancelling does nothing, and a code goes to
        // bindCard with the phone captured here.
        this.mChangeCodeDialog.setmListener(new CodeChangeDialog.CodeChangeListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCodeEntered(String code) {
                CheckRecordFragment.this.bindCard(code, phone);
            }
        });
    }

    /**
     * First step after a bind tap; cancelling ends the flow with no request, and confirming
     * fetches the card info.
     */
    private void showChooseDialog() {
        this.mChooseDialog = ChooseDialog.newInstance();
        this.mChooseDialog.show(getChildFragmentManager(), "mChooseDialog");
        this.mChooseDialog.setText("是否想要绑定自费就诊卡/医保卡", "绑卡", "暂不绑卡");
        this.mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                CheckRecordFragment.this.getYSGCardInfo();
            }
        });
    }

    /**
     * Follows operationType 0; confirming opens the code dialog in mode 0, so the entered code is
     * bound together with this phone.
     */
    private void showChooseDialog2(final String phone) {
        this.mChooseDialog = ChooseDialog.newInstance();
        this.mChooseDialog.show(getChildFragmentManager(), "mFinishDialog");
        this.mChooseDialog.setText("您在青松医疗中心曾创建过卡号，请关联绑定", "绑卡", "暂不绑卡");
        this.mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                CheckRecordFragment.this.showCodeDialog(phone, 0);
            }
        });
    }

    /**
     * Follows operationType 2; confirming opens the code dialog in mode 2, so the code creates a
     * new card and the phone is only displayed.
     */
    private void showChooseDialog3(final String phone) {
        this.mChooseDialog = ChooseDialog.newInstance();
        this.mChooseDialog.show(getChildFragmentManager(), "mFinishDialog");
        this.mChooseDialog.setText("是否在医院里新建自费就诊卡", "新建", "暂不新建");
        this.mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                CheckRecordFragment.this.showCodeDialog(phone, 2);
            }
        });
    }

    /**
     * mode uses the same values as operationType: 0 binds with code and phone, 2 creates with the
     * code only. Any other value ignores the entered code.
     */
    private void showCodeDialog(final String phone, final int mode) {
        // For example, arriving from showChooseDialog3 gives mode 2, so entering a code calls
        // createCard(code), while from showChooseDialog2 mode is 0 and bindCard(code, phone) runs.
        CodeDialog codeDialog = CodeDialog.newInstance();
        codeDialog.show(getChildFragmentManager(), "mCodeDialog");
        codeDialog.setText(phone);
        codeDialog.setmListener(new CodeDialog.CodeListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCodeEntered(String code) {
                if (mode == 0) {
                    CheckRecordFragment.this.bindCard(code, phone);
                } else if (mode == 2) {
                    CheckRecordFragment.this.createCard(code);
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_check_record;
    }

    @Override
    public void initData() {
        // First load of the member list for this screen.
        getFamilyList();
    }

    @Override
    public void initView() {
        // The check keeps the same fragment from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Adding people is not offered on this screen.
        this.tvAddPerson.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new MyAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // The whole list comes in one request, so only pull-to-refresh is enabled, and it reloads
        // everything.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(layout -> getFamilyList());
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, matching the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Any posted UpdateFamilyEvent reloads the member list.
     */
    @Subscribe
    public void updateFamily(UpdateFamilyEvent updateFamilyEvent) {
        getFamilyList();
    }

    /**
     * Renders one row per family member using the item_jiuzhen_person layout.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        public class Holder extends RecyclerView.ViewHolder {
            ImageView iv_head;
            ImageView iv_qrcode;
            TextView tv_bind;
            TextView tv_card_num;
            TextView tv_info;
            TextView tv_name;
            TextView tv_relation;
            TextView tv_type;

            /**
             * Looks up the row's views once so onBindViewHolder can reuse them when rows are
             * recycled.
             */
            public Holder(View view) {
                super(view);
                this.iv_head = view.findViewById(R.id.iv_head);
                this.iv_qrcode = view.findViewById(R.id.iv_qrcode);
                this.tv_name = view.findViewById(R.id.tv_name);
                this.tv_type = view.findViewById(R.id.tv_type);
                this.tv_relation = view.findViewById(R.id.tv_relation);
                this.tv_info = view.findViewById(R.id.tv_info);
                this.tv_bind = view.findViewById(R.id.tv_bind);
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it changes only after getFamilyList refills it
            // and notifies.
            return CheckRecordFragment.this.list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Any nonzero isBindingCard, so bound or under review, opens the report web page with
            // the patientId; 0 shows a toast instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CheckRecordFragment.this.list.get(position).isBindingCard != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("patientId", CheckRecordFragment.this.list.get(position).patientId);
                        bundle.putString("fromWhere", "CheckRecordFragment");
                        CheckRecordFragment.this.startActivity(WebViewActivity.class, bundle);
                        return;
                    }
                    ToastUtils.showCenterToast(CheckRecordFragment.this.mContext, "该患者尚未绑卡，无法查看检查报告");
                }
            });
            holder.tv_name.setText(CheckRecordFragment.this.list.get(position).name);
            // isBindingCard: 0 not bound, 2 under review, 1 bound
            if (CheckRecordFragment.this.list.get(position).isBindingCard == 0) {
                holder.tv_type.setText("未绑卡");
                // The bind button appears only for unbound members, and the QR code only for the
                // other states.
                holder.tv_bind.setVisibility(View.VISIBLE);
                holder.iv_qrcode.setVisibility(View.GONE);
                holder.tv_type.setTextColor(ContextCompat.getColor(CheckRecordFragment.this.mContext, R.color.color_F54C4C));
            } else if (CheckRecordFragment.this.list.get(position).isBindingCard == 2) {
                holder.tv_type.setText("审核中");
                holder.tv_bind.setVisibility(View.GONE);
                holder.iv_qrcode.setVisibility(View.VISIBLE);
                holder.tv_type.setTextColor(ContextCompat.getColor(CheckRecordFragment.this.mContext, R.color.commonGrey));
            } else if (CheckRecordFragment.this.list.get(position).isBindingCard == 1) {
                holder.tv_bind.setVisibility(View.GONE);
                holder.iv_qrcode.setVisibility(View.VISIBLE);
                holder.tv_type.setTextColor(ContextCompat.getColor(CheckRecordFragment.this.mContext, R.color.commonGrey));
                // cardType 1 shows the self-pay label, 2 the medical-insurance label, and 3 both
                // labels.
                if (CheckRecordFragment.this.list.get(position).cardType == 1) {
                    holder.tv_type.setText("自费卡");
                } else if (CheckRecordFragment.this.list.get(position).cardType == 2) {
                    holder.tv_type.setText("医保卡");
                } else if (CheckRecordFragment.this.list.get(position).cardType == 3) {
                    holder.tv_type.setText("自费卡 医保卡");
                }
            }
            // An empty or null relation hides its view.
            if (TextUtils.isEmpty(CheckRecordFragment.this.list.get(position).relation)) {
                holder.tv_relation.setVisibility(View.GONE);
            } else {
                holder.tv_relation.setVisibility(View.VISIBLE);
            }
            holder.tv_relation.setText(CheckRecordFragment.this.list.get(position).relation);
            // Example: sex "男", age 30 and phone P give the text "男30岁,P".
            holder.tv_info.setText(CheckRecordFragment.this.list.get(position).sex + CheckRecordFragment.this.list.get(position).age + "岁," + CheckRecordFragment.this.list.get(position).phone);
            // Every row shows the signed-in user's avatar; without one, BaseApplication.sex picks
            // the default, with "女" choosing the woman icon and anything else the man icon.
            if (!StringUtil.isEmpty(BaseApplication.avatar)) {
                ImageLoader.getInstance().loadCircleImageWithPlaceholder(CheckRecordFragment.this.mContext, holder.iv_head, BaseApplication.avatar);
            } else if ("女".equals(BaseApplication.sex)) {
                holder.iv_head.setImageDrawable(ContextCompat.getDrawable(CheckRecordFragment.this.mContext, R.drawable.ic_head_user_woman));
            } else {
                holder.iv_head.setImageDrawable(ContextCompat.getDrawable(CheckRecordFragment.this.mContext, R.drawable.ic_head_user_man));
            }
            // Opens the visit-code screen with this member's name and ownExpenseNum as cardNo.
            holder.iv_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CheckRecordFragment.this.mContext, JiuzhenCodeActivity.class);
                    intent.putExtra("patientName", CheckRecordFragment.this.list.get(position).name);
                    intent.putExtra("cardNo", CheckRecordFragment.this.list.get(position).ownExpenseNum);
                    CheckRecordFragment.this.startActivity(intent);
                }
            });
            // Records which member is being bound before starting the dialog chain, since every
            // later step reads myFamily.
            holder.tv_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckRecordFragment.this.myFamily = CheckRecordFragment.this.list.get(position);
                    CheckRecordFragment.this.showChooseDialog();
                }
            });
        }

        @Override
        @NonNull
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflates against the parent for correct layout params, with false because the
            // RecyclerView attaches the row itself.
            return new Holder(LayoutInflater.from(CheckRecordFragment.this.mContext).inflate(R.layout.item_jiuzhen_person, viewGroup, false));
        }
    }
}
