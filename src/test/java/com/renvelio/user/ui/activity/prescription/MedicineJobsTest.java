/*
 * Drives the patient app under Robolectric through medicine orders that a doctor's prescription
 * creates. Each test registers and logs in a user, books a consultation with doctor d2002, and
 * then calls prescribe(), which sends a prescription over the IM WebSocket as that doctor so that
 * the backend holds an unpaid order for the user. The tests walk the mine tab, the order list, the
 * detail, logistics, return-waybill and checkout screens through AppDriver. They check both the
 * texts on screen and the backend's order record. Where the pharmacy or the hospital would move an
 * order on, the tests edit the backend's live maps through store().
 */
package com.renvelio.user.ui.activity.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.AppDriver;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.MainActivity;
import com.rest.response.MedicineListResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.OrderResponse;
import com.rest.response.SwitchResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.RemoteApi;
import backend.Backend;

/** Medicine orders, checking out a prescription and the mine tab, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class MedicineJobsTest {

    private AppDriver d;
    /**
     * Set in setUp from the booked consultation; every prescription that prescribe() sends refers
     * to it.
     */
    private String diagnoseId;

    @Before
    public void setUp() throws Exception {
        d = new AppDriver();
        // register returns the account that login takes, so BaseApplication.currentUserId is set
        // before the API calls below and before order() filters on it.
        d.login(d.register("药品测试", "", "pw123456"), "pw123456");
        // a free consultation with doctor 李华 (d2002), whose client then prescribes
        List<MyFamilyListResponse> family = d.call(cb -> RemoteApi.getInstance().listMyFamilies(BaseApplication.currentUserId, cb));
        // The first family member is the patient; only the returned diagnoseId is kept.
        diagnoseId = d.<OrderResponse>call(cb -> RemoteApi.getInstance().addOrder(1, "2002", family.get(0).patientId, "0", cb)).diagnoseId;
    }

    @After
    public void tearDown() {
        d.close();
    }

    /** The doctor's IM client sends a prescription (cmd 11, msgType 6): 2 x 玻璃酸钠滴眼液 = 57.00. */
    private void prescribe() throws Exception {
        // Holds whatever the server sends back first; prescribe() does not return until it is set.
        AtomicReference<String> ack = new AtomicReference<>();
        // Connects as d2002, the doctor booked in setUp, on the port of the running backend.
        WebSocketClient doctor = new WebSocketClient(new URI("ws://127.0.0.1:" + AppDriver.backend().getPort() + "/imserver?username=d2002")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                // Any message counts as the answer; its contents are not checked.
                ack.set(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns false when the connection fails, so the test stops here instead
        // of sending on a closed socket.
        assertTrue(doctor.connectBlocking());
        // The content is parsed and then written out again as a string, so the outer message
        // carries it as a JSON string, not as a nested object; drugNumber 2 gives the 2 x in the
        // order total.
        JSONObject content = JSON.parseObject("{\"diagnoseResult\":\"干眼症\",\"icd\":\"H04.1\",\"remark\":\"每日三次\","
                + "\"drugs\":[{\"westernId\":\"w1\",\"drugNumber\":2,\"drugDose\":\"1滴\",\"drugFrequency\":\"每日3次\"}]}");
        // A clientId taken from nanoTime gives each prescription its own id, including the eleven
        // sent in a row by the paging test.
        doctor.send(JSON.toJSONString(Map.of("cmd", 11, "msgType", 6, "diagnoseId", diagnoseId, "clientId", "c" + System.nanoTime(),
                "content", content.toJSONString())));
        d.waitUntil(() -> ack.get() != null);
        // Each call closes its connection once answered, so a later prescribe() opens a new one.
        doctor.closeBlocking();
    }

    /** The stand-in's own state (what the pharmacy and the hospital change, which no app screen does). */
    @SuppressWarnings("unchecked")
    private static <T> T store(String field) {
        try {
            Field f = Backend.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(AppDriver.backend());
            Field g = store.getClass().getDeclaredField(field);
            g.setAccessible(true);
            return (T) g.get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Scans every medicine order and keeps the last one, in the map's iteration order, whose
     * userId is the logged-in user; it returns null when the user has none.
     */
    private JSONObject order() {
        Map<String, JSONObject> orders = store("medicineOrders");
        JSONObject last = null;
        for (JSONObject o : orders.values()) if (BaseApplication.currentUserId.equals(o.getString("userId"))) last = o;
        return last;
    }

    /**
     * Returns 0 while the list has no adapter yet, so waitUntil conditions can poll before the
     * first response arrives.
     */
    private int rows(String list) {
        RecyclerView rv = (RecyclerView) d.view(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private void openOrders() {
        d.tap("rb_mine");
        d.tap("tv_my_medicine");
        // Waits for both the screen and a first row, since the list fills from a request.
        d.waitUntil(() -> d.current() instanceof MyMedicineActivity && rows("recyclerView") > 0);
    }

    /**
     * Robolectric gives the RecyclerView no layout pass, so the view is measured and laid out at
     * 1080x1920 to create its children. Only the first row is searched, with the id looked up by
     * name in the app package; the result is null if that row has no such view.
     */
    private View row(String id) {
        RecyclerView rv = (RecyclerView) d.view("recyclerView");
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "com.renvelio.user");
        return rv.getChildAt(0).findViewById(res);
    }

    private void tapRow(String id) {
        d.click(row(id));
    }

    /**
     * Confirms whichever dialog the previous tap opened.
     */
    private void confirmDialog() {
        d.tap("tv_confirm");
    }

    @Test
    public void mineTabShowsTheUserVersionAndOrderCounters() throws Exception {
        // Gives the user exactly one unpaid order, which the counter below must show as "1".
        prescribe();
        d.tap("rb_mine");
        assertTrue(d.texts().toString(), d.texts().contains("药品测试"));
        // the version the main screen checked on opening shows on the tab's first visit
        d.waitUntil(() -> "1.0".equals(((android.widget.TextView) d.view("tv_version")).getText().toString()));
        d.tap("tv_update_version");
        d.waitUntil(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
        // the older mine page counts the medicine orders: one to pay
        MainActivity main = (MainActivity) d.current();
        // MineFragment is added over fl_content directly, and commitNow creates its views before
        // the wait reads tv_unreadCount_dzf.
        main.getSupportFragmentManager().beginTransaction()
                .add(com.renvelio.user.R.id.fl_content, com.renvelio.user.ui.fragment.MineFragment.newInstance()).commitNow();
        d.waitUntil(() -> "1".equals(((android.widget.TextView) d.view("tv_unreadCount_dzf")).getText().toString()));
        d.tap("rl_prescription");
        d.waitUntil(() -> d.current() instanceof MyMedicineActivity && rows("recyclerView") == 1);
    }

    @Test
    public void chatShowsThePrescriptionWithItsDosePerTime() throws Exception {
        prescribe();
        d.tap("rb_consult");
        RecyclerView list = com.renvelio.user.ui.fragment.IMFragment.newInstance().getView().findViewById(com.renvelio.user.R.id.recyclerView);
        d.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Laid out by hand so the first conversation row exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        d.click(list.getChildAt(0));
        d.waitUntil(() -> d.current() instanceof com.renvelio.user.ui.activity.consult.ChatActivity && d.texts().contains("玻璃酸钠滴眼液  0.1% 5ml"));
        // The dose per time and the frequency come from drugDose and drugFrequency in the
        // prescription.
        assertTrue(d.texts().toString(), d.texts().contains("每次1滴  每日3次  滴眼"));
    }

    @Test
    public void ordersByStatusCancelRefundReceiptLogisticsAndReturnWaybill() throws Exception {
        prescribe();
        openOrders();
        // ¥57.00 is 28.50 x 2, the drugNumber sent by prescribe().
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("待支付", "玻璃酸钠滴眼液", "¥57.00", "取消订单", "立即支付", "李华")));
        // On an unpaid order, tv_cancel cancels at once with no confirm dialog; the backend then
        // stores status "7".
        tapRow("tv_cancel");
        d.waitUntil(() -> d.texts().contains("已取消"));
        assertEquals("7", order().getString("status"));
        // A cancelled order keeps no pay button.
        assertEquals(View.GONE, row("tv_pay").getVisibility());
        // Tapping the row itself, not a button, opens the order detail.
        d.click(((RecyclerView) d.view("recyclerView")).getChildAt(0));
        d.waitUntil(() -> d.current() instanceof AtyOrderMedicineDetailActivity && rows("rv_medicine") == 1);
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("订单详情", "已取消", "57.00", "处方编号：" + order().getString("prescriptionId"))));
        // The delivery line only appears once a delivery choice was made at checkout.
        assertFalse("never checked out: no delivery", d.texts().contains("物流配送"));
        d.back();

        // a second prescription, shipped by the pharmacy
        prescribe();
        // order() now returns the second order. Its fields are set by hand to the shipped state
        // the pharmacy would produce, and the list only shows them after it is opened again.
        JSONObject o = order();
        o.put("status", "4");
        o.put("orderStatus", 403);
        o.put("receiveType", "1");
        o.put("express", "EMS");
        o.put("expressNum", "EMS123");
        o.put("logistics", "[{\"opTime\":\"2026-01-02 10:00\",\"opOrgCity\":\"沈阳\",\"opDesc\":\"已揽收\"}]");
        d.back();
        openOrders();
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("已收货", "确认收货", "申请退药", "查看物流", "配药方式：物流配送")));
        assertFalse("no pay countdown on a shipped order", d.texts().contains("剩余支付时间"));
        // The logistics screen builds its rv_ems row from the JSON string in "logistics".
        tapRow("tv_look_wuliu");
        assertTrue(d.current() instanceof AtyLogisticsActivity);
        d.waitUntil(() -> rows("rv_ems") == 1);
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("运单号：EMS123", "2026-01-02 10:00  沈阳  已揽收")));
        d.back();

        // The same two buttons change role with the status. Here tv_cancel asks for a refund after
        // a dialog, giving status 104; tv_pay then withdraws it, going back to 4; tv_pay again
        // confirms receipt, giving 5.
        tapRow("tv_cancel");
        confirmDialog();
        d.waitUntil(() -> "104".equals(order().getString("status")) && d.texts().contains("取消退药"));
        tapRow("tv_pay");
        confirmDialog();
        d.waitUntil(() -> "4".equals(order().getString("status")) && d.texts().contains("确认收货"));
        tapRow("tv_pay");
        d.waitUntil(() -> d.texts().contains("已完成"));
        assertEquals("5", order().getString("status"));

        // a refund the hospital agreed to: the medicine goes back with a waybill
        tapRow("tv_cancel");
        confirmDialog();
        d.waitUntil(() -> "105".equals(order().getString("status")));
        order().put("status", "205");
        d.back();
        openOrders();
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("同意退药，等待寄回", "录入快递单")));
        // At status 205, tv_pay is the waybill entry button and opens AddExpressActivity.
        tapRow("tv_pay");
        assertTrue(d.current() instanceof AddExpressActivity);
        // edt_name takes the courier company and edt_id_card the waybill number, as the toasts in
        // returnWaybillNeedsCompanyAndNumber show.
        d.type("edt_name", "顺丰");
        d.type("edt_id_card", "SF0001");
        d.tap("tv_confirm");
        d.waitUntil(() -> d.current() instanceof MyMedicineActivity && d.texts().contains("药品寄回中"));
        assertEquals("SF0001", order().getString("backWaybillNo"));
    }

    @Test
    public void returnWaybillNeedsCompanyAndNumber() throws Exception {
        prescribe();
        // The order jumps straight to 205 with no refund request, which is enough for the list to
        // offer the waybill entry.
        order().put("status", "205");
        openOrders();
        tapRow("tv_pay");
        // With both fields empty, the company is checked first and the number second; neither
        // check sends a request, so the status stays 205.
        d.tap("tv_confirm");
        assertEquals("请录入快递公司名称", ShadowToast.getTextOfLatestToast());
        d.type("edt_name", "顺丰");
        d.tap("tv_confirm");
        assertEquals("请录入回寄的快递单号", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof AddExpressActivity);
        assertEquals("205", order().getString("status"));
        // the backend refuses once the refund is no longer waiting for the medicine
        order().put("status", "5");
        d.type("edt_id_card", "SF0001");
        d.tap("tv_confirm");
        d.waitUntil(() -> "当前状态不能药品寄回中".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.current() instanceof AddExpressActivity);
        assertEquals(null, order().getString("backWaybillNo"));
    }

    @Test
    public void checkoutShowsDrugsAndFeesAndWeChatPayLeavesItUnpaid() throws Exception {
        // Saves one address for the user before checkout, so the address picker later has exactly
        // one row.
        d.<String>call(cb -> RemoteApi.getInstance().saveAddress("", "王收件", "13900000001", "示例路2号", "1", "210000", "210100", "210102", "0", cb));
        prescribe();
        openOrders();
        // On an unpaid order, tv_pay opens the checkout screen, MedicineDetailActivity.
        tapRow("tv_pay");
        d.waitUntil(() -> d.current() instanceof MedicineDetailActivity && rows("recycle_view") == 1);
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("合计：¥57.00", "玻璃酸钠滴眼液", "28.50*2=57.00元", "医师：李华")));
        // delivery without an address sends nothing
        ((RadioButton) d.view("btn_express")).setChecked(true);
        d.tap("btn_confirm");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // receiveType is still "0", so the missing address stopped the request.
        assertEquals("0", order().getString("receiveType"));
        // The address list opens; clicking its only row returns to checkout with that address
        // filled in.
        d.tap("position_container");
        d.waitUntil(() -> rows("recyclerView") == 1);
        ((RecyclerView) d.view("recyclerView")).measure(0, 0);
        ((RecyclerView) d.view("recyclerView")).layout(0, 0, 1080, 1920);
        d.click(((RecyclerView) d.view("recyclerView")).getChildAt(0));
        assertTrue(d.texts().toString(), d.texts().contains("王收件"));
        // The second confirm sends the delivery choice. The backend stores receiveType "1", the
        // receiver and status "1", while the list still shows the order as unpaid.
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() instanceof MyMedicineActivity);
        JSONObject o = order();
        assertEquals("1", o.getString("receiveType"));
        assertEquals("王收件", o.getString("receiverName"));
        assertEquals("1", o.getString("status"));
        // the list showed 待支付 before the payment: wait for the same list request it sends on return
        d.<MedicineListResponse>call(cb -> RemoteApi.getInstance().listMedicines(BaseApplication.currentUserId, "1", cb));
        d.waitUntil(() -> d.texts().contains("待支付"));
    }

    @Test
    public void alipayPathFollowsTheSwitchAndOpensTheAlipayLink() throws Exception {
        prescribe();
        openOrders();
        tapRow("tv_pay");
        d.waitUntil(() -> rows("recycle_view") == 1);
        // the switch is asked for after the detail arrives: off, no Alipay
        okhttp3.Dispatcher net = session.UserSession.getInstance().getOkHttpClient().dispatcher();
        d.waitUntil(() -> net.runningCallsCount() + net.queuedCallsCount() == 0);
        // With the backend's switch off, which is its state outside this test, the Alipay option
        // stays hidden.
        assertEquals(View.GONE, d.view("tv_alipay").getVisibility());
        d.back();

        JSONObject data = store("data");
        Map<String, JSONObject> members = store("members");
        // The switch is turned back off in finally, so the change does not outlive this test even
        // when an assertion fails.
        data.put("alipaySwitch", true);
        try {
            // cardType 2 is set on the user's members together with the switch before checkout
            // opens again.
            for (JSONObject m : members.values()) if (BaseApplication.currentUserId.equals(m.getString("userId"))) m.put("cardType", 2);
            tapRow("tv_pay");
            d.waitUntil(() -> rows("recycle_view") == 1);
            // tv_alipay shows until the switch answers: wait for the same switch request the screen sent after the detail
            d.<SwitchResponse>call(cb -> RemoteApi.getInstance().queryAlipaySwitch(cb));
            d.waitUntil(() -> d.view("tv_alipay").getVisibility() == View.VISIBLE);
            // no Alipay app on this phone
            d.tap("tv_alipay");
            assertTrue(d.texts().toString(), d.texts().contains("未检测到支付宝，请先安装支付宝或选择其他支付方式"));
            d.tap("tv_confirm");
            // with Alipay there: the result page, then the alipays:// link
            Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.eg.android.AlipayGphone";
            info.activityInfo.name = "com.alipay.Entry";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, info);
            // no delivery choice yet: asked for, as on the WeChat path
            d.tap("tv_alipay");
            // Once the app check passes, a missing delivery choice is refused next and the screen
            // stays.
            assertEquals("请先选择收货方式", ShadowToast.getTextOfLatestToast());
            assertTrue(d.current() instanceof MedicineDetailActivity);
            ((RadioButton) d.view("btn_hospital_self")).setChecked(true);
            d.tap("tv_alipay");
            // The result page opens first and lists the 57.00 fee without any success text.
            assertTrue(d.current() instanceof AtyAliPayResult);
            d.waitUntil(() -> rows("rv_fee_detail") == 1);
            assertTrue(d.texts().toString(), d.texts().contains("57.00"));
            assertTrue(d.texts().toString(), d.texts().stream().noneMatch(t -> t.contains("支付成功")));
            // Idling the main looper for a second lets the delayed launch of the link run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("alipays", link.getData().getScheme());
            // The link's query parameter, once URL-decoded, carries the orderId of the user's
            // order.
            assertTrue(link.getDataString(), Uri.decode(link.getData().getQueryParameter("query")).contains("orderId=" + order().getString("orderId")));
            assertFalse(d.current().isFinishing());
        } finally {
            data.put("alipaySwitch", false);
        }
    }

    /** Eleven orders: the second page loaded, an order opened and closed, each order still shows once. */
    @Test
    public void ordersListShowsEachOrderOnceAfterLoadingMoreAndReturning() throws Exception {
        // Eleven orders: the first page shows ten and loading more adds the eleventh.
        for (int i = 0; i < 11; i++) prescribe();
        openOrders();
        d.waitUntil(() -> rows("recyclerView") == 10);
        // a pull at the list's end: the layout hands it to the screen's listener
        SmartRefreshLayout list = (SmartRefreshLayout) d.view("refreshLayout");
        // SmartRefreshLayout keeps its listener in the private mLoadMoreListener. It is read by
        // reflection and called directly, in place of a pull gesture.
        Field more = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        ((OnLoadMoreListener) more.get(list)).onLoadMore(list);
        d.waitUntil(() -> rows("recyclerView") == 11);
        // Opens checkout from the first row's pay button.
        d.click(row("tv_pay"));
        assertTrue(d.current() instanceof MedicineDetailActivity);
        d.back();
        // the list reloads on return
        d.waitUntil(() -> d.current() instanceof MyMedicineActivity && rows("recyclerView") != 11);
        List<MedicineListResponse.MedicineOrder> shown = ((MyMedicineActivity) d.current()).mList;
        // Equal counts mean no orderId appears twice in the list the screen holds.
        assertEquals(shown.size(), shown.stream().map(o -> o.orderId).distinct().count());
    }
}
