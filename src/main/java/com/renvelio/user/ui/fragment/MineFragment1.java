/*
 * A profile page that fills the user's name, masked account and avatar from static BaseApplication
 * fields on every resume, and routes taps on its rows to activities. The phone row first requests
 * the CALL_PHONE permission through RxPermissions and dials only if it is granted. The update row
 * fetches the server's version and compares it with the installed versionCode. It then shows an
 * update dialog, a settings guide dialog or a toast, and posts a sticky VersionUpdateEvent. The
 * same fragment subscribes to that event from initView until onDestroy and uses it to set the dot
 * and version labels.
 */
package com.renvelio.user.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.base.BaseFragment;
import com.renvelio.user.eventbus.VersionUpdateEvent;
import com.renvelio.user.ui.activity.nursing.MyNursingOrderActivity;
import com.renvelio.user.ui.activity.prescription.MyMedicineActivity;
import com.renvelio.user.ui.activity.userinfo.MyAskActivity;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.renvelio.user.ui.activity.userinfo.SettingActivity;
import com.renvelio.user.ui.activity.userinfo.UserInfoActivity;
import com.renvelio.user.ui.dialog.GuideDialog;
import com.renvelio.user.ui.dialog.UpdateDialog;
import com.renvelio.user.ui.kotlin.DailyRecordListActivity;
import com.renvelio.user.util.ImageLoader;
import com.renvelio.user.util.MaterialConverter;
import com.renvelio.user.util.PermissionChecker;
import com.renvelio.user.util.RomUtils;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.VersionResponse;

import app.api.RemoteApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import callback.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtil;
import utils.StringUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class MineFragment1 extends BaseFragment {

    /**
     * Set by the first newInstance call and returned by every later one.
     */
    @SuppressLint("StaticFieldLeak")
    private static MineFragment1 mineFragment;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_graphic_consultation)
    TextView tvGraphicConsultation;
    @BindView(R.id.tv_cloud_clinic)
    TextView tvCloudClinic;
    @BindView(R.id.tv_family)
    TextView tvFamily;
    @BindView(R.id.tv_help_center)
    TextView tvHelpCenter;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.dot)
    View dot;
    @BindView(R.id.fl_phone)
    FrameLayout flPhone;
    private GuideDialog guideDialog;
    private PermissionChecker mPermissionsChecker;
    private UpdateDialog mUpdateDialog;
    @BindView(R.id.tv_consultation_record)
    TextView tvConsultationRecord;
    @BindView(R.id.my_order)
    TextView myOrder;
    @BindView(R.id.tv_my_medicine)
    TextView tvMyMedicine;

    public static MineFragment1 newInstance() {
        if (null == mineFragment) {
            mineFragment = new MineFragment1();
        }
        return mineFragment;
    }

    @SuppressLint("SetTextI18n")
    private void setNum(TextView tv, int number) {
        if (number == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(number + "");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine1;
    }

    @Override
    public void initView() {
        // The guard matters because EventBus rejects registering the same subscriber twice.
        // Registration delivers any stored sticky VersionUpdateEvent at once, and onVersionUpdate
        // writes to dot, tvUpdateVersion and tvVersion, so those views must already be bound here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //这里设置用户姓名
        if (!StringUtil.isEmpty(BaseApplication.name)) {
            tv_name.setText(BaseApplication.name);
        }
        // The account is shown only in the masked form MaterialConverter produces; an empty
        // account leaves the previous text.
        if (!StringUtil.isEmpty(BaseApplication.xyAccount)) {
            tvAccount.setText(MaterialConverter.INSTANCE.maskPhoneNo(BaseApplication.xyAccount));
        }

        //这里是设置头像
        if (!StringUtil.isEmpty(BaseApplication.avatar)) {
            ImageLoader.getInstance().loadCircleImageWithPlaceholder(mContext, img_head, BaseApplication.avatar);
        } else {
            // Without an avatar URL, "女" selects the woman head drawable, and any other value,
            // null included, selects the man one.
            if ("女".equals(BaseApplication.sex)) {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_head_user_woman));
            } else {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_head_user_man));
            }
        }
    }

    @OnClick({R.id.ll_top, R.id.tv_family, R.id.tv_cloud_clinic, R.id.tv_graphic_consultation, R.id.tv_daily_record
            , R.id.tv_help_center, R.id.tv_consultation_record, R.id.tv_my_nursing, R.id.tv_my_medicine,
            R.id.tv_update_version, R.id.fl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_top:
                startActivity(new Intent(mContext, UserInfoActivity.class));
                break;
            case R.id.tv_family:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                startActivity(MyFamilyActivity.class, bundle2);
                break;
            // Cloud clinic and graphic consultation (below) open the same MyAskActivity on page 0
            // and differ only in "type": 0 here, 1 there.
            case R.id.tv_cloud_clinic:
                Bundle bundle = new Bundle();
                bundle.putInt("page", 0);
                bundle.putInt("type", 0);
                startActivity(MyAskActivity.class, bundle);
                break;
            case R.id.fl_phone:
                // Dialing never starts straight from the tap; it waits for the permission result
                // in checkPermission.
                checkPermission();
                break;
            case R.id.tv_graphic_consultation:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("page", 0);
                bundle1.putInt("type", 1);
                startActivity(MyAskActivity.class, bundle1);
                break;
            case R.id.tv_help_center:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_consultation_record:
            case R.id.tv_my_medicine:
                startActivity(new Intent(mContext, MyMedicineActivity.class));
                break;
            case R.id.tv_daily_record:
                startActivity(DailyRecordListActivity.class);
                break;
            case R.id.tv_my_nursing:
                startActivity(new Intent(mContext, MyNursingOrderActivity.class));
                break;
            case R.id.tv_update_version:
                getVersion();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void checkPermission() {
        // RxPermissions emits true once the permission is granted, whether it was already held or
        // just accepted; a denial shows a centered toast and places no call.
        RxPermissions permission = new RxPermissions(this);
        permission
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        call();
                    } else {
                        ToastUtils.showCenterToast(mContext, "请授予拨打电话的权限,否者无法使用");
                    }
                });
    }

    private void call() {
        try {
            // ACTION_CALL places the call without a dialer step and needs CALL_PHONE, which
            // checkPermission obtains first; any failure to start it is only logged, so the user
            // sees nothing.
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + "555-01234");
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.log("info", "call: 拨打电话失败");
        }
    }

    /*判断手机是否安装支付宝*/
    public static boolean checkAliPayInstalled(Context context) {
        // Returns true when some installed activity resolves a VIEW intent for the alipays scheme
        // URI, and false when none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void getVersion() {
        RemoteApi.getInstance().getVersion(new ResponseCallback<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse info) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // using mContext and the child fragment manager once it is no longer added.
                if (!isAdded()) {
                    return;
                }
                String versionName = "";
                int versionCode = 0;

                PackageManager packageManager = mContext.getPackageManager();
                // If the package lookup fails, versionCode stays 0 and versionName "". Any server
                // version above 0 then counts as an update, and the event carries an empty version
                // text.
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(
                            mContext.getPackageName(), 0);
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                boolean isUpdate = false;
                // The server's vision is compared with the installed versionCode: 12 against 10
                // offers the update, while 10 or 9 against 10 only shows the up-to-date toast.
                if (info.vision > versionCode) {
                    isUpdate = true;
                    // A pure mode state of 1 leads to the update dialog; any other value shows the
                    // guide dialog that points to system settings instead.
                    int pureMode = RomUtils.getPureModeState(mContext);
                    if (pureMode == 1) {
                        showCodeDialog(info.url, info.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                } else {
                    ToastUtils.showCenterToast(mContext, "已经是最新版本了！");
                }

                // Posted after every successful check that still finds this page added, whether or
                // not an update exists. As a sticky event, a subscriber registered later still gets
                // the latest result.
                EventBus.getDefault().postSticky(new VersionUpdateEvent(info.url, versionName, isUpdate));
            }
        });
    }

    private void showCodeDialog(final String url, int isUpdate) {
        // The server's isUpdate flag is passed to the dialog unchanged. Confirming opens url in a
        // VIEW intent and then finishes the host activity, while cancelling does nothing.
        mUpdateDialog = UpdateDialog.newInstance(isUpdate, false);
        mUpdateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        mUpdateDialog.setmListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdateConfirm() {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                requireActivity().finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 弹窗提示关闭纯净模式
     */
    private void showPureModeDialog() {
        guideDialog = GuideDialog.newInstance();
        guideDialog.setmListener(new GuideDialog.GuideListener() {
            @Override
            public void onConfirm() {
                // Confirming opens the system Settings screen; nothing in this fragment waits for
                // the user to come back.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        guideDialog.show(getChildFragmentManager(), "guideDialog");
    }

    /**
     * Only urlParam is URL-encoded, so appId and webUrl must already be usable inside a query; for
     * example, urlParam "a=1&b=2" is sent as "a%3D1%26b%3D2". UTF-8 is a charset every Java
     * platform must support, so the catch is not reached in practice.
     */
    public static void start(Context context, String appId, String webUrl, String urlParam) {
        try {
            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=" + appId +
                    "&page=" + webUrl + "&query=" + URLEncoder.encode(urlParam, "UTF-8"));
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed fragment stops receiving version
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands this method the latest event as soon as the fragment registers. MAIN
     * mode runs it on the main thread, so it may touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVersionUpdate(VersionUpdateEvent event) {
        if (event.isUpdate) {
            // An available update shows the dot and a download prompt; otherwise GONE removes the
            // dot and its space, and the label returns to the check text.
            dot.setVisibility(View.VISIBLE);
            tvUpdateVersion.setText("请下载最新版本");
        } else {
            dot.setVisibility(View.GONE);
            tvUpdateVersion.setText("检查更新");
        }
        // currentVersion is the installed versionName read in getVersion, or empty if that lookup
        // failed.
        tvVersion.setText(event.currentVersion);
    }
}
