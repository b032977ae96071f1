package com.renvelio.user.ui.dialog;

/**
 * Asks the user to confirm a request that cannot simply be undone; the caller sends it on
 * confirm. type "1": cancelling the account (UserInfoActivity); "8": applying for a drug refund,
 * "12": withdrawing that application (MyMedicineActivity, which passes the status it will send).
 */
public class ApplyQuitDialog extends ApplyDialog {

    /**
     * @param cancelable whether back and an outside touch close the dialog (as a cancel)
     */
    public static ApplyQuitDialog newInstance(String type, boolean cancelable) {
        return withArguments(new ApplyQuitDialog(), type, cancelable);
    }

    public void setmListener(ApplyQuitDialogListener mListener) {
        setListener(mListener);
    }

    @Override
    String[] texts(String type) {
        if ("1".equals(type)) {
            return new String[]{"注销账号", "注销后将无法使用该账号登录，账号下的个人信息、就诊人和订单记录将无法找回。确定要注销账号吗？"};
        } else if ("8".equals(type)) {
            return new String[]{"申请退药", "确定要申请退药吗？"};
        } else if ("12".equals(type)) {
            return new String[]{"取消退药", "确定要取消退药申请吗？"};
        }
        return new String[]{"提示", "确定要继续吗？"};
    }

    public interface ApplyQuitDialogListener extends Answer {
    }
}
