package com.renvelio.user.base;

import android.app.Application;
import android.text.TextUtils;

import com.kingja.loadsir.core.LoadSir;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.ui.widget.EmptyCallback;
import com.renvelio.user.ui.widget.ErrorCallback;
import com.renvelio.user.ui.widget.LoadingCallback;
import com.rest.response.Doctor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.SpUtil;

/**
 * The application. Its static fields hold the signed-in session and the state the screens hand
 * each other (order being paid, doctor chosen, call in progress ...).
 */
public class BaseApplication extends Application {

    /** Signed-in user; set by LoginActivity, restored from SpUtil "userId" at start. */
    public static String currentUserId;
    public static String name;
    public static String avatar;
    public static String sex;
    public static String mobile;
    /** LoginResponse.hosType. */
    public static int userType;

    /** Video-call account from the login response. */
    public static String xyAccount;
    public static String xyPassword;
    public static boolean isXYLogin;

    /** The order being paid, read back by WXPayEntryActivity. */
    public static String currentOrderId;
    /** WeChat app id of the running payment. */
    public static String currentWXId;
    /** 0 / 1: consultation kinds shown by the pay result; -1: other orders. */
    public static int diagnoseType;
    public static boolean isNursingPay;
    public static boolean isNursiningList;
    public static String bookInfo;

    public static String currentFamilyId;
    public static Doctor currentDoctor;
    public static String doctorAvatar;
    public static String doctorSex;

    public static boolean isPhoning;
    /**
     * Call messages waiting for the server's answer, by clientId. WebSocketService iterates it
     * on the main thread and removes from the socket thread, hence a concurrent map.
     */
    public static Map<String, WebSocket> runningCalls = new ConcurrentHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        LoadSir.beginBuilder()
                .addCallback(new EmptyCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .commit();
        // The session LoginActivity stored survives a restart of the process.
        String userId = SpUtil.getInstance().getString(this, "userId");
        if (!TextUtils.isEmpty(userId)) {
            currentUserId = userId;
            mobile = SpUtil.getInstance().getString(this, "mobile");
            xyAccount = SpUtil.getInstance().getString(this, "xyAccount");
            xyPassword = SpUtil.getInstance().getString(this, "xyPassword");
        }
    }
}
