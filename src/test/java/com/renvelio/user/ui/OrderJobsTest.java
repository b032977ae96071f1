package com.renvelio.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.AppDriver;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.activity.consult.ChatActivity;
import com.renvelio.user.ui.activity.consult.DiagnoseOrderDetailActivity;
import com.renvelio.user.ui.activity.consult.JiuZhenAddFragment;
import com.renvelio.user.ui.activity.home.AddRegistrationActivity;
import com.renvelio.user.ui.activity.home.DailyCheckDetailActivity;
import com.renvelio.user.ui.kotlin.DailyDetailActivity;
import com.renvelio.user.ui.kotlin.DailyRecordListActivity;
import com.renvelio.user.wxapi.WXPayEntryActivity;
import com.rest.response.CloudResponse;
import com.rest.response.DailyRecordListResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.OrderResponse;
import com.rest.response.StringResponse;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.api.RemoteApi;
import callback.ResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String COMPLAINT = "双眼视物模糊两周，近来加重，夜间更明显，伴有眼胀";
    private AppDriver d;

    @Before
    public void setUp() {
        d = new AppDriver();
        // A fixed 12-digit prefix plus six random zero-padded digits, so 123 gives a suffix of
        // 000123 and repeated runs register distinct users.
        String phone = d.register("Order Test", "110101199001" + String.format("%06d", new Random().nextInt(1_000_000)), "pw123456");
        d.login(phone, "pw123456");
        // the patient picker returns only members with a hospital card: the user makes one for self
        List<MyFamilyListResponse> family = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        // createCard needs its own SMS code, so a second code is requested for the same phone
        // after login.
        String code = d.smsCode(phone);
        d.<String>call(cb -> RemoteApi.getInstance().createCard(family.get(0).patientId, code, cb));
    }

    @After
    public void tearDown() {
        d.close();
    }

    private int count(String list) {
        // d.view throws when the list is not on the top window, so this fails for a missing list;
        // a list with no adapter yet counts as empty.
        RecyclerView rv = (RecyclerView) d.view(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private View item(String list, int position) {
        RecyclerView rv = (RecyclerView) d.view(list);
        // Forces a measure and layout at 1080 by 4000 pixels, so view holders exist for the rows
        // that fit in that height; a position outside them has no holder, and the dereference
        // below then throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapIn(View row, String idName) {
        // Looks the id up by name in the app's package, the same way idOf does.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.renvelio.user");
        d.click(row.findViewById(id));
    }

    private void pickSelf() {
        // Opens the patient picker, waits for it to fill from the backend, and clicks its first
        // row.
        d.tap("patient_name_container");
        d.waitUntil(() -> count("recyclerView") > 0);
        d.click(item("recyclerView", 0));
    }

    private List<CloudResponse> cloudOrders(String status) {
        // The status is passed as a string code; these tests read an unpaid booking back under "1"
        // and a cancelled one under "5".
        return d.call(cb -> RemoteApi.getInstance().listCloudOrders(BaseApplication.currentUserId, status, cb));
    }

    /** Home, a doctor's booking: patient, complaint, date, time slot, rules, pay -> unpaid cloud order. */
    @Test
    public void cloudConsultOrderIsCreatedAndStaysUnpaid() {
        // The home tab's doctor list fills from the backend after login, so the test waits for a
        // row before tapping its booking button.
        d.waitUntil(() -> count("doctor_recyclerView") > 0);
        tapIn(item("doctor_recyclerView", 0), "btn_yuyue");
        assertTrue(d.current() instanceof PayActivity);
        d.waitUntil(() -> ((TextView) d.view("tv_hospital")).length() > 0);
        pickSelf();
        assertTrue(d.current() instanceof PayActivity);
        d.type("edt_state", COMPLAINT);
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        // no slot yet: the dates open, then the times of the picked date
        d.waitUntil(() -> count("recyclerView") > 0);
        tapIn(item("recyclerView", 0), "btn_confirm");
        d.waitUntil(() -> d.has("tv_dateTime") && count("recyclerView") == 3);
        assertEquals("08:00", ((TextView) item("recyclerView", 0).findViewById(idOf("tv_dateTime"))).getText().toString());
        d.click(item("recyclerView", 0));
        // Choosing a slot fills tv_price with an amount behind a ¥ sign; the text is kept so it
        // can be compared with the order's amount later.
        d.waitUntil(() -> ((TextView) d.view("tv_price")).getText().toString().startsWith("¥"));
        String price = ((TextView) d.view("tv_price")).getText().toString();
        d.tap("btn_confirm");
        // d.has searches the latest showing dialog first, so btn_cancel and tv_price together mark
        // the pay dialog as the top window.
        d.waitUntil(() -> d.has("btn_cancel") && d.has("tv_price"));
        assertEquals("30", ((TextView) d.view("tv_price")).getText().toString());    // the pay dialog: 张明's fee, in yuan
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        // Confirming leaves PayActivity; the order is then read from the backend, not from a
        // screen.
        d.waitUntil(() -> !(d.current() instanceof PayActivity));
        List<CloudResponse> unpaid = cloudOrders("1");
        // This user is new, so exactly one unpaid order means the booking just made.
        assertEquals(1, unpaid.size());
        assertEquals("张明", unpaid.get(0).doctorName);
        assertEquals("¥" + unpaid.get(0).orderAmount, price);      // the picked slot's price
        // The screen stores the new order's id in BaseApplication.currentOrderId, and the test
        // expects it to match the backend's order.
        assertEquals(BaseApplication.currentOrderId, unpaid.get(0).orderId);
    }

    /** Home, a doctor's consult -> 图文复诊: patient, complaint, rules, pay -> an image-text order, listed under 图文咨询 as 复诊. */
    @Test
    public void imageTextFollowUpIsAnImageTextOrder() {
        d.waitUntil(() -> count("doctor_recyclerView") > 0);
        // The consult button leads to a choice screen, where ll_referral takes the follow-up path.
        tapIn(item("doctor_recyclerView", 0), "btn_zixun");
        d.tap("ll_referral");
        d.waitUntil(() -> ((TextView) d.view("tv_hospital")).length() > 0);
        pickSelf();
        d.type("edt_state", COMPLAINT);
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        d.waitUntil(() -> d.has("btn_cancel") && d.has("tv_price"));
        assertEquals("30", ((TextView) d.view("tv_price")).getText().toString());
        while (!(d.current() instanceof MainActivity)) d.back();
        d.click(d.view("rb_mine"));
        d.tap("tv_graphic_consultation");
        d.waitUntil(() -> d.texts().contains("复诊") && d.texts().contains("张明"));
        // The plain cloud list shows nothing under "0", while listCloudOrdersByStatus with the
        // same code returns the new order first.
        assertEquals(0, cloudOrders("0").size());
        assertEquals(BaseApplication.currentOrderId, d.<List<CloudResponse>>call(cb -> RemoteApi.getInstance()
                .listCloudOrdersByStatus(BaseApplication.currentUserId, "0", cb)).get(0).orderId);
    }

    /** Mine tab -> cloud clinic orders: the unpaid order under 待支付, cancelled from its row. */
    @Test
    public void myOrdersListByStatusAndCancel() {
        // Books a slot three days ahead through the API instead of the screens; the slot key joins
        // the doctor id, the backendDay date, a half-day token and an index with dashes.
        OrderResponse order = bookCloud("2003", "104", "2003-" + backendDay(3) + "-am-0");
        View row = cloudRow("待支付", "王芳");
        assertEquals("支付", ((TextView) row.findViewById(idOf("btn_confirm"))).getText().toString());
        // btn_confirm2 cancels the order from its row; the wait then rereads the first row,
        // because the list refreshes in place.
        tapIn(row, "btn_confirm2");
        d.waitUntil(() -> "已取消".equals(((TextView) item("recyclerView", 0).findViewById(idOf("tv_status"))).getText().toString()));
        assertEquals(0, cloudOrders("1").size());
        // After the cancel, the order has left the "1" list and is the first entry under "5".
        assertEquals(order.orderId, cloudOrders("5").get(0).orderId);
    }

    /** Mine tab -> cloud clinic orders -> 待支付 -> 支付 -> 确定: WeChat's parameters come with the amount; the order stays unpaid. */
    @Test
    public void unpaidCloudOrderOpensThePayDialog() {
        OrderResponse order = bookCloud("2003", "104", "2003-" + backendDay(3) + "-am-0");
        tapIn(cloudRow("待支付", "王芳"), "btn_confirm");
        assertTrue(d.current() instanceof PayActivity);
        // Waits until both the price and the complaint are filled, because the pay screen loads
        // the order from the backend.
        d.waitUntil(() -> ((TextView) d.view("tv_price")).length() > 0 && ((TextView) d.view("edt_state")).length() > 0);
        d.tap("btn_confirm");
        d.waitUntil(() -> d.has("btn_cancel") && d.has("tv_price"));
        assertTrue(((TextView) d.view("tv_price")).length() > 0);
        // tap goes through click handling and fails if the checkbox is not shown, unlike
        // setChecked used elsewhere.
        d.tap("checkbox");
        d.tap("btn_confirm");
        d.waitUntil(() -> !(d.current() instanceof PayActivity));
        // Opening the pay dialog does not pay: the same order is still first under "1".
        assertEquals(order.orderId, cloudOrders("1").get(0).orderId);
    }

    /** Mine tab -> cloud clinic orders: a paid (here free) order of today checks in, queues, then opens the chat. */
    @Test
    public void sameDayCloudOrderChecksIn() {
        // backendDay(0) is today; the booking's row is expected with the 未报道 status and a 报道
        // button.
        bookCloud("2002", "103", "2002-" + backendDay(0) + "-pm-0");
        View row = cloudRow("未报道", "李华");
        assertEquals("报道", ((TextView) row.findViewById(idOf("btn_confirm"))).getText().toString());
        tapIn(row, "btn_confirm");
        d.waitUntil(() -> d.texts().contains("您前面还有0人正在排队，预计还要0分钟"));
        // readyFlag 1 on the order listed under "6" shows that the check-in reached the backend.
        assertEquals(1, cloudOrders("6").get(0).readyFlag);
        // Once checked in, tapping the row itself is expected to open ChatActivity.
        d.click(item("recyclerView", 0));
        assertTrue(d.current() instanceof ChatActivity);
    }

    /** Mine tab -> cloud clinic orders -> an ended consult -> 评价, the screen recreated: cancel still closes the rating dialog. */
    @Test
    public void ratingDialogCancelsAfterTheScreenIsRecreated() {
        OrderResponse order = bookCloud("2002", "103", "2002-" + backendDay(0) + "-pm-0");
        // the doctor ends the consult, which no screen of this app does
        Map<String, JSONObject> consults = ReflectionHelpers.getField(ReflectionHelpers.getField(AppDriver.backend(), "store"), "consults");
        // After this edit, the order's row is expected under the 待评价 status.
        consults.get(order.orderId).put("orderStatus", 4);
        d.click(cloudRow("待评价", "李华"));
        d.waitUntil(() -> d.current() instanceof DiagnoseOrderDetailActivity && d.texts().contains("李华"));
        d.tap("evaluate_container");
        // recreate destroys and rebuilds the activity; settle then runs the main looper, so the
        // new instance is in place before cancel is tapped.
        d.current().recreate();
        d.settle();
        d.tap("btn_cancel");
        // getLatestDialog returns the last dialog shown, so this checks the dialog that cancel was
        // tapped in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Mine tab -> cloud clinic orders, once the first row shows the status and doctor. */
    private View cloudRow(String status, String doctor) {
        // Starts from the main screen: rb_mine must be on the top window.
        d.click(d.view("rb_mine"));
        d.tap("tv_cloud_clinic");
        // in the first list (全部): 待支付 is also a tab title, and the 待支付 tab's list may answer first
        d.waitUntil(() -> count("recyclerView") > 0
                && status.equals(((TextView) item("recyclerView", 0).findViewById(idOf("tv_status"))).getText().toString())
                && doctor.equals(((TextView) item("recyclerView", 0).findViewById(idOf("tv_name"))).getText().toString()));
        // Returns a freshly laid-out first row, which the caller reads or taps at once.
        return item("recyclerView", 0);
    }

    /** Registers the slot and creates its cloud order, as the booking screen does. */
    private OrderResponse bookCloud(String doctorId, String deptId, String slot) {
        // The first family entry is the one setUp gave a card.
        List<MyFamilyListResponse> family = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        // registerSchedule answers with a StringResponse while d.call is typed to String, so this
        // adapter passes success on as an empty string and errors as they are.
        d.<String>call(cb -> RemoteApi.getInstance().registerSchedule(slot, family.get(0).patientId, doctorId, deptId, "1",
                new ResponseCallback<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse r) {
                        cb.onSuccess("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        cb.onError(e);
                    }
                }));
        // The booked slot's key and the same patient are reused; the order submitOrder returns is
        // handed to the caller.
        return d.call(cb -> RemoteApi.getInstance().submitOrder(BaseApplication.currentUserId, slot,
                family.get(0).patientId, COMPLAINT, "", "", "", cb));
    }

    /** What WeChat hands back: a cancel leads back out; the insurance path's query answers unpaid. */
    @Test
    public void payResultScreenShowsCancelAndUnpaid() {
        // Builds the SDK's PayResp with errCode -2 and writes it into a bundle with toBundle, the
        // form in which the result screen receives it.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        Bundle b = new Bundle();
        resp.toBundle(b);
        WXPayEntryActivity a = (WXPayEntryActivity) d.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b));
        // If the screen did not show the cancel text from the extras alone, the answer is passed
        // to onResp directly.
        if (!"支付取消".equals(((TextView) d.view("tv_result")).getText().toString())) {
            // the SDK only passes on what WeChat signed; deliver the answer as it would
            a.onResp(resp);
        }
        assertEquals("支付取消", ((TextView) d.view("tv_result")).getText().toString());
        d.tap("btn_confirm");
        // isFinishing is checked on the kept instance, because settle has already removed the
        // finished screen from the stack.
        assertTrue(a.isFinishing());

        // Set before the screen starts; with type 1 the test expects the screen to end on the
        // failed-payment text.
        BaseApplication.currentOrderId = "C-none";
        d.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtra("type", 1));
        d.waitUntil(() -> "支付失败".equals(((TextView) d.view("tv_result")).getText().toString()));
        // isShown is false if the view or any ancestor is hidden, so this holds however tv_info2
        // is hidden.
        assertFalse("no booking notice on an unpaid order", d.view("tv_info2").isShown());
    }

    /** WeChat answers paid: the result's 确定 brings the open main screen forward on its consult tab. */
    @Test
    public void paidResultConfirmShowsTheMainScreensConsultTab() {
        // After login in setUp the main screen is on top; it is kept to check that the same
        // instance comes forward.
        Activity main = d.current();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // Started from the main activity as context; the errCode 0 response is then delivered
        // through onResp.
        WXPayEntryActivity a = (WXPayEntryActivity) d.start(new Intent(main, WXPayEntryActivity.class).putExtras(b));
        // the SDK only passes on what WeChat signed; deliver the answer as it would
        a.onResp(resp);
        d.tap("btn_confirm");
        // AppDriver.start brings an open MainActivity forward only when its launch mode is
        // singleTask or singleTop, finishing the screens above it; assertSame shows no second
        // instance was made.
        assertSame(main, d.current());
        assertTrue(((RadioButton) d.view("rb_consult")).isChecked());
        // JiuZhenAddFragment has a static jiuZhenFragment field that AppDriver clears for each
        // test; here the test reads the fragment's visibility through newInstance.
        assertTrue(JiuZhenAddFragment.newInstance().isVisible());
    }

    /** Home -> outpatient booking: department tree, doctor by date, slot, confirm, detail, list, cancel. */
    @Test
    public void outpatientRegistrationBookedListedAndCancelled() {
        d.tap("ll_outpatient_appointment");
        // Waits for both the department tree (three entries) and the sub-list (two) before
        // clicking the first sub-department.
        d.waitUntil(() -> count("department_recyclerView") == 3 && count("recyclerView") == 2);
        d.click(item("recyclerView", 0));
        d.waitUntil(() -> count("doctor_recyclerView") == 1);
        assertEquals("眼底病科", ((TextView) d.view("tv_title")).getText().toString());
        d.click(item("doctor_recyclerView", 0));
        d.waitUntil(() -> count("rv_schedule_info") == 2);
        d.tap("iv_doctor_offline");                             // the outpatient tab
        // The first schedule entry's button opens the time slots; three are expected in
        // recycler_view.
        tapIn(item("rv_schedule_info", 0), "btn_confirm");
        d.waitUntil(() -> count("recycler_view") == 3);
        // Index 1 is picked here; orderRulesBlockBadInput picks index 2.
        d.click(item("recycler_view", 1));
        d.tap("tv_confirm");
        assertTrue(d.current() instanceof DailyCheckDetailActivity);
        // The picked slot is expected to read 08:30 on the detail screen.
        assertEquals("08:30", ((TextView) d.view("tv_time")).getText().toString());
        d.tap("btn_family");
        d.waitUntil(() -> count("recyclerView") > 0);
        d.click(item("recyclerView", 0));
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        // The detail screen fills from the backend, so the wait needs both DailyDetailActivity on
        // top and the booked status.
        d.waitUntil(() -> d.current() instanceof DailyDetailActivity && d.texts().contains("已预约"));
        assertTrue(d.texts().contains("张明"));
        d.tap("btn_cancel");
        // tv_confirm is looked up in the latest showing dialog, because d.view searches that
        // window first.
        d.tap("tv_confirm");
        d.waitUntil(() -> d.texts().contains("已取消"));

        // Opened directly with an explicit intent; the list and an API call then both show the
        // cancelled booking.
        d.start(new Intent(RuntimeEnvironment.getApplication(), DailyRecordListActivity.class));
        d.waitUntil(() -> count("recyclerView") == 1);
        List<DailyRecordListResponse> records = d.call(cb -> RemoteApi.getInstance().listDailyRecords(cb));
        // The API's record of the cancelled booking is expected to carry flag 402.
        assertEquals(402, records.get(0).flag);
        assertTrue(d.texts().contains("已取消"));
    }

    /** The photo grid: a picture from the album is uploaded and joins the grid. */
    @Test
    public void photoGridUploadsPickedPicture() throws Exception {
        // Granted up front, so the screen can go straight to the picker without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = d.start(new Intent(RuntimeEnvironment.getApplication(), AddRegistrationActivity.class));
        // The first grid cell's image opens the choice between camera and album.
        d.click(item("recyclerView", 0).findViewById(idOf("image")));
        d.tap("txt_pick_from_album");
        // Robolectric records the album intent instead of starting it; the result below is
        // delivered for this same request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("eye", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The picked file comes back as a file URI in the result's data, as from an album.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The grid grows from one cell to two once the upload's answer arrives.
        d.waitUntil(() -> count("recyclerView") == 2);
    }

    /** Wrong input shows its message and sends nothing; a failing backend reaches the screen. */
    @Test
    public void orderRulesBlockBadInput() {
        d.waitUntil(() -> count("doctor_recyclerView") > 0);
        tapIn(item("doctor_recyclerView", 0), "btn_yuyue");
        // Each confirm tap checks one rule in turn (patient, complaint, consent), and the toast
        // names the first one missing.
        d.tap("btn_confirm");
        assertEquals("请先选择就诊人", ShadowToast.getTextOfLatestToast());
        pickSelf();
        d.tap("btn_confirm");
        assertEquals("请填写主诉及过敏史", ShadowToast.getTextOfLatestToast());
        d.type("edt_state", "眼痛");
        d.tap("btn_confirm");
        assertEquals("请选择知情同意书及平台免责声明", ShadowToast.getTextOfLatestToast());
        ((CheckBox) d.view("checkbox")).setChecked(true);
        // "眼痛" is a short complaint, so this confirm opens a question instead of submitting.
        d.tap("btn_confirm");
        // a short complaint asks first; going back to it sends nothing
        d.tap("tv_cancel");
        assertTrue(d.current() instanceof PayActivity);
        // No order was created: the "0" list is still empty.
        assertEquals(0, cloudOrders("0").size());

        // booking a slot that is already taken shows the backend's answer and stays on the form
        d.back();
        d.tap("ll_outpatient_appointment");
        d.waitUntil(() -> count("recyclerView") == 2);
        d.click(item("recyclerView", 0));
        d.waitUntil(() -> count("doctor_recyclerView") == 1);
        d.click(item("doctor_recyclerView", 0));
        d.waitUntil(() -> count("rv_schedule_info") == 2);
        d.tap("iv_doctor_offline");                             // the outpatient tab
        tapIn(item("rv_schedule_info", 0), "btn_confirm");
        d.waitUntil(() -> count("recycler_view") == 3);
        d.click(item("recycler_view", 2));
        d.tap("tv_confirm");
        // Confirming without a patient shows the first rule's toast.
        d.tap("btn_confirm");
        assertEquals("请先选择就诊人", ShadowToast.getTextOfLatestToast());
        d.tap("btn_family");
        d.waitUntil(() -> count("recyclerView") > 0);
        d.click(item("recyclerView", 0));
        // With a patient picked but the notice unticked, the second rule's toast shows.
        d.tap("btn_confirm");
        assertEquals("请先阅读并勾选挂号须知", ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the backend: this user still has no daily records.
        assertEquals(0, d.<List<DailyRecordListResponse>>call(cb -> RemoteApi.getInstance().listDailyRecords(cb)).size());
    }

    /** The photo grid: a camera shot joins the grid also when the system ended the app while the camera was open. */
    @Test
    public void photoGridUploadsCameraShotAfterTheAppWasEnded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddRegistrationActivity.class);
        Activity a = d.start(open);
        d.click(item("recyclerView", 0).findViewById(idOf("image")));
        d.tap("txt_take_photo");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // The camera's output is faked by writing bytes to the path the screen chose, which it
        // holds in the static imgPathOri.
        java.nio.file.Files.write(new File(AddRegistrationActivity.imgPathOri).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // the system ends the process: the screen's saved state stays, what the process held goes
        Bundle saved = new Bundle();
        // Saves the instance state as the system does before ending the process; clearing the
        // static path afterwards stands for the memory the process loses.
        new android.app.Instrumentation().callActivityOnSaveInstanceState(a, saved);
        AddRegistrationActivity.imgPathOri = null;
        org.robolectric.android.controller.ActivityController<AddRegistrationActivity> back =
                org.robolectric.Robolectric.buildActivity(AddRegistrationActivity.class, open).setup(saved);
        try {
            // The result has no data, so the grid can only grow if the rebuilt screen recovers the
            // file path from its saved state.
            shadowOf(back.get()).receiveResult(camera, Activity.RESULT_OK, null);
            RecyclerView grid = back.get().findViewById(idOf("recyclerView"));
            // d.waitUntil settles the shared main looper, which also runs this activity's
            // callbacks.
            d.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        } finally {
            back.pause().stop().destroy();
        }
    }

    private static int idOf(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.renvelio.user");
    }

    private static String backendDay(int n) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, n);
        return new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }
}
