/*
 * Runs the whiteboard side of a share. startShare turns a share-state JSON into connecting or
 * dropping the whiteboard WebSocket, and WhiteBoardHandler, the callback of one ThreadedHandler,
 * handles socket events and outgoing text in queue order. When the socket opens, it sends the
 * whiteboard open request if startShare set openPending, and otherwise sends BaseMessage(6).
 * Incoming text is sorted by type: line messages are batched and dispatched together as 15005,
 * types 0 and 7 may trigger requestAllLines, and every other message is dispatched as 15001
 * through MessageDispatcher. Share results are dispatched as 15002 on start and as 15003
 * otherwise.
 */
package com.valvirex.sdk.module.whiteboard;

import android.annotation.SuppressLint;
import com.valvirex.util.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.valvirex.util.ThreadedHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.valvirex.sdk.core.MessageDispatcher;
import com.valvirex.sdk.model.BaseMessage;
import com.valvirex.sdk.model.PageListMessage;
import com.valvirex.sdk.model.ResourceShareStartData;
import com.valvirex.sdk.model.WhiteBoardOpMessage;
import com.valvirex.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class WhiteBoardShare {
    private static final String TAG = "ShareModule";
    /**
     * A batch of line messages is flushed once 200 ms pass without a new one.
     */
    private static final int HANDLE_LINK_LINE_DELAY = 200;
    /**
     * Handler code that flushes pendingLines; the type 1 branch posts it with a delay.
     */
    private static final int NOTIFY_LINK_LINE = 102;

    private ResourceShareStartData shareData;

    /**
     * Set in handleShareResponse before connecting and cleared by the open handling, so the open
     * request is sent once for that start.
     */
    private volatile boolean openPending = false;
    /**
     * Last URL passed to connectAnnotationWs, used to skip reconnecting to the same URL;
     * disconnectAnnotationWs clears it.
     */
    private String wsUrl;

    /**
     * The client posts its events here, and every WhiteBoardHandler case runs through this
     * handler, so pendingLines is touched only from those cases.
     */
    private ThreadedHandler handler = ThreadedHandler.create("white board handler thread", 10, new WhiteBoardHandler());
    private WebSocketClient wsClient = new WebSocketClient(this.handler);

    // 暂存尚未通知的连线信息
    private ArrayList<String> pendingLines = new ArrayList<>();

    public final class WhiteBoardHandler implements Handler.Callback {

        @Override
        public final boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 发送Ping信息
                    wsClient.sendPing();
                    break;

                case 2:
                    // 检查ping回应
                    wsClient.checkPongTimeout();
                    break;

                case 3: // 掉线，重连
                    wsClient.onDisconnected();
                    break;
                case 4:
                    wsClient.reconnect();
                    break;
                case 5:
                    wsClient.onConnected();
                    // openPending means a start is waiting for the socket, so the open request
                    // goes out now; otherwise BaseMessage(6) is sent on every open, reconnects
                    // included.
                    if (openPending) {
                        L.i(TAG, "open white board");
                        openWhiteBoard();
                    } else {
                        BaseMessage currentLayoutMessage = new BaseMessage(6);
                        wsClient.sendText(JsonUtil.toJson(currentLayoutMessage));
                    }
                    // Cleared after either branch so that a later reconnect does not send the open
                    // request again.
                    openPending = false;
                    break;
                case 6:
                    L.i("WhiteBoard handle text arrival-->: " + msg.obj.toString());
                    String line = (String) msg.obj;
                    try {
                        BaseMessage bm = JsonUtil.toObject(line, BaseMessage.class);
                        // When parsing yields null, nothing is dispatched.
                        if (bm == null) {
                            break;
                        }

                        // Type 1 messages are batched instead of dispatched one by one. Each one
                        // cancels the pending flush and posts it again 200 ms out, so a steady
                        // burst goes out as one list once it pauses, and the 513th queued line
                        // flushes at once to bound the batch. Type 1 text never reaches the 15001
                        // dispatch below.
                        if (1 == bm.getType()) {
                            handler.removeMessages(NOTIFY_LINK_LINE);
                            pendingLines.add(line);
                            if (pendingLines.size() > 512) {
                                flushPendingLines();
                            } else {
                                handler.sendEmptyMessageDelayed(NOTIFY_LINK_LINE, HANDLE_LINK_LINE_DELAY);
                            }
                            break;
                        }
                        switch (bm.getType()) {
                            case 0:
                                WhiteBoardOpMessage openMessage= JsonUtil.toObject(line, WhiteBoardOpMessage.class);
                                // An open message with a url also calls requestAllLines, then
                                // falls through to the page list check, which may send a second
                                // request.
                                if(openMessage.getUrl() != null){
                                    requestAllLines();
                                }
                                // fall through: also check the page list
                            case 7:
                                PageListMessage pageListMessage = JsonUtil.toObject(line, PageListMessage.class);
                                // Only a non-empty page list whose index c lies in [0, size)
                                // triggers a request; with three pages, c = 2 requests and c = 3
                                // does not.
                                if (pageListMessage.getP() != null && !pageListMessage.getP().isEmpty() && pageListMessage.getC() >= 0 && pageListMessage.getC() < pageListMessage.getP().size()) {
                                    requestAllLines();
                                }
                                break;
                        }
                        // 转发全部消息
                        Message notify = Message.obtain();
                        // Every message except type 1 is forwarded with its raw text, types 0 and
                        // 7 included.
                        notify.what = 15001;
                        notify.obj = line;
                        MessageDispatcher.getInstance().dispatch(notify);
                    } catch (Exception e) {
                        // Any parse or field error, such as a null result in the type 0 or 7
                        // branch, is logged and the message dropped, 15001 dispatch included.
                        L.i("handle whiteboard data on Exception");
                    }
                    break;
                case 101:
                    // Carries out the send posted by WhiteBoardShare.sendText, in queue order.
                    wsClient.sendText((String) msg.obj);
                    break;
                case NOTIFY_LINK_LINE:
                    flushPendingLines();
                    break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback, as
            // Handler.Callback defines.
            return false;
        }

        /**
         * Hands the list object itself to receivers as 15005, then starts a new list rather than
         * clearing it, so the dispatched batch is not emptied under them.
         */
        private void flushPendingLines() {
            Message linkLine = Message.obtain();
            linkLine.what = 15005;
            linkLine.obj = pendingLines;
            MessageDispatcher.getInstance().dispatch(linkLine);

            pendingLines = new ArrayList<>();
        }

        /**
         * Sends BaseMessage(3) straight through the client; it is only called from the type 0 and
         * 7 branches, already on the handler.
         */
        private void requestAllLines() {
            L.i(TAG, "getAllLines() called");
            BaseMessage currentLayoutMessage = new BaseMessage(3);
            L.i("whiteboard wang get All line: " + JsonUtil.toJson(currentLayoutMessage));
            wsClient.sendText(JsonUtil.toJson(currentLayoutMessage));
        }
    }

    /**
     * Parses jsonData into a string map on the io scheduler, drops a null or empty map, runs
     * handleShareResponse there (which may connect or disconnect the socket), and delivers the
     * result on the main thread. A "start" action dispatches 15002; any other result dispatches
     * 15003 and disconnects. A reason other than STATE:200 arrives as an error that is only
     * logged, because handleShareResponse has already disconnected and dispatched 15003. An empty
     * map ends the stream with no dispatch.
     */
    @SuppressLint("CheckResult")
    public final void startShare(final String userId, String jsonData, final String whiteBoardUrl) {
        Observable.just(jsonData).subscribeOn(Schedulers.io())
                .map(jsonStr -> parseMap(jsonStr)).filter(map -> {
            return isNonEmptyMap(map);
        }).flatMap(map -> {
            return handleShareResponse(userId, whiteBoardUrl, map);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object obj) throws Exception {
                        ResourceShareStartData data = (ResourceShareStartData) obj;
                        // "start" dispatches 15002; openPending was already set before connecting,
                        // so the open event sends the open request. Any other action dispatches
                        // 15003 and drops the socket.
                        if (data != null && !TextUtils.isEmpty(data.getAction()) && "start".equals(data.getAction())) {
                            Message message = Message.obtain();
                            message.what = 15002;
                            MessageDispatcher.getInstance().dispatch(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 15003;
                            MessageDispatcher.getInstance().dispatch(message);
                            wsClient.disconnect();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object throwable) throws Exception {
                        // Also receives parse failures from parseMap; for the error raised by
                        // handleShareResponse, getMessage is null.
                        L.i("WhiteBoard get Error: " + ((Throwable) throwable).getMessage());
                    }
                });
    }

    /**
     * The TypeToken carries the generic Map<String, String> type that Gson needs in order to read
     * the map.
     */
    private Map parseMap(String jsonData) throws Exception {
        return JsonUtil.toObject(jsonData, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    private static boolean isNonEmptyMap(Map map) throws Exception {
        return map != null && !map.isEmpty();
    }

    /**
     * Reads callIndex, whiteboardData and whiteboardReason, keeps the parsed share data in
     * shareData, and returns it as a one-item Observable, or an error when the reason is not
     * STATE:200, compared ignoring case.
     */
    private ObservableSource handleShareResponse(String userId, String whiteBoardUrl, Map map) throws Exception {
        String callIndex = (String) map.get("callIndex");
        String whiteboardData = (String) map.get("whiteboardData");
        String reason = (String) map.get("whiteboardReason");
        L.i("WhiteBoard-- [callIndex]: " + callIndex + "[whiteboardData]: " + whiteboardData + "[reason]: " + reason);

        shareData = JsonUtil.toObject(whiteboardData, ResourceShareStartData.class);

        // Any other reason drops the socket and dispatches 15003 here, before the error reaches
        // the subscriber.
        if (!("STATE:200".equalsIgnoreCase(reason))) {
            //disconnect the webSocket
            wsClient.disconnect();
            Message message = Message.obtain();
            message.what = 15003;
            MessageDispatcher.getInstance().dispatch(message);
            return Observable.error(new Exception());
        }

        // Only a start with a non-empty url connects; a start without a url goes straight to the
        // subscriber, which still dispatches 15002.
        if ("start".equals(shareData.getAction())) {
            if (shareData.getUrl() != null && !shareData.getUrl().isEmpty()) {
                ResourceShareStartData data = shareData;
                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append(data.getUrl());
                // The user id is appended to the server url as a uid parameter.
                uriBuilder.append("&uid=");
                uriBuilder.append(userId);
                String annotationWsUrl = uriBuilder.toString();
                if (annotationWsUrl.contains("://") && annotationWsUrl.contains("/sharing/")) {
                    if (!TextUtils.isEmpty(whiteBoardUrl)) {
                        L.i("origin white board url: " + annotationWsUrl);
                        L.i("server config whiteBoardUrl: " + whiteBoardUrl);

                        int startIndex = annotationWsUrl.indexOf("://") + 3;
                        int sharingPathIndex = annotationWsUrl.indexOf("/sharing/");
                        String wsIp = annotationWsUrl.substring(startIndex, sharingPathIndex);
                        String ip;
                        if ((!wsIp.contains(":")) || whiteBoardUrl.contains(":") || wsIp.split(":").length <= 1) {
                            ip = whiteBoardUrl;
                        } else {
                            ip = whiteBoardUrl + ":" + wsIp.split(":")[1];
                        }
                        // String.replace swaps every occurrence of the host text, not only the
                        // first.
                        annotationWsUrl = annotationWsUrl.replace(wsIp, ip);
                        L.i("rebuild white board url : " + annotationWsUrl);
                    }
                }
                try {
                    URI uri = new URI(annotationWsUrl);
                    // Set before connect, so that an open event from this attempt sends the open
                    // request.
                    openPending = true;
                    // connect returns false when the client is already connected or connecting to
                    // this URI, so this call triggers no new open event. The open request is sent
                    // now instead, and the flag is cleared so a later open sends BaseMessage(6).
                    if (!wsClient.connect(uri)) {
                        if (openPending) {
                            openPending = false;
                            openWhiteBoard();
                        } else {
                            BaseMessage currentLayoutMessage = new BaseMessage(6);
                            wsClient.sendText(JsonUtil.toJson(currentLayoutMessage));
                        }
                    }
                } catch (URISyntaxException e) {
                    // A malformed url is only logged; shareData is still returned, so the
                    // subscriber dispatches 15002 without a socket.
                    L.w("fail to construct uri for " + uriBuilder.toString());
                }
            }
        } else if ("stop".equals(shareData.getAction())) {
            // After a stop disconnects here, the subscriber also dispatches 15003 and disconnects
            // again.
            wsClient.disconnect();
        }
        return Observable.just(shareData);
    }

    /**
     * Posts the text as code 101, so the write happens on the handler in order with the other
     * socket work.
     */
    public final void sendText(String text) {
        Message msg = Message.obtain();
        msg.what = 101;
        msg.obj = text;
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        } else {
            L.i(TAG, "destroy has been called, handler is null");
        }
    }

    public final boolean isAnnotationWsActive() {
        L.i(TAG, "isAnnotationWsActive:" + this.wsClient.isConnected());
        return this.wsClient.isConnected();
    }

    public final void disconnectAnnotationWs() {
        L.i(TAG, "disconnectAnnotationWs");
        wsUrl = "";
        // Only an open connection is closed; wsUrl is cleared in either case, so the next
        // connectAnnotationWs does not take the same-url shortcut.
        if (this.wsClient.isConnected()) {
            this.wsClient.disconnect();
        }
    }

    public final void connectAnnotationWs(String url) {
        L.i(TAG, "connectAnnotationWs: " + url + " ,isAnnotationWsActive: " + isAnnotationWsActive());
        // Already connected to this exact url: the open event (code 5) is replayed instead of
        // reconnecting, which restarts ping timing and sends the open request or BaseMessage(6).
        if (isAnnotationWsActive()) {
            L.i(TAG, "isSameWsUrl, param url:" + url + ", wsUrl:" + this.wsUrl);
            if (TextUtils.equals(url, this.wsUrl)) {
                this.wsClient.onOpen();
                return;
            }
        }
        this.wsUrl = url;
        // URI.create throws IllegalArgumentException for a malformed url; connect still ignores
        // the request if the client is connecting to the same URI.
        this.wsClient.connect(URI.create(url));
    }

    /**
     * Builds a WhiteBoardOpMessage from fixed values and serializes it by hand with JSONObject.
     * url is written as JSON null when absent, and media and prop are added only when a url
     * exists. The result is sent straight through the client, from the handler on open or from the
     * io thread in handleShareResponse.
     */
    private void openWhiteBoard() {
        L.i(TAG, "openWhiteBoard() called");
        WhiteBoardOpMessage message = new WhiteBoardOpMessage("wb/0", 1, "1280x720");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", message.getType());
            if (message.getUrl() == null) {
                jsonObject.put("url", JSONObject.NULL);
            } else {
                jsonObject.put("url", message.getUrl());
            }
            if (message.getUrl() != null) {
                jsonObject.put("media", message.getMedia());
                jsonObject.put("prop", message.getProp());
            }

            wsClient.sendText(jsonObject.toString());
        } catch (JSONException e) {
            wsClient.sendText(null);
        }
    }
}
