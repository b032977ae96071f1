/*
 * Keeps one WebSocket to the IM server open for the signed-in user, turns server frames into
 * EventBus posts, activity launches and toasts, and sends app events back out. A main-thread
 * Handler drives two loops. Every 10 s the heartbeat reconnects, rebuilds or pings the client.
 * Every 5 s each entry in BaseApplication.runningCalls is resent until a code 10000 or 10001 reply
 * bearing its clientId removes it. Blocking connect and reconnect calls run in turn on a
 * one-thread executor. closeConnect stops both loops and the executor, so onStartCommand must
 * rebuild them before a new client can connect.
 */
package com.renvelio.user.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.R;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.eventbus.Logout;
import com.renvelio.user.eventbus.WebSocket;
import com.renvelio.user.eventbus.WebSocketWrapper;
import com.renvelio.user.ui.activity.consult.ChatActivity;
import com.renvelio.user.ui.activity.consult.DialogActivity;
import com.renvelio.user.util.SocketClient;
import com.renvelio.user.util.ToastUtils;
import com.rest.response.ChatResponse;

import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import session.UserSession;

import utils.DateUtil;
import utils.LogUtil;
import common.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService extends Service {
    /**
     * Single worker thread, so connect and reconnect tasks run one after another; replaced in
     * onStartCommand once closeConnect has shut it down.
     */
    ThreadPoolExecutor threadPoolExecutor = newExecutor();

    /**
     * Heartbeat period in milliseconds: 10 * 1000 = 10000, so the first heartbeat runs 10 s after
     * onCreate.
     */
    private final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Built during service construction, so it is bound to the main looper; anything posted
     * through it from socket callbacks runs on the main thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Rechecks the connection and reschedules itself; the local copy of the volatile client keeps
     * the null test and the later calls on one object even if another thread replaces the field
     * meanwhile.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            //开启心跳检测保正一直连接
            SocketClient current = client;
            if (null != current) {
                // reconnectWs removes pending heartbeat posts, but the postDelayed at the end of
                // this run schedules the next one again, so the loop continues.
                if (current.isClosed()) {
                    reconnectWs();
                } else {
                    //长连接处于打开状态则发送心跳信息
                    sendMsg("{'cmd':13,'hbbyte':'heartbeat'}");
                }
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Resends every pending call each 5 s; an entry stays in runningCalls, and keeps being resent,
     * until onMessage sees a code 10000 or 10001 reply with its clientId. A send dropped while the
     * client is null is simply retried next round.
     */
    private Runnable repeatMessageRunnable = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<String, WebSocket> entry : BaseApplication.runningCalls.entrySet()) {
                sendMsg(JSON.toJSONString(entry.getValue()));
            }
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Cleared so no earlier heartbeat fires while the blocking reconnect is queued; when
        // called from heartBeatRunnable, the runnable re-posts itself right after.
        mHandler.removeCallbacks(heartBeatRunnable);
        // reconnectBlocking waits for the handshake, so it runs on the executor thread instead of
        // the main thread; the executor must not be shut down here, or execute rejects the task.
        threadPoolExecutor.execute(() -> {
            try {
                //重连
                client.reconnectBlocking();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        // With no client the message is dropped, and any exception from send is swallowed, so
        // callers get no sign that a message did not go out.
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            try {
                client.send(msg);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * volatile because it is written and read both on the main thread and on the socket's callback
     * thread, which calls closeConnect for cmd 106.
     */
    public volatile SocketClient client;

    /**
     * 初始化客户端
     */
    private void initSocketClient() {
        // With no user id no client is built, and the heartbeat keeps calling back here every 10 s
        // until one is set.
        if (BaseApplication.currentUserId == null) return;
        // The user id goes in the username query parameter, so each client is bound to the user
        // that was current when it was built.
        URI uri = URI.create("wss://im.server.example:20211/imserver?username=" + BaseApplication.currentUserId);
        client = new SocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                WebSocketWrapper socketData = JSON.parseObject(message, WebSocketWrapper.class);
                // Branches are tested in order and the first match wins: command 11 is checked
                // before any cmd value, and code 10000/10001 only after the cmd cases above them,
                // so a frame carrying both a listed cmd and a code is handled by its cmd branch.
                if (socketData.command == 11) {
                    WebSocket webSocket = socketData.data;
                    // eventFlag 0 matches no case in onMessageEvent, so posting this chat message
                    // to EventBus does not make this service send it back out.
                    webSocket.eventFlag = 0;
                    // Replies with a cmd "21" frame carrying the received message id as both msgId
                    // and id.
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, webSocket.id, webSocket.id);
                    sendMsg(JSON.toJSONString(cmd));
                    EventBus.getDefault().post(socketData.data);
                } else if (socketData.cmd == 100) {
                    // While isPhoning is set, the incoming cmd 100 is not shown; instead a
                    // WebSocket with eventFlag 5 and a freshly generated message id is posted,
                    // which onMessageEvent turns into a cmd 30 frame addressed to doctorUserId.
                    if (BaseApplication.isPhoning) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String messageId = DateUtil.generateId();
                        ChatResponse chatResponse = new ChatResponse();
                        ChatResponse.Message mes = chatResponse.new Message();
                        mes.fromType = 0;
                        mes.sendTime = dateFormat.format(new Date());
                        mes.messageId = messageId;
                        mes.flag = 1;

                        WebSocket webSocket = new WebSocket.Builder()
                                .diagnoseId(socketData.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(socketData.doctorUserId)
                                .msgId(messageId)
                                .build();
                        EventBus.getDefault().post(webSocket);
                        // Returning here skips the event post and the ChatActivity launch below.
                        return;
                    }
                    EventBus.getDefault().post(socketData);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context rather than from an activity.
                    Intent intent1 = new Intent(WebSocketService.this, ChatActivity.class);
                    intent1.putExtra("wsObj", socketData);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else if (socketData.cmd == 101 || socketData.cmd == 209) {
                    EventBus.getDefault().post(socketData);
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    Intent intent1 = new Intent(WebSocketService.this, DialogActivity.class);
                    intent1.putExtra("wsObj", socketData);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else if (socketData.command == 20) {
                    // The raw text is parsed again because the nested offline frames are not read
                    // through WebSocketWrapper.
                    handlerOfflineMessage(message);
                } else if (socketData.cmd == 105) {
                    EventBus.getDefault().post(socketData);
                } else if (socketData.cmd == 106) {
                    //设备登录(退出登录)
                    closeConnect();
                    // closeConnect has already stopped both loops, the executor and the client, so
                    // nothing reconnects until onStartCommand runs again; the session, token and
                    // stored accessToken are cleared next.
                    EventBus.getDefault().post(new Logout(1));
                    UserSession.getInstance().clear();
                    BaseApplication.currentUserId = "";
                    UserSession.getInstance().token = "";
                    SpUtil.getInstance().put(WebSocketService.this, "accessToken", "");
                    mHandler.post(() -> {
                        // Toasts go through mHandler so they show on the main thread rather than
                        // the socket's callback thread.
                        ToastUtils.showCenterToast(WebSocketService.this, "你的账号在其他设备登录");
                    });
                } else if (socketData.cmd == 107) {
                    //处方通过审核
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    //处方通过审核
                    mHandler.post(() -> {
                        ToastUtils.showCenterToast(WebSocketService.this, "你的处方已通过审核");
                    });
                } else if (socketData.cmd == 108) {
                    //接受图文咨询
                    EventBus.getDefault().post(socketData);
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    mHandler.post(() -> {
                        ToastUtils.showCenterToast(WebSocketService.this, "医生已接受你的图文咨询");
                    });
                } else if (socketData.cmd == 208) {
                    //接受护理咨询
                    EventBus.getDefault().post(socketData);
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    mHandler.post(() -> {
                        ToastUtils.showCenterToast(WebSocketService.this, "医生已接受你的护理咨询");
                    });
                } else if (socketData.cmd == 109) {
                    EventBus.getDefault().post(socketData);
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                } else if (socketData.cmd == 110) {
                    EventBus.getDefault().post(socketData);
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                } else if (socketData.cmd == 112) {
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    EventBus.getDefault().post(socketData);
                } else if (socketData.cmd == 211 || socketData.cmd == 212) {
                    WebSocketCmd cmd = new WebSocketCmd("21", 0, BaseApplication.currentUserId, socketData.id, socketData.id);
                    sendMsg(JSON.toJSONString(cmd));
                    EventBus.getDefault().post(socketData);
                } else if (socketData.code == 10000) {
                    // These replies settle a pending call: removal stops repeatMessageRunnable
                    // from resending it. For example, a call stored under clientId "c1" is resent
                    // every 5 s until a reply carrying clientId "c1" arrives.
                    EventBus.getDefault().post(socketData);
                    // A reply without clientId answers no queued call (the map takes no null key).
                    if (socketData.clientId != null) BaseApplication.runningCalls.remove(socketData.clientId);

                } else if (socketData.code == 10001) {
                    EventBus.getDefault().post(socketData);
                    if (socketData.clientId != null) BaseApplication.runningCalls.remove(socketData.clientId);
                } else if (socketData.cmd == 114 || socketData.cmd == 115) {
                    // Posted with no cmd 21 reply, as for cmd 105.
                    EventBus.getDefault().post(socketData);
                }
            }


            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only logs; reconnection is left to the heartbeat, which sees isClosed() and
                // calls reconnectWs within 10 s.
                super.onClose(code, reason, remote);
                Log.e("JWebSocketClientService", reason);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
                // Each successful connect or reconnect announces the user with a cmd "19" frame
                // whose message ids are left empty.
                WebSocketCmd cmd = new WebSocketCmd("19", 0, BaseApplication.currentUserId, "", "");
                sendMsg(JSON.toJSONString(cmd));
            }


        };
        // connect only queues connectBlocking on the executor, so this method returns before the
        // handshake, and sends made in the meantime can fail silently in sendMsg.
        connect();
        // A timeout of 0 turns off the library's own lost-connection checks, leaving dead-link
        // detection to the heartbeat.
        client.setConnectionLostTimeout(0);
    }

    /**
     * 处理离线消息
     *
     * @param message
     */

    private void handlerOfflineMessage(String message) {
        // Expects data.friends to map each key to an array of queued frames; a frame without data
        // or friends throws a NullPointerException here.
        JSONObject data = JSON.parseObject(message).getJSONObject("data");
        JSONObject friends = data.getJSONObject("friends");
        // The entries are copied into a HashMap before being walked, so senders are visited in the
        // HashMap's order, not the order in the frame.
        Map<String, Object> maps = new HashMap<>();
        for (Map.Entry<String, Object> entry : friends.entrySet()) {
            maps.put(entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Object> map1 : maps.entrySet()) {
            String doctorUserId = map1.getKey();
            // Each value is turned back into text and parsed as an array, and each element is then
            // re-read as a WebSocketWrapper.
            JSONArray array = JSON.parseArray(map1.getValue().toString());
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonData = array.getJSONObject(i);
                WebSocketWrapper socketData = JSON.parseObject(jsonData.toJSONString(), WebSocketWrapper.class);
                // Unlike live frames, offline ones get no cmd 21 reply, and only cmd 101, 10 and
                // 100 are acted on; any other value is skipped.
                if (socketData.cmd == 101) {
                    EventBus.getDefault().post(socketData);
                    Intent intent1 = new Intent(this, DialogActivity.class);
                    intent1.putExtra("wsObj", socketData);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } else if (socketData.cmd == 10) {
                    EventBus.getDefault().post(socketData);
                } else if (socketData.cmd == 100) {
                    if (BaseApplication.isPhoning) {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String messageId = DateUtil.generateId();
                        ChatResponse chatResponse = new ChatResponse();
                        ChatResponse.Message mes = chatResponse.new Message();
                        mes.fromType = 0;
                        mes.sendTime = dateFormat.format(new Date());
                        mes.messageId = messageId;
                        mes.flag = 1;

                        WebSocket webSocket = new WebSocket.Builder()
                                .diagnoseId(socketData.diagnoseId)
                                .from(BaseApplication.currentUserId)
                                .eventFlag(5)
                                .to(socketData.doctorUserId)
                                .msgId(messageId)
                                .build();
                        EventBus.getDefault().post(webSocket);
                        // continue moves on to the next queued frame instead of opening
                        // ChatActivity.
                        continue;
                    }
                    EventBus.getDefault().post(socketData);
                    Intent intent1 = new Intent(this, ChatActivity.class);
                    intent1.putExtra("wsObj", socketData);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }
            }
        }

    }

    /**
     * 连接
     */
    private void connect() {
        // The blocking connect runs on the single worker thread, queued behind any pending
        // reconnect.
        threadPoolExecutor.execute(() -> {
            try {
                client.connectBlocking();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * One core and one maximum thread with an unbounded queue, so tasks never run in parallel and
     * run in submission order.
     */
    private static ThreadPoolExecutor newExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), r -> {
            AtomicInteger integer = new AtomicInteger(1);
            Thread thread = new Thread(r);
            thread.setName("WebSocket_Thread-" + integer.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        });
    }

    /**
     * 关闭连接
     */
    private void closeConnect() {
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacks(repeatMessageRunnable);
        // After shutdown, execute rejects new tasks, which is why onStartCommand checks isShutdown
        // and builds a new executor.
        threadPoolExecutor.shutdown();
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulled even if close throws, so the next initSocketClient starts from a fresh
            // client.
            client = null;
        }
    }

    /**
     * 开启服务
     */
    public static void startForeground(Service service) {
        // Below Android O nothing is done; from O on, the channel must exist before a notification
        // can use it, and IMPORTANCE_MIN keeps it quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("WebSocketService", "WebSocketService", NotificationManager.IMPORTANCE_MIN);
            channel.enableVibration(false);
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(service.getApplicationContext(), "WebSocketService")
                    .setSmallIcon(R.mipmap.icon)
                    .build();
            //短暂置于前台后立即移除通知
            service.startForeground(1, notification);
            service.stopForeground(true);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(this);
        System.out.println("start service");
        // The check avoids EventBus's error on registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //开启心跳检测
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        // The resend loop starts 5 s after creation; no client exists until onStartCommand builds
        // one.
        mHandler.postDelayed(repeatMessageRunnable, 5000);
    }

    @Override
    public void onDestroy() {
        LogUtil.log("服务onDestroy方法");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeConnect();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Rebuild after closeConnect: a new executor, and both loops cleared and re-posted so each
        // has exactly one pending post.
        if (threadPoolExecutor.isShutdown()) {
            threadPoolExecutor = newExecutor();
            mHandler.removeCallbacks(heartBeatRunnable);
            mHandler.removeCallbacks(repeatMessageRunnable);
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
            mHandler.postDelayed(repeatMessageRunnable, 5000);
        }
        // Every start builds a new client and assigns it in place of the current one.
        initSocketClient();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and so reconnects.
        return START_STICKY;
    }

    /**
     * Performs one heartbeat check, like heartBeatRunnable, without rescheduling anything.
     */
    private void showClientStatus() {
        //开启心跳检测保正一直连接
        if (null != client) {
            if (client.isClosed()) {
                reconnectWs();
            } else {
                //长连接处于打开状态则发送心跳信息
                sendMsg("{'cmd':13,'hbbyte':'heartbeat'}");
            }
        } else {
            //如果client已为空，重新初始化连接
            initSocketClient();
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event, including the socket thread
     * posting eventFlag 5 from onMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        switch (webSocket.eventFlag) {
            // Outgoing chat message: stamped as a cmd 11 frame with the current time in
            // milliseconds, sent, and stored under its clientId to be resent until a code 10000 or
            // 10001 reply.
            case 1:
                webSocket.createTime = System.currentTimeMillis() + "";
                webSocket.roleType = 0;
                webSocket.chatType = 2;
                webSocket.cmd = 11;
                sendMsg(JSON.toJSONString(webSocket));
                BaseApplication.runningCalls.put(webSocket.clientId, webSocket);
                break;
            // Flag 4 is sent as its poster built it; any flag other than 1, 4 and 5, such as 0 for
            // incoming messages, is ignored.
            case 4:
                sendMsg(JSON.toJSONString(webSocket));
                break;
            case 5:
                // Flag 5 is the reply built in onMessage while isPhoning is set; it goes out as
                // cmd 30 and, unlike flag 1, is not stored in runningCalls.
                webSocket.cmd = 30;
                sendMsg(JSON.toJSONString(webSocket));
                break;
        }
    }
}
