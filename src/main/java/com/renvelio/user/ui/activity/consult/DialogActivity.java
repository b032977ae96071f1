/*
 * Hosts a ChooseDialog asking the patient to end or continue a consultation described by the
 * WebSocketWrapper in the "wsObj" extra. The wrapper's cmd picks the flow: 101 reports the choice
 * through updateDiagnoseStatus with from and diagnoseId, 209 through refuseDiagnose, and any other
 * cmd shows the dialog but does nothing on confirm or cancel. Once the server accepts either
 * choice, the dialog and the activity close; ending a cmd 101 consultation also posts a cmd 100
 * wrapper on the EventBus and opens the order detail. A cmd 101 event received by the subscriber
 * opens the dialog again.
 */
package com.renvelio.user.ui.activity.consult;

import android.os.Bundle;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseActivity;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.nursing.NurseConsultChatActivity;
import com.renvelio.user.ui.dialog.ChooseDialog;
import com.renvelio.user.util.ToastUtils;

import app.api.RemoteApi;

import callback.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咨询结束确认对话框
 */
public class DialogActivity extends BaseActivity {
    private ChooseDialog mChooseDialog;
    WebSocketWrapper ws;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initViews() {
        // showLogoutDialog reads ws, so it relies on initData having run before initViews.
        showLogoutDialog();
    }

    @Override
    public void initData() {
        // The cmd, from and diagnoseId fields of this object drive the message text and both
        // server calls.
        ws = (WebSocketWrapper) getIntent().getSerializableExtra("wsObj");
    }

    /**
     * Only the event's cmd is checked, and the new dialog is still built from the intent's ws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent2(WebSocketWrapper event) {
        if (event.cmd == 101) {
            showLogoutDialog();
        }
    }

    private void showLogoutDialog() {
        // The message is a prefix chosen by cmd (string_doctor for 101, string_nurse for 209, none
        // otherwise) followed by end_consult_content.
        StringBuilder builder = new StringBuilder();
        if (ws.cmd == 101) {
            builder.append(getString(R.string.string_doctor));
        } else if (ws.cmd == 209) {
            builder.append(getString(R.string.string_nurse));
        }
        builder.append(getString(R.string.end_consult_content));
        mChooseDialog = ChooseDialog.newInstance();
        mChooseDialog.show(getSupportFragmentManager(), "chatFinish");
        mChooseDialog.setText(builder.toString(), getString(R.string.string_confirm_end), getString(R.string.string_continue_consult));
        mChooseDialog.setmListener(new ChooseDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                if (ws.cmd == 101) {
                    updateDiagnoseStatus(ws.from, ws.diagnoseId, 1);
                } else if (ws.cmd == 209) {
                    updatePatientDiagnoseStatus(ws.diagnoseId, 1);
                }
            }

            @Override
            public void onCancel() {
                if (ws.cmd == 101) {
                    updateDiagnoseStatus(ws.from, ws.diagnoseId, 0);
                } else if (ws.cmd == 209) {
                    updatePatientDiagnoseStatus(ws.diagnoseId, 0);
                }
            }
        });
    }

    /**
     * 更新诊断状态
     *
     * @param status 1结束诊断，0继续诊断
     */
    private void updateDiagnoseStatus(String docId, final String diagnoseId, final int status) {
        // The status is sent as the string "1" to end or "0" to continue.
        RemoteApi.getInstance().updateDiagnoseStatus(docId, diagnoseId, status + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {

                if (status == 1) {
                    //结束诊断
                    WebSocketWrapper socketWrapper = new WebSocketWrapper();
                    // Only cmd is set on this wrapper; it tells EventBus subscribers that the
                    // consultation has ended.
                    socketWrapper.cmd = 100;
                    EventBus.getDefault().post(socketWrapper);
                    mChooseDialog.dismiss();
                    // finish only schedules the teardown, so the order detail below still starts
                    // and replaces this screen.
                    finish();

                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId", diagnoseId);
                    startActivity(DiagnoseOrderDetailActivity.class, bundle);
                } else if (status == 0) {
                    // 继续诊断
                    mChooseDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.handleApiError(DialogActivity.this, e);
            }
        });
    }

    //更新护理咨询状态
    private void updatePatientDiagnoseStatus(String diagnoseId, int status) {
        RemoteApi.getInstance().refuseDiagnose(diagnoseId, status + "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                mChooseDialog.dismiss();
                finish();
                // The static hook is null-checked because it may not be set; when it is, the nurse
                // chat screen is closed too.
                if (NurseConsultChatActivity.finishActivityInterface != null) {
                    NurseConsultChatActivity.finishActivityInterface.finishNurseConsultChatActivity();
                }
            }

            @Override
            public void onError(Throwable error) {
                // The error toast is posted through runOnUiThread before it is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.handleApiError(DialogActivity.this, error);
                    }
                });
            }
        });
    }
}
