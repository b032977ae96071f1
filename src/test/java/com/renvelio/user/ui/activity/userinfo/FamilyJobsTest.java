/*
 * Drives the app's family-member, hospital-card, reserved-phone and address screens end to end
 * under Robolectric, through an AppDriver that taps views by id name, types text, waits on
 * conditions and runs RemoteApi calls directly. Each test starts from a newly registered,
 * logged-in user (setUp) and closes the driver afterwards (tearDown). Row helpers find a
 * RecyclerView row by its text, forcing a layout when that row is not attached yet, and then tap
 * the row or a view inside it. Results are checked through toasts, on-screen texts and records
 * read back with listMyFamilies, getFamilyById and listAddresses, while Backend.smsCode supplies
 * the SMS codes the card dialogs ask for.
 */
package com.renvelio.user.ui.activity.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvelio.user.AppDriver;
import com.renvelio.user.R;
import com.renvelio.user.ui.JiuzhenCodeActivity;
import com.renvelio.user.ui.activity.eyecheck.EyeBookActivity;
import com.renvelio.user.ui.fragment.CheckRecordFragment;
import com.rest.response.AddressResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.api.RemoteApi;
import session.UserSession;
import backend.Backend;
import util.CryptoUtil;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    /** The hospital's card of data.json: this idcard, reserved on this phone. */
    private static final String HIS_IDCARD = "210102199001011237";
    private static final String HIS_PHONE = "13800000001";
    /**
     * Unseeded, so the ID numbers built by idcard differ from run to run.
     */
    private final Random random = new Random();
    private AppDriver d;
    private String phone;

    @Before
    public void setUp() {
        d = new AppDriver();
        // register returns the phone the account is under; later tests reuse it as a member's
        // mobile and as the phone that receives codes for members without a card.
        phone = d.register("家人测试", "", "pw123456");
        d.login(phone, "pw123456");
    }

    @After
    public void tearDown() {
        d.close();
    }

    /**
     * Builds an 18-character ID number: 17 digits, then a check character chosen by the weighted
     * digit sum modulo 11. For suffix 000 the sum is 161, 161 % 11 = 7, and charAt(7) is '5',
     * giving 110101198503150005.
     */
    private static String idcard(Random random) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        // Fourteen fixed digits plus three random ones, zero-padded to width 3, so s always has
        // the 17 digits the loop reads.
        String s = "11010119850315" + String.format("%03d", random.nextInt(1000));
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    private List<MyFamilyListResponse> members() {
        return d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
    }

    /**
     * Returns the first member with exactly this name, or null; callers dereference the result at
     * once, so a missing member fails the test with a NullPointerException.
     */
    private MyFamilyListResponse member(String name) {
        for (MyFamilyListResponse m : members()) {
            if (name.equals(m.name)) {
                return m;
            }
        }
        return null;
    }

    private void addMember(String name, String idcard, String mobile) {
        // The mobile is encrypted with AppDriver.KEY before it is sent; address and area codes are
        // fixed for every member added this way.
        d.<String>call(cb -> RemoteApi.getInstance().addFamilyMember("", name, idcard, CryptoUtil.encrypt(mobile, AppDriver.KEY), "路1号", "2", "0",
                "110000", "110100", "110101", cb));
    }

    /** Row i of a list, laid out if the window has not drawn it yet. */
    private View row(RecyclerView rv, int i) {
        // A row that has not been laid out yet has no child view, so the list is measured and laid
        // out at an exact 1080x6000 size to bind more rows; getChildAt still returns null for an
        // index beyond them.
        if (rv.getChildCount() <= i) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
        }
        return rv.getChildAt(i);
    }

    /** Index of the row showing this text, once the list shows it. */
    private int rowOf(RecyclerView rv, String name) {
        // A one-element array lets the lambda store its result, because a captured local must be
        // effectively final.
        int[] found = {-1};
        d.waitUntil(() -> {
            // The adapter and its item count are read again on every poll, so the wait goes on
            // until the adapter is set and the row has arrived.
            for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                ArrayList<View> views = new ArrayList<>();
                // TextView matching is a case-insensitive contains, so a row showing 吴收改 also
                // matches 吴收; the first matching index wins.
                row(rv, i).findViewsWithText(views, name, View.FIND_VIEWS_WITH_TEXT);
                if (!views.isEmpty()) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private void tapIn(RecyclerView rv, String name, int id) {
        View r = row(rv, rowOf(rv, name));
        // An id of 0 means tap the whole row rather than a view inside it.
        d.click(id == 0 ? r : r.findViewById(id));
    }

    private RecyclerView list() {
        return (RecyclerView) d.view("recyclerView");
    }

    private String toast() {
        // The latest toast of the run, so a toast left over from an earlier step stays readable
        // until a new one replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(String id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    private MyFamilyActivity openFamily() {
        d.tap("rb_mine");
        d.tap("tv_family");
        return (MyFamilyActivity) d.current();
    }

    /** Province, city and district picked in AreaDialogFragment: 辽宁省 / 沈阳市 / 和平区. */
    private void pickArea() {
        // The same recy_area list is reloaded for each level; rowOf waits until the next name
        // appears before tapping it.
        d.tap("edt_area");
        String[] names = {"辽宁省", "沈阳市", "和平区"};
        for (String name : names) {
            tapIn((RecyclerView) d.view("recy_area"), name, 0);
        }
    }

    private void pickRelation(String name) {
        d.tap("edt_relation");
        // The relation picker is a popup window, so its list is reached through the application's
        // latest popup rather than through the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapIn(pop.findViewById(R.id.recyclerView), name, 0);
    }

    /** Dialog chain of the bind button: ask, then the card query's next dialog. */
    private void confirmDialogs(int count) {
        for (int i = 0; i < count; i++) {
            d.waitUntil(() -> d.has("btn_confirm"));
            d.tap("btn_confirm");
        }
    }

    private void enterSmsCode(String reservedPhone) {
        d.waitUntil(() -> d.has("btn_code"));
        d.tap("btn_code");
        // Waiting for both a recorded code and a disabled button makes sure the code typed belongs
        // to this request.
        d.waitUntil(() -> Backend.smsCode(reservedPhone) != null && !((TextView) d.view("btn_code")).isEnabled());
        d.type("edt_code", Backend.smsCode(reservedPhone));
        d.tap("btn_confirm");
    }

    @Test
    public void familyMemberAddedEditedAndDeleted() {
        MyFamilyActivity family = openFamily();
        // The list starts with one row before anything is added, so 2 below means exactly one new
        // member.
        d.waitUntil(() -> list().getAdapter().getItemCount() == 1);
        d.tap("btn_add_family");
        d.tap("tv_confirm");
        String id = idcard(random);
        d.type("edt_name", "李小华");
        d.type("edt_id_card", id);
        pickArea();
        // The add form joins the picked levels with three spaces, while the edit form below shows
        // the loaded area with no separators.
        assertEquals("辽宁省   沈阳市   和平区", text("edt_area"));
        d.type("edt_area_detail", "中山路8号");
        d.type("edt_phone", "13912345678");
        pickRelation("子女");
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == family && list().getAdapter().getItemCount() == 2);
        assertTrue(d.texts().containsAll(Arrays.asList("李小华", "13912345678", "子女")));
        // The ID number is checked on the stored record, not on screen.
        assertEquals(id, d.<MyFamilyResponse>call(cb -> RemoteApi.getInstance().getFamilyById(member("李小华").id, cb)).idcard);

        tapIn(list(), "李小华", R.id.btn_edt);
        d.tap("tv_confirm");
        d.waitUntil(() -> id.equals(text("edt_id_card")));
        assertEquals("辽宁省沈阳市和平区", text("edt_area"));
        pickRelation("父母");
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == family);
        assertEquals("父母", member("李小华").relation);
        assertEquals(2, members().size());
        // saved again without picking the relation: it keeps the loaded one
        tapIn(list(), "李小华", R.id.btn_edt);
        d.tap("tv_confirm");
        d.waitUntil(() -> "父母".equals(text("edt_relation")));
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == family);
        assertEquals("父母", member("李小华").relation);

        tapIn(list(), "李小华", R.id.btn_edt);
        d.tap("tv_confirm");
        d.waitUntil(() -> id.equals(text("edt_id_card")));
        // Deleting asks for confirmation through tv_confirm before the member is removed.
        d.tap("btn_delete");
        d.tap("tv_confirm");
        d.waitUntil(() -> d.current() == family && list().getAdapter().getItemCount() == 1);
        assertEquals(1, members().size());
    }

    @Test
    public void familyFormChecksShowTheirMessageAndSendNothing() {
        openFamily();
        d.tap("btn_add_family");
        d.tap("tv_confirm");
        d.tap("btn_confirm");
        assertEquals("请输入姓名", toast());
        d.type("edt_name", "王五");
        // Each step fills one more field, so the message expected is the next check that fails.
        // 11010119850315002X is wrong because suffix 002 makes the sum 165, 165 % 11 = 0, and the
        // check character must be '1'.
        String[][] steps = {
                {"edt_id_card", "11010119850315002X", "身份证有误"},
                {"edt_id_card", idcard(random), "请选择地区"},
                {"edt_area", "辽宁省", "请填写详细地址"},
                {"edt_area_detail", "1号", "手机号格式不正确"},
                {"edt_phone", "12345678901", "手机号格式不正确"},
        };
        for (String[] step : steps) {
            d.type(step[0], step[1]);
            d.tap("btn_confirm");
            // step[1] is the assertion message, so a failure names the value that was typed.
            assertEquals(step[1], step[2], toast());
        }
        assertTrue(d.current() instanceof AddMyFamilyActivity);
        // The form is still open and the server still holds one member, so none of the failed
        // checks sent anything.
        assertEquals(1, members().size());
    }

    @Test
    public void hospitalCardBoundShownAsCodeAndMemberPickedForBooking() {
        addMember("赵卡", HIS_IDCARD, HIS_PHONE);
        d.tap("rb_card");
        RecyclerView cards = CheckRecordFragment.newInstance().getView().findViewById(R.id.recyclerView);
        tapIn(cards, "赵卡", R.id.tv_bind);
        // The first confirm answers the bind question; the message then reports that a card
        // already exists for this ID number.
        confirmDialogs(1);
        d.waitUntil(() -> d.has("tv_message") && text("tv_message").contains("曾创建过卡号"));
        confirmDialogs(1);
        // After the second confirm the message shows the reserved phone in full, and the code is
        // sent to that phone.
        assertEquals(HIS_PHONE, text("tv_message"));
        enterSmsCode(HIS_PHONE);
        d.waitUntil(() -> "绑定成功".equals(toast()));
        d.waitUntil(() -> "自费卡".equals(((TextView) row(cards, rowOf(cards, "赵卡")).findViewById(R.id.tv_type)).getText().toString()));
        // The card number stored for the member after binding is the one the hospital record
        // holds.
        assertEquals("HIS000101", member("赵卡").ownExpenseNum);

        tapIn(cards, "赵卡", R.id.iv_qrcode);
        assertTrue(d.current() instanceof JiuzhenCodeActivity);
        assertTrue(d.texts().contains("就诊卡号：HIS000101"));
        d.back();

        d.start(new Intent(d.current(), EyeBookActivity.class));
        // Choosing a patient for booking opens the family list; tapping a row sends the member
        // back to EyeBookActivity.
        d.tap("rl_patient_name");
        assertTrue(d.current() instanceof MyFamilyActivity);
        tapIn(list(), "赵卡", 0);
        assertTrue(d.current() instanceof EyeBookActivity);
        assertEquals("赵卡", text("tv_patient_name"));
    }

    @Test
    public void hospitalCardCreatedForMemberWithoutOne() {
        // A random ID number matches no hospital card, so the dialog offers to create one, and the
        // code goes to the user's own phone.
        addMember("钱新", idcard(random), phone);
        openFamily();
        tapIn(list(), "钱新", 0);
        confirmDialogs(1);
        d.waitUntil(() -> d.has("tv_message") && text("tv_message").contains("新建自费就诊卡"));
        confirmDialogs(1);
        enterSmsCode(phone);
        d.waitUntil(() -> "新增成功".equals(toast()));
        d.waitUntil(() -> "自费就诊卡".equals(((TextView) row(list(), rowOf(list(), "钱新")).findViewById(R.id.tv_type)).getText().toString()));
        assertTrue(member("钱新").ownExpenseNum.startsWith("HIS"));

        // type 2: a bound member's records are queried (MedicalRecordsDialog); none found, 返回 closes
        Activity records = d.start(new Intent(d.current(), MyFamilyActivity.class).putExtra("type", 2));
        tapIn(list(), "钱新", 0);
        d.waitUntil(() -> d.has("state_tv") && "查询失败".equals(text("state_tv")));
        d.tap("state_btn");
        // Tapping the state button finishes the records screen.
        assertTrue(records.isFinishing());
    }

    @Test
    public void cardCodeDialogRejectsEmptyAndWrongCode() {
        addMember("孙错", idcard(random), phone);
        openFamily();
        tapIn(list(), "孙错", R.id.tv_bind);
        // Two confirms reach the code dialog without asking for a code.
        confirmDialogs(2);
        d.tap("btn_confirm");
        // An empty code is rejected at once on the client, so the toast is read without waiting; a
        // wrong code is refused only after the server answers.
        assertEquals("请先输入验证码", toast());
        d.type("edt_code", "000000");
        d.tap("btn_confirm");
        d.waitUntil(() -> "验证码错误或已失效".equals(toast()));
        // A refused code leaves the binding state at 0.
        assertEquals(0, member("孙错").isBindingCard);
    }

    @Test
    public void reservedPhoneChangedWithIdPhotos() throws Exception {
        // The ID number has a hospital card reserved on another phone, so the dialog masks that
        // phone and offers to change it.
        addMember("周换", HIS_IDCARD, phone);
        openFamily();
        tapIn(list(), "周换", 0);
        confirmDialogs(1);
        d.waitUntil(() -> d.has("btn_change_phone"));
        assertTrue(text("tv_message").contains("138****0001"));
        d.tap("btn_code");
        // the stand-in keeps codes across tests: the button turns off on this request's answer
        d.waitUntil(() -> Backend.smsCode(HIS_PHONE) != null && !d.view("btn_code").isEnabled());
        d.tap("btn_change_phone");
        d.tap("tv_confirm");
        ChangePhoneActivity screen = (ChangePhoneActivity) d.current();
        d.waitUntil(() -> HIS_IDCARD.equals(text("tv_id_card")));
        assertEquals("138****0001", text("tv_pre_phone"));

        d.tap("btn_save");
        assertEquals("手机号不能为空", toast());
        d.type("edt_phone", "13700001111");
        d.tap("btn_save");
        assertEquals("请上传身份证照", toast());

        // Without these permissions, picking from the album would not reach the upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ChangePhoneActivity.PERMISSIONS);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four bytes are written so the picked file exists and can be read.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        for (String slot : new String[]{"shenfenzheng1", "shenfenzheng2", "shenfenzheng3"}) {
            d.tap(slot);
            d.tap("txt_pick_from_album");
            // The gallery result is handed straight to onActivityResult, standing in for a picker
            // activity that does not run here.
            screen.onActivityResult(ChangePhoneActivity.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Each upload closes its progress dialog before the next slot is filled.
            d.waitUntil(() -> !screen.dialog.isShowing());
        }
        assertFalse(screen.shenfenzheng3Id.isEmpty());
        d.tap("btn_save");
        d.waitUntil(() -> d.current() instanceof MyFamilyActivity && d.current() != screen);
        assertEquals("提交成功，等待审核", toast());
        // Submitting the change request moves the member to binding state 2.
        assertEquals(2, member("周换").isBindingCard);
    }

    @Test
    public void addressesAddedEditedPickedForMedicineOrderAndDeleted() {
        d.tap("rb_mine");
        d.tap("ll_top");
        d.tap("btn_address");
        MyAddressActivity addresses = (MyAddressActivity) d.current();
        // The empty view shows that the user starts with no addresses.
        d.waitUntil(() -> d.view("cl_empty").getVisibility() == View.VISIBLE);
        d.tap("btn_add_family");
        d.tap("btn_confirm");
        assertEquals("姓名不能为空", toast());
        d.type("edt_name", "吴收");
        pickArea();
        d.type("edt_area_detail", "青年大街1号");
        d.type("edt_phone", "1371234");
        d.tap("btn_confirm");
        // A seven-digit phone is rejected by the form before anything is sent.
        assertEquals("请输入正确的手机号", toast());
        d.type("edt_phone", "13712345678");
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == addresses && list().getAdapter().getItemCount() == 1);
        assertTrue(d.texts().contains("青年大街1号"));

        tapIn(list(), "吴收", R.id.btn_edt);
        d.waitUntil(() -> "13712345678".equals(text("edt_phone")));
        assertTrue(((CheckBox) d.view("checkbox")).isChecked());
        d.type("edt_name", "吴收改");
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == addresses);
        // Used only to wait until the renamed row is shown; since matching is by contains, only
        // the rename makes 吴收改 appear.
        rowOf(list(), "吴收改");
        List<AddressResponse> saved = d.call(cb -> RemoteApi.getInstance().listAddresses("", cb));
        assertEquals(1, saved.size());
        // Addresses keep isDefault as the string "1", while family records hold it as the int 1.
        assertEquals("1", saved.get(0).isDefault);

        // picked as MedicineDetailActivity.position_container asks for it (isFromMine false)
        Activity picker = d.start(new Intent(d.current(), MyAddressActivity.class).putExtra("isFromMine", false));
        tapIn(list(), "吴收改", 0);
        // Tapping a row in picker mode ends the picker with RESULT_OK and the chosen address under
        // the "obj" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("13712345678", ((AddressResponse) shadowOf(picker).getResultIntent().getSerializableExtra("obj")).consigneePhone);

        // Once the picker has finished, the address list opened earlier is the current screen
        // again.
        assertTrue(d.current() == addresses);
        tapIn(list(), "吴收改", R.id.btn_edt);
        d.waitUntil(() -> "13712345678".equals(text("edt_phone")));
        d.tap("btn_delete");
        d.tap("tv_confirm");
        d.waitUntil(() -> d.current() == addresses && d.view("cl_empty").getVisibility() == View.VISIBLE);
        assertTrue(d.<List<AddressResponse>>call(cb -> RemoteApi.getInstance().listAddresses("", cb)).isEmpty());
    }

    @Test
    public void memberSavedAsDefaultWhenTicked() {
        MyFamilyActivity family = openFamily();
        d.waitUntil(() -> list().getAdapter().getItemCount() == 1);
        d.tap("btn_add_family");
        d.tap("tv_confirm");
        d.type("edt_name", "郑默");
        d.type("edt_id_card", idcard(random));
        pickArea();
        d.type("edt_area_detail", "中山路9号");
        d.type("edt_phone", "13912345679");
        ((CheckBox) d.view("checkbox")).setChecked(true);
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() == family && list().getAdapter().getItemCount() == 2);
        // Ticking the checkbox before saving stores the member with isDefault 1.
        assertEquals(1, d.<MyFamilyResponse>call(cb -> RemoteApi.getInstance().getFamilyById(member("郑默").id, cb)).isDefault);
    }

    /** An ID photo whose file cannot be read: the upload's progress dialog closes and the slot stays empty. */
    @Test
    public void idPhotoThatCannotBeReadLeavesTheScreenUsable() {
        addMember("吴照", idcard(random), phone);
        MyFamilyListResponse m = member("吴照");
        ChangePhoneActivity screen = (ChangePhoneActivity) d.start(new Intent(d.current(), ChangePhoneActivity.class)
                .putExtra("patientId", m.patientId).putExtra("id", m.id).putExtra("endPhoneNo", phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ChangePhoneActivity.PERMISSIONS);
        d.tap("shenfenzheng1");
        d.tap("txt_pick_from_album");
        // This file is never created, so reading the picked image fails.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        screen.onActivityResult(ChangePhoneActivity.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        d.waitUntil(() -> !screen.dialog.isShowing());
        // The failed upload leaves the slot id null, unlike the non-empty id that a readable photo
        // gives.
        assertNull(screen.shenfenzheng1Id);
    }

    @Test
    public void areaRowTappedTwiceStillPicksProvinceThenCity() {
        d.tap("rb_mine");
        d.tap("ll_top");
        d.tap("btn_address");
        d.tap("btn_add_family");
        d.tap("edt_area");
        RecyclerView rows = (RecyclerView) d.view("recy_area");
        // The row view is kept so both clicks below reach the same province row.
        View province = row(rows, rowOf(rows, "辽宁省"));
        // two quick taps, both before the cities come back
        province.performClick();
        province.performClick();
        tapIn(rows, "沈阳市", 0);
        tapIn(rows, "和平区", 0);
        // The picked text shows that the double tap still left province, city and district in
        // order.
        assertEquals("辽宁省   沈阳市   和平区", text("edt_area"));
    }

    @Test
    public void codeButtonTappedTwiceCountsDownOnce() {
        addMember("孙双", idcard(random), phone);
        openFamily();
        tapIn(list(), "孙双", R.id.tv_bind);
        confirmDialogs(2);
        d.waitUntil(() -> d.has("btn_code"));
        TextView code = (TextView) d.view("btn_code");
        // two quick taps, both before the first answer
        code.performClick();
        code.performClick();
        // The first answer disables the button for its countdown.
        d.waitUntil(() -> !code.isEnabled());
        // the second answer, sent together with the first
        d.waitUntil(() -> UserSession.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        d.settle();
        // Seventy seconds of main-looper time are run so the countdown can end; afterwards the
        // button must be enabled again and show its starting label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertTrue(code.isEnabled());
        assertEquals("发送验证码", code.getText().toString());
    }
}
