/*
 * Runs the chat screen for one consultation, keyed by a diagnose id. initData takes the id from
 * one of several intent extras and calls getRegistrationDetail. That call fills the header, starts
 * the countdown, may open PhoneActivity, and then calls getMessageList to load the history.
 * Outgoing text, image and voice messages are added to messageList with flag 1 and posted on
 * EventBus as WebSocket objects; a WebSocketWrapper event with code 10000 or 10001 matches the
 * message's clientId and clears the flag. Incoming WebSocket events for the same diagnose id are
 * appended and acknowledged. messageList is shared by the adapter click handlers, voice playback
 * and every event handler.
 */
package com.renvelio.user.ui.activity.consult;

import androidx.annotation.NonNull;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observer;

import com.renvelio.user.R;
import com.renvelio.user.adapter.ChatAdapter;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.AlipaySuccessEvent;
import com.renvelio.user.eventbus.BillingStatusChangeEvent;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.checkout.CheckoutOrderDetailActivity;
import com.renvelio.user.ui.activity.checkout.CheckoutPayActivity;
import com.renvelio.user.ui.activity.eyecheck.BigImageActivity;
import com.renvelio.user.ui.activity.prescription.AtyOrderMedicineDetailActivity;
import com.renvelio.user.ui.dialog.ApplyPermissionDialog;
import com.renvelio.user.ui.dialog.ReportDialog;
import com.renvelio.user.ui.dialog.SelectPicModeDialog;
import com.renvelio.user.ui.widget.AudioRecorderButton;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.ImageUploader;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.ChatResponse;
import com.rest.response.CloudResponse;
import com.rest.response.IMListResponse;
import com.rest.response.Photo;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.RegistrationDetailResponse;

import app.api.RemoteApi;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.ResponseCallback;

import org.greenrobot.eventbus.ThreadMode;

import common.Constants;
import utils.DateUtil;
import common.FilePathResolver;
import utils.KeyboardUtils;
import utils.LogUtil;
import common.SpUtil;
import utils.StringUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class ChatActivity extends BaseActivity {

    /**
     * Request code checked only in onActivityResult, where RESULT_OK reloads page 1 of the message
     * list.
     */
    public static final int REQUEST_MEDICINE = 68;
    /**
     * Request code used to start PhoneActivity from getRegistrationDetail. RESULT_OK sets
     * isMeeting, and RESULT_CANCELED calls finishMeeting.
     */
    public static final int REQUEST_RECIVE_CALL = 51;

    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.remain_time_container)ConstraintLayout remainTimeContainer;
    @BindView(R.id.tv_time)TextView tvTime;
    @BindView(R.id.tv_remain_time)TextView tvRemainTime;
    @BindView(R.id.tv_left_time)TextView tvLeftTime;
    @BindView(R.id.iv_doctor_head)ImageView ivDoctorHead;
    @BindView(R.id.tv_doctor_name)TextView tvDoctorName;
    @BindView(R.id.chk_show)CheckBox chkShow;
    @BindView(R.id.btn_show)FrameLayout btnShow;
    @BindView(R.id.tv_patient_detail)TextView tvPatientDetail;
    @BindView(R.id.tv_oneselfState)TextView tvOneselfState;
    @BindView(R.id.tv_pass)TextView tvPass;
    @BindView(R.id.pass_container)LinearLayout passContainer;
    @BindView(R.id.tv_allergy)TextView tvAllergy;
    @BindView(R.id.allergy_container)LinearLayout allergyContainer;
    @BindView(R.id.photo_recyclerView)RecyclerView rvPhoto;
    @BindView(R.id.ll_wait)LinearLayout llWait;
    @BindView(R.id.nested_scrollView)NestedScrollView nestedScrollView;
    @BindView(R.id.chat_recyclerView)RecyclerView rvChat;
    @BindView(R.id.edt_content)EditText edtContent;
    @BindView(R.id.linearLayout)LinearLayout linearLayout;
    @BindView(R.id.tv_close)TextView tvClose;
    @BindView(R.id.cl_bottom)ConstraintLayout clBottom;
    @BindView(R.id.btn_add_photo)ImageView btnAddPhoto;
    @BindView(R.id.refreshLayout)RefreshLayout refreshLayout;
    /**
     * Voice recording button. A finished recording is handed to uploadVideo, and a long press
     * pauses any voice clip that is playing.
     */
    @BindView(R.id.btn_yuyin)
    AudioRecorderButton btn_yuyin;

    /**
     * Set only from the "wsObj" extra. When non-null it takes priority for diagnoseId and
     * conferenceID, and it makes getRegistrationDetail open PhoneActivity. finishMeeting reads its
     * meetingType, and finishMeeting is reached only through that PhoneActivity result.
     */
    WebSocketWrapper ws;
    CloudResponse cloud;
    IMListResponse.IMItem imItem;
    String createTime;
    String acceptTime;
    String diagnoseId;
    String doctorUserId;
    String doctorId;
    String conferenceID;
    String doctorPicture;
    String patientAvatar;
    /**
     * Copied from the registration response. getMessageList reads it, together with chatFlag, to
     * decide whether to add the header and footer views.
     */
    int diagType;
    /**
     * Registration flag: 0 shows the waiting state, 1 enables the input bar and 2 shows the ended
     * state, following the branches at the end of getRegistrationDetail.
     */
    int chatFlag;
    PhotoAdapter adapter;
    /**
     * Backs PhotoAdapter. It is cleared and refilled from resultList on each successful
     * registration load.
     */
    List<Photo> photoList = new ArrayList<>();
    /**
     * Backs the chat list. Adapter positions from click listeners index it directly, while
     * notifyItemChanged calls add the header count to each index.
     */
    List<ChatResponse.Message> messageList = new ArrayList<>();
    private CountDownTimer timer;
    private ChatAdapter chatAdapter;
    String patientSex;
    private SelectPicModeDialog mSelectPicModeDialog = null;
    /**
     * Permissions checked before the photo picker opens. If any is denied, checkPermission is
     * shown with type "3".
     */
    static final String[] PICPERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Permissions checked before switching to voice input. If any is denied, checkPermission is
     * shown with type "4".
     */
    static final String[] VOICEPERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private PermissionChecker mPermissionsChecker;
    @SuppressLint("CheckResult")
    private void checkPermission(String type, String[] permissions){
        final ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance(type,true);
        applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        applyPermissionDialog.setmListener(new ApplyPermissionDialog.ApplyPermissionDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onConfirm() {
                // RxPermissions.request emits a single boolean that is true only when every
                // requested permission is granted, so a partial grant takes the denial branch.
                new RxPermissions(ChatActivity.this)
                        .request(permissions)
                        .subscribe(granted -> {
                            if (granted) {
                                if("3".equals(type)){
                                    showSelectHeadPicDialog();
                                }else  if("4".equals(type)){
                                    switchTextAndAudio();
                                }
                            } else {
                                if("3".equals(type)){
                                    ToastUtils.showCenterToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                                }else if("4".equals(type)){
                                    ToastUtils.showCenterToast(mContext, "请同意语音和存储权限，否则功能无法使用");
                                }
                                BaseActivity.startNotificationSetting(mContext);
                            }
                        });
            }
        });
    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {
        // All four extras are read, but only the first non-null source in the chain below decides
        // diagnoseId.
        imItem = (IMListResponse.IMItem) getIntent().getSerializableExtra("obj");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        cloud = (CloudResponse) getIntent().getSerializableExtra("cobj");
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
        // Priority order is the wrapper, then the IM item, then the cloud object, then the plain
        // "diagnoseId" extra. Only the last branch checks for an empty id before loading.
        if (ws != null) {
            diagnoseId = ws.diagnoseId;
            // A meetingType of 0 takes the conference number; any other value takes the conference
            // id. finishMeeting later sends this value to removeConference.
            if(ws.meetingType == 0){
                conferenceID = ws.conferenceNum;
            }else {
                conferenceID = ws.conferenceID;
            }

            getRegistrationDetail(diagnoseId);
        } else if (imItem != null) {
            diagnoseId = imItem.diagnoseId;
            getRegistrationDetail(diagnoseId);
        } else if (cloud != null) {
            diagnoseId = cloud.diagnoseId;
            getRegistrationDetail(diagnoseId);
        } else {
            if (!StringUtil.isEmpty(diagnoseId)) {
                getRegistrationDetail(diagnoseId);
            }
        }

        // EventBus throws if a subscriber registers twice, so the check guards against repeated
        // initData calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initViews() {
        // Horizontal strip of the patient's uploaded photos, filled from photoList by
        // PhotoAdapter.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPhoto.setLayoutManager(manager);
        adapter = new PhotoAdapter();
        rvPhoto.setAdapter(adapter);

        initChatList();
        initListener();
        // Only pull-to-refresh is used; each refresh reloads from page 1 through the listener set
        // in initListener.
        refreshLayout.setEnableLoadMore(false);
        mPermissionsChecker = new PermissionChecker(mContext);
    }

    private void initChatList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChat.setLayoutManager(manager);
        chatAdapter = new ChatAdapter();
        rvChat.setAdapter(chatAdapter);

        // Dispatches on messageType: 1 opens the full-size image, 2 toggles voice playback, 6
        // opens the prescription order and 7 opens the check-list order. Other types ignore taps.
        chatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (messageList.get(position).messageType == 1) {
                //点击图片消息
                Bundle bundle = new Bundle();
                bundle.putString("url", messageList.get(position).src);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            } else if (messageList.get(position).messageType == 2) {
                //点击语音消息
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        // The adapter's item positions include header views, so the header count
                        // is added to the messageList index.
                        chatAdapter.notifyItemChanged(playingIndex+chatAdapter.getHeaderLayoutCount(),"pause");
                        if (position != playingIndex) {
                            // MediaPlayer allows setDataSource only in the idle state, so reset is
                            // required before loading a different clip.
                            mediaPlayer.reset();
                            playSound(position);
                        }
                    } else {
                        mediaPlayer.reset();
                        playSound(position);
                    }
                } else {
                    // The player is created lazily on the first voice tap and released in
                    // onDestroy.
                    mediaPlayer = new MediaPlayer();
                    playSound(position);
                }
            } else if (messageList.get(position).messageType == 6) {
                //点击处方单消息
                Bundle bundle = new Bundle();
                bundle.putString("orderId",messageList.get(position).prescription.orderId);
                startActivity(AtyOrderMedicineDetailActivity.class,bundle);
            } else if (messageList.get(position).messageType == 7) {
                //点击检单消息
                Bundle bundle = new Bundle();
                // Both ids come from the check-list part of the message, which is only expected to
                // be set on type 7 messages.
                bundle.putString("orderId",messageList.get(position).checkList.orderId);
                bundle.putString("checkId",messageList.get(position).checkList.dataId);
                startActivityForResult(CheckoutOrderDetailActivity.class,bundle,0x1234);
            }
        });
        // Only the pay button is handled. After payment, the billing and Alipay events below
        // trigger a refresh that reloads the list.
        chatAdapter.setOnItemChildClickListener(( adapter, view, position) -> {
            if (view.getId() == R.id.btn_pay) {
                Bundle bundle  = new Bundle();
                bundle.putString("orderId",messageList.get(position).checkList.orderId);
                //点击支付
                startActivity(CheckoutPayActivity.class,bundle);
            }
        });
    }
    private void initListener() {
        // A checked box means the history section is collapsed. Each tap flips the box and shows
        // or hides the past-history, allergy and photo views together.
        btnShow.setOnClickListener(v -> {
            if (chkShow.isChecked()) {
                chkShow.setChecked(false);
                passContainer.setVisibility(View.VISIBLE);
                allergyContainer.setVisibility(View.VISIBLE);
                rvPhoto.setVisibility(View.VISIBLE);
            } else {
                chkShow.setChecked(true);
                passContainer.setVisibility(View.GONE);
                allergyContainer.setVisibility(View.GONE);
                rvPhoto.setVisibility(View.GONE);
            }
        });
        // Clears the adapter immediately so stale rows are not shown while page 1 loads again.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            current = 1;
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
            getMessageList(diagnoseId);
        });
        // The recorder reports seconds as a non-int value; the cast truncates it, so 4.9 seconds
        // is sent as 4.
        btn_yuyin.setAudioFinishRecorderListener((seconds,path)->{
            uploadVideo(path, (int) seconds);
        });
        // Pausing on long press keeps a playing clip from running while a new recording starts.
        btn_yuyin.setOnLongClickMyListener(()->{
            if(mediaPlayer!=null){if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }}
        });
        edtContent.setOnClickListener(v->{
            // After 500 ms it scrolls the page to the bottom and puts focus in the input box.
            nestedScrollView.postDelayed(()->{
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                edtContent.setFocusable(true);                            //设置输入框可聚集
                edtContent.setFocusableInTouchMode(true);                     //设置触摸聚焦
                edtContent.requestFocus();                                    //请求焦点
            },500);
        });
        // Returning true consumes every editor action, not only the send action, so other IME
        // actions do nothing here.
        edtContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId ==  EditorInfo.IME_ACTION_SEND){
                sendTxtMessage();
            }
            return true;
        });

    }

    /**
     * Creates an empty .jpg in the app's external Pictures/OriPicture folder and stores its path
     * in imgPathOri, which the camera result (request code 17) uploads. createTempFile inserts
     * random digits between the HomePic_ timestamp prefix and the suffix, so two shots in the same
     * second still get distinct files.
     */
    public File createOriImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat")
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File storageDir =new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        // mkdirs also creates any missing parent folders; its result is not checked, so a failure
        // only shows up as an IOException from createTempFile.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        imgPathOri = image.getAbsolutePath();
        return image;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper ws) {
        if (ws.cmd == 100) {
            finish();
        } else if (ws.cmd == 108) {
            getRegistrationDetail(diagnoseId);
        } else if (ws.cmd == 110) {
            current = 1;
            messageList.clear();
            getMessageList(diagnoseId);
        } else if (ws.cmd == 112) {
            current = 1;
            messageList.clear();
            getMessageList(diagnoseId);
        } else if (ws.cmd == 211) {
            current = 1;
            messageList.clear();
            getMessageList(diagnoseId);
        } else if (ws.cmd == 212) {
            current = 1;
            messageList.clear();
            getMessageList(diagnoseId);
        } else {
            if (ws.code == 10000 || ws.code == 10001) {
                //发送成功
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    if (!TextUtils.isEmpty(messageList.get(i).messageId)) {
                        if (messageList.get(i).messageId.equals(ws.clientId)) {
                            messageList.get(i).flag = 0;
                            chatAdapter.notifyItemChanged(i + chatAdapter.getHeaderLayoutCount(), "sendSuccess");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket ws) {
        if (ws.eventFlag == 0 && ws.diagnoseId.equals(diagnoseId)) {
            // Types 6 and 7 are never appended locally. Type 7 triggers autoRefresh so the check
            // list is reloaded from the server.
            if (ws.msgType == 6 || ws.msgType == 7) {
                StringUtil.isEmpty(ws.preId);
                //检查清单需要刷新
                if(ws.msgType == 7) {
                    refreshLayout.autoRefresh();
                }
            } else {
                //收到图文信息
                ChatResponse.Message message = new ChatResponse().new Message();
                message.messageId = DateUtil.generateId();
                message.messageType = ws.msgType;
                message.content = ws.content;
                message.src = ws.src;

                if (!TextUtils.isEmpty(ws.createTime)) {
                    // Drops the first ten characters. For a "yyyy-MM-dd HH:mm:ss" value this keeps
                    // " HH:mm:ss" with a leading space; a value shorter than ten characters throws
                    // StringIndexOutOfBoundsException.
                    message.sendTime = ws.createTime.substring(10);
                }
                message.time = ws.time;
                message.fromType = 1;
                // The message goes into messageList and also into the adapter through addData, the
                // same pairing used by every local append in this class.
                messageList.add(message);
                chatAdapter.addData(message);
                nestedScrollView.postDelayed(() -> {
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }, 500);
            }

            //发送确认
            WebSocket webSocket = new WebSocket();
            webSocket.cmd = 24;
            webSocket.diagnoseId = ws.diagnoseId;
            webSocket.to = ws.to;
            webSocket.msgId = ws.id;
            webSocket.eventFlag = 4;
            EventBus.getDefault().post(webSocket);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.e("onnewintent","onnewintent");
        // The new intent is neither stored nor applied, so the screen keeps showing the
        // consultation it already loaded.
        intent.getLongExtra("userid",0);
        super.onNewIntent(intent);
    }

    /**
     * Set to true only when PhoneActivity returns RESULT_OK for REQUEST_RECIVE_CALL.
     */
    private boolean isMeeting = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_MEDICINE:
                    current = 1;
                    messageList.clear();
                    getMessageList(diagnoseId);
                    break;
                case REQUEST_RECIVE_CALL:
                    isMeeting = true;
                    break;
                // Album result: the returned content Uri is resolved to a file path before
                // uploading.
                case 34:
                    if (data != null) {
                        Uri uri = data.getData();
                        String imgPath = FilePathResolver.getPath(this, uri);
                        uploadPic(imgPath);
                    }
                    break;
                // Camera result: the photo was written to the file from createOriImageFile, whose
                // path was kept in imgPathOri because the camera returns no data for EXTRA_OUTPUT.
                case 17:
                    uploadPic(imgPathOri);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_RECIVE_CALL:
                    // A cancelled call tears down the server-side conference.
                    finishMeeting();
                    break;
            }
        }
    }

    private void finishMeeting() {
        // Sends the current user, the consultation, the doctor's user id, the conference id chosen
        // in initData and the meeting type as a string. The success result is ignored.
        RemoteApi.getInstance().removeConference(BaseApplication.currentUserId,
                diagnoseId, doctorUserId, conferenceID,ws.meetingType+"", new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String r) {
                    }
                });
    }
    @Override
    public void onDestroy() {
        // Clears the "isShowPhone" preference set when PhoneActivity is opened, unregisters from
        // EventBus, stops the countdown and frees the player.
        super.onDestroy();

        SpUtil.getInstance().putBoolean(this, "isShowPhone", false);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (timer != null)
            timer.cancel();

        // The player is released here.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                switch (event.getAction()) {
                    case KeyEvent.ACTION_UP:
                        finish();
                        return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }
    MediaPlayer mediaPlayer;
    /**
     * Index into messageList of the clip playing now, or -1 when nothing plays. Completion sets it
     * back to -1.
     */
    private int playingIndex = -1;
    /**
     * Uses the message content as the data source; uploadVideo stores the uploaded file URL there.
     * Preparation is asynchronous: playback starts and the row is marked "isSpeaking" only in
     * onPrepared, so playingIndex still holds the previous value until then.
     */
    private void playSound(int position) {
        try {
            mediaPlayer.setDataSource(messageList.get(position).content);
            mediaPlayer.prepareAsync();
            // The listeners can be attached after prepareAsync because callbacks arrive on this
            // main thread's looper, which is busy running this method until it returns.
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                playingIndex = position;
                chatAdapter.notifyItemChanged(position+chatAdapter.getHeaderLayoutCount(),"isSpeaking");
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                playingIndex = -1;
                chatAdapter.notifyItemChanged(position+chatAdapter.getHeaderLayoutCount(),"pause");
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.cl_bottom,R.id.btn_send, R.id.btn_report, R.id.btn_add, R.id.btn_add_photo,R.id.chk_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // After 1500 ms the chat list scrolls to its last message.
            case R.id.cl_bottom:
                rvChat.postDelayed(()->{
                    rvChat.scrollToPosition(messageList.size()-1);
                },1500);
                break;
            case R.id.btn_send:
                sendTxtMessage();
                break;
            case R.id.btn_report:
                //举报
                showReportDialog();
                break;
            // Toggles the extra-actions panel. Hiding it moves focus back to the text box, and
            // either way the page scrolls to the bottom after 500 ms.
            case R.id.btn_add:
                if (linearLayout.getVisibility() == View.GONE) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.GONE);
                    edtContent.requestFocus();
                }
                nestedScrollView.postDelayed(() -> {
                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }, 500);
                break;
            case R.id.btn_add_photo:
                checkServiceRunning(mContext);
                //照片
                if (mPermissionsChecker.anyPermissionDenied(PICPERMISSIONS)) {
                    // 如果没有权限的话，就去提示用户开启权限
                    checkPermission("3",PICPERMISSIONS);
                } else {
                    showSelectHeadPicDialog();
                }
                break;
            case R.id.chk_voice:
                checkServiceRunning(mContext);
                //语音和文字
                if (mPermissionsChecker.anyPermissionDenied(VOICEPERMISSIONS)) {
                    // 如果没有权限的话，就去提示用户开启权限
                    checkPermission("4", VOICEPERMISSIONS);
                } else {
                    switchTextAndAudio();
                }
                break;
        }
    }
    /**
     * Flips between the record button and the text box. The keyboard is hidden while recording is
     * visible and shown again for text.
     */
    public void switchTextAndAudio() {
        if (btn_yuyin.getVisibility() == View.GONE){
            btn_yuyin.setVisibility(View.VISIBLE);
            edtContent.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(edtContent);
        }else {
            btn_yuyin.setVisibility(View.GONE);
            edtContent.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(edtContent);
        }
    }
    /**
     * 显示选择图片方式的dialog
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused for later taps.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog
                    .setOnItemClickListener(new SelectPicModeDialog.PicModeListener() {

                        @Override
                        public void onTakePhoto() {
                            // 拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File photoFile = null;
                            try {
                                photoFile = createOriImageFile();
                            } catch (Exception ex) {
                                // Error occurred while creating the File
                                ex.printStackTrace();
                                return;
                            }

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(photoFile);
                            } else {
                                imgUriOri = FileProvider.getUriForFile(ChatActivity.this, Constants.FILE_PROVIDER_AUTHORITY, photoFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                            // The grant flags let the camera app write to the content Uri.
                            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, 17);
                        }

                        @Override
                        public void onPickFromAlbum() {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            // Request code 34 is handled in onActivityResult, which reads the
                            // picked image's Uri from the returned intent.
                            startActivityForResult(intent, 34);
                        }

                    });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }
    public Uri imgUriOri;
    public static String imgPathOri;

    /**
     * Page number sent to listChatMessages. Every reload in this class sets it to 1 first, and
     * only on page 1 does getMessageList scroll to the bottom.
     */
    int current = 1;
    private void getMessageList(String diagnoseId) {
        // onNext replaces messageList with the response records in reversed order. The header is
        // added when diagType is 1 and chatFlag is non-zero, and the footer when chatFlag is 2;
        // each is added only if none exists yet, and neither is removed later. Errors end the
        // refresh as failed, and onComplete ends it as successful.
        RemoteApi.getInstance().listChatMessages(diagnoseId,""+current,new Observer<ChatResponse>() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.handleApiError(ChatActivity.this, throwable);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onNext(ChatResponse chatResponse) {
                messageList.clear();
                List<ChatResponse.Message> list = chatResponse.records;
                if (list != null) {
                    // The records are reversed in place before being copied, so the chat shows
                    // them in the opposite of the response order.
                    Collections.reverse(list);
                    messageList.addAll(chatResponse.records);
                    if (diagType == 1) {
                        if (chatFlag != 0) {
                            if(chatAdapter.getHeaderLayoutCount()==0)
                            chatAdapter.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.header_chat, rvChat, false));

                        }
                        if (chatFlag == 2) {
                            if(chatAdapter.getFooterLayoutCount()==0)
                            chatAdapter.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.footer_chat, rvChat, false));
                        }
                    }
                }
                // When the response has no records, the list was already cleared above, so the
                // chat is shown empty.
                chatAdapter.setList(messageList);
                if(current ==1){
                    rvChat.postDelayed(() -> {
                        scrollToBottom();
                    }, 1000);
                }
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Fetches one prescription and replaces the prescription on the first message whose
     * prescription id matches. When none matches, it appends a new type-6 incoming message already
     * marked as sent (flag 0), then scrolls to the bottom.
     */
    private void getPrescription(String prescriptionId) {
        LogUtil.log("处方id----",""+prescriptionId);
        RemoteApi.getInstance().getPrescription2(prescriptionId, new Observer<Prescription2Response>() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.handleApiError(ChatActivity.this, throwable);
            }

            @Override
            public void onNext(Prescription2Response prescription) {
                boolean isFind = false;
                for (ChatResponse.Message message : messageList) {
                    // Reads the prescription of every message until a match is found, so each
                    // message checked before the match must carry a prescription.
                    if(message.prescription.prescriptionId.equals(prescriptionId)){
                        message.prescription = prescription;
                        isFind = true;
                        break;
                    }
                }

                if(isFind){
                    chatAdapter.notifyDataSetChanged();
                }else{
                    ChatResponse chatResponse = new ChatResponse();
                    ChatResponse.Message message = chatResponse.new Message();
                    message.messageId = DateUtil.generateId();
                    message.messageType = 6;
                    message.fromType = 1;
                    message.flag = 0;
                    message.prescription = prescription;
                    messageList.add(message);
                    chatAdapter.addData(message);
                }

                nestedScrollView.postDelayed(()->{
                    scrollToBottom();
                },500);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * On success it caches the consultation fields, updates the header, the doctor status, the
     * photos, the patient summary and the history texts, and sets the input bar by flag. It loads
     * the message list last, so diagType and chatFlag are already set when getMessageList picks
     * header and footer views.
     */
    private void getRegistrationDetail(String diagnoseId) {
        RemoteApi.getInstance().getRegistrationByDiagnose(diagnoseId, new ResponseCallback<RegistrationDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(RegistrationDetailResponse response) {
                createTime = response.createTime;
                acceptTime = response.acceptTime;
                diagType = response.diagType;
                chatFlag = response.flag;
                patientSex = response.patientSex;

                tvTime.setText(createTime);
                // remainingTime is a millisecond string; startCountDownTimer ignores it when empty
                // or not an int.
                startCountDownTimer(response.remainingTime);

                // businessType 1 and 2 pick different title suffixes from string resources; other
                // values leave the title unchanged.
                if (response.businessType == 1) {
                    tvTitle.setText(response.doctorName + getString(R.string.string_consult_b));
                } else if (response.businessType == 2) {
                    tvTitle.setText(response.doctorName + getString(R.string.string_referral_b));
                }

                // The status line changes only for diagType 1. Flag 2 runs both branches, and the
                // second text overwrites the first.
                if (diagType == 1) {
                    if (chatFlag != 0) {
                        tvDoctorName.setText(response.doctorName + "医生在线");
                    }
                    if (chatFlag == 2) {
                        tvDoctorName.setText(response.doctorName + "医生已下线");
                    }
                }

                doctorUserId = response.doctorUserId;
                doctorId = response.doctorId;
                BaseApplication.doctorAvatar = response.doctorPicture;

                // The photo strip is only ever hidden here when the list is empty; a later
                // non-empty list does not make it visible again.
                if (response.resultList != null) {
                    if (response.resultList.size() == 0) {
                        rvPhoto.setVisibility(View.GONE);
                    }
                    photoList.clear();
                    photoList.addAll(response.resultList);
                    adapter.notifyDataSetChanged();
                }

                // An empty cardType shows name, sex and age only. "1" adds the self-pay card
                // label, and any other value adds the social-insurance card label.
                if (StringUtil.isEmpty(response.cardType)) {
                    tvPatientDetail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge);
                } else {
                    if ("1".equals(response.cardType)) {
                        tvPatientDetail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge + "  自费卡");
                    } else {
                        tvPatientDetail.setText(response.patientName + "  " + response.patientSex + "  " + response.patientAge + "  社保卡");
                    }
                }
                patientAvatar = response.patientAvatar;
                doctorPicture = response.doctorPicture;
                ImageLoader.getInstance().loadDefaultImage(ChatActivity.this, response.doctorPicture, ivDoctorHead);

                tvOneselfState.setText(response.oneselfState);

                if (TextUtils.isEmpty(response.pastHistory)) {
                    tvPass.setText("无");
                } else {
                    tvPass.setText(response.pastHistory);
                }
                if (TextUtils.isEmpty(response.allergyHistory)) {
                    tvAllergy.setText("无");
                } else {
                    tvAllergy.setText(response.allergyHistory);
                }

                // Flag 2 shows the ended label and hides the input bar. Flag 0 hides the input bar
                // and shows the waiting panel only for diagType 1. Flag 1 shows the input bar. The
                // bar is hidden with INVISIBLE, so it keeps its layout space.
                if (response.flag == 2) {
                    tvClose.setVisibility(View.VISIBLE);
                    tvClose.setText("问诊已结束");
                    clBottom.setVisibility(View.INVISIBLE);
                    llWait.setVisibility(View.GONE);
                } else if (response.flag == 0) {
                    clBottom.setVisibility(View.INVISIBLE);
                    if (diagType == 1) {
                        llWait.setVisibility(View.VISIBLE);
                    } else {
                        llWait.setVisibility(View.GONE);
                    }
                } else if (response.flag == 1) {
                    clBottom.setVisibility(View.VISIBLE);
                    llWait.setVisibility(View.GONE);
                }
                // Because ws stays set, every successful reload opens PhoneActivity for result
                // again, including the reloads from command 108 and from a submitted report.
                if (ChatActivity.this.ws != null) {
                    SpUtil.getInstance().putBoolean(ChatActivity.this, "isShowPhone", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("doctor", response.doctorName + "  " + response.jobTitle);
                    bundle.putString("doctorPicture", response.doctorPicture);
                    ChatActivity.this.startActivityForResult(PhoneActivity.class, bundle, REQUEST_RECIVE_CALL);
                }
                getMessageList(diagnoseId);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleApiError(ChatActivity.this, throwable);
            }
        });
    }

    /**
     * The value is parsed as an int, so anything above Integer.MAX_VALUE ms (about 24.8 days)
     * fails to parse and no timer starts. Any running timer is cancelled first, so repeated loads
     * do not stack countdowns. onFinish does nothing, so the label keeps its last tick text.
     */
    private void startCountDownTimer(String time) {
        if (TextUtils.isEmpty(time)) return;
        Log.e("倒计时===",time);
        int t;
        try {
            t = Integer.parseInt(time);

        } catch (Exception e) {

            return;
        }
        if (timer != null)
            timer.cancel();
        // Ticks every second. The first tick comes right after start, so the label updates without
        // waiting a full second.
        timer = new CountDownTimer(t, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 5,025,000 ms gives minutes = 83, h = 1, m = 23 and s = 5025 % 60 =
                // 45, shown as 1时23分45秒.
                long minutes = millisUntilFinished / 60000;
                long h = minutes / 60;
                long m = minutes % 60;
                long s = (millisUntilFinished / 1000) % 60;
                tvLeftTime.setText(h + "时" + m + "分" + s + "秒");
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    /**
     * Shows a loading dialog and uploads the image. On success it appends an outgoing type-1
     * message with flag 1 and posts a WebSocket whose clientId equals the local message id, so the
     * later acknowledgement in onMessageEvent2 can find it. A failed upload only closes the
     * dialog.
     */
    private void uploadPic(String imagePath) {
        showLoadingDialog(this);
        ImageUploader.uploadWithCallback("9", "92", imagePath, "1", new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(PicUploadResponse picUploadResponse) {
                try {
                    // The upload callback may not arrive on the main thread, so all view and list
                    // work is posted to it. The surrounding try only covers the posting call;
                    // exceptions thrown later inside the posted block are not caught here.
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        ChatResponse chatResponse = new ChatResponse();
                        ChatResponse.Message message = chatResponse.new Message();
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        message.messageType = 1;
                        message.messageId = DateUtil.generateId();
                        message.fromType = 0;
                        message.flag =1;
                        // The capitalised field is preferred, and the lowercase one is used only
                        // when it is null. The same choice is repeated for the WebSocket content
                        // below.
                        message.content =  picUploadResponse.ShareThumbnailUrl==null?picUploadResponse.shareThumbnailUrl:picUploadResponse.ShareThumbnailUrl;
                        message.src = picUploadResponse.shareUrl;
                        message.sendTime = sdf.format(new Date());
                        messageList.add(message);
                        chatAdapter.addData(message);
                        nestedScrollView.postDelayed(()->{
                            scrollToBottom();
                        },500);
                        WebSocket webSocket = new WebSocket.Builder()
                                .content(picUploadResponse.ShareThumbnailUrl==null?picUploadResponse.shareThumbnailUrl:picUploadResponse.ShareThumbnailUrl)
                                .docId(doctorId)
                                .diagnoseId(diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .to(doctorUserId)
                                .picType("jpeg")
                                .src(picUploadResponse.shareUrl)
                                .msgType(1)
                                .eventFlag(1)
                                .clientId(message.messageId)
                                .build();
                        EventBus.getDefault().post(webSocket);
                    });
                } catch (Exception e) {
                    dismissLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadFailed() {
                dismissLoadingDialog();
            }
        });
    }

    private void scrollToBottom() {
        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    /**
     * Uploads the recorded audio file with no loading dialog, then appends an outgoing type-2
     * message. Both content and src hold the uploaded URL, and time holds the truncated seconds.
     * It posts the matching WebSocket with picType "wav" and clientId equal to the local id. An
     * error shows a toast only.
     */
    private void uploadVideo(String path, int seconds) {
        File file = new File(path);
        RemoteApi.getInstance().uploadDefaultFile(file, new Observer<PicUploadResponse>() {
            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleApiError(ChatActivity.this, throwable);
            }
            // Resets the inner list to its first item and then scrolls the outer page to the
            // bottom, where the new clip sits.
            private void scrollAfterUpload() {
                rvChat.scrollToPosition(0);
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
            @Override
            public void onNext(PicUploadResponse picUploadResponse) {
                ChatResponse chatResponse = new ChatResponse();
                ChatResponse.Message message = chatResponse.new Message();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                message.messageId = DateUtil.generateId();
                message.messageType = 2;
                message.fromType = 0;
                message.flag = 1;
                message.content = picUploadResponse.shareUrl;
                message.src = picUploadResponse.shareUrl;
                message.sendTime = sdf.format(new Date());
                message.time = seconds;
                messageList.add(message);
                chatAdapter.addData(message);
                rvChat.postDelayed(()->{
                    scrollAfterUpload();
                },1000);

                WebSocket webSocket = new WebSocket.Builder()
                        .content(picUploadResponse.shareUrl)
                        .docId(doctorId)
                        .diagnoseId(diagnoseId)
                        .from(BaseApplication.currentUserId)
                        .to(doctorUserId)
                        .picType("wav")
                        .msgType(2)
                        .eventFlag(1)
                        .clientId(message.messageId)
                        .time(seconds)
                        .build();
                EventBus.getDefault().post(webSocket);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void sendTxtMessage() {
        checkServiceRunning(mContext);
        // Whitespace-only input is rejected, but the message stores the untrimmed text.
        if (TextUtils.isEmpty(edtContent.getText().toString().trim())) {
            ToastUtils.showCenterToast(mContext, "不能发送空白消息");
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        ChatResponse chatResponse = new ChatResponse();
        ChatResponse.Message message = chatResponse.new Message();
        message.messageId = DateUtil.generateId();
        message.messageType = 0;
        message.fromType = 0;
        message.flag = 1;
        message.content = edtContent.getText().toString();
        message.sendTime = sdf.format(new Date());
        messageList.add(message);
        chatAdapter.addData(message);
        // The box is cleared only after 500 ms, so it still holds the text when the WebSocket
        // below reads it.
        nestedScrollView.postDelayed(() -> {
            nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            edtContent.setFocusable(true);                            //设置输入框可聚集
            edtContent.setFocusableInTouchMode(true);                     //设置触摸聚焦
            edtContent.requestFocus();                                    //请求焦点
            edtContent.setText("");
        }, 500);

        // The clientId ties the later send acknowledgement back to this message's local id.
        WebSocket webSocket = new WebSocket.Builder()
                .content(edtContent.getText().toString())
                .docId(doctorId)
                .diagnoseId(diagnoseId)
                .from(BaseApplication.currentUserId)
                .to(doctorUserId)
                .msgType(0)
                .eventFlag(1)
                .clientId(message.messageId)
                .build();
        EventBus.getDefault().post(webSocket);
    }

    // 举报
    public void reportViolations(String reason) {
        // On success it shows a toast and reloads the registration details. Because of that
        // reload, PhoneActivity opens again when the screen was started from a wrapper.
        RemoteApi.getInstance().submitDiagnoseContext(diagnoseId,reason, new Observer<String>() {
            @Override
            public void onNext(String result) {
                ToastUtils.showCenterToast(mContext,"举报成功");
                getRegistrationDetail(diagnoseId);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.handleApiError(mContext, throwable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }
    private void showReportDialog(){
        // A new dialog is built on every tap; only a submitted reason leads to a server call.
        final ReportDialog reportDialog = ReportDialog.newInstance();
        reportDialog.setmListener(new ReportDialog.ReportListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onReasonSubmit(String reason) {
                reportViolations(reason);
            }
        });
        reportDialog.show(getSupportFragmentManager(), "ReportDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillingStatusChangeEvent(BillingStatusChangeEvent event) {
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipaySuccessEvent(AlipaySuccessEvent event) {
        refreshLayout.autoRefresh();
    }

    /**
     * Renders photoList as thumbnails; a tap opens the full-size url in BigImageActivity.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

        @NonNull
        @Override
        public PhotoAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_photo2, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoAdapter.Holder holder, int position) {
            //点击查看大图
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("url", photoList.get(position).url);
                bundle.putInt("type", 1);
                startActivity(BigImageActivity.class, bundle);
            });

            // The strip shows the thumbnail URL, while a tap opens the separate full url.
            ImageLoader.getInstance().loadArgbImage(ChatActivity.this, photoList.get(position).thumbnailUrl, holder.img);
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        /**
         * Holds the single image view, looked up once per row.
         */
        public class Holder extends RecyclerView.ViewHolder {
            ImageView img;

            public Holder(View itemView) {
                super(itemView);

                img = itemView.findViewById(R.id.image);
            }
        }
    }

}
