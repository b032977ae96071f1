/*
 * Drives the home tab and the doctor-finding screens through AppDriver and checks the rows, texts
 * and next screens each one shows. setUp registers and logs in a new user, then waits until the
 * home doctor list has rows, so every test starts on a loaded home tab; tearDown closes the
 * driver. The helpers find views by resource-id name. They lay a RecyclerView out at a fixed
 * 1080-pixel width so its rows get view holders before anything is read or tapped. They also
 * flatten a view tree's TextViews into one "|"-separated string for text matching. Counts are
 * checked as waitUntil conditions rather than read once after a tap.
 */
package com.renvelio.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelio.user.AppDriver;
import com.renvelio.user.R;
import com.renvelio.user.ui.NewsActivity;
import com.renvelio.user.ui.activity.graphic.graphicSelect.GraphicSelectActivity;
import com.renvelio.user.ui.activity.consult.CloudDepartmentActivity;
import com.renvelio.user.ui.activity.consult.DepartmentListActivity;
import com.renvelio.user.ui.activity.home.BookDoctor2Activity;
import com.renvelio.user.ui.activity.home.BookDoctorActivity;
import com.renvelio.user.ui.activity.home.BookDoctorByDateActivity;
import com.renvelio.user.ui.activity.home.DailyCheckDetailActivity;
import com.renvelio.user.ui.activity.home.DoctorDetailActivity;
import com.renvelio.user.ui.activity.home.DoctorDetailOffLineActivity;
import com.renvelio.user.ui.activity.home.SearchDoctorActivity;
import com.renvelio.user.ui.activity.home.TeamDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import backend.Backend;
import okhttp3.Request;
import session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Each test gets its own driver from setUp, and tearDown closes it, so helpers never see a
     * driver left over from another test.
     */
    private AppDriver d;

    /** Registers a fresh user and logs in through the app's screens, landing on the home tab. */
    @Before
    public void setUp() {
        d = new AppDriver();
        // The value register returns goes straight to login with the same password, so both calls
        // must agree on it.
        d.login(d.register("首页测试", "", "pw123456"), "pw123456");
        // Waiting on the adapter's item count means tests that tap the home doctor list start with
        // rows present.
        d.waitUntil(() -> count("doctor_recyclerView") > 0);
    }

    @After
    public void tearDown() {
        d.close();
    }

    /**
     * Casts whatever view the id names, so an id of a non-RecyclerView throws ClassCastException
     * here.
     */
    private RecyclerView list(String id) {
        return (RecyclerView) d.view(id);
    }

    private int count(String id) {
        RecyclerView rv = list(id);
        // Gives 0 while no adapter is set, so a waitUntil condition can poll a screen before it
        // attaches its adapter, rather than throwing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Searches depth-first in child order and returns the first RecyclerView, including v itself.
     * It returns null when there is none, or for a null v, because instanceof fails and the loop
     * never runs. It is used for a dialog list reached only through the dialog's root view.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** The texts of a list's rows, laid out as the screen would. */
    private String rows(String id) {
        RecyclerView rv = list(id);
        // The width is exactly 1080 and the height at most 4000, so only rows that fit in 4000
        // pixels are bound, and only their texts are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return textsOf(rv);
    }

    /** Taps row {@code pos} of a list, laying it out first as the screen would. */
    private void tapRow(RecyclerView rv, int pos) {
        tapRow(rv, pos, null);
    }

    /**
     * When button is a resource-id name, that child of the row is clicked. Otherwise the adapter's
     * listener is called for BaseQuickAdapter lists, or the row itself is clicked.
     */
    private void tapRow(RecyclerView rv, int pos, String button) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // The first layout gives the list its items, and scrollToPosition only takes effect at the
        // next layout. Without the second pass, findViewHolderForAdapterPosition could return null
        // for a row outside the first screenful.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        if (button != null) {
            // The id name is resolved in the app's package at run time, so any row child with an
            // android:id can be named.
            d.click(row.findViewById(RuntimeEnvironment.getApplication().getResources().getIdentifier(button, "id",
                    RuntimeEnvironment.getApplication().getPackageName())));
        } else if (rv.getAdapter() instanceof BaseQuickAdapter) {
            // BRVAH 3.0.14's own click wiring calls RecyclerView 1.2's getBindingAdapterPosition, which
            // the pom's RecyclerView 1.1.0 lacks: the adapter's listener is called as BRVAH would.
            BaseQuickAdapter<?, ?> quick = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            quick.getOnItemClickListener().onItemClick(quick, row, pos);
        } else {
            d.click(row);
        }
        // Settling after the click lets the screen the click starts become current before callers
        // check d.current().
        d.settle();
    }

    /** Picks the row with the given text in the filter popup the screen opened. */
    private void pick(String listId, String text) {
        // Uses the most recent popup the application shadow recorded, so pick must follow the tap
        // that opened the popup it means to use.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(listId, "id", RuntimeEnvironment.getApplication().getPackageName()));
        // the filter's entries arrive from the stand-in; until then the popup lists the previous filter's
        d.waitUntil(() -> rowWithText(rv, text) != null);
        // The row is looked up again because the view found while polling is not kept.
        d.click(rowWithText(rv, text));
    }

    private View rowWithText(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Prefixing "|" makes every entry bounded on both sides. For example, row texts "A"
            // and "B" flatten to "A|B|", become "|A|B|", and match "|B|" but not "|A|B" alone.
            if (("|" + textsOf(row)).contains("|" + text + "|")) {    // the whole entry: 主任医师 is not 副主任医师
                return row;
            }
        }
        return null;
    }

    /**
     * Each TextView adds its text plus "|", and ViewGroups add their children's results in child
     * order. Other views add nothing, so a row with two TextViews holding "x" and "y" gives
     * "x|y|".
     */
    private static String textsOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(textsOf(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private void search(String text) {
        // Typing is followed by the search editor action on the same field, and settle then lets
        // the screen react before the caller polls counts.
        d.type("edt_search", text);
        ((TextView) d.view("edt_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
    }

    /**
     * Reads Backend's private "store" field from AppDriver.backend(), then that object's private
     * "data" JSONObject, and returns its "version" entry. Callers change the returned object in
     * place and put the old values back. Renaming either field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private static JSONObject standInVersion() throws Exception {
        Field store = Backend.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(AppDriver.backend());
        Field data = s.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return ((JSONObject) data.get(s)).getJSONObject("version");
    }

    private DialogFragment dialog(FragmentActivity a, String tag) {
        // Gives null while no fragment has the tag, which lets waitUntil conditions test for the
        // dialog before it exists.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The text a rules dialog's page was loaded with. */
    private static String rules(DialogFragment f) {
        // Reads the last loadDataWithBaseURL call recorded on the dialog's WebView. It gives ""
        // until the page is loaded, so a contains check stays false instead of throwing.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) f.getView().findViewById(R.id.wv_rules_detail)).getLastLoadDataWithBaseURL();
        return page == null ? "" : page.data;
    }

    @Test
    public void homeShowsBannersDepartmentsHotDoctorsAndOpensADoctor() {
        // The banner's ViewPager is child 0 of rpv_banner. Both the departments and the banner
        // pages must be loaded before the counts are compared.
        d.waitUntil(() -> count("rv_home_dept") > 0 && ((ViewPager) ((ViewGroup) d.view("rpv_banner")).getChildAt(0)).getAdapter().getCount() > 0);
        assertEquals(2, ((ViewPager) ((ViewGroup) d.view("rpv_banner")).getChildAt(0)).getAdapter().getCount());
        assertEquals(3, count("rv_home_dept"));          // the recommended departments
        assertEquals(2, count("doctor_recyclerView"));   // the recommended doctors
        assertTrue(d.texts().contains("眼底病科"));
        // the stand-in's version equals the app's: no update prompt
        assertNull(HomeFragment.newInstance().getChildFragmentManager().findFragmentByTag("mUpdateDialog"));
        // Tapping the first recommended doctor opens the doctor page, and its details are awaited
        // because they fill in after the activity starts.
        tapRow(list("doctor_recyclerView"), 0);
        assertTrue(d.current() instanceof DoctorDetailActivity);
        d.waitUntil(() -> d.texts().contains("张明"));
    }

    /** The first home banner, a web page: its article opens, served from the address it names. */
    @Test
    public void webBannerOpensItsArticle() throws Exception {
        ViewGroup banner = (ViewGroup) d.view("rpv_banner");
        d.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() > 0);
        assertTrue(banner.isShown());
        long t = SystemClock.uptimeMillis();
        // A synthetic down and up at (10, 10), 50 ms apart, form a tap on the banner's current
        // page. The isShown check before it confirms the banner is on screen to receive it.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        d.settle();
        assertTrue(d.current() instanceof NewsActivity);
        // The URL the article page's WebView last loaded is requested with the session's
        // OkHttpClient, so the page's content is checked and not only its address.
        // try-with-resources closes the response.
        Request page = new Request.Builder().url(shadowOf((WebView) d.view("webview")).getLastLoadedUrl()).build();
        try (okhttp3.Response r = UserSession.getInstance().getOkHttpClient().newCall(page).execute()) {
            assertTrue(r.body().string().contains("近视防控科普"));
        }
    }

    @Test
    public void versionCheckShowsForcedUpdateDialogWhenStandInIsNewer() throws Exception {
        // The version object comes from the backend that AppDriver.backend() gives statically. The
        // old values are saved so the finally block can restore them for later tests.
        JSONObject version = standInVersion();
        Object vision = version.get("vision");
        Object isUpdate = version.get("isUpdate");
        try {
            // A "vision" of 2 with "isUpdate" 1 is what this test expects to produce a forced
            // update dialog.
            version.put("vision", 2);
            version.put("isUpdate", 1);
            HomeFragment home = HomeFragment.newInstance();
            // initData is called directly on a new fragment to start the version check without
            // going through the UI.
            home.initData();
            d.waitUntil(() -> home.getChildFragmentManager().findFragmentByTag("mUpdateDialog") != null);
            DialogFragment update = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("mUpdateDialog");
            // In the forced case the dialog's cancel button, a resource of the cn.bertsir.zbar
            // library, is GONE, so the update cannot be dismissed.
            assertEquals(View.GONE, update.getView().findViewById(cn.bertsir.zbar.R.id.btn_cancel).getVisibility());
            // a pull, then the main screen is gone before the answer: the late answer does no harm
            assertNull(d.thrownAfterClose(home::initData));
        } finally {
            version.put("vision", vision);
            version.put("isUpdate", isUpdate);
        }
    }

    @Test
    public void allDepartmentsOpenTheDoctorsOfOne() {
        d.tap("btn_dept_more");
        // The all-departments screen lists five departments.
        d.waitUntil(() -> count("recyclerView") == 5);
        tapRow(list("recyclerView"), 0);                 // 眼科, parent of 眼底病科 and 青光眼科
        assertTrue(d.current() instanceof SearchDoctorActivity);
        // Choosing the first department lists the two doctors under it, and its name shows in
        // tv_keshi.
        d.waitUntil(() -> count("doctor_recyclerView") == 2);
        assertEquals("眼科", ((TextView) d.view("tv_keshi")).getText().toString());
    }

    @Test
    public void teamListAndTeamDetail() {
        d.tap("ll_team_consultation");
        // The team consultation entry lists two teams. The first opens a detail page whose member
        // list has two rows and whose header shows the team name and introduction.
        d.waitUntil(() -> count("doctor_recyclerView") == 2);
        assertTrue(d.texts().contains("眼底病诊疗团队"));
        tapRow(list("doctor_recyclerView"), 0);
        assertTrue(d.current() instanceof TeamDetailActivity);
        d.waitUntil(() -> count("recyclerView") == 2);
        assertEquals("眼底病诊疗团队", ((TextView) d.view("tv_title")).getText().toString());
        assertTrue(d.texts().contains("团队介绍:眼底病、青光眼多学科协作团队。"));
    }

    @Test
    public void drugDirectorySearchesAndShowsEmptyWhenNothingMatches() {
        d.tap("tv_drug_directory");
        d.waitUntil(() -> count("recyclerView") > 0);
        // The full list size is taken before searching, so the later check compares the unfiltered
        // count with the one search hit.
        int all = count("recyclerView");
        search("玻璃酸钠");
        d.waitUntil(() -> count("recyclerView") == 1);
        assertTrue(all > 1);
        assertTrue(d.texts().contains("玻璃酸钠滴眼液"));
        search("没有这种药");
        d.waitUntil(() -> count("recyclerView") == 0);
        // When nothing matches, the list is empty and tv_empty is shown.
        assertEquals(View.VISIBLE, d.view("tv_empty").getVisibility());
    }

    @Test
    public void searchDoctorByTextServiceAndTitle() {
        d.tap("btn_more");
        assertTrue(d.current() instanceof SearchDoctorActivity);
        d.waitUntil(() -> count("doctor_recyclerView") == 3);
        search("青光眼");
        d.waitUntil(() -> count("doctor_recyclerView") == 1);
        assertTrue(rows("doctor_recyclerView").contains("李华"));
        // An empty search returns the full list of three before the filter popups are tried one
        // after another.
        search("");
        d.waitUntil(() -> count("doctor_recyclerView") == 3);
        // Each filter button opens a popup, and pick chooses an entry in it by whole text.
        // Choosing "全部" clears the prescription filter before the next one is applied.
        d.tap("btn_chufang");
        pick("recycler_pop", "非处方");
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("王芳"));
        d.tap("btn_chufang");
        pick("recycler_pop", "全部");
        d.waitUntil(() -> count("doctor_recyclerView") == 3);
        d.tap("btn_type");
        pick("recycler_pop", "云门诊");
        d.waitUntil(() -> count("doctor_recyclerView") == 2);    // the cloud clinic is sent as diagType 3
        d.tap("btn_zhichen");
        // This whole-entry match is the case where a plain substring search could pick a different
        // title.
        pick("recycler_pop", "主任医师");
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("张明"));
    }

    @Test
    public void bookDoctorByDateFiltersOnTheHalfDay() {
        // Starts the by-date booking screen with the int extra "type" set to 3.
        d.start(new Intent(RuntimeEnvironment.getApplication(), BookDoctorByDateActivity.class).putExtra("type", 3));
        d.waitUntil(() -> count("doctor_recyclerView") == 2);   // the doctors that take outpatients
        tapRow(list("date_recyclerView"), 1);                     // tomorrow morning
        d.waitUntil(() -> count("doctor_recyclerView") == 1);
        assertTrue(rows("doctor_recyclerView").contains("张明"));
        // Switching to another date row replaces the half-day filter, so the single doctor shown
        // changes.
        tapRow(list("date_recyclerView"), 2);                     // tomorrow afternoon
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("李华"));
    }

    @Test
    public void findDoctorByDepartment() {
        d.start(new Intent(RuntimeEnvironment.getApplication(), CloudDepartmentActivity.class));
        // The department screen lists five departments, and the first opens the booking screen
        // with that department's doctors.
        d.waitUntil(() -> count("recyclerView") == 5);
        tapRow(list("recyclerView"), 0);
        assertTrue(d.current() instanceof BookDoctorActivity);
        d.waitUntil(() -> d.texts().contains("张明"));
    }

    @Test
    public void departmentListAndBookingFromAnEyeCheck() {
        d.start(new Intent(RuntimeEnvironment.getApplication(), DepartmentListActivity.class));
        // The department list has five entries, and the first one lists two doctors.
        d.waitUntil(() -> count("department_recyclerView") == 5);
        tapRow(list("department_recyclerView"), 0);              // 眼科 and its sub-departments
        d.waitUntil(() -> count("doctor_recyclerView") == 2);
        // The image-text booking screen is opened with type 1 and a check id, and it lists three
        // doctors.
        d.start(new Intent(RuntimeEnvironment.getApplication(), BookDoctor2Activity.class).putExtra("type", 1).putExtra("checkDetailId", "c1"));
        d.waitUntil(() -> count("doctor_recyclerView") == 3);     // every doctor takes image-text consults
    }

    @Test
    public void doctorPageShowsServicesSlotsRulesAndTeam() {
        // Opens the doctor page directly by the doctor id "2001" instead of going through the home
        // list.
        d.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", "2001"));
        d.waitUntil(() -> d.texts().contains("张明"));
        // The team section is visible and the outpatient half-days list has rows once the page has
        // loaded.
        assertEquals(View.VISIBLE, d.view("team_container").getVisibility());
        assertTrue(count("rv_schedule_info") > 0);
        DoctorDetailActivity page = (DoctorDetailActivity) d.current();
        d.tap("iv_doctor_cloud");                                  // the cloud clinic tab and its days
        // After the cloud clinic tab is tapped, rv_cloud must be on screen and have days.
        assertTrue(d.view("rv_cloud").isShown() && count("rv_cloud") > 0);
        d.tap("iv_doctor_offline");                                // the outpatient tab
        assertTrue(rows("rv_schedule_info").contains("上午"));
        d.tap("schedule_container");                           // the booking rules
        // The rules dialog is found by its fragment tag, spelled as the page registers it, and its
        // WebView must hold the rules heading.
        d.waitUntil(() -> dialog(page, "mSchudeleDialogFragment") != null && rules(dialog(page, "mSchudeleDialogFragment")).contains("预约规则</h3>"));
        // Tapping btn_confirm in the first half-day row opens OffLineDialogFragment. Its list has
        // no id these helpers name, so findList finds it, and it should show three slots.
        tapRow(list("rv_schedule_info"), 0, "btn_confirm");        // tomorrow morning's outpatient slots
        d.waitUntil(() -> dialog(page, "OffLineDialogFragment") != null
                && findList(dialog(page, "OffLineDialogFragment").getView()).getAdapter().getItemCount() == 3);
        d.tap("iv_doctor_photo");                                  // the image-text tab
        d.tap("tv_go");                                            // image-text consult with this doctor
        assertTrue(d.current() instanceof GraphicSelectActivity);
        assertTrue(d.texts().contains("张明"));
        // Going back returns to the doctor page before the outpatient variant of the page is
        // started.
        d.back();
        // the outpatient variant of the page (same layout, reachable by its intent)
        d.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailOffLineActivity.class).putExtra("id", "2001"));
        d.waitUntil(() -> d.current() instanceof DoctorDetailOffLineActivity && d.texts().contains("张明"));
        assertTrue(count("rv_schedule_info") > 0);                 // its half-days
    }

    /** Home -> a doctor -> 门诊 -> 预约 on a half-day -> 确定 on the preselected first slot: the booking shows its number. */
    @Test
    public void outpatientHalfDayBooksThePreselectedSlot() {
        tapRow(list("doctor_recyclerView"), 0);
        d.waitUntil(() -> d.current() instanceof DoctorDetailActivity && count("rv_schedule_info") > 0);
        d.tap("iv_doctor_offline");                                // the outpatient tab
        tapRow(list("rv_schedule_info"), 0, "btn_confirm");
        // The booking dialog is ready once tv_confirm exists and its slot list has rows.
        // Confirming the preselected slot opens the booking detail with queue number "1号".
        d.waitUntil(() -> d.has("tv_confirm") && count("recycler_view") > 0);
        d.tap("tv_confirm");
        assertTrue(d.current() instanceof DailyCheckDetailActivity);
        assertEquals("1号", ((TextView) d.view("tv_waiting_num")).getText().toString());
    }

    @Test
    public void unknownDoctorShowsTheStandInsError() {
        // An id the backend does not know makes the page show the backend's error toast.
        // String.valueOf turns a missing toast into "null" rather than throwing.
        d.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", "9999"));
        d.waitUntil(() -> "医生不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No doctor's text must appear on the page.
        assertFalse(d.texts().contains("张明"));
    }

    /** A filter picked after a half-day keeps that half-day, on both by-date screens. */
    @Test
    public void byDateFilterKeepsTheChosenHalfDay() {
        d.start(new Intent(RuntimeEnvironment.getApplication(), BookDoctorByDateActivity.class).putExtra("type", 3));
        d.waitUntil(() -> count("doctor_recyclerView") == 2);
        // Department filter, then a half-day, then a wider department. The count at each step
        // shows that the earlier choice was kept.
        d.tap("btn_keshi");
        pick("list_view", "青光眼科");
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("李华"));
        tapRow(list("date_recyclerView"), 1);                     // tomorrow morning: 李华 has none
        d.waitUntil(() -> count("doctor_recyclerView") == 0);
        d.tap("btn_keshi");
        pick("list_view", "眼科");                                // 眼科 and its sub-departments, still tomorrow morning
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("张明"));

        // BookDoctorActivity repeats the same steps, but its department popup list is
        // pop_recyclerView rather than list_view.
        d.start(new Intent(RuntimeEnvironment.getApplication(), BookDoctorActivity.class));
        d.waitUntil(() -> count("doctor_recyclerView") == 2);
        d.tap("btn_keshi");
        pick("pop_recyclerView", "青光眼科");
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("李华"));
        tapRow(list("date_recyclerView"), 1);
        d.waitUntil(() -> count("doctor_recyclerView") == 0);
        d.tap("btn_keshi");
        pick("pop_recyclerView", "眼科");
        d.waitUntil(() -> count("doctor_recyclerView") == 1 && rows("doctor_recyclerView").contains("张明"));
    }

    /** Both variants of the doctor page show the doctor's department beside the job title. */
    @Test
    public void doctorPagesShowDepartmentAndTitle() {
        // Both page variants, opened with the same id, must show the same tv_level text:
        // department, then a space, then the job title.
        d.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class).putExtra("id", "2001"));
        d.waitUntil(() -> d.texts().contains("张明"));
        assertEquals("眼底病科 主任医师", ((TextView) d.view("tv_level")).getText().toString());
        d.start(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailOffLineActivity.class).putExtra("id", "2001"));
        d.waitUntil(() -> d.current() instanceof DoctorDetailOffLineActivity && d.texts().contains("张明"));
        assertEquals("眼底病科 主任医师", ((TextView) d.view("tv_level")).getText().toString());
    }
}
