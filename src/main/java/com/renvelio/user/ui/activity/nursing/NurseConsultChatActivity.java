/*
 * Runs the chat screen for one consultation, identified by diagnoseId, between the current user
 * and a doctor. initData takes diagnoseId from one of several intent extras and loads the detail.
 * getNurseConsultDetail then fills the header and sets the input state, and only then calls
 * getMessageList to fill messageList, which ChatAdapter shows in a reversed list so that index 0
 * is the newest message at the bottom. Outgoing text, image and voice messages are inserted at
 * index 0 and posted as sticky WebSocket events with eventFlag 1. Incoming messages arrive through
 * onMessageEvent (eventFlag 0), and server commands and send confirmations arrive through
 * onMessageEvent2. Images are sent in three chained steps: getPresignedUrl, uploadFileMinio, then
 * uploadFileTb. When the screen is opened with a wsObj extra, it also starts a call screen and
 * ends the conference if that screen is cancelled.
 */
package com.renvelio.user.ui.activity.nursing;

import static com.renvelio.user.adapter.ChatAdapter.startLoading;
import static com.renvelio.user.adapter.ChatAdapter.stopLoading;

import androidx.annotation.NonNull;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.MedicineChatAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.consult.PhoneActivity;
import com.renvelio.user.ui.activity.eyecheck.BigImageActivity;
import com.renvelio.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.renvelio.user.ui.activity.prescription.MedicineDetailActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.ChooseDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.ui.widget.AudioRecorderButton;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.ChatResponse;
import com.rest.response.CloudResponse;
import com.rest.response.IMListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import listener.FinishActivityInterface;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.RemoteApi;

import callback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

import common.Constants;
import utils.DateUtil;
import utils.DensityUtil;
import common.FilePathResolver;
import utils.KeyboardUtils;
import utils.LogUtil;
import common.SpUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 护理咨询聊天页
 */
@Deprecated
public class NurseConsultChatActivity extends BaseActivity implements FinishActivityInterface {

    /**
     * Request code for MedicineDetailActivity, started from a prescription's confirm button. A
     * RESULT_OK return reloads the message list from page 1, so the prescription row shows its new
     * status.
     */
    public static final int REQUEST_MEDICINE = 68;
    /**
     * Request code for PhoneActivity, which is opened only when the screen was started with a
     * wsObj extra. RESULT_OK sets isMeeting; RESULT_CANCELED calls finishMeeting.
     */
    public static final int REQUEST_RECIVE_CALL = 51;
    /**
     * Static handle set to this instance in initViews and cleared in onDestroy. While it is set,
     * other code can close the open chat through finishNurseConsultChatActivity.
     */
    public static FinishActivityInterface finishActivityInterface;

    @BindView(R.id.top)
    LinearLayout top;
    @BindView(R.id.btn_add_photo)
    ImageView btnAddPhoto;
    @BindView(R.id.edt_context)
    EditText edt_context;
    @BindView(R.id.btn_context)
    TextView btn_context;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    @BindView(R.id.tv_oneselfState)
    TextView tv_oneselfState;
    @BindView(R.id.photo_recyclerView)
    RecyclerView photo_recyclerView;
    @BindView(R.id.tv_pass)
    TextView tv_pass;
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;
    @BindView(R.id.tv_wait)
    LinearLayout tv_wait;
    @BindView(R.id.tv_patient_detail)
    TextView tv_patient_detail;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.chat_recyclerView)
    RecyclerView chat_recyclerView;
    @BindView(R.id.btn_yuyin)
    AudioRecorderButton btnYuyin;
    @BindView(R.id.pass_container)
    LinearLayout pass_container;
    @BindView(R.id.allergy_container)
    LinearLayout allergy_container;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.btn_show)
    CheckBox btn_show;
    @BindView(R.id.remain_time_container)
    ConstraintLayout remain_time_container;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Attachment photos from the detail response, shown by PhotoAdapter. The whole list is
     * replaced on each detail load that carries a non-null resultList.
     */
    List<Photo> photoList = new ArrayList<>();
    PhotoAdapter adapter;
    ChatAdapter chatAdapter;


    @Override
    public void initBack() {
        // The layout may lack btn_back, so the listener is attached only when the view is found.
        btn_back = findViewById(R.id.btn_back);
        if (null != btn_back) {
            btn_back.setOnClickListener(view -> finish());
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_nurse_consult_chat;
    }

    /**
     * Filled from the intent extras in initData and from the detail response in
     * getNurseConsultDetail. ChatAdapter reads patientAvatar, doctorPicture, patientSex and
     * acceptTime while binding rows, so rows bound before the detail arrives use their fallbacks.
     */
    IMListResponse.IMItem imItem;
    String patientAvatar;
    String doctorPicture;
    String diagnoseId;
    String doctorUserId;
    String doctorId;
    String resourceId;
    CloudResponse cloud;
    String createTime;
    String acceptTime;
    /**
     * diagType and chatFlag come from the detail response and decide in getMessageList whether
     * start and end marker rows are added. chatFlag follows the branches in onSuccess: 0 is
     * waiting, 1 is in progress and 2 is ended.
     */
    int diagType;
    int chatFlag;
    private String patientSex;

    @Override
    public void initData() {
        // Extras are checked in a fixed order: wsObj, then obj, then cobj, then a plain diagnoseId
        // string. The first one present supplies diagnoseId and starts the detail load. If none is
        // present, nothing is loaded and the screen stays empty.
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        if (ws != null) {
            diagnoseId = ws.diagnoseId;
            // meetingType 0 takes the conference number as the conference ID; any other type uses
            // conferenceID. finishMeeting later sends this value together with ws.meetingType.
            if (ws.meetingType == 0) {//取的conferenceNum
                conferenceID = ws.conferenceNum;//会议ID
            } else {
                conferenceID = ws.conferenceID;//会议ID
            }
            getNurseConsultDetail(diagnoseId);
        } else if (null != imItem) {
            diagnoseId = imItem.diagnoseId;
            getNurseConsultDetail(diagnoseId);
        } else if (null != cloud) {
            diagnoseId = cloud.diagnoseId;
            getNurseConsultDetail(diagnoseId);
        } else if (!StringUtil.isEmpty(diagnoseId)) {
            getNurseConsultDetail(diagnoseId);
        }
        // Registering a subscriber that is already registered makes EventBus throw, hence the
        // guard. From here on, both @Subscribe methods receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getNurseConsultDetail(String id) {
        // On success it fills the header, photo grid and patient card and sets the bottom bar from
        // the state flag. It finally restarts the message list from page 1, so messages are
        // fetched only after a detail load succeeds.
        RemoteApi.getInstance().getRegistrationDetail(id, new ResponseCallback<RegistrationDetailResponse>() {
            @Override
            public void onError(Throwable t) {
                // The toast is posted with runOnUiThread, so it runs on the main thread whichever
                // thread delivers the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.handleApiError(NurseConsultChatActivity.this, t);
                    }
                });
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(RegistrationDetailResponse response) {
                createTime = response.createTime;
                acceptTime = response.acceptTime;
                diagType = response.diagType;
                chatFlag = response.flag;
                patientSex = response.patientSex;
                tv_time.setText(createTime);
                // startCountDownTimer parses remainingTime as milliseconds. An empty or
                // non-numeric value leaves the countdown unstarted.
                startCountDownTimer(response.remainingTime);
                tv_title.setText(response.doctorName);
                doctorUserId = response.doctorUserId;
                doctorId = response.doctorId;
                // A null resultList leaves the previous photos in place. An empty one hides the
                // grid but still clears the list and notifies the adapter.
                if (null != response.resultList) {
                    if (response.resultList.size() == 0) {
                        photo_recyclerView.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(response.resultList);
                    adapter.notifyDataSetChanged();
                }
                // Builds the patient line from name, sex and age separated by two spaces. A card
                // label is appended: none for an empty cardType, 自费卡 for "1", and 社保卡 for any
                // other value.
                if (StringUtil.isEmpty(response.cardType)) {
                    tv_patient_detail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge);
                } else if ("1".equals(response.cardType)) {
                    tv_patient_detail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge + "  自费卡");
                } else {
                    tv_patient_detail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge + "  社保卡");
                }
                patientAvatar = response.patientAvatar;
                doctorPicture = response.doctorPicture;
                tv_oneselfState.setText(response.oneselfState);
                // An empty or null history field shows 无 instead of a blank line.
                if (TextUtils.isEmpty(response.pastHistory)) {
                    tv_pass.setText("无");
                } else {
                    tv_pass.setText(response.pastHistory);
                }
                if (TextUtils.isEmpty(response.allergyHistory)) {
                    tv_allergy.setText("无");
                } else {
                    tv_allergy.setText(response.allergyHistory);
                }
                // flag 2 shows the closed banner and hides the input and the countdown. flag 0
                // hides the input, and shows the waiting banner only for diagType 1 or 4. flag 1
                // shows the input, and shows the countdown only for diagType 1 or 4. Any other
                // flag leaves visibility as it was. INVISIBLE keeps the bottom bar's space in the
                // layout.
                if (response.flag == 2) {//已结束
                    tv_close.setVisibility(View.VISIBLE);
                    clBottom.setVisibility(View.INVISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    remain_time_container.setVisibility(View.GONE);
                } else if (response.flag == 0) {//等待接诊
                    clBottom.setVisibility(View.INVISIBLE);
                    if (diagType == 1 || diagType == 4) {
                        tv_wait.setVisibility(View.VISIBLE);
                    } else {
                        tv_wait.setVisibility(View.GONE);
                    }
                    remain_time_container.setVisibility(View.GONE);
                } else if (response.flag == 1) {//进行中
                    clBottom.setVisibility(View.VISIBLE);
                    tv_wait.setVisibility(View.GONE);
                    if (diagType == 1 || diagType == 4) {
                        remain_time_container.setVisibility(View.VISIBLE);
                    } else {
                        remain_time_container.setVisibility(View.GONE);
                    }
                }
                // Only screens opened with a wsObj start the call screen. "isShowPhone" is set
                // true here and reset to false in onDestroy.
                if (null != ws) {
                    SpUtil.getInstance().putBoolean(NurseConsultChatActivity.this, "isShowPhone", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("doctor", response.doctorName + "  " + response.jobTitle);
                    bundle.putString("doctorPicture", response.doctorPicture);
                    startActivityForResult(PhoneActivity.class, bundle, REQUEST_RECIVE_CALL);
                }
                // current and messageList are reset before the fetch, so the page-1 result
                // replaces what was shown instead of being appended to it.
                current = 1;
                messageList.clear();
                getMessageList(id);
            }
        });
    }

    /**
     * Camera and storage permissions checked before picking or taking a photo; getPermission
     * requests the same three.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Permissions checked before switching to voice input; checkVoicePermission requests the same
     * two.
     */
    static final String[] VOICEPERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    @Override
    public void initViews() {
        // Attachment photos are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        photo_recyclerView.setLayoutManager(manager);
        adapter = new PhotoAdapter();
        photo_recyclerView.setAdapter(adapter);
        finishActivityInterface = this;
        // reverseLayout true puts index 0 at the bottom. messageList is therefore kept
        // newest-first: new messages are inserted at 0, and scrollToPosition(0) shows the newest
        // one.
        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        chatAdapter = new ChatAdapter();
        chat_recyclerView.setAdapter(chatAdapter);
        chat_recyclerView.setLayoutManager(manager2);
        // Checked means collapsed: the past-history and allergy sections are hidden and the label
        // offers 展开. Unchecked shows them again with 收起.
        btn_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_show.setText("展开");
                    pass_container.setVisibility(View.GONE);
                    allergy_container.setVisibility(View.GONE);
                } else {
                    btn_show.setText("收起");
                    pass_container.setVisibility(View.VISIBLE);
                    allergy_container.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only pull-to-refresh is enabled. A refresh clears the list, notifies the adapter at once
        // and loads page 1 again. finishRefresh is then called from getMessageList's onComplete or
        // onError.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            current = 1;
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
            getMessageList(diagnoseId);//获取聊天消息
        });
        // When a recording ends, its file path and its length (cast from the reported seconds to
        // int) go to uploadVideo, which sends a voice message.
        btnYuyin.setAudioFinishRecorderListener((seconds, filePath) -> uploadVideo(filePath, (int) seconds));
        // After 500 ms this shows the newest message, scrolls the outer NestedScrollView to its
        // bottom and gives the input field focus.
        edt_context.setOnClickListener(view -> {
            //延迟滚动到底部并获取焦点
            new Handler().postDelayed(() -> {
                chat_recyclerView.scrollToPosition(0);
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                edt_context.setFocusable(true);
                edt_context.setFocusableInTouchMode(true);
                edt_context.requestFocus();
            }, 500);
        });
        edt_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change queues the same delayed scroll and focus through a new Handler
                // post, including the change made when the field is cleared after sending.
                new Handler().postDelayed(() -> {
                    chat_recyclerView.scrollToPosition(0);
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    edt_context.setFocusable(true);
                    edt_context.setFocusableInTouchMode(true);
                    edt_context.requestFocus();
                }, 500);
            }
        });
        // onViewClicked uses this checker to decide whether to ask for permissions before photo or
        // voice input.
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    /**
     * Grid adapter over photoList. Each cell loads its thumbnailUrl, and a tap opens
     * BigImageActivity with the full url and type 1.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(NurseConsultChatActivity.this).inflate(R.layout.item_photo2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // position is captured at bind time. photoList changes only together with
                    // notifyDataSetChanged in getNurseConsultDetail, which rebinds every cell.
                    bundle.putString("url", photoList.get(position).url);
                    bundle.putInt("type", 1);
                    startActivity(BigImageActivity.class, bundle);
                }
            });
            ImageLoader.getInstance().loadImage(NurseConsultChatActivity.this, photoList.get(position).thumbnailUrl, holder.img);
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView img;

            public Holder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Page number sent to listChatMessages. It is set to 1 before each full reload and is not
     * advanced anywhere in this class.
     */
    int current = 1;

    private void getMessageList(String id) {
        // Appends the page's records after what is already listed, which the reversed layout shows
        // above it. It may then add marker rows, notifies the adapter and, for page 1, scrolls to
        // the newest message after one second.
        RemoteApi.getInstance().listChatMessages(id, "" + current, new Observer<ChatResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatResponse response) {
                // A null records field skips the marker logic; the adapter is still notified and
                // the scroll still runs.
                if (null != response.records) {
                    messageList.addAll(response.records);
                    // For diagType 1 once the consultation has been accepted (chatFlag not 0), the
                    // last page gets a type 10 start marker at the end of the list, which the
                    // reversed layout shows at the very top. A page is the last one when current
                    // equals pages, or when pages is 0 because there are no messages. For example,
                    // current 1 with pages 1 adds the marker on the first load.
                    if (diagType == 1) {
                        if (chatFlag != 0) {
                            if (response.current == response.pages || response.pages == 0) {//走到这说明最后一页
                                if (messageList.size() > 0) {
                                    // If the oldest entry is already a start marker, onNext
                                    // returns at this point.
                                    if (messageList.get(messageList.size() - 1).messageType == 10) {//如果已经加过了 就不重复
                                        return;
                                    }
                                }
                                ChatResponse chatResponse = new ChatResponse();
                                ChatResponse.Message msg = chatResponse.new Message();
                                msg.messageType = 10;
                                messageList.add(msg);
                            }
                        }
                    }
                    // For diagType 1 with chatFlag 2 (ended), a type 11 end marker is placed at
                    // index 0, the bottom of the chat, unless index 0 already holds one.
                    if (diagType == 1) {
                        if (chatFlag == 2) {
                            if (messageList.size() > 0) {
                                if (messageList.get(0).messageType == 11) {//如果已经加过了 就不重复
                                    return;
                                }
                            }
                            ChatResponse chatResponse = new ChatResponse();
                            ChatResponse.Message msg = chatResponse.new Message();
                            msg.messageType = 11;
                            messageList.add(0, msg);
                        }
                    }
                }
                chatAdapter.notifyDataSetChanged();
                // Only a first-page load jumps to the newest message, after a 1 s delay.
                if (current == 1) {
                    new Handler().postDelayed(() -> {
                        chat_recyclerView.scrollToPosition(0);
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
                // finishRefresh(false) marks the pull-to-refresh as failed; onComplete marks it as
                // succeeded.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Countdown for the remaining consultation time. It is replaced in startCountDownTimer and
     * cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that was set when the call screen was opened.
        SpUtil.getInstance().putBoolean(NurseConsultChatActivity.this, "isShowPhone", false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
        if (null != timer) {
            timer.cancel();
        }
        // The player is released here, which also stops any playback.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the static reference so it no longer points at this destroyed activity.
        if (null != finishActivityInterface) {
            finishActivityInterface = null;
        }
    }

    /**
     * remainingTime must be a decimal count of milliseconds that fits in an int; for example,
     * "3600000" counts down one hour. An empty, non-numeric or too large value returns before the
     * old timer is cancelled, so any timer from an earlier call keeps running.
     */
    private void startCountDownTimer(String remainingTime) {
        if (TextUtils.isEmpty(remainingTime)) {
            return;
        }
        Log.e("倒计时===", remainingTime);
        int time;
        try {
            time = Integer.parseInt(remainingTime);
        } catch (Exception e) {
            return;
        }
        // Cancelling the previous timer keeps a detail reload from leaving two timers writing to
        // tv_remain_time.
        if (null != timer) {
            timer.cancel();
        }
        // Ticks every 1000 ms. onFinish does nothing, so the label keeps the value from its last
        // tick.
        timer = new CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // The time left is split into hours, minutes and seconds. For example,
                // millisUntilFinished = 5025000 ms is 83 whole minutes, giving 1时, 83 % 60 = 23分 and 5025 % 60 = 45秒, so the
                // text reads "1时23分45秒".
                tv_remain_time.setText((millisUntilFinished / 60000) / 60 + "时" + (millisUntilFinished / 60000) % 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒");
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    //监听返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key always finishes the screen directly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }

    /**
     * Chat list adapter over messageList. The view type is the message's fromType: 1 uses the left
     * layout with the doctor's picture, and any other value uses the right layout with the patient
     * avatar.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_left, parent, false));
            } else {
                return new Holder(getLayoutInflater().inflate(R.layout.item_chat_right, parent, false));
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Default tap handler for every row: an image message (type 1) opens full size from
            // src. The position is read at click time, so messages inserted at index 0 don't make
            // it point at the wrong row. Type 6 rows replace this listener further down.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (messageList.get(pos).messageType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", messageList.get(pos).src);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }
            });
            if (getItemViewType(position) == 1) {
                ImageLoader.getInstance().loadHead(NurseConsultChatActivity.this, doctorPicture, holder.img_head);
            } else {//患者头像显示  先取存回来的路径
                // Own rows use patientAvatar when it is set. Otherwise the icon follows
                // patientSex: 女 gives the girl icon, and any other value, null included, gives the
                // boy icon.
                if (!StringUtil.isEmpty(patientAvatar)) {
                    ImageLoader.getInstance().loadAvatar(NurseConsultChatActivity.this, holder.img_head, patientAvatar);
                } else {
                    if ("女".equals(patientSex)) {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(NurseConsultChatActivity.this, R.mipmap.icon_girl));
                    } else {
                        holder.img_head.setImageDrawable(ContextCompat.getDrawable(NurseConsultChatActivity.this, R.mipmap.icon_boy));
                    }
                }
            }
            // Holders are reused, so any animation from an earlier row is stopped before the flag
            // is checked. flag 0 means sent and 1 means sending; any other value leaves the
            // loader's visibility as the reused view had it.
            stopLoading(holder.img_loading);
            if (messageList.get(position).flag == 0) {//0-正常 1-发送中
                holder.img_loading.setVisibility(View.GONE);
            } else if (messageList.get(position).flag == 1) {
                holder.img_loading.setVisibility(View.VISIBLE);
                startLoading(holder.img_loading);
            }
            // Most type branches set the visibility of each part they touch, because a recycled
            // holder can still carry another type's state. Text rows show content and sendTime.
            if (messageList.get(position).messageType == 0) {//普通文字消息
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_content.setText(messageList.get(position).content);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
            } else if (messageList.get(position).messageType == 1) {//图片消息
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(NurseConsultChatActivity.this, messageList.get(position).content, holder.img);
            } else if (messageList.get(position).messageType == 6) {//诊疗处方消息
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.VISIBLE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                if (messageList.get(position).prescription != null) {
                    holder.tv_diagnose_status.setText(messageList.get(position).prescription.pFlagStr);
                    // The settle button appears only when orderStatus is 401 and the prescription
                    // flag is 1.
                    if (messageList.get(position).prescription.orderStatus == 401) {
                        if (messageList.get(position).prescription.flag == 1) {
                            holder.btn_confirm.setVisibility(View.VISIBLE);
                        } else {
                            holder.btn_confirm.setVisibility(View.GONE);
                        }
                    } else {
                        holder.btn_confirm.setVisibility(View.GONE);
                    }
                    if (messageList.get(position).prescription.diagnoseResult != null) {
                        holder.tv_diagnose.setText("医生意见：" + messageList.get(position).prescription.diagnoseResult);
                    } else {
                        holder.tv_diagnose.setText("医生意见：无");
                    }
                    if (messageList.get(position).prescription.passTime != null) {
                        holder.tv_diagnose_time.setVisibility(View.VISIBLE);
                        holder.tv_diagnose_time.setText(messageList.get(position).prescription.passTime);
                    } else {
                        holder.tv_diagnose_time.setVisibility(View.GONE);
                    }
                    // A new MedicineChatAdapter is built on each bind. The 1 dp bottom spacing is
                    // added only when the nested list has no decoration yet, because a reused
                    // holder keeps the one added earlier.
                    if (messageList.get(position).prescription.westernList != null && messageList.get(position).prescription.westernList.size() > 0) {
                        MedicineChatAdapter adapter = new MedicineChatAdapter(NurseConsultChatActivity.this, messageList.get(position).prescription.westernList);
                        holder.recyclerView.setAdapter(adapter);
                        holder.recyclerView.setLayoutManager(new LinearLayoutManager(NurseConsultChatActivity.this));
                        if (holder.recyclerView.getItemDecorationCount() == 0) {
                            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    super.getItemOffsets(outRect, view, parent, state);
                                    outRect.bottom = DensityUtil.dp2px(NurseConsultChatActivity.this, 1.0F);
                                }

                                @Override
                                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                    super.onDraw(c, parent, state);
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // tv_null is shown only for a drug list that is present but empty; a null list
                    // hides it.
                    if (messageList.get(position).prescription.westernList != null) {
                        if (messageList.get(position).prescription.westernList.size() == 0) {
                            holder.tv_null.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_null.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_null.setVisibility(View.GONE);
                    }
                    // Confirm opens the order for payment with REQUEST_MEDICINE; tapping the row
                    // opens the prescription detail instead. Both read orderId at click time from
                    // the holder's current position.
                    holder.btn_confirm.setOnClickListener(view -> {//去结算
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
                        startActivityForResult(MedicineDetailActivity.class, bundle, REQUEST_MEDICINE);
                    });
                    holder.itemView.setOnClickListener(view -> {//查看处方详情
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", messageList.get(holder.getAdapterPosition()).prescription.orderId);
                        startActivity(AtyOrderMedicineDetailActivity.class, bundle);
                    });
                }
            } else if (messageList.get(position).messageType == -1) {
                // Type -1 only hides the voice label and clears the text; other parts keep
                // whatever visibility the reused holder had.
                holder.yuyin.setVisibility(View.GONE);
                holder.tv_content.setText("");
            } else if (messageList.get(position).messageType == 10) {//问诊开始
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊开始");
                holder.info1.setText("1、问诊期间，您与医生对话不限次数");
                holder.info2.setText("2、问诊最长24小时，到期将自动结束");
            } else if (messageList.get(position).messageType == 11) {//问诊结束
                holder.yuyin.setVisibility(View.GONE);
                holder.img_head.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                holder.img_loading.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.VISIBLE);
                holder.tv_time.setText(acceptTime);
                holder.textView3.setText("问诊结束");
                holder.info1.setText("1、问诊结论已发出，本次问诊结束");
                holder.info2.setText("2、服务评价、意见反馈请点击表扬与投诉");
            } else if (messageList.get(position).messageType == 2) {//语音
                holder.tv_content.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.begin_container.setVisibility(View.GONE);
                holder.diagnose_container.setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
                holder.tv_time.setText(messageList.get(position).sendTime);
                holder.img_head.setVisibility(View.VISIBLE);
                holder.yuyin.setVisibility(View.VISIBLE);
                holder.yuyin.setText(messageList.get(position).time + "''");
                // A playing row uses the fff54c4c colour. Idle own rows (view type 0) are white,
                // and rows from the other side are mainBlue.
                if (messageList.get(position).isSpeaking) {
                    holder.yuyin.setTextColor(getResources().getColor(R.color.fff54c4c));
                } else {
                    if (getItemViewType(position) == 0) {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        holder.yuyin.setTextColor(getResources().getColor(R.color.mainBlue));
                    }
                }
                // A tap while any clip plays pauses it and clears all playing marks, even if a
                // different row was tapped. Otherwise the old player is released and a new one
                // streams content. Once prepared it starts, marks the row and refreshes it, and on
                // completion the marks are cleared again.
                holder.yuyin.setOnClickListener(view -> {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();//如果是播放状态，就暂停
                        resetSpeakingPosition();
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(messageList.get(holder.getAdapterPosition()).content);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(player -> {
                                mediaPlayer.start();
                                messageList.get(holder.getAdapterPosition()).isSpeaking = true;
                                notifyItemChanged(holder.getAdapterPosition());
                            });
                            mediaPlayer.setOnCompletionListener(player -> resetSpeakingPosition());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return messageList.size();
        }

        /**
         * Stops the loader animation when a row leaves the screen.
         */
        @Override
        public void onViewRecycled(@NonNull Holder holder) {
            super.onViewRecycled(holder);
            stopLoading(holder.img_loading);
        }

        /**
         * fromType also picks the layout in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            return messageList.get(position).fromType;//0-我  1-对方
        }

        /**
         * The holder looks up each view that either chat layout may hold; onBindViewHolder decides
         * per message type which of them are shown.
         */
        public class Holder extends RecyclerView.ViewHolder {
            TextView tv_content;
            TextView yuyin;
            TextView tv_time;//时间
            ImageView img;
            LinearLayout begin_container;
            TextView btn_confirm;
            LinearLayout diagnose_container;//诊断
            RecyclerView recyclerView;
            TextView tv_null;//该处方单内无药物
            TextView tv_diagnose;//医生意见
            TextView tv_diagnose_time;//处方时间
            TextView tv_diagnose_status;
            ImageView img_head;
            ImageView img_loading;
            TextView info1;
            TextView info2;
            TextView textView3;

            public Holder(View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);//文本
                yuyin = itemView.findViewById(R.id.yuyin);//语音
                tv_diagnose_status = itemView.findViewById(R.id.tv_diagnose_status);
                tv_time = itemView.findViewById(R.id.tv_time);//时间
                img = itemView.findViewById(R.id.img);//图片
                begin_container = itemView.findViewById(R.id.begin_container);//开始/结束问诊
                btn_confirm = itemView.findViewById(R.id.btn_confirm);
                diagnose_container = itemView.findViewById(R.id.diagnose_container);//诊断
                recyclerView = itemView.findViewById(R.id.recycler);//药品
                tv_null = itemView.findViewById(R.id.tv_null);//该处方单内无药物
                tv_diagnose = itemView.findViewById(R.id.tv_diagnose);//医生意见
                tv_diagnose_time = itemView.findViewById(R.id.tv_diagnose_time);//处方时间
                img_head = itemView.findViewById(R.id.img_head);//头像
                img_loading = itemView.findViewById(R.id.img_loading);//加载
                textView3 = itemView.findViewById(R.id.textView3);
                info1 = itemView.findViewById(R.id.info1);//提示1
                info2 = itemView.findViewById(R.id.info2);//提示2
            }
        }
    }

    /**
     * One player shared by all voice rows. It is replaced on each new play and released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * Messages kept newest-first, with index 0 the newest. The list is shared by ChatAdapter, the
     * list loading, the three send paths and both EventBus handlers.
     */
    List<ChatResponse.Message> messageList = new ArrayList<>();
    @OnClick({R.id.yuyin, R.id.btn_add_photo, R.id.cl_bottom, R.id.btn_context})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Photo button: if any camera or storage permission is missing, permissions are
            // requested first; otherwise the picker dialog opens directly.
            case R.id.btn_add_photo://添加图片
                checkServiceRunning(mContext);
                if (mPermissionsChecker.anyPermissionDenied(PERMISSIONS)) {
                    //动态申请相机和读写文件权限
                    getPermission();
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            // Sending text refuses input that is blank or only whitespace. The message is shown at
            // once with flag 1 and a generated messageId. The same id goes out as clientId in the
            // sticky WebSocket event with eventFlag 1, and a later confirmation carrying that id
            // clears the spinner in onMessageEvent2.
            case R.id.btn_context:
                checkServiceRunning(mContext);
                if (TextUtils.isEmpty(edt_context.getText().toString().trim())) {
                    ToastUtils.showCenterToast(mContext, "不能发送空白消息");
                    return;
                }
                DateFormat tempSendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String messageId = DateUtil.generateId();
                ChatResponse chatResponse = new ChatResponse();
                ChatResponse.Message message = chatResponse.new Message();
                message.fromType = 0;
                // The untrimmed text is sent; trimming is used only for the blank check.
                message.content = edt_context.getText().toString();
                message.sendTime = tempSendTime.format(new java.util.Date());
                message.messageId = messageId;
                message.flag = 1;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                new Handler().postDelayed(() -> {
                    chat_recyclerView.scrollToPosition(0);
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }, 500);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(edt_context.getText().toString())
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .msgType(0)
                        .eventFlag(1)
                        .clientId(messageId)
                        .build();
                // This event also reaches this activity's own onMessageEvent, which ignores it
                // because its eventFlag is not 0.
                EventBus.getDefault().postSticky(webSocket);
                edt_context.setText("");
                break;
            // A tap on the bottom bar scrolls, after 1.5 s, to the last index, which the reversed
            // layout shows as the oldest message at the top.
            case R.id.cl_bottom:
                new Handler().postDelayed(() -> {
                    chat_recyclerView.scrollToPosition(messageList.size() - 1);
                }, 1500);
                break;
            // The voice button swaps the record button and the text field, and hides the keyboard
            // when switching to voice. Missing permissions are requested first.
            case R.id.yuyin://语音记录
                checkServiceRunning(mContext);
                if (mPermissionsChecker.anyPermissionDenied(VOICEPERMISSIONS)) {
                    //动态申请语音和读写文件权限
                    checkVoicePermission();
                } else {
                    if (btnYuyin.getVisibility() == View.GONE) {
                        btnYuyin.setVisibility(View.VISIBLE);
                        edt_context.setVisibility(View.GONE);
                        KeyboardUtils.hideSoftInput(mContext);
                    } else {
                        btnYuyin.setVisibility(View.GONE);
                        edt_context.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void checkVoicePermission() {
        // An explanation dialog is shown first, and the system request runs only after onConfirm.
        // RxPermissions emits a single true only when both permissions are granted, after which
        // the same toggle as in onViewClicked runs. Cancel does nothing.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("4", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                new RxPermissions(NurseConsultChatActivity.this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                if (btnYuyin.getVisibility() == View.GONE) {
                                    btnYuyin.setVisibility(View.VISIBLE);
                                    edt_context.setVisibility(View.GONE);
                                    KeyboardUtils.hideSoftInput(mContext);
                                } else {
                                    btnYuyin.setVisibility(View.GONE);
                                    edt_context.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtils.showCenterToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                BaseActivity.startNotificationSetting(mContext);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @SuppressLint("CheckResult")
    private void getPermission() {
        // Same flow for photo input, using the three camera and storage permissions; granting them
        // opens the picker dialog.
        ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                new RxPermissions(NurseConsultChatActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                showSelectHeadPicDialog();
                            } else {
                                ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                BaseActivity.startNotificationSetting(mContext);
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Created on first use and reused after that.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;

    /**
     * 显示选择图片方式的对话框
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {

                @Override
                public void onPickFromAlbum() {
                    // A gallery pick returns with request code 34 and the image Uri in data.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 34);
                }

                @Override
                public void onTakePhoto() {
                    // The camera writes to a new file whose path is kept in imgPathOri and read
                    // back for request code 17. If the file can't be created, the camera is not
                    // started.
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //指定输出的拍照路径
                    File fOri = null;
                    try {
                        fOri = createOriImageFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fOri == null) {
                        return;
                    }
                    // Below API 24 a file Uri is passed. From API 24, handing a file Uri to
                    // another app raises FileUriExposedException, so a FileProvider content Uri is
                    // used instead. The grant flags let the camera app write to it.
                    if (Build.VERSION.SDK_INT < 24) {
                        imgUriOri = Uri.fromFile(fOri);
                    } else {
                        imgUriOri = FileProvider.getUriForFile(NurseConsultChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, fOri);
                    }

                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                    intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intentCamera, 17);
                }

            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK and RESULT_CANCELED are handled. For request code 17 the photo path comes
        // from imgPathOri, not from data.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17://拍照
                    getPresignedUrl(imgPathOri);
                    break;
                case 34://相册
                    if (data != null) {
                        // The picked Uri is turned into a file path before the upload; a null data
                        // skips the upload.
                        getPresignedUrl(FilePathResolver.getPath(NurseConsultChatActivity.this, data.getData()));
                    }
                    break;
                case REQUEST_MEDICINE://去支付回来
                    messageList.clear();
                    current = 1;
                    getMessageList(diagnoseId);
                    break;
                case REQUEST_RECIVE_CALL:
                    isMeeting = true;
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Backing out of the call screen ends the conference on the server. ws is non-null
            // here because the call screen is opened only when ws is set.
            switch (requestCode) {
                case REQUEST_RECIVE_CALL:
                    finishMeeting();
                    break;
            }
        }
    }

    /**
     * Creates an empty .jpg under the app's external Pictures/OriPicture folder, making the folder
     * first if needed. createTempFile inserts a random number between prefix and suffix, so two
     * shots in the same second still get different files.
     */
    public File createOriImageFile() throws IOException {//原始图片
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String imageFileName = "HomePic_" + timeStamp;
        String dir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File storageDir = new File(dir);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName,  /* prefix */".jpg",         /* suffix */storageDir      /* directory */);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Static field: createOriImageFile writes it, and onActivityResult reads it when the camera
     * returns.
     */
    public static String imgPathOri;
    public Uri imgUriOri;

    private PermissionChecker mPermissionsChecker; // 权限检测器
    private boolean isLoginHuaWei = false;

    /**
     * Sends the new status to the server. On success, flag 1 finishes the screen, and
     * mChooseDialog is dismissed whatever the flag.
     */
    private void updateDiagnoseStatus(String diagnoseId, String accounId, int flag) {
        RemoteApi.getInstance().updateDiagnoseStatus(diagnoseId, accounId, "" + flag, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (flag == 1) {//关闭
                    finish();
                }
                mChooseDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private Handler mHandler = new Handler();

    /***
     * onResume/onPause 时更新标志位
     */
    private boolean isResumed = false;

    /**
     * Called through the static finishActivityInterface to close this screen.
     */
    @Override
    public void finishNurseConsultChatActivity() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent", "onnewintent");
        long id = intent.getLongExtra("userid", 0L);
        super.onNewIntent(intent);
    }

    /**
     * EventBus实现刷新页面
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket messageEvent) {
        // Only eventFlag 0 events for this consultation are handled. Events this class posts
        // itself, with eventFlag 1 or 4, arrive here too and are dropped by this check.
        if (messageEvent.eventFlag == 0) {
            if (!messageEvent.diagnoseId.equals(diagnoseId)) {
                return;
            }
            // A prescription message (type 6) calls getPrescription instead of adding a row. Any
            // other type becomes a fromType 1 row at index 0.
            if (messageEvent.msgType == 6) {//诊疗处方 请求最新的处方详情数据
                if (!StringUtil.isEmpty(messageEvent.preId)) {
                    getPrescription(messageEvent.preId);
                }
            } else {
                ChatResponse chatResponse = new ChatResponse();
                ChatResponse.Message message = chatResponse.new Message();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                message.messageType = messageEvent.msgType;
                message.content = messageEvent.content;
                message.src = messageEvent.src;
                message.sendTime = messageEvent.createTime;
                message.time = messageEvent.time;
                message.fromType = 1;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                chatAdapter.notifyDataSetChanged();
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
            // Each handled event, prescription or not, is answered with a cmd 24 event that
            // carries the original id as msgId and eventFlag 4. It is posted sticky, like outgoing
            // messages.
            WebSocket push = new WebSocket();
            push.cmd = 24;
            push.diagnoseId = messageEvent.diagnoseId;
            push.to = messageEvent.to;
            push.msgId = messageEvent.id;
            push.eventFlag = 4;
            EventBus.getDefault().postSticky(push);
        }
    }

    /**
     * 获取处方
     *
     * @param preId
     */
    private void getPrescription(String preId) {
        LogUtil.log("处方id----", preId + "");
        // Fetches the prescription by id. onNext is empty, so a prescription event adds nothing to
        // the list and only errors are shown.
        RemoteApi.getInstance().getPrescription2(preId, new Observer<Prescription2Response>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Prescription2Response prescription2Response) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 处理服务端推送的指令
     *
     * @param webSocketWrapper
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper webSocketWrapper) {
        // cmd 100 closes the screen, 108 reloads the detail (which reloads the messages too), and
        // 110 and 112 reload only the messages. Each of these returns before the code check below.
        if (webSocketWrapper.cmd == 100) {
            finish();
            return;
        }
        if (webSocketWrapper.cmd == 108) {
            getNurseConsultDetail(diagnoseId);
            return;
        }
        if (webSocketWrapper.cmd == 110 || webSocketWrapper.cmd == 112) {
            current = 1;
            messageList.clear();
            getMessageList(diagnoseId);//获取聊天消息
            return;
        }
        // Codes 10000 and 10001 confirm a sent message. The message whose messageId equals the
        // echoed clientId goes back to flag 0. The scan runs from the newest message and skips
        // messages with an empty messageId.
        if (10000 == webSocketWrapper.code || 10001 == webSocketWrapper.code) {//结束对应消息的发送中状态
            for (int a = 0; a < messageList.size(); a++) {
                if (TextUtils.isEmpty(messageList.get(a).messageId)) {
                    continue;
                }
                if (messageList.get(a).messageId.equals(webSocketWrapper.clientId)) {
                    messageList.get(a).flag = 0;
                    chatAdapter.notifyItemChanged(a);
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            }
        }
    }

    WebSocketWrapper ws;
    /**
     * Set only in initData from ws, and used by finishMeeting.
     */
    String conferenceID;//会议ID
    private boolean isMeeting = false;

    private void finishMeeting() {
        // Asks the server to remove the conference, passing the user, consultation, doctor,
        // conference ID and meeting type. The result is ignored.
        RemoteApi.getInstance().removeConference(BaseApplication.currentUserId, diagnoseId, doctorUserId, conferenceID, ws.meetingType + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {

            }
        });
    }


    /**
     * Upload progress dialog: shown in getPresignedUrl and closed on the ends of the image flow.
     * uploadVideo closes it only when one exists.
     */
    public ProgressDialog dialog;

    /**
     * 图片上传流程
     *
     * @param localPath
     */
    private void getPresignedUrl(String localPath) {
        // Step one of sending an image: show a blocking, non-cancelable progress dialog, then
        // fetch a presigned URL for type "9". The object name is the last path segment before the
        // query string; for example, "a/b/c.jpg?x=1" gives resourceId "c.jpg". A URL without "?"
        // only closes the dialog.
        dialog = ProgressDialog.show(this, "提示", "正在上传中…", true, false, null);
        RemoteApi.getInstance().getImageUrl("9", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String presignedUrl) {
                try {
                    if (presignedUrl.contains("?")) {
                        String resourceUrl = presignedUrl.substring(0, presignedUrl.indexOf("?"));
                        resourceId = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        uploadFileMinio(localPath, presignedUrl);
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 图片上传minio
     *
     * @param localPath
     * @param presignedUrl
     */
    private void uploadFileMinio(String localPath, String presignedUrl) {
        // Step two opens the file on a new thread, and OkHttp queues the PUT, with its callbacks
        // running on OkHttp's own threads. A 2xx status leads on to step three; any other status,
        // a network failure or a file error closes the dialog.
        new Thread(() -> {
            final File file;//接着就是通过OkHttp上传了
            try {
                Log.e("TAG-路径-----", localPath);
                file = new File(localPath);
                int fileSize;
                try (FileInputStream in = new FileInputStream(file)) {
                    // available() on a fresh FileInputStream gives the byte count that is reported
                    // to the server, as an int.
                    fileSize = in.available();
                }
                Log.e("字节数---", fileSize + "");
                OkHttpClient client = new OkHttpClient();
                // The file is sent as image/png, whatever its actual format.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                Request request = new Request.Builder()
                        .url(presignedUrl)
                        .put(requestFile)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG-失败：", e.toString() + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Log.e("minio成功---", response.body().toString() + "");
                        boolean success = response.isSuccessful();
                        // The response is closed before the branch, so the connection is released
                        // in both cases.
                        response.close();
                        if (success) {
                            uploadFileTb(localPath, fileSize + "");
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }).start();
    }

    /**
     * 上报图片信息并发送图片消息
     *
     * @param localPath
     * @param fileSize
     */
    private void uploadFileTb(String localPath, String fileSize) {
        // Step three reports the upload (resourceId and size). Then, on the UI thread because it
        // changes views, it shows the image row and posts the sticky image event. The thumbnail
        // uses ShareThumbnailUrl and falls back to shareThumbnailUrl when that is null; src is the
        // full shareUrl.
        RemoteApi.getInstance().uploadImageInfo("9", "92", resourceId, BaseApplication.currentUserId, fileSize, "1", new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse picUploadResponse) {
                try {
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        ChatResponse chatResponse = new ChatResponse();
                        // No messageId or flag is set on this row, so the confirmation scan in
                        // onMessageEvent2 skips it, while the event still carries a fresh
                        // clientId.
                        ChatResponse.Message message = chatResponse.new Message();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        message.messageType = 1;
                        message.fromType = 0;
                        message.content = picUploadResponse.ShareThumbnailUrl == null ? picUploadResponse.shareThumbnailUrl : picUploadResponse.ShareThumbnailUrl;
                        message.src = picUploadResponse.shareUrl;
                        message.sendTime = dateFormat.format(new Date());
                        messageList.add(0, message);
                        chatAdapter.notifyItemInserted(0);
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        WebSocket webSocket = new WebSocket.Builder()
                                .content(picUploadResponse.ShareThumbnailUrl == null ? picUploadResponse.shareThumbnailUrl : picUploadResponse.ShareThumbnailUrl)
                                .docId(doctorId)
                                .diagnoseId(diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .to(doctorUserId)
                                .picType("jpeg")
                                .src(picUploadResponse.shareUrl)
                                .msgType(1)
                                .eventFlag(1)
                                .clientId(DateUtil.generateId())
                                .build();
                        EventBus.getDefault().postSticky(webSocket);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private String token;
    private String regServerAddress;
    private String serverPort;

    private ChooseDialog mChooseDialog;

    /**
     * Uploads the recorded file. On success, a type 2 row holding the duration in seconds is added
     * at index 0, followed by a sticky event with picType "wav". As with image rows, no messageId
     * is set, so no confirmation matches it.
     */
    private void uploadVideo(String videoPath, int videoSeconds) {
        RemoteApi.getInstance().uploadDefaultFile(new File(videoPath), new Observer<PicUploadResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PicUploadResponse picUploadResponse) {
                ChatResponse chatResponse = new ChatResponse();
                ChatResponse.Message message = chatResponse.new Message();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                message.messageType = 2;
                message.fromType = 0;
                message.content = picUploadResponse.shareUrl;
                message.src = picUploadResponse.shareUrl;
                message.sendTime = dateFormat.format(new Date());
                message.time = videoSeconds;
                messageList.add(0, message);
                chatAdapter.notifyItemInserted(0);
                new Handler().postDelayed(() -> {//延迟调用，是因为在滑到顶部时，view.notifyItemInserted(position)无法触发滚动到当前位置，
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }, 500);
                WebSocket webSocket = new WebSocket.Builder()
                        .content(picUploadResponse.shareUrl)
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(DateUtil.generateId())
                        .time(videoSeconds)
                        .build();
                EventBus.getDefault().postSticky(webSocket);
            }

            @Override
            public void onError(Throwable e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.handleApiError(NurseConsultChatActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 重置语音播放位置
     */
    private void resetSpeakingPosition() {
        // Clears the playing mark on every message and redraws all rows; it is used after a pause
        // and when a clip finishes.
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).isSpeaking = false;
        }
        chatAdapter.notifyItemRangeChanged(0, messageList.size());
    }
}
