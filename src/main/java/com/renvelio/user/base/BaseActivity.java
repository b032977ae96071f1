package com.renvelio.user.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renvelio.user.R;
import com.renvelio.user.service.WebSocketService;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity base. onCreate runs doBeforeSetcontentView, sets getLayoutResource, wires the back
 * button, binds ButterKnife, then initData and initViews, in that order (subclasses such as
 * DialogActivity rely on initData having run before initViews).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This activity itself, set before any of the init hooks run.
     */
    protected Activity mContext;

    /**
     * The view with id btn_back in the layout, or null when the layout has none.
     */
    protected View btn_back;

    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        doBeforeSetcontentView();
        setContentView(getLayoutResource());
        // Before binding, so that an @OnClick on btn_back in a subclass replaces this listener.
        initBack();
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * Runs before setContentView, e.g. for status bar setup.
     */
    public void doBeforeSetcontentView() {
    }

    public abstract int getLayoutResource();

    public abstract void initData();

    public abstract void initViews();

    /**
     * Makes btn_back finish the activity.
     */
    public void initBack() {
        btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(v -> finish());
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, null, requestCode);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the loading dialog; a dialog already showing is kept.
     */
    public void showLoadingDialog(Context context) {
        if (isFinishing() || (mLoadingDialog != null && mLoadingDialog.isShowing())) {
            return;
        }
        mLoadingDialog = new Dialog(context);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(R.layout.dialog_loading);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog.show();
    }

    /**
     * Closes the loading dialog. Callers also call this from network threads, so the work is
     * posted to the main thread.
     */
    public void dismissLoadingDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(this::dismissLoadingDialog);
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroyed()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    /**
     * Starts WebSocketService unless it is already running.
     */
    public boolean checkServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo info : services) {
                    if (WebSocketService.class.getName().equals(info.service.getClassName())) {
                        return true;
                    }
                }
            }
        }
        context.startService(new Intent(context, WebSocketService.class));
        return false;
    }

    /**
     * Opens the system notification settings of this app.
     */
    public static void startNotificationSetting(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No notification settings screen on this device: fall back to the app details page.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(details);
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
