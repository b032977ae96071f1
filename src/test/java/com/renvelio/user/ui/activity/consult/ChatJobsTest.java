/*
 * Robolectric tests drive the patient app through an AppDriver, while a WebSocket client plays the
 * doctor's end of the IM server, whose host comes from the renvelio.backend system property. Each
 * test registers a fresh patient in setUp, and most then call consultInProgress, which logs in,
 * starts the IM service the app launched, places a free consult and has the doctor accept it over
 * the socket. The doctor socket collects every JSON reply in a list that the helpers search by
 * code, cmd or command. Some tests clear that list before a wait so that an earlier reply cannot
 * satisfy it. tearDown closes the socket, destroys the service, closes the driver and clears
 * BaseApplication.runningCalls.
 */
package com.renvelio.user.ui.activity.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvelio.user.AppDriver;
import com.renvelio.user.R;
import com.renvelio.user.adapter.ChatAdapter;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.service.WebSocketService;
import com.renvelio.user.ui.activity.prescription.AtyHistoryCaseActivity;
import com.renvelio.user.ui.activity.userinfo.LoginActivity;
import com.renvelio.user.ui.fragment.IMFragment;
import com.renvelio.user.ui.widget.AudioRecorderButton;
import com.renvelio.user.ui.activity.checkout.CheckoutOrderDetailActivity;
import com.renvelio.user.ui.activity.checkout.CheckoutPayActivity;
import com.rest.response.ChatResponse;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.IMListResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.OrderResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import app.api.RemoteApi;
import util.CryptoUtil;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Username the doctor socket puts in its connect URL; the server routes the doctor's side of
     * the consult to this connection.
     */
    private static final String DOCTOR = "d2002";
    private static final String PASSWORD = "abc12345";
    /**
     * Static, but setUp overwrites it with the phone number that d.register returns for each
     * test's new account.
     */
    private static String phone;

    /**
     * Robolectric's application, used to build intents, to read the queue of started services and
     * to grant runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppDriver d;
    private Doctor doctor;
    /**
     * Stays null until login finds the WebSocketService start intent, so tearDown only destroys a
     * service that was actually built.
     */
    private ServiceController<WebSocketService> service;
    /**
     * Set by consultInProgress from the created order and used as the target of every doctor
     * message.
     */
    private String diagnoseId;

    /** The doctor's side of the IM socket. */
    static class Doctor extends WebSocketClient {
        /**
         * Copy-on-write because onMessage appends on the socket's reader thread while the test
         * thread iterates, removes and clears.
         */
        final List<JSONObject> got = new CopyOnWriteArrayList<>();

        Doctor() {
            // The server host and port come from the system property, and the user is identified
            // by the username query parameter.
            super(URI.create("ws://" + System.getProperty("renvelio.backend") + "/imserver?username=" + DOCTOR));
        }

        /**
         * Takes alternating key/value pairs, each key cast to String: send("cmd", 11, "content",
         * "x") sends {"cmd":11,"content":"x"}. An odd count fails with
         * ArrayIndexOutOfBoundsException on the missing value.
         */
        void send(Object... kv) {
            JSONObject m = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            // Resolves to WebSocketClient.send(String) because the argument is a String, not an
            // Object array.
            send(m.toJSONString());
        }

        /**
         * Scans in arrival order and returns the first match, or null when none has arrived yet.
         */
        JSONObject find(Predicate<JSONObject> p) {
            for (JSONObject m : got) if (p.test(m)) return m;
            return null;
        }

        @Override public void onOpen(ServerHandshake h) { }
        /**
         * Each text frame is parsed and kept; open, close and error events are ignored, so a
         * dropped socket only shows up as waits timing out.
         */
        @Override public void onMessage(String s) { got.add(JSON.parseObject(s)); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }

    @Before
    public void setUp() {
        d = new AppDriver();
        // Every test starts from a newly registered account, so a consult, pin or rating from one
        // test cannot appear in another.
        phone = d.register("张三", "", PASSWORD);
    }

    @After
    public void tearDown() {
        // The doctor socket and the service exist only in tests that reached consultInProgress or
        // login, so both are null-checked.
        if (doctor != null) doctor.close();
        if (service != null) service.destroy();
        d.close();
        // runningCalls is static, so without this clear, calls recorded during one test would
        // still be listed when the next test starts.
        BaseApplication.runningCalls.clear();
    }

    /** From the launcher: agree, sign in, and run the IM service the app starts. */
    private void login() {
        d.login(phone, PASSWORD);
        Intent started;
        // getNextStartedService removes each intent it returns, so this loop drains the whole
        // queue and builds only the WebSocketService among them.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (WebSocketService.class.getName().equals(started.getComponent().getClassName())) {
                // create() then startCommand(0, 0) runs the service lifecycle the way the system
                // would for this start intent.
                service = Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 0);
            }
        }
        assertNotNull("the app starts the IM service after login", service);
    }

    /** A free consult with doctor 2002, accepted by the doctor over the socket. */
    private void consultInProgress() {
        login();
        // The account's first family member is the patient; an empty list would make get(0) throw.
        List<MyFamilyListResponse> members = d.call(o -> RemoteApi.getInstance().listMyFamilies(BaseApplication.currentUserId, o));
        OrderResponse order = d.<OrderResponse>call(o -> RemoteApi.getInstance().addOrder(1, "2002", members.get(0).patientId, "0", o));
        // Kept for the doctor's messages, the chat intents and the server calls that follow.
        diagnoseId = order.diagnoseId;
        doctor = new Doctor();
        try {
            // connectBlocking waits for the handshake; an interrupt is rethrown unchecked so
            // callers need no throws clause.
            assertTrue(doctor.connectBlocking());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // delivered (10000) only when the patient's socket is open under its user id
        d.waitUntil(() -> {
            // Each poll drops 10001 replies, then resends the accept (cmd 108) when nothing is
            // left and no 10000 has arrived. For example, the first poll sends, gets 10001, and
            // the next poll sends again, until a 10000 ends the wait.
            doctor.got.removeIf(m -> m.getIntValue("code") == 10001);
            if (doctor.find(m -> m.getIntValue("code") == 10000) == null && doctor.got.isEmpty()) {
                doctor.send("cmd", 108, "diagnoseId", diagnoseId, "clientId", "accept");
            }
            return doctor.find(m -> m.getIntValue("code") == 10000) != null;
        });
        // The toast shows that the app itself handled the acceptance, not just that the server
        // delivered it.
        d.waitUntil(() -> ShadowToast.showedToast("医生已接受你的图文咨询"));
        // Later checks for code 10000 must only see replies to messages sent after the consult was
        // accepted.
        doctor.got.clear();
    }

    private void doctorSays(String text) {
        // A clientId based on nanoTime gives each doctor message a distinct id within the run.
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 0, "content", text, "clientId", "c" + System.nanoTime());
    }

    /** Row i of a list, laid out as on a phone screen. */
    private static View row(RecyclerView list, int i) {
        // Measures and lays out the list at 1080x1920 only when the row has no view yet. If the
        // row still falls outside that area, null is returned.
        if (list.getLayoutManager().findViewByPosition(i) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The patient's message of this type as the doctor received it. */
    private JSONObject sent(int msgType) {
        // The patient's chat messages reach the doctor with command 11 and their fields under
        // data; the first matching one is returned.
        JSONObject m = doctor.find(x -> x.getIntValue("command") == 11 && x.getJSONObject("data").getIntValue("msgType") == msgType);
        return m == null ? null : m.getJSONObject("data");
    }

    private boolean shows(String text) {
        // Substring match over every text the driver can see on screen, not an exact match.
        return d.texts().stream().anyMatch(t -> t.contains(text));
    }

    private IMListResponse.IMItem conversation() {
        IMListResponse list = d.call(o -> RemoteApi.getInstance().listImMessages(BaseApplication.currentUserId, o));
        // Takes the first record of the server's IM list; an empty list makes get(0) throw.
        return list.records.get(0);
    }

    @Test
    public void consultTabListsAndPinsConversations() {
        consultInProgress();
        doctorSays("您好，请描述症状");
        // A 10000 reply to the doctor's message confirms the server delivered it before the tab is
        // opened.
        d.waitUntil(() -> doctor.find(m -> m.getIntValue("code") == 10000) != null);
        d.tap("rb_consult");
        d.waitUntil(() -> shows("您好，请描述症状"));
        assertTrue(shows("李华"));
        RecyclerView list = IMFragment.newInstance().getView().findViewById(R.id.recyclerView);
        // The fragment's list must hold exactly as many rows as the server returns records.
        assertEquals(d.<IMListResponse>call(o -> RemoteApi.getInstance().listImMessages(BaseApplication.currentUserId, o)).records.size(),
                list.getAdapter().getItemCount());
        // The long press opens a dialog, and its positive button pins the conversation on the
        // server.
        row(list, 0).performLongClick();
        d.settle();
        d.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls the server until it reports the conversation pinned, then checks the row's pinned
        // background color.
        d.waitUntil(() -> conversation().doctorIsTop == 1);
        d.waitUntil(() -> ((ColorDrawable) row(list, 0).getBackground()).getColor() == Color.parseColor("#0F55B8A9"));
    }

    @Test
    public void chatShowsHistorySendsAndReceivesLive() throws Exception {
        consultInProgress();
        doctorSays("您好，请描述症状");
        d.waitUntil(() -> doctor.find(m -> m.getIntValue("code") == 10000) != null);
        // The chat is opened from the conversation object passed as the "obj" extra, not from a
        // diagnose id.
        Intent open = new Intent(app, ChatActivity.class).putExtra("obj", conversation());
        d.start(open);
        d.waitUntil(() -> shows("您好，请描述症状"));
        assertTrue(shows("李华医生在线"));
        assertFalse("a text message shows no lab order parts", shows("去支付") || shows("检查项目"));
        // the countdown of the 24 h consult
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 seconds of idling, the remaining time must read 23 hours 59 minutes and some
        // seconds, in the app's format.
        assertTrue(d.texts().toString(), d.texts().stream().anyMatch(t -> t.matches("23时59分\\d+秒")));

        d.type("edt_content", "眼睛干涩两天");
        d.tap("btn_send");
        d.waitUntil(() -> doctor.find(m -> m.getIntValue("command") == 11) != null);
        // The doctor receives exactly the typed text as the content of a command 11 message.
        assertEquals("眼睛干涩两天", doctor.find(m -> m.getIntValue("command") == 11).getJSONObject("data").getString("content"));

        // Cleared so that the cmd 24 read receipt found below must come after this new doctor
        // message.
        doctor.got.clear();
        doctorSays("请每天热敷");
        d.waitUntil(() -> shows("请每天热敷"));
        // the doctor learns that the patient read it
        d.waitUntil(() -> doctor.find(m -> m.getIntValue("cmd") == 24) != null);

        // an image picked from the gallery
        File png = new File(app.getCacheDir(), "eye.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ChatActivity) d.current()).onActivityResult(34, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        d.waitUntil(() -> sent(1) != null);
        // Both src and content are http URLs, so the image was uploaded before the message was
        // sent to the doctor.
        assertTrue(sent(1).getString("src").startsWith("http"));
        // the picture shows in its bubble, and the doctor gets its thumbnail
        assertTrue(sent(1).getString("content").startsWith("http"));
        RecyclerView chat = (RecyclerView) d.view("chat_recyclerView");
        int image = 0;
        while (chat.getAdapter().getItemViewType(image) != 1) image++;
        View bubble = row(chat, image).findViewById(R.id.img);
        d.waitUntil(() -> ((android.widget.ImageView) bubble).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(bubble.isShown());

        // a voice message: switch to voice, hold the record button for three seconds
        AudioRecorderButton voice = (AudioRecorderButton) d.view("btn_yuyin");
        // The record button stays hidden until the voice toggle is tapped.
        assertFalse(voice.isShown());
        // Both permissions are granted before switching, so no permission prompt blocks the
        // recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.tap("chk_voice");
        assertTrue(voice.isShown());
        voice.performLongClick();
        // Writes 64 bytes into the recorder's mFile field so that the recording file exists and is
        // not empty.
        try (FileOutputStream out = new FileOutputStream(ReflectionHelpers.<File>getField(voice, "mFile"))) {
            out.write(new byte[64]);
        }
        // Advances the clock 3 seconds while the button is held; the sent message must report a
        // time of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        voice.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        d.waitUntil(() -> sent(2) != null);
        assertEquals(3, sent(2).getIntValue("time"));

        // Reports the doctor with a reason and waits for the success toast.
        d.tap("btn_report");
        d.type("et_refund_reason", "广告骚扰");
        d.tap("btn_confirm");
        d.waitUntil(() -> ShadowToast.showedToast("举报成功"));
    }

    @Test
    public void chatRowDrawnAgainShowsTheTimeOnlyUnderAnotherAndStopsItsSpinner() {
        consultInProgress();
        // Opened with only the diagnoseId extra, so the chat loads its own history.
        d.start(new Intent(app, ChatActivity.class).putExtra("diagnoseId", diagnoseId));
        d.waitUntil(() -> shows("问诊开始"));
        RecyclerView chat = (RecyclerView) d.view("chat_recyclerView");
        ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
        List<ChatResponse.Message> rows = adapter.getData();
        // Adapter position of the first message sent in this test: first and first+1 are the
        // patient's two texts, first+2 is the doctor's answer, and first+3 and first+4 are the
        // later sends.
        int first = adapter.getHeaderLayoutCount() + rows.size();
        // two messages in one minute, then the doctor's answer: the second shows no time, also
        // when it alone is drawn again (after the doctor's row)
        d.type("edt_content", "眼睛干涩");
        d.tap("btn_send");
        d.type("edt_content", "两天了");
        d.tap("btn_send");
        doctorSays("请每天热敷");
        d.waitUntil(() -> shows("请每天热敷"));
        // The last row is the doctor's answer, so size-2 and size-3 are the two patient texts;
        // copying the send time puts them in one minute.
        rows.get(rows.size() - 2).sendTime = rows.get(rows.size() - 3).sendTime;    // the same minute
        // A fresh holder of view type 0, bound only to the second text, must still hide its time.
        BaseViewHolder holder = adapter.createViewHolder(chat, 0);
        adapter.bindViewHolder(holder, first + 1);
        assertEquals(View.GONE, holder.getView(R.id.tv_time).getVisibility());

        // a message not answered yet spins; once answered it stops
        View spinner = holder.getView(R.id.img_loading);
        d.type("edt_content", "还有点痒");
        d.view("btn_send").performClick();
        // Binds the holder to the message just sent, which has had no answer yet, so its spinner
        // must show.
        adapter.bindViewHolder(holder, first + 3);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // A partial bind with the send-success payload must stop the spinner: its rotation stays
        // unchanged over 300 ms.
        adapter.onBindViewHolder(holder, first + 3, Collections.singletonList(ChatAdapter.PLAYLOAD_SENDSUCCESS));
        float angle = spinner.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(angle, spinner.getRotation(), 0f);
        // one drawn twice, its row then drawn again for the doctor's message, stops too
        d.type("edt_content", "晚上更重");
        d.view("btn_send").performClick();
        // Binding twice to the same unanswered message and then to the doctor's row must also
        // leave the spinner still.
        adapter.bindViewHolder(holder, first + 4);
        adapter.bindViewHolder(holder, first + 4);
        adapter.bindViewHolder(holder, first + 2);
        angle = spinner.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(angle, spinner.getRotation(), 0f);
    }

    @Test
    public void reusedPrescriptionAndLabRowsShowOnlyTheirOwnItems() {
        consultInProgress();
        // Two prescriptions (msgType 6) and two lab orders (msgType 7); the second of each carries
        // no drugs or items.
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 6, "clientId", "rx1", "content",
                "{\"diagnoseResult\":\"干眼症\",\"drugs\":[{\"westernId\":\"w1\",\"drugNumber\":1,\"drugDose\":\"1滴\"}]}");
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 6, "clientId", "rx2", "content", "{\"diagnoseResult\":\"结膜炎\"}");
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 7, "clientId", "lab1", "content",
                "{\"items\":[\"jy1\",\"jc1\"],\"diagnoseName\":\"干眼症\"}");
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 7, "clientId", "lab2", "content", "{\"items\":[],\"diagnoseName\":\"结膜炎\"}");
        // Waits for four 10000 replies, one for each message above, since the list was cleared
        // after acceptance.
        d.waitUntil(() -> doctor.got.stream().filter(m -> m.getIntValue("code") == 10000).count() == 4);
        d.start(new Intent(app, ChatActivity.class).putExtra("diagnoseId", diagnoseId));
        d.waitUntil(() -> shows("光学相干断层扫描(OCT)"));
        RecyclerView chat = (RecyclerView) d.view("chat_recyclerView");
        ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
        int first = adapter.getHeaderLayoutCount();
        // the second prescription comes without its western list
        adapter.getData().get(1).prescription.westernList = null;
        // One holder is bound to the first prescription and then to the second, whose drug list
        // must come out empty.
        BaseViewHolder rx = adapter.createViewHolder(chat, 6);
        adapter.bindViewHolder(rx, first);
        adapter.bindViewHolder(rx, first + 1);
        RecyclerView drugs = rx.getView(R.id.list_medicine_western);
        assertTrue(drugs.getAdapter() == null || drugs.getAdapter().getItemCount() == 0);

        BaseViewHolder lab = adapter.createViewHolder(chat, 7);
        // The same reuse with lab rows: after the empty order is bound, neither item list may keep
        // the first order's items.
        adapter.bindViewHolder(lab, first + 2);
        adapter.bindViewHolder(lab, first + 3);
        for (int id : new int[]{R.id.rv_jc, R.id.rv_jy}) {
            RecyclerView items = lab.getView(id);
            assertTrue(items.getAdapter() == null || items.getAdapter().getItemCount() == 0);
        }
        // Binding back to the first lab order must show both sections' titles and headers again.
        adapter.bindViewHolder(lab, first + 2);
        for (int id : new int[]{R.id.tv_jc, R.id.header_jc, R.id.tv_jy, R.id.header_jy}) {
            assertEquals(View.VISIBLE, lab.getView(id).getVisibility());
        }
    }

    @Test
    public void blankMessageIsNotSent() {
        consultInProgress();
        d.start(new Intent(app, ChatActivity.class).putExtra("diagnoseId", diagnoseId));
        d.waitUntil(() -> d.view("edt_content").isShown());
        // Whitespace-only input must be refused with a toast.
        d.type("edt_content", "   ");
        d.tap("btn_send");
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        d.settle();
        // After settling, no text message (msgType 0) has reached the doctor.
        assertNull(sent(0));
    }

    @Test
    public void imServiceHeartbeatsReconnectsAndGoesBackToLoginWhenSignedInElsewhere() throws Exception {
        consultInProgress();
        // a reply without clientId does not break the service
        service.get().client.onMessage("{\"code\":10000,\"msg\":\"ok\"}");
        // Ten idle seconds let the heartbeat run; after the forced close, another ten let the
        // service reconnect on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        service.get().client.closeBlocking();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        d.waitUntil(() -> service.get().client.isOpen());
        doctorSays("重连后还能收到");
        // The doctor's message is acknowledged only if the reconnected socket is registered again.
        d.waitUntil(() -> doctor.find(m -> m.getIntValue("code") == 10000) != null);

        // signing in again elsewhere: cmd 106 takes this app back to login
        d.<LoginResponse>call(o -> RemoteApi.getInstance().loginYsg(CryptoUtil.encrypt(phone, "YOUR_AES_KEY_16B"),
                CryptoUtil.encrypt(PASSWORD, "YOUR_AES_KEY_16B"), "", o));
        d.waitUntil(() -> d.current() instanceof LoginActivity);
        // Going back to login also clears the service's client field.
        assertNull(service.get().client);
    }

    @Test
    public void callInviteOpensPhoneAcceptAndDecline() {
        consultInProgress();
        // cmd 100 invites the patient to a call; the second invite uses a different conference
        // number.
        doctor.send("cmd", 100, "diagnoseId", diagnoseId, "conferenceNum", "900100", "meetingType", 0);
        d.waitUntil(() -> d.current() instanceof PhoneActivity);
        assertEquals("李华  副主任医师", ((TextView) d.current().findViewById(R.id.tv_name)).getText().toString());
        d.tap("btn_accept");
        assertTrue(d.current() instanceof ChatActivity);
        // isMeeting is read reflectively: true after accepting, false after declining.
        assertTrue(ReflectionHelpers.<Boolean>getField(d.current(), "isMeeting"));

        doctor.send("cmd", 100, "diagnoseId", diagnoseId, "conferenceNum", "900101", "meetingType", 0);
        d.waitUntil(() -> d.current() instanceof PhoneActivity);
        d.tap("btn_decline");
        assertTrue(d.current() instanceof ChatActivity);
        assertFalse(ReflectionHelpers.<Boolean>getField(d.current(), "isMeeting"));
    }

    @Test
    public void afterConsultConfirmEndRateAndRecord() {
        consultInProgress();
        // ended without a prescription: the record is the consult's own
        doctor.send("cmd", 101, "diagnoseId", diagnoseId, "docProposal", "注意用眼卫生", "mainDiagnosis", "干眼症");
        // Waits for the dialog activity to show its confirm button before tapping it.
        d.waitUntil(() -> d.current() instanceof DialogActivity && d.has("btn_confirm"));
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() instanceof DiagnoseOrderDetailActivity && shows("注意用眼卫生"));
        assertTrue(shows("干眼症"));

        d.tap("evaluate_container");
        // Confirming with no stars must be refused with a toast.
        d.tap("btn_confirm");
        assertEquals("请给医生打分", ShadowToast.getTextOfLatestToast());
        RatingBar stars = (RatingBar) d.view("ratingBar");
        stars.setRating(5);
        // setRating alone may not notify the screen, so the listener is also called with fromUser
        // true.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        d.type("et_evaluate", "很耐心");
        d.tap("btn_confirm");
        d.waitUntil(() -> "很耐心".equals(((TextView) d.current().findViewById(R.id.tv_evaluate)).getText().toString()));
        // Reads the consult back from the server to check that the comment was stored, not just
        // displayed.
        DiagnoseOrderDetailResponse detail = d.call(o -> RemoteApi.getInstance().endDiagnose(diagnoseId, o));
        assertEquals("很耐心", detail.comment);

        d.tap("rl_history_case");
        assertTrue(d.current() instanceof AtyHistoryCaseActivity);
        d.waitUntil(() -> shows("干眼症"));
        // The history record must show the doctor's advice and the patient label.
        assertTrue(d.texts().toString(), shows("注意用眼卫生") && shows("就诊人:张三"));

        d.start(new Intent(app, ChatActivity.class).putExtra("diagnoseId", diagnoseId));
        d.waitUntil(() -> shows("问诊已结束"));
        // Reopening an ended consult must show the end notice and hide the input box.
        assertFalse("an ended consult takes no input", d.view("edt_content").isShown());
    }

    @Test
    public void labOrderFromChatDetailPayUnpaidCancel() {
        consultInProgress();
        d.start(new Intent(app, ChatActivity.class).putExtra("diagnoseId", diagnoseId));
        d.waitUntil(() -> shows("问诊开始"));    // the chat's first load, so that it cannot answer after the reload below
        doctor.send("cmd", 11, "diagnoseId", diagnoseId, "msgType", 7, "clientId", "lab",
                "content", "{\"items\":[\"jy1\",\"jc1\"],\"diagnoseName\":\"干眼症\"}");
        // the chat reloads and shows the lab/exam list with its pay button
        d.waitUntil(() -> shows("血常规") && shows("光学相干断层扫描(OCT)"));
        assertTrue(shows("去支付"));
        // The first record of the chat's message list is the lab order; its checkList supplies the
        // order and check ids.
        ChatResponse.Message lab = d.<ChatResponse>call(o -> RemoteApi.getInstance().listChatMessages(diagnoseId, "1", o)).records.get(0);
        d.start(new Intent(app, CheckoutOrderDetailActivity.class)
                .putExtra("orderId", lab.checkList.orderId).putExtra("checkId", lab.checkList.dataId));
        // The order detail must show the unpaid state and the 205.0 total.
        d.waitUntil(() -> shows("待支付") && shows("￥205.0"));

        d.tap("tv_pay");
        assertTrue(d.current() instanceof CheckoutPayActivity);
        d.waitUntil(() -> shows("205"));
        // the pay deadline counts down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 idle seconds, the pay deadline must read zero hours and 10 to 14 minutes.
        assertTrue(d.texts().toString(), ((TextView) d.view("tv_remain_time")).getText().toString().matches("0时1[0-4]分\\d+秒"));
        // Paying returns to the detail page, which must still say unpaid because billing reports
        // it unpaid.
        d.tap("tv_pay");
        d.waitUntil(() -> d.current() instanceof CheckoutOrderDetailActivity);
        assertTrue("billing answers unpaid", shows("待支付"));

        assertFalse("no refund before payment", d.view("tv_refund").isShown());

        // Cancel, then confirm in the prompt; the order must show as cancelled and a success toast
        // must appear.
        d.tap("tv_cancel");
        d.tap("tv_confirm");
        d.waitUntil(() -> shows("已取消"));
        assertTrue(ShadowToast.showedToast("申请成功"));
    }

    @Test
    public void holdingAConversationAsksToPinWithoutOpeningTheChat() {
        consultInProgress();
        doctorSays("您好，请描述症状");
        d.tap("rb_consult");
        d.waitUntil(() -> shows("您好，请描述症状"));
        RecyclerView list = IMFragment.newInstance().getView().findViewById(R.id.recyclerView);
        View first = row(list, 0);
        // a finger held on the row, then lifted
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // One second between down and up is longer than the platform's long-press timeout, so the
        // press counts as a hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        d.settle();
        // The hold must open the pin dialog and must not also count as a tap that opens the chat.
        assertFalse("the chat stays closed", d.current() instanceof ChatActivity);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}
