/*
 * Drives the eye-check screens end to end under Robolectric through an AppDriver, against the
 * backend that RemoteApi calls. setUp registers and logs in a new user and gives its first family
 * member a card. Each test then either taps through the screens or seeds bookings with book, and
 * reads the server's state back through records and detailOf. A test usually acts in the UI, waits
 * with waitUntil for a list or toast to change, and then compares the screen with what RemoteApi
 * returns. The list, count, tapRow and find helpers turn view id names and labels into views, and
 * a row can only be tapped after list has laid out its RecyclerView.
 */
package com.renvelio.user.ui.activity.eyecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.AppDriver;
import com.renvelio.user.ui.activity.home.BookDoctor2Activity;
import com.rest.response.BaseJsonResponse;
import com.rest.response.MyFamilyListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.api.RemoteApi;
import okhttp3.FormBody;

@RunWith(RobolectricTestRunner.class)
public class EyeJobsTest {

    /**
     * Driver for the running app, created in setUp and closed in tearDown; every helper and test
     * goes through it.
     */
    private AppDriver d;
    /**
     * Patient id of the first family member returned after login: the card is made for this
     * patient and book sends it as applyPatid.
     */
    private String patientId;

    /** Registers a user, logs in through the app's screens and gives the self member a hospital card. */
    @Before
    public void setUp() {
        d = new AppDriver();
        // The id number is a fixed prefix plus a random four-digit suffix padded with zeros (7
        // becomes 0007), so it always has the same length; register returns the phone that login
        // and smsCode then use.
        String phone = d.register("眼科测试", "21010219900101" + String.format("%04d", new Random().nextInt(10_000)), "pw123456");
        d.login(phone, "pw123456");
        List<MyFamilyListResponse> members = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        patientId = members.get(0).patientId;
        // createCard needs an SMS code sent to the registered phone, so the code is read after
        // login and before the card is created.
        String code = d.smsCode(phone);
        d.<String>call(cb -> RemoteApi.getInstance().createCard(patientId, code, cb));
        // Camera and storage permissions are granted up front, so the photo steps in the detail
        // tests don't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        d.close();
    }

    /** Books the given items at the first hospital through the app's RemoteApi, as EyeBookActivity sends them. */
    private void book(String codes) {
        // checkList carries comma-separated item codes, and the tests get one record per code:
        // 102,104 gives two records. Every item is booked for both eyes at applyHosid h1.
        BaseJsonResponse created = d.call(cb -> RemoteApi.getInstance().postRawJson(new FormBody.Builder().add("checkList", codes)
                .add("checkSeries", "双眼").add("hosDevId", "").add("applyHosid", "h1").add("applyHosname", "示例眼科医院")
                .add("applyPatid", patientId).add("applyCheckTime", "2030-01-02 09:30:00").add("source", "1").build(), cb));
    }

    private List<BaseJsonResponse.Records> records() {
        // Reads page 1 with a page size of 10, which holds every booking here because no test
        // books more than three items.
        BaseJsonResponse page = d.call(cb -> RemoteApi.getInstance().listPagedResults("1", "10", cb));
        return page.records;
    }

    private RecyclerView list(String id) {
        RecyclerView rv = (RecyclerView) d.view(id);
        // Measuring at a fixed 1080 by 8000 and laying out makes the RecyclerView bind its rows.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // tapRow and the row-filling loops depend on this step.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private int count(String id) {
        RecyclerView rv = (RecyclerView) d.view(id);
        // A list whose adapter is not set yet counts as 0, so waitUntil can poll it before the
        // screen has loaded.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private void tapRow(String id, int position, String child) {
        View row = list(id).findViewHolderForAdapterPosition(position).itemView;
        // When child is null the whole row is clicked. Otherwise child is an id name looked up in
        // the app package's resources, such as btn_cancel or iv_del_eye_ya.
        d.click(child == null ? row : row.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(child, "id", "com.renvelio.user")));
    }

    /**
     * Depth-first search for the first view of the given type whose text equals text, or for any
     * view of that type when text is null. When a text is given, the type must be a TextView,
     * because root is cast to one. It is used on d.window() to reach a dialog's NumberPicker and
     * its confirm label.
     */
    private <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private EyeCheckActivity openEyeChecks() {
        // Nothing in the app opens the eye-check entry: it is reached by its manifest intent.
        Activity main = d.current();
        // The intent is built with the current activity as its Context, and the started activity
        // is returned already cast.
        return (EyeCheckActivity) d.start(new Intent(main, EyeCheckActivity.class));
    }

    @Test
    public void bookAnEyeCheckByScanningADevice() {
        // The scanner screen takes the code as typed text. The hosDevId in the URL picks the
        // hospital, whose name and four items then appear on the booking screen.
        openEyeChecks();
        d.tap("ll_eye_zbar");
        assertTrue(d.current() instanceof cn.bertsir.zbar.QRActivity);
        d.type("zbar_et_content", "https://clinic.example/dev?hosDevId=dev-01");
        d.tap("zbar_btn_ok");
        assertTrue(d.current() instanceof EyeBookActivity);
        d.waitUntil(() -> count("rv_eye_type") == 4);
        assertEquals("示例眼科医院", ((TextView) d.view("tv_eye_hospital_name")).getText().toString());

        d.tap("ll_eye_hospital");
        d.waitUntil(() -> d.current() instanceof EyeHospitalActivity && count("rv_list") == 2);
        // Picking the second hospital replaces the shown name and cuts the items to the branch's
        // two.
        tapRow("rv_list", 1, null);
        assertTrue(d.current() instanceof EyeBookActivity);
        assertEquals("示例眼科医院(大连分院)", ((TextView) d.view("tv_eye_hospital_name")).getText().toString());
        assertEquals(2, count("rv_eye_type"));

        d.tap("rl_patient_name");
        d.waitUntil(() -> count("recyclerView") == 1);
        tapRow("recyclerView", 0, null);
        assertEquals("眼科测试", ((TextView) d.view("tv_patient_name")).getText().toString());

        d.tap("rl_eye_left");
        // The first NumberPicker in the window picks the eye. Value 2 is the one that appears as
        // 双眼 on the result page and in the stored checkSeries.
        find(d.window(), NumberPicker.class, null).setValue(2);
        d.click(find(d.window(), TextView.class, "确定"));
        d.tap("rl_eye_time");
        d.click(find(d.window(), TextView.class, "确定"));
        // The time is the picker's default, so it is read back from the screen and then expected
        // unchanged on the result page and in the stored record.
        String time = ((TextView) d.view("tv_look_time")).getText().toString();
        tapRow("rv_eye_type", 0, null);
        tapRow("rv_eye_type", 1, null);
        d.tap("tv_submit");
        d.waitUntil(() -> d.current() instanceof EyeBookResultActivity);
        List<String> shown = d.texts();
        // The two items, tapped in order, appear joined as 眼压检查、视力检查.
        assertTrue(shown.toString(), shown.containsAll(List.of("示例眼科医院(大连分院)", "眼科测试", "双眼", "眼压检查、视力检查", time)));

        List<BaseJsonResponse.Records> held = records();
        assertEquals(2, held.size());
        assertEquals("双眼", held.get(0).checkSeries);
        assertEquals(time, held.get(0).checkTime);
        // The result page's submit button leads to the booking list, which shows both records.
        d.tap("tv_submit");
        d.waitUntil(() -> d.current() instanceof EyeBookListActivity && count("recycler_view") == 2);
        assertTrue(d.texts().containsAll(List.of("眼压检查", "视力检查", "示例眼科医院(大连分院)")));
    }

    @Test
    public void bookingFormChecksItsFieldsBeforeSending() {
        openEyeChecks();
        d.tap("ll_eye_yuyue");
        d.tap("tv_submit");
        assertEquals("请选择检查医院", ShadowToast.getTextOfLatestToast());
        d.tap("ll_eye_hospital");
        d.waitUntil(() -> count("rv_list") == 2);
        tapRow("rv_list", 0, null);
        d.tap("rl_patient_name");
        d.waitUntil(() -> count("recyclerView") == 1);
        tapRow("recyclerView", 0, null);
        d.tap("tv_submit");
        assertEquals("请至少选择一项检查项目", ShadowToast.getTextOfLatestToast());
        tapRow("rv_eye_type", 0, null);
        d.tap("tv_submit");
        assertEquals("请选择检查时间", ShadowToast.getTextOfLatestToast());
        assertTrue(d.current() instanceof EyeBookActivity);
        assertTrue(records().isEmpty());
    }

    @Test
    public void listRecordsAndCancelABooking() {
        book("102,104");
        openEyeChecks();
        d.tap("ll_eye_jilu");
        d.waitUntil(() -> count("recycler_view") == 2);
        // Row 0 is cancelled below, so the record at index 1 is the one that must remain; this
        // relies on the screen and records() listing in the same order.
        String kept = records().get(1).checkFormDetailId;
        assertTrue(d.texts().containsAll(List.of("视力检查", "眼压检查", "眼科测试", "示例眼科医院")));
        tapRow("recycler_view", 0, "btn_cancel");
        d.tap("btn_confirm");
        d.waitUntil(() -> count("recycler_view") == 1);
        List<BaseJsonResponse.Records> held = records();
        assertEquals(1, held.size());
        assertEquals(kept, held.get(0).checkFormDetailId);
    }

    @Test
    public void cancelIsRefusedForSavedResultsAndByTheServer() {
        book("102,104");
        List<BaseJsonResponse.Records> held = records();
        // Saving results on the first record, even an empty list, makes the app refuse its cancel
        // at once with a toast, before any confirm step.
        BaseJsonResponse saved = d.call(cb -> RemoteApi.getInstance().editCheckDetail(held.get(0).checkFormDetailId,
                new ArrayList<>(), cb));
        openEyeChecks();
        d.tap("ll_eye_jilu");
        d.waitUntil(() -> count("recycler_view") == 2);
        tapRow("recycler_view", 0, "btn_cancel");
        assertEquals("当前预约不可取消", ShadowToast.getTextOfLatestToast());

        // The second record is cancelled directly on the server, so the app's own cancel is
        // refused by the server. The screen keeps its two rows while the server now holds one.
        String cancelled = d.call(cb -> RemoteApi.getInstance().cancelCheck(held.get(1).checkFormDetailId, cb));
        tapRow("recycler_view", 1, "btn_cancel");
        d.tap("btn_confirm");
        d.waitUntil(() -> "该检查单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count("recycler_view"));
        assertEquals(1, records().size());
    }

    @Test
    public void aRecordsDetailTakesValuesAndAnImageAndAsksADoctor() throws Exception {
        // Three items are booked. Row 0 opens the 验光检查 detail with left and right fields, row 2
        // opens a read-only 眼底照相 view with no left image, and row 1 opens the vision detail.
        book("103,104,105");
        List<BaseJsonResponse.Records> held = records();
        openEyeChecks();
        d.tap("ll_eye_jilu");
        d.waitUntil(() -> count("recycler_view") == 3);
        tapRow("recycler_view", 0, null);
        d.waitUntil(() -> "验光检查详情".equals(((TextView) d.view("tv_title")).getText().toString()));
        d.type("et_qiujing_left", "-1.25");
        d.type("et_zhouwei_right", "90");
        d.tap("tv_save_eye");
        d.waitUntil(() -> d.current() instanceof EyeBookListActivity);
        // impression entry 0 holds the left eye and entry 1 the right, as the typed field names
        // and the stored values line up.
        assertEquals("-1.25", detailOf(held.get(0).checkFormDetailId).impression.get(0).ballDegree);
        assertEquals("90", detailOf(held.get(0).checkFormDetailId).impression.get(1).axis);
        tapRow("recycler_view", 2, null);
        d.waitUntil(() -> "眼底照相".equals(((TextView) d.view("tv_eye_type")).getText().toString()));
        assertTrue(d.texts().containsAll(List.of("眼科测试", "示例眼科医院", "双眼")));
        assertFalse(d.view("iv_eye_left").isShown());
        d.back();

        tapRow("recycler_view", 1, null);
        EyeVisionDetailActivity detail = (EyeVisionDetailActivity) d.current();
        d.waitUntil(() -> "视力检查详情".equals(((TextView) d.view("tv_title")).getText().toString()));

        d.tap("iv_eye_vision_minio");
        d.tap("txt_take_photo");
        // An 8 by 8 PNG is written at imgPathOri, the path where the activity reads the camera's
        // file, and onActivityResult is then called directly to report a successful capture.
        try (FileOutputStream out = new FileOutputStream(EyeVisionDetailActivity.imgPathOri)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.onActivityResult(17, Activity.RESULT_OK, null);
        String id = held.get(1).checkFormDetailId;
        // The upload completes separately from this test, so the server is polled up to 100 times
        // at 50 ms, about 5 seconds, until the record has a non-empty url.
        for (int i = 0; i < 100 && (detailOf(id).url == null || detailOf(id).url.isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertFalse(detailOf(id).url.isEmpty());

        // The spaces around 1.0 must be trimmed before saving, as the stored value 1.0 shows.
        d.type("et_vision_left", " 1.0 ");
        d.type("et_vision_right", "0.8");
        ShadowToast.reset();    // the toast of an earlier save in the same test is not this one
        d.tap("tv_save_eye");
        d.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        BaseJsonResponse saved = detailOf(id);
        assertEquals("1.0", saved.impression.get(0).eyeVision);
        assertEquals("0.8", saved.impression.get(1).eyeVision);

        // Reopened after saving, the detail shows the stored values as text and hides its save
        // button.
        tapRow("recycler_view", 1, null);
        d.waitUntil(() -> "0.8".equals(((TextView) d.view("tv_vision_right")).getText().toString()));
        assertEquals("1.0", ((TextView) d.view("tv_vision_left")).getText().toString());
        assertFalse(d.view("tv_save_eye").isShown());
        // the stored photo shows again, and opens full size
        d.waitUntil(() -> ((android.widget.ImageView) d.view("iv_eye_vision_minio")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        d.tap("iv_eye_vision_minio");
        assertTrue(d.current() instanceof BigImageActivity);
        d.back();
        // Submit here opens doctor booking for this check, carrying the record's checkFormDetailId
        // as checkDetailId.
        d.tap("tv_submit");
        assertTrue(d.current() instanceof BookDoctor2Activity);
        assertEquals(id, ((BookDoctor2Activity) d.current()).checkDetailId);
    }

    /**
     * Fetches one record's stored results; the tests read impression as one entry per eye or per
     * pressure measurement.
     */
    private BaseJsonResponse detailOf(String id) {
        return d.call(cb -> RemoteApi.getInstance().getCheckDetailResult(id, cb));
    }

    @Test
    public void eyePressureRowsKeepTheAverageLast() {
        book("102");
        openEyeChecks();
        d.tap("ll_eye_jilu");
        d.waitUntil(() -> count("recycler_view") == 1);
        tapRow("recycler_view", 0, null);
        d.waitUntil(() -> count("rv_eye_ya") == 1);
        d.tap("iv_eye_ya_minio");
        // The image tile opens a photo chooser; the test only checks that it opened, then cancels
        // it.
        assertTrue(d.has("txt_take_photo"));
        d.tap("txt_cancel");
        d.tap("ll_eye_add");
        RecyclerView rows = list("rv_eye_ya");
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            ((TextView) row.findViewById(com.renvelio.user.R.id.et_eye_ya_left)).setText("1" + i);
            ((TextView) row.findViewById(com.renvelio.user.R.id.et_eye_ya_right)).setText("2" + i);
        }
        d.type("et_eye_ya_left", "15");
        d.type("et_eye_ya_right", "25");
        ShadowToast.reset();    // the toast of an earlier save in the same test is not this one
        d.tap("tv_save_eye");
        d.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        tapRow("recycler_view", 0, null);
        d.waitUntil(() -> "25".equals(((TextView) d.view("tv_eye_ya_right")).getText().toString()));
        assertEquals("15", ((TextView) d.view("tv_eye_ya_left")).getText().toString());
        assertEquals(2, count("rv_eye_ya"));
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("第1次测量", "第2次测量")));
    }

    @Test
    public void choosingAnotherHospitalBooksOnlyItsOwnItems() {
        openEyeChecks();
        d.tap("ll_eye_yuyue");
        d.tap("ll_eye_hospital");
        d.waitUntil(() -> count("rv_list") == 2);
        tapRow("rv_list", 0, null);
        tapRow("rv_eye_type", 2, null);     // 验光检查, which only the first hospital offers
        d.tap("ll_eye_hospital");
        d.waitUntil(() -> d.current() instanceof EyeHospitalActivity && count("rv_list") == 2);
        tapRow("rv_list", 1, null);
        tapRow("rv_eye_type", 0, null);
        d.tap("rl_patient_name");
        d.waitUntil(() -> count("recyclerView") == 1);
        tapRow("recyclerView", 0, null);
        d.tap("rl_eye_time");
        d.click(find(d.window(), TextView.class, "确定"));
        ShadowToast.reset();
        d.tap("tv_submit");
        // The wait ends on either outcome, so a refusing toast ends it early and appears as the
        // message of the assertion below.
        d.waitUntil(() -> d.current() instanceof EyeBookResultActivity || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), d.current() instanceof EyeBookResultActivity);
        List<BaseJsonResponse.Records> held = records();
        // Only the branch's item was stored: the item chosen at the first hospital was dropped
        // when the hospital changed.
        assertEquals(1, held.size());
        assertEquals("眼压检查", held.get(0).checkItem);
        assertEquals("示例眼科医院(大连分院)", held.get(0).hosName);
    }

    @Test
    public void deletingAPressureRowKeepsTheOtherRowsValues() {
        book("102");
        String id = records().get(0).checkFormDetailId;
        openEyeChecks();
        d.tap("ll_eye_jilu");
        d.waitUntil(() -> count("recycler_view") == 1);
        tapRow("recycler_view", 0, null);
        d.waitUntil(() -> count("rv_eye_ya") == 1);
        // Five adds after the starting row give six rows, at positions 0 to 5.
        for (int i = 1; i < 6; i++) {
            d.tap("ll_eye_add");
        }
        RecyclerView rows = list("rv_eye_ya");
        for (int i = 0; i < 6; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            ((TextView) row.findViewById(com.renvelio.user.R.id.et_eye_ya_left)).setText("1" + i);
            ((TextView) row.findViewById(com.renvelio.user.R.id.et_eye_ya_right)).setText("2" + i);
        }
        // Deleting row 1 removes 11/21, and list is called again so the remaining rows are laid
        // out after the change.
        tapRow("rv_eye_ya", 1, "iv_del_eye_ya");
        list("rv_eye_ya");
        d.type("et_eye_ya_left", "16");
        d.type("et_eye_ya_right", "26");
        ShadowToast.reset();
        d.tap("tv_save_eye");
        d.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> saved = new ArrayList<>();
        for (BaseJsonResponse.Impression impression : detailOf(id).impression) {
            saved.add(impression.osEyePressure + "/" + impression.odEyePressure);
        }
        // Five rows remain in order (10, 12, 13, 14 and 15 on the left), and the typed 16/26 is
        // stored last, giving six entries.
        assertEquals(List.of("10/20", "12/22", "13/23", "14/24", "15/25", "16/26"), saved);
    }
}
