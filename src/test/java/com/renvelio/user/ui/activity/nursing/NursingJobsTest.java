/*
 * Drives the home-nursing and nurse-consult screens under Robolectric through an AppDriver against
 * a running backend. setUp registers and logs in a user with a fixed GPS fix, then starts the IM
 * WebSocketService that login asked for. Tests move through the booking screens and read
 * appointments and consult orders back through RemoteApi. They play the nurse either by posting to
 * the nurse update endpoint with OkHttp (nurseUpdates) or by opening a second WebSocketClient to
 * the IM server. A row must be laid out by row() before it can be clicked or searched.
 */
package com.renvelio.user.ui.activity.nursing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.AppDriver;
import com.renvelio.user.ui.activity.userinfo.MyFamilyActivity;
import com.rest.response.AddOrderResponse;
import com.rest.response.AppointMentBean;
import com.rest.response.FindPatientOrdersResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.NursingOrderDetailResponse;
import com.rest.response.NursingOrderResponse;
import com.rest.response.RegistrationDetailResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.service.WebSocketService;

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
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.RemoteApi;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class NursingJobsTest {

    private AppDriver d;
    private String phone;
    /**
     * Controller for the IM service started at login; it stays null when no such start was
     * requested, and tearDown checks for that.
     */
    private ServiceController<WebSocketService> im;
    /**
     * The Robolectric application, used here to grant permissions, reach the location shadow and
     * read started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        // Registered with an empty id number; the returned phone is kept for login and for the
        // password reset in the rating test.
        phone = d.register("护理测试", "", "pw123456");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // A last known GPS fix is set before login, so the booking screens find the places around
        // these coordinates. The fare and the out-of-range refusal the tests expect are judged
        // from this spot.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.008);   // 温州世纪广场
        here.setLongitude(120.672);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        d.login(phone, "pw123456");
        // the IM service the app starts after login
        Intent started;
        // Robolectric does not run started services, so each queued start intent is taken in turn,
        // and the one for WebSocketService is built and started by hand with that same intent. The
        // loop also empties the queue, so later reads see only new starts.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (WebSocketService.class.getName().equals(started.getComponent().getClassName())) {
                im = Robolectric.buildService(WebSocketService.class, started).create().startCommand(0, 0);
            }
        }
    }

    @After
    public void tearDown() {
        // Destroyed only when setUp built it, and before the driver is closed.
        if (im != null) {
            im.destroy();
        }
        d.close();
    }

    private int count(String list) {
        RecyclerView rv = (RecyclerView) d.view(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private View row(String list, int position) {
        RecyclerView rv = (RecyclerView) d.view(list);
        // The width is fixed at 1080 and the height capped at 1920, then the list is laid out at
        // its measured height, so only rows within that height get view holders;
        // findViewHolderForAdapterPosition returns null for the rest.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapRow(String list, int position) {
        d.click(row(list, position));
    }

    /**
     * Depth-first search for a TextView whose text equals text. Only the matched view's own
     * visibility is checked, so a visible child of a hidden parent can still match.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void tapText(String text) {
        View v = find(d.window(), text);
        // When the label is absent, this fails with the screen's texts in the message instead of
        // clicking null.
        assertTrue("no " + text + " in " + d.texts(), v != null);
        d.click(v);
    }

    private List<NursingOrderResponse.NursingOrder> appointments() {
        // First page of the user's home-nursing appointments as stored on the server.
        return d.<NursingOrderResponse>call(cb -> RemoteApi.getInstance().getNursingOrder(1, cb)).records;
    }

    /** Picks the user's own family member in the family screen the booking screens open. */
    private MyFamilyListResponse pickPatient(String opener) {
        d.tap(opener);
        assertTrue(d.current() instanceof MyFamilyActivity);
        // The first family member fetched from the server is returned under the extra key
        // obj_MyFamilyListResponse, as the family screen would return a pick. settle lets the
        // opening screen receive it.
        MyFamilyListResponse me = d.<List<MyFamilyListResponse>>call(cb -> RemoteApi.getInstance().listMyFamilies("", cb)).get(0);
        d.current().setResult(Activity.RESULT_OK, new Intent().putExtra("obj_MyFamilyListResponse", me));
        d.current().finish();
        d.settle();
        return me;
    }

    /** What the nurse's app does: takes the visit on, bills consumables, finishes it. */
    private void nurseUpdates(String appointmentId, int status, String consumables) throws Exception {
        // Posts straight to the backend as nurse 3001 with the given status. With consumables it
        // also bills 2 items at an orderAmount of 1500, which the detail shows as 15.0 yuan still
        // due.
        FormBody.Builder form = new FormBody.Builder().add("appointmentId", appointmentId).add("nurseId", "3001")
                .add("appointmentStatus", "" + status);
        if (consumables != null) {
            form.add("consumables", consumables).add("number", "2").add("orderAmount", "1500");
        }
        // The response is closed without being read, and its status is not checked.
        new OkHttpClient().newCall(new Request.Builder().url(AppDriver.backend().baseUrl() + "/ysgapp/nurse/appointment/update")
                .post(form.build()).build()).execute().close();
    }

    @Test
    public void bookHomeNursing() {
        d.tap("ll_nursing_appointment");
        // Two nursing projects load, and the first opens step 1. From there booking goes through
        // the place list, the address form and finally the order detail.
        d.waitUntil(() -> count("rv_appoint_project") == 2);
        tapRow("rv_appoint_project", 0);
        assertTrue(d.current() instanceof AppointStep1Activity);
        assertEquals("眼科术后换药", ((TextView) d.view("tv_name")).getText().toString());
        d.tap("tv_appointment");
        // located at 温州世纪广场: the places around it are listed
        d.waitUntil(() -> d.current() instanceof AppointStep2Activity && count("recyclerView") > 0);
        tapRow("recyclerView", 0);
        assertTrue(d.current() instanceof AppointStep3Activity);
        assertEquals("温州世纪广场", ((TextView) d.view("tv_address")).getText().toString());

        // no patient yet: refused, nothing sent
        d.tap("tv_next");
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        MyFamilyListResponse me = pickPatient("rl_select_patient");
        // A five-digit phone is refused, and the server still holds no appointment after both
        // refusals.
        d.type("et_phone", "12345");
        d.tap("tv_next");
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(0, appointments().size());

        d.type("et_phone", "13912345678");
        d.type("et_address_detail", "3幢201室");
        d.tap("rl_select_time");
        tapText("确定");
        // Each pair is an option row's id and the answer label tapped in the picker it opens;
        // tapText fails when the label is not visible.
        String[][] answers = {{"rl_option1", "否"}, {"rl_option2", "无分泌物"}, {"rl_option3", "有倒睫"}, {"rl_option4", "通畅"},
                {"rl_option5", "无缝线"}};
        for (String[] a : answers) {
            d.tap(a[0]);
            tapText(a[1]);
        }
        d.tap("tv_next");
        d.waitUntil(() -> d.current() instanceof NursingOrderDetailActivity
                && ((TextView) d.view("tv_project")).getText().length() > 0);
        List<String> shown = d.texts();
        assertTrue(shown.toString(), shown.contains("眼科术后换药") && shown.contains("睫毛有无倒睫：有倒睫")
                && shown.contains("地址：温州世纪广场 3幢201室") && shown.contains("联系方式：13912345678"));
        // 80 元 + 20 元 fare within 5 km
        assertTrue(shown.toString(), shown.contains("合计：100.0元") && shown.contains("含交通费20.0元"));

        List<NursingOrderResponse.NursingOrder> held = appointments();
        assertEquals(1, held.size());
        assertEquals(me.name, held.get(0).patientName);
        // The new appointment is stored with status 0, and paying below leaves it at that same
        // status.
        assertEquals(0, held.get(0).appointmentStatus);
    }

    /** Takes a photo with the camera on the consult form; it is uploaded and shown beside the add tile. */
    private void takePhoto() throws Exception {
        // Tile 0 is the add tile; its image opens the chooser, and take photo goes to the camera.
        d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.image));
        d.tap("txt_take_photo");
        // A few bytes are written at imgPathOri, where the activity reads the camera's file, and a
        // successful camera result is delivered to the current activity. The upload then adds a
        // second tile.
        java.nio.file.Files.write(new java.io.File(AppointNursePayActivity.imgPathOri).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(d.current()).receiveResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        d.waitUntil(() -> count("recyclerView") == 2);
    }

    /** A visit booked by the booking screens, waiting for payment; returns its id. */
    private String bookedVisit() {
        List<MyFamilyListResponse> members = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        // Booked directly through addAppointment with price 8000, fare 2000 and orderAmount 10000,
        // which the list shows as ￥100.0; the amounts are in hundredths of a yuan.
        AppointMentBean b = new AppointMentBean();
        b.setChargeItemCode("HL001");
        b.setChargeItemName("眼科术后换药");
        b.setPrice("8000");
        b.setPatientId(members.get(0).patientId);
        b.setPhone("13912345678");
        b.setAdress("温州大剧院 1号");
        b.setAppointmentTime("2026-12-20 09:00");
        b.setFare(2000);
        b.setOrderAmount(10000);
        return d.<AddOrderResponse>call(cb -> RemoteApi.getInstance().addAppointment(b, cb)).getAppointmentId();
    }

    @Test
    public void nursingOrderDetailPayCallRateAndList() throws Exception {
        String id = bookedVisit();

        d.tap("rb_mine");
        d.tap("tv_my_nursing");
        d.waitUntil(() -> d.current() instanceof MyNursingOrderActivity && count("recyclerView") == 1);
        // A new unpaid visit is listed with its total and a note to pay within 15 minutes.
        assertTrue(d.texts().toString(), d.texts().contains("待支付") && d.texts().contains("￥100.0") && d.texts().contains("请在15分钟内完成支付"));
        tapRow("recyclerView", 0);
        d.waitUntil(() -> d.current() instanceof NursingOrderDetailActivity && ((TextView) d.view("tv_project")).getText().length() > 0);
        // paying needs the notice ticked; paying then leaves it unpaid (no WeChat here)
        d.tap("tv_bottom_pay");
        assertEquals("请先阅读并勾选患者须知", ShadowToast.getTextOfLatestToast());
        ((CheckBox) d.view("cb_agree")).setChecked(true);
        d.tap("tv_bottom_pay");
        d.waitUntil(() -> true);
        assertEquals(0, appointments().get(0).appointmentStatus);

        // the nurse comes and bills consumables: shown on the detail, with the nurse to call
        nurseUpdates(id, 3, "纱布");
        d.back();    // after the update: the list's reload on return cannot answer the older state
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(1).select();
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(0).select();
        // Selecting tab 1 and then tab 0 shows the first tab again, and the wait is for the
        // accepted-status label to appear.
        d.waitUntil(() -> d.texts().contains("已预约"));
        tapRow("recyclerView", 0);
        d.waitUntil(() -> d.current() instanceof NursingOrderDetailActivity && count("recyclerView_consume_material") == 1);
        List<String> shown = d.texts();
        // The total adds the billed 15.0 to the 100.0 visit, giving 115.0, with 15.0 marked as
        // still due.
        assertTrue(shown.toString(), shown.contains("赵丽") && shown.contains("含15.0元待支付") && shown.contains("合计：115.0元"));
        View material = row("recyclerView_consume_material", 0);
        assertEquals("纱布*2", ((TextView) material.findViewById(com.renvelio.user.R.id.tv_consumeMaterials)).getText().toString());
        assertEquals("耗材价格：15.0元", ((TextView) material.findViewById(com.renvelio.user.R.id.tv_consumeMaterials_price)).getText().toString());
        d.click(material.findViewById(com.renvelio.user.R.id.tv_consumeMaterials_pay));
        assertTrue(d.view("tv_nurse_phone").isShown());
        d.view("tv_nurse_phone").performClick();     // not settled: the dial intent is read below
        // The dial intent carries the nurse's phone as a tel: URI.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-02001", dial.getDataString());

        // finished: rated from the list
        nurseUpdates(id, 5, null);
        d.back();
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(1).select();
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(0).select();
        d.waitUntil(() -> d.texts().contains("已完成"));
        d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.tv_evaluate));
        // A new rating form starts at zero stars.
        assertEquals("no stars before the user rates", 0f, ((RatingBar) d.view("ratingBar")).getRating(), 0f);
        ((RatingBar) d.view("ratingBar")).setRating(4);
        d.type("et_evaluate", "护士很细心");
        d.tap("tv_submit_comment");
        // The form closes after submitting; the list then marks the order as rated and hides its
        // rate button.
        d.waitUntil(() -> !d.has("tv_submit_comment"));
        // rated: no second rating
        d.waitUntil(() -> d.texts().contains("已评价"));
        assertFalse(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.tv_evaluate).isShown());
        // The comment is read back from the server by the appointment id, parsed as a long.
        assertEquals("护士很细心", d.<NursingOrderDetailResponse>call(cb -> RemoteApi.getInstance()
                .getNursingOrderDetail(Long.parseLong(id), cb)).getCommentContent());
        // the detail of a rated order offers no payment
        tapRow("recyclerView", 0);
        d.waitUntil(() -> d.current() instanceof NursingOrderDetailActivity && ((TextView) d.view("tv_project")).getText().length() > 0);
        assertFalse(d.view("tv_bottom_pay").isShown());
    }

    @Test
    public void nurseConsultOrderedWithPhotoListedAndChatted() throws Exception {
        d.tap("ll_nursing_appointment");
        // cl_head leads to a list of two nurses, and the first opens the consult form with its
        // confirm button.
        d.tap("cl_head");
        d.waitUntil(() -> d.current() instanceof AppointNurseListActivity && count("doctor_recyclerView") == 2);
        tapRow("doctor_recyclerView", 0);
        assertTrue(d.current() instanceof AppointNursePayActivity);
        // no patient yet: refused, nothing sent
        d.tap("btn_confirm");
        assertEquals("请先选择就诊人", ShadowToast.getTextOfLatestToast());
        pickPatient("patient_name_container");
        d.type("edt_state", "术后第三天，眼睛有些发红，想问问怎么护理和换药");
        ((CheckBox) d.view("checkbox")).setChecked(true);

        // a photo taken with the camera is uploaded and shown
        takePhoto();

        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() instanceof MyNursingOrderActivity && count("recyclerView") == 1);
        assertTrue(d.texts().toString(), d.texts().contains("赵丽") && d.texts().contains("待接单"));
        // The consult's diagnoseId, from the first page of patient orders, is what every socket
        // message from the nurse refers to.
        String diagnoseId = d.<FindPatientOrdersResponse>call(cb -> RemoteApi.getInstance().listPatientOrders(1, 10, cb)).records.get(0).diagnoseId;

        // the nurse accepts over the IM socket; the consult then opens its chat
        List<JSONObject> got = new CopyOnWriteArrayList<>();
        // A second client joins the IM server as user n3001 at the host given by the
        // renvelio.backend property. Each message it receives is parsed into got, a
        // CopyOnWriteArrayList because the socket thread adds while the test thread reads.
        WebSocketClient nurse = new WebSocketClient(URI.create("ws://" + System.getProperty("renvelio.backend") + "/imserver?username=n3001")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String m) { got.add(JSON.parseObject(m)); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        // connectBlocking waits for the handshake and returns whether the socket opened.
        assertTrue(nurse.connectBlocking());
        try {
            nurse.send("{\"cmd\":108,\"clientId\":\"a\",\"diagnoseId\":\"" + diagnoseId + "\"}");
            // The list is refreshed only after some message has come back on the nurse's socket.
            d.waitUntil(() -> !got.isEmpty());
            ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(0).select();
            ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(1).select();
            d.waitUntil(() -> d.texts().contains("进行中"));
            d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.item_nurse_consult_layout));
            d.waitUntil(() -> d.current() instanceof NurseConsultChatActivity && d.texts().contains("赵丽"));
            assertTrue(d.texts().toString(), d.texts().contains("术后第三天，眼睛有些发红，想问问怎么护理和换药"));
            // the photo sent with the consult
            assertEquals(1, count("photo_recyclerView"));
            assertTrue(d.view("photo_recyclerView").isShown());
            assertTrue("accepted: the input shows", d.view("cl_bottom").isShown());

            d.type("edt_context", "今天还需要滴眼药吗");
            d.tap("btn_context");
            // The patient's message must reach the nurse's socket with command 11 and the typed
            // text in data.content.
            d.waitUntil(() -> got.stream().anyMatch(m -> m.getIntValue("command") == 11
                    && "今天还需要滴眼药吗".equals(m.getJSONObject("data").getString("content"))));
            nurse.send("{\"cmd\":11,\"msgType\":0,\"clientId\":\"n1\",\"content\":\"需要，一天四次\",\"diagnoseId\":\"" + diagnoseId + "\"}");
            // The nurse's reply must appear in the chat.
            d.waitUntil(() -> d.texts().contains("需要，一天四次"));

            // the nurse ends it, the patient agrees and rates it from the list
            nurse.send("{\"cmd\":209,\"clientId\":\"e\",\"diagnoseId\":\"" + diagnoseId + "\"}");
            d.waitUntil(() -> d.current() instanceof com.renvelio.user.ui.activity.consult.DialogActivity && d.has("btn_confirm"));
            d.tap("btn_confirm");
            d.waitUntil(() -> d.current() instanceof MyNursingOrderActivity && d.texts().contains("已结束"));
            d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.tv_evaluate));
            RatingBar stars = (RatingBar) d.view("ratingBar");
            stars.setRating(5);
            // setRating is called from code, so the listener is then called by hand with fromUser
            // true, letting the form take the rating as the user's.
            stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
            d.type("et_evaluate", "讲解清楚");
            d.tap("tv_submit_comment");
            d.waitUntil(() -> d.texts().contains("已评价"));
        } finally {
            nurse.close();
        }
    }

    /** 我的 -> 我的护理 -> 护理咨询 -> 评价 on an ended consult, refused by the server: its words show. */
    @Test
    public void refusedConsultRatingShowsTheServersWords() throws Exception {
        MyFamilyListResponse me = d.<List<MyFamilyListResponse>>call(cb -> RemoteApi.getInstance().listMyFamilies("", cb)).get(0);
        // The consult is submitted directly through RemoteApi for nurse 3001 and chat user n3001,
        // without the form.
        d.<com.rest.response.BaseResponse>call(cb -> RemoteApi.getInstance().submitNurseConsult(me.patientId, "3001",
                "术后第三天，眼睛有些发红", "0", "", "", "n3001", "", cb));
        String diagnoseId = d.<FindPatientOrdersResponse>call(cb -> RemoteApi.getInstance().listPatientOrders(1, 10, cb)).records.get(0).diagnoseId;
        // the nurse takes the consult on and ends it; the user confirms the end
        WebSocketClient nurse = new WebSocketClient(URI.create("ws://" + System.getProperty("renvelio.backend") + "/imserver?username=n3001")) {
            @Override public void onOpen(ServerHandshake h) { }
            @Override public void onMessage(String m) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        // This client ignores incoming messages; it only sends the message that takes the consult
        // and the one that ends it.
        assertTrue(nurse.connectBlocking());
        try {
            nurse.send("{\"cmd\":108,\"clientId\":\"a\",\"diagnoseId\":\"" + diagnoseId + "\"}");
            nurse.send("{\"cmd\":209,\"clientId\":\"e\",\"diagnoseId\":\"" + diagnoseId + "\"}");
            d.waitUntil(() -> d.current() instanceof com.renvelio.user.ui.activity.consult.DialogActivity && d.has("btn_confirm"));
            d.tap("btn_confirm");
            // Waits until the dialog is gone, so the next taps land on the main screens.
            d.waitUntil(() -> !(d.current() instanceof com.renvelio.user.ui.activity.consult.DialogActivity));
        } finally {
            nurse.close();
        }
        d.tap("rb_mine");
        d.tap("tv_my_nursing");
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(1).select();
        // Tab 1 lists consults, and the wait is for the ended label.
        d.waitUntil(() -> d.texts().contains("已结束"));
        d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.tv_evaluate));
        ((RatingBar) d.view("ratingBar")).setRating(4);
        d.type("et_evaluate", "回复很及时");
        // meanwhile the password is reset on another phone, which ends this session
        String code = d.smsCode(phone);
        // Both the new password and the phone are encrypted with AppDriver.KEY before
        // forgetPassword. The reset ends the session the app holds, so submitting the rating
        // brings back the server's session-expired words as a toast.
        d.<String>call(cb -> RemoteApi.getInstance().forgetPassword(util.CryptoUtil.encrypt("pw654321", AppDriver.KEY), code,
                util.CryptoUtil.encrypt(phone, AppDriver.KEY), cb));
        d.tap("tv_submit_comment");
        d.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nurseConsultIsCancelledBeforeTheNurseTakesIt() {
        // A consult no nurse has taken yet can be cancelled from the list, and afterwards it is
        // not shown as rated.
        List<MyFamilyListResponse> members = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        d.<com.rest.response.BaseResponse>call(cb -> RemoteApi.getInstance().submitNurseConsult(members.get(0).patientId, "3001", "眼睛发红", "0", "", "", "n3001", "", cb));
        d.tap("rb_mine");
        d.tap("tv_my_nursing");
        ((com.google.android.material.tabs.TabLayout) d.view("tab_layout")).getTabAt(1).select();
        d.waitUntil(() -> d.texts().contains("待接单"));
        d.click(row("recyclerView", 0).findViewById(com.renvelio.user.R.id.tv_cancel));
        d.waitUntil(() -> d.texts().contains("已取消"));
        assertFalse(d.texts().contains("已评价"));
    }

    @Test
    public void addressBeyondServiceRangeIsRefused() {
        // Step 2 is opened directly, with no project or patient chosen.
        Intent step2 = new Intent(app, AppointStep2Activity.class);
        d.start(step2);
        d.waitUntil(() -> count("recyclerView") > 0);
        AutoCompleteTextView search = (AutoCompleteTextView) d.view("edt_search");
        search.setText("机场");
        // Typing a search fills the autocomplete adapter, and exactly one suggestion is expected.
        d.waitUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
        // the dropdown list Android hands the listener shows the text view's adapter
        ListView dropdown = new ListView(app);
        dropdown.setAdapter(search.getAdapter());
        // The suggestion's click listener is called directly for position 0, with a ListView over
        // the same adapter as its parent.
        search.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        // the places around 温州世纪广场 were one row already: wait for the airport's
        d.waitUntil(() -> count("recyclerView") == 1 && find(row("recyclerView", 0), "温州龙湾国际机场") != null);
        tapRow("recyclerView", 0);
        // Choosing the airport is refused with the out-of-range toast, and the screen stays on
        // step 2.
        assertEquals("该地址超出服务范围", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof AppointStep2Activity);
    }

    @Test
    public void photoRemovedBeforeSubmittingIsNotSentWithTheConsult() throws Exception {
        d.tap("ll_nursing_appointment");
        d.tap("cl_head");
        d.waitUntil(() -> d.current() instanceof AppointNurseListActivity && count("doctor_recyclerView") == 2);
        tapRow("doctor_recyclerView", 0);
        pickPatient("patient_name_container");
        d.type("edt_state", "术后第三天，眼睛有些发红，想问问怎么护理和换药");
        ((CheckBox) d.view("checkbox")).setChecked(true);
        takePhoto();
        // the user takes the photo out again before sending
        d.click(row("recyclerView", 1).findViewById(com.renvelio.user.R.id.btn_del_photo));
        d.settle();
        assertEquals(1, count("recyclerView"));

        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() instanceof MyNursingOrderActivity && count("recyclerView") == 1);
        String diagnoseId = d.<FindPatientOrdersResponse>call(cb -> RemoteApi.getInstance().listPatientOrders(1, 10, cb)).records.get(0).diagnoseId;
        // The stored consult has no result entries, so the removed photo was not sent.
        assertEquals(0, d.<RegistrationDetailResponse>call(cb -> RemoteApi.getInstance().getRegistrationDetail(diagnoseId, cb)).resultList.size());
    }

    @Test
    public void consumablesBilledLaterShowAsUnpaidOnRefresh() throws Exception {
        String id = bookedVisit();
        nurseUpdates(id, 3, null);
        d.start(new Intent(app, NursingOrderDetailActivity.class).putExtra("appointmentId", id));
        d.waitUntil(() -> d.current() instanceof NursingOrderDetailActivity && ((TextView) d.view("tv_project")).getText().length() > 0);
        // Before any billing, the unpaid-amount line is hidden.
        assertFalse(d.view("tv_wait_pay").isShown());

        // the nurse bills consumables; the user pulls the detail down to reload it
        nurseUpdates(id, 3, "纱布");
        ((SmartRefreshLayout) d.view("refreshLayout")).autoRefresh();
        // idleFor runs the main looper's tasks due in the next two seconds, so the refresh that
        // autoRefresh starts gets to fire and reload the detail.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        d.waitUntil(() -> count("recyclerView_consume_material") == 1);
        assertTrue(d.texts().toString(), d.view("tv_wait_pay").isShown() && d.texts().contains("含15.0元待支付"));
    }
}
