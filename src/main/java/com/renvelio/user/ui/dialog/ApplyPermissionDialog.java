package com.renvelio.user.ui.dialog;

/**
 * Tells the user why a permission or personal data is about to be asked for, before the system
 * request. Confirm lets the caller go on (it then asks the system); cancel stops there.
 * type "2": personal data of a patient (adding/editing a family member, changing the phone
 * number); "3": camera and storage (taking or choosing pictures); "4": microphone (voice
 * messages).
 */
public class ApplyPermissionDialog extends ApplyDialog {

    /**
     * @param cancelable whether back and an outside touch close the dialog (as a cancel)
     */
    public static ApplyPermissionDialog newInstance(String type, boolean cancelable) {
        return withArguments(new ApplyPermissionDialog(), type, cancelable);
    }

    public void setmListener(ApplyPermissionDialogListener mListener) {
        setListener(mListener);
    }

    @Override
    String[] texts(String type) {
        if ("2".equals(type)) {
            return new String[]{"个人信息使用说明", "为了办理就诊人和手机号业务，我们需要收集就诊人的姓名、身份证号、手机号及证件照片，仅用于身份核验和医疗服务。"};
        } else if ("3".equals(type)) {
            return new String[]{"相机和存储权限使用说明", "为了拍照或从相册选择图片（上传检查资料、头像、证件照片等），需要使用您的相机和存储权限。"};
        } else if ("4".equals(type)) {
            return new String[]{"麦克风权限使用说明", "为了发送语音消息，需要使用您的麦克风和存储权限。"};
        }
        return new String[]{"权限使用说明", "为了使用该功能，需要获取相应的权限。"};
    }

    public interface ApplyPermissionDialogListener extends Answer {
    }
}
