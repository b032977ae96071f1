/*
 * Drives the app from its launch screen through account features: registration, login, password
 * reset and change, profile name and avatar, logout, account cancellation, the update check, help
 * and feedback, and web and PDF pages. setUp launches the app and dismisses the first dialog,
 * which leaves the login screen in front, as registerThenLogIn checks. Each test gets a fresh
 * random phone number, and SMS codes are read back from Backend.smsCode. The helpers register,
 * login and registerAndLogin fill the screens in that order. ShadowPdfProcessor replaces the
 * platform PDF processor for the two tests that open a PDF.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renvelio.user.AppDriver;
import com.renvelio.user.base.BaseApplication;
import com.renvelio.user.ui.MainActivity;
import com.renvelio.user.ui.NewsActivity;
import com.renvelio.user.ui.PdfActivity;
import com.renvelio.user.ui.WebViewActivity;
import com.renvelio.user.util.ImageUploader;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.PicUploadResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.api.RemoteApi;
import backend.Backend;
import callback.ResponseCallback;
import common.SpUtil;
import okhttp3.Request;
import session.UserSession;

/** Account, settings, help and web pages, driven from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppDriver d;
    /**
     * Is "139" plus eight zero-padded digits from 0 to 99,999,999, e.g. 42 gives 13900000042,
     * always eleven digits; JUnit builds a new instance for each test, so each test draws its own.
     */
    private final String phone = "139" + String.format("%08d", new Random().nextInt(100_000_000));

    @Before
    public void setUp() {
        d = new AppDriver();
        d.launch();
        d.tap("tv_confirm");
    }

    @After
    public void tearDown() {
        d.close();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** On the login screen: registers through the register screen, back on login. */
    private void register(String password) {
        d.tap("btn_register");
        d.type("edt_name", "张三");
        d.type("edt_phone", phone);
        d.tap("btn_code");
        // Waits until the backend has recorded a code for this phone, then types that code.
        d.waitUntil(() -> Backend.smsCode(phone) != null);
        d.type("edt_code", Backend.smsCode(phone));
        d.type("edt_password", password);
        d.type("edt_password_again", password);
        d.tap("btn_register");
        // A successful registration returns to the login screen.
        d.waitUntil(() -> d.current() instanceof LoginActivity);
    }

    private void login(String password) {
        d.type("username", phone);
        d.type("password", password);
        ((CheckBox) d.view("chk_agree")).setChecked(true);
        d.tap("btn_login");
    }

    private void registerAndLogin() {
        register("abc123");
        login("abc123");
        d.waitUntil(() -> d.current() instanceof MainActivity);
    }

    private void waitToast(String text) {
        // Toasts the app raises at once are read with toast(); toasts that follow a backend answer
        // are polled with waitToast.
        d.waitUntil(() -> text.equals(toast()));
    }

    @Test
    public void registerThenLogIn() {
        assertTrue(d.current() instanceof LoginActivity);
        registerAndLogin();
        d.tap("rb_mine");
        assertTrue(d.texts().contains("张三"));
        // The first three and the last four digits show, e.g. 13900000042 becomes 139****0042.
        assertTrue(d.texts().contains(phone.substring(0, 3) + "****" + phone.substring(7)));    // the account, masked
    }

    @Test
    public void registerRejectsBadInput() {
        d.tap("btn_register");
        d.type("edt_phone", "12345");
        d.tap("btn_code");
        // The bad number is refused before any request, and btn_code stays enabled.
        assertEquals("请输入正确的手机号", toast());
        assertTrue(d.view("btn_code").isEnabled());
        d.type("edt_phone", phone);
        d.tap("btn_register");
        assertEquals("请输入姓名", toast());
        d.type("edt_name", "张三");
        d.type("edt_code", "000000");
        d.type("edt_password", "abc123");
        d.type("edt_password_again", "abc124");
        d.tap("btn_register");
        assertEquals("两次输入密码不一致", toast());
        // None of the refused taps got a code from the backend.
        assertNull(Backend.smsCode(phone));
        // A code the backend never issued: its refusal shows and the screen stays.
        d.type("edt_password_again", "abc123");
        d.tap("btn_register");
        waitToast("验证码错误或已失效");
        assertTrue(d.current() instanceof RegisterActivity);
    }

    @Test
    public void logInRejectsBadInput() {
        d.type("username", phone);
        d.type("password", "abc123");
        ((CheckBox) d.view("chk_agree")).setChecked(false);
        d.tap("btn_login");
        assertEquals("请先阅读并同意法律声明及隐私权政策", toast());
        d.type("password", "");
        d.tap("btn_login");
        assertEquals("密码不能为空", toast());
        // The number was never registered in this test, so the backend refuses it.
        login("abc123");
        waitToast("账号或密码错误");
        assertTrue(d.current() instanceof LoginActivity);
    }

    @Test
    public void forgotPasswordThenLogIn() {
        register("abc123");
        d.tap("btn_forget_password");
        d.type("edt_phone", phone);
        d.tap("btn_code");
        d.waitUntil(() -> Backend.smsCode(phone) != null);
        d.type("edt_code", Backend.smsCode(phone));
        d.tap("btn_confirm");
        // The code is accepted, then the empty new password is refused.
        waitToast("密码不能为空");
        d.type("edt_password", "new456");
        d.type("edt_password_again", "new457");
        d.tap("btn_confirm");
        assertEquals("两次输入密码不一致", toast());
        d.type("edt_password_again", "new456");
        d.tap("btn_confirm");
        d.waitUntil(() -> d.current() instanceof LoginActivity);
        // After the reset the old password no longer works.
        login("abc123");
        waitToast("账号或密码错误");
        login("new456");
        d.waitUntil(() -> d.current() instanceof MainActivity);
    }

    @Test
    public void userInfoNicknameAvatarPasswordLogout() throws Exception {
        register("abc123");
        ((CheckBox) d.view("chk_save")).setChecked(true);
        login("abc123");
        d.waitUntil(() -> d.current() instanceof MainActivity);
        d.tap("rb_mine");
        d.tap("ll_top");
        assertTrue(d.current() instanceof UserInfoActivity);

        d.tap("rl_name");
        // Spaces alone count as empty, so the input is trimmed before the check.
        d.type("edt_userinfo", "  ");
        d.tap("tv_submit");
        assertEquals("请输入相关内容", toast());
        d.type("edt_userinfo", "小张");
        d.tap("tv_submit");
        d.waitUntil(() -> d.current() instanceof UserInfoActivity);
        assertTrue(d.texts().contains("小张"));

        // Avatar from the gallery: uploaded to the stand-in and shown from there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(UserInfoActivity.PERMISSIONS);
        d.tap("rl_avatar");
        d.tap("txt_pick_from_album");
        Activity info = d.current();
        // The gallery intent is captured and answered with a file Uri through receiveResult, in
        // place of a real picker.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        File png = new File(info.getCacheDir(), "me.png");
        // The seven bytes written here must come back, seven long, from the avatar URL.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The avatar changes to a URL on the local backend once the upload is answered.
        d.waitUntil(() -> BaseApplication.avatar != null && BaseApplication.avatar.startsWith("http://127.0.0.1"));
        try (okhttp3.Response r = UserSession.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(BaseApplication.avatar).build()).execute()) {
            assertEquals(7, r.body().bytes().length);
        }
        String avatar = BaseApplication.avatar;

        d.tap("btn_update_password");
        d.type("edt_password", "abc123");
        d.type("edt_newPassword", "new456");
        // Mismatched new passwords are refused on the screen; a wrong old password is refused by
        // the backend.
        d.type("edt_newPassword2", "new457");
        d.tap("btn_save");
        assertEquals("两次输入密码不一致", toast());
        d.type("edt_password", "wrong1");
        d.type("edt_newPassword2", "new456");
        d.tap("btn_save");
        waitToast("原密码错误");
        d.type("edt_password", "abc123");
        d.tap("btn_save");
        d.waitUntil(() -> d.current() instanceof UserInfoActivity);

        d.tap("btn_logout");
        d.waitUntil(() -> d.current() instanceof LoginActivity);
        // Remember me kept the phone; the new password and nickname hold on the next login.
        assertEquals(phone, ((EditText) d.view("username")).getText().toString());
        login("new456");
        d.waitUntil(() -> d.current() instanceof MainActivity);
        // a working main screen after the logout, and back from it finds no second login screen
        assertTrue(d.view("ll_outpatient_appointment").isShown());
        d.tap("rb_mine");
        assertTrue(d.texts().contains("小张"));
        assertEquals(avatar, BaseApplication.avatar);
        d.back();
        assertFalse(d.current() instanceof LoginActivity);
    }

    /** A new start with the session stored: 我的 and 个人信息 show the user's name and avatar, as after a login. */
    @Test
    public void newStartWithStoredSessionShowsTheUser() throws Exception {
        registerAndLogin();
        // The nickname and the avatar are set through the API, with no screens, before the
        // restart.
        d.<String>call(cb -> RemoteApi.getInstance().updateNickName("小张", cb));
        File png = new File(d.current().getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        AtomicReference<PicUploadResponse> uploaded = new AtomicReference<>();
        ImageUploader.uploadWithCallback("3", "30", png.getPath(), "0", new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(PicUploadResponse response) {
                uploaded.set(response);
            }

            @Override
            public void onUploadFailed() {
            }
        });
        d.waitUntil(() -> uploaded.get() != null);

        // restart keeps the stored session, so the app opens on MainActivity with no login.
        d.restart();
        d.waitUntil(() -> d.current() instanceof MainActivity);
        d.tap("rb_mine");
        assertTrue(d.texts().contains("小张"));
        assertEquals(uploaded.get().shareUrl, BaseApplication.avatar);
        d.tap("ll_top");
        assertTrue(d.texts().contains("小张"));
    }

    @Test
    public void cancelAccount() {
        registerAndLogin();
        d.tap("rb_card");
        // The card tab shows the first user's name before the cancellation.
        d.waitUntil(() -> d.texts().contains("张三"));
        d.tap("rb_mine");
        d.tap("ll_top");
        d.tap("rl_delete_phone");
        d.tap("tv_confirm");
        d.waitUntil(() -> d.current() instanceof LoginActivity);
        login("abc123");
        waitToast("该账号已注销");
        // another user: the main screen under the login screen comes forward, its tabs loaded for that user
        String other = d.register("李四", "", "abc123");
        d.type("username", other);
        d.tap("btn_login");
        d.waitUntil(() -> d.current() instanceof MainActivity);
        d.tap("rb_card");
        d.waitUntil(() -> d.texts().contains("李四"));
        // The card tab must not keep the cancelled user's data.
        assertFalse(d.texts().contains("张三"));
    }

    /** 检查更新 tapped, then the main screen is gone before a newer version is answered: the late answer does no harm. */
    @Test
    public void updateCheckAnsweredAfterTheMainScreenIsGone() {
        registerAndLogin();
        d.tap("rb_mine");
        // Raising the backend's served vision by one makes the check answer with a newer version;
        // finally restores the value.
        JSONObject version = ReflectionHelpers.<JSONObject>getField(ReflectionHelpers.getField(AppDriver.backend(), "store"), "data")
                .getJSONObject("version");
        int served = version.getIntValue("vision");
        version.put("vision", served + 1);
        try {
            // no settle after the tap: the answer cannot be delivered before the main screen is destroyed
            View check = d.view("tv_update_version");
            assertTrue(check.isShown());
            // The click is made through thrownAfterClose, and the test expects it to report
            // nothing thrown.
            assertNull(d.thrownAfterClose(check::performClick));
        } finally {
            version.put("vision", served);
        }
    }

    @Test
    public void helpSearchAndFeedback() {
        registerAndLogin();
        d.tap("rb_mine");
        d.tap("tv_help_center");
        // The help centre loads three categories.
        d.waitUntil(() -> ((RecyclerView) d.view("rv_question")).getAdapter().getItemCount() == 3);
        assertTrue(d.texts().containsAll(List.of("账号与登录", "在线问诊", "支付与退款")));
        RecyclerView grid = (RecyclerView) d.view("rv_question");
        d.click(grid.getChildAt(0));
        assertTrue(d.current() instanceof SearchHelpActivity);
        d.waitUntil(() -> ((RecyclerView) d.view("rv_help_detail_list")).getAdapter().getItemCount() == 2);
        assertTrue(d.texts().containsAll(List.of("忘记密码怎么办？", "如何添加就诊人？")));
        d.back();

        d.tap("edt_search");
        // Tapping the empty search field lists all four entries.
        d.waitUntil(() -> ((RecyclerView) d.view("rv_help_detail_list")).getAdapter().getItemCount() == 4);
        d.type("edt_search", "退款");
        ((EditText) d.view("edt_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.settle();
        d.waitUntil(() -> ((RecyclerView) d.view("rv_help_detail_list")).getAdapter().getItemCount() == 1);
        RecyclerView list = (RecyclerView) d.view("rv_help_detail_list");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        d.click(list.getChildAt(0));
        assertTrue(d.current() instanceof NewsActivity);
        // NewsActivity shows the answer through loadDataWithBaseURL, not through a URL.
        assertTrue(shadowOf((WebView) d.view("webview")).getLastLoadDataWithBaseURL().data.contains("申请退款"));
        d.back();
        // Two backs return to the settings screen, where the feedback entry is.
        d.back();

        d.tap("rl_reply");
        d.tap("tv_submit");
        assertEquals("请输入相关内容", toast());
        d.type("edt_userinfo", "挂号很方便");
        d.tap("tv_submit");
        d.waitUntil(() -> d.current() instanceof SettingActivity);
        assertEquals("提交成功,感谢您的宝贵意见", toast());
    }

    /** Stand-in for the platform's pdfium renderer (no native library under Robolectric): reads the page count. */
    @Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
    public static class ShadowPdfProcessor {
        /**
         * Counted by create for this processor instance and returned by getNumPages.
         */
        private int pages;

        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void create(android.os.ParcelFileDescriptor input, android.graphics.pdf.LoadParams params) throws IOException {
            // ISO-8859-1 maps each byte to one char, so the regex works on the raw file.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // A file without the PDF header fails the same way the platform reader reports it.
            if (!pdf.startsWith("%PDF")) {
                throw new IOException("file not in PDF format or corrupted");
            }
            // Matches "/Type /Page" followed by any char but "s", so a "/Type /Pages" node is
            // skipped: "/Type /Pages ... /Type /Page\n" counts 1. A "/Type /Page" at the very end
            // of the file has no following char and is not counted.
            for (Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(pdf); m.find(); ) {
                pages++;
            }
        }

        @Implementation
        protected int getNumPages() {
            return pages;
        }

        @Implementation
        protected int getPageWidth(int page) {
            // Every page has the same fixed width and height.
            return 595;
        }

        @Implementation
        protected int getPageHeight(int page) {
            return 842;
        }

        /**
         * Rendering does nothing, so the bitmap is left as the caller made it.
         */
        @Implementation
        protected void renderPage(int page, android.graphics.Bitmap bitmap, android.graphics.Rect clip, android.graphics.Matrix transform,
                                  android.graphics.pdf.RenderParams params, boolean forPrinting) {
        }

        @Implementation
        protected void retainPage(int page) {
        }

        @Implementation
        protected void releasePage(int page) {
        }

        @Implementation
        protected void ensurePdfDestroyed() {
        }
    }

    @Test
    @Config(shadows = ShadowPdfProcessor.class)
    public void webPagesAndPdf() throws Exception {
        registerAndLogin();
        d.tap("rb_mine");
        d.tap("tv_help_center");
        d.tap("rl_agree");
        assertTrue(d.current() instanceof WebViewActivity);
        d.waitUntil(() -> shadowOf((WebView) d.view("webview")).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) d.view("webview")).getLastLoadDataWithBaseURL().data.contains("法律声明及隐私权政策"));
        d.back();

        AtomicReference<List<MyFamilyListResponse>> family = new AtomicReference<>();
        // The anonymous callback overrides onSuccess only; the wait below times out if the call
        // fails.
        RemoteApi.getInstance().listMyFamilies("", new ResponseCallback<List<MyFamilyListResponse>>() {
            @Override
            public void onSuccess(List<MyFamilyListResponse> data) {
                family.set(data);
            }
        });
        d.waitUntil(() -> family.get() != null);
        String patientId = family.get().get(0).patientId;

        // The patient's report page, as the check-record tab opens it: served by the stand-in.
        d.start(new Intent(d.current(), WebViewActivity.class).putExtra("fromWhere", "CheckRecordFragment").putExtra("patientId", patientId));
        String url = shadowOf((WebView) d.view("webview")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + System.getProperty("renvelio.backend") + "/"));
        // The page is fetched through the app's own client to check that the backend serves the
        // report.
        try (okhttp3.Response r = UserSession.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(r.body().string().contains("张三 的检查报告"));
        }
        d.back();

        PdfActivity pdf = (PdfActivity) d.start(new Intent(d.current(), PdfActivity.class)
                .putExtra("url", "https://records.example:20211/report/" + patientId + ".pdf"));
        d.waitUntil(() -> ((android.widget.ImageView) d.view("image")).getDrawable() != null);
        assertEquals(1, pdf.getPageCount());
        // A one-page report leaves both page buttons disabled.
        assertTrue(!d.view("previous").isEnabled() && !d.view("next").isEnabled());
        assertEquals("the page takes the screen's width", android.view.ViewGroup.LayoutParams.MATCH_PARENT, d.view("image").getLayoutParams().width);
    }

    /** A new password typed with a trailing space in one field only: the login (which trims) takes it; unasked, no password is kept. */
    @Test
    public void newPasswordWithTrailingSpaceLogsInAndNoneKeptUnasked() {
        registerAndLogin();
        // Without chk_save ticked, the stored password is empty.
        assertEquals("", SpUtil.getInstance().getString(d.current(), "password"));
        d.tap("rb_mine");
        d.tap("ll_top");
        d.tap("btn_update_password");
        d.type("edt_password", "abc123");
        // The trailing space is in the first new-password field only. The change is still
        // accepted, and the login with the trimmed password succeeds.
        d.type("edt_newPassword", "new456 ");
        d.type("edt_newPassword2", "new456");
        d.tap("btn_save");
        d.waitUntil(() -> d.current() instanceof UserInfoActivity);
        d.tap("btn_logout");
        d.waitUntil(() -> d.current() instanceof LoginActivity);
        login("new456");
        d.waitUntil(() -> d.current() instanceof MainActivity);
    }

    /** A report shown, left for another screen and come back to twice: it still shows. */
    @Test
    @Config(shadows = ShadowPdfProcessor.class)
    public void pdfReportSurvivesLeavingAndComingBack() {
        registerAndLogin();
        List<MyFamilyListResponse> family = d.call(cb -> RemoteApi.getInstance().listMyFamilies("", cb));
        PdfActivity pdf = (PdfActivity) d.start(new Intent(d.current(), PdfActivity.class)
                .putExtra("url", "https://records.example:20211/report/" + family.get(0).patientId + ".pdf"));
        d.waitUntil(() -> ((android.widget.ImageView) d.view("image")).getDrawable() != null);
        // Leaving and coming back twice must bring back the same PdfActivity instance with its
        // page count unchanged.
        for (int i = 0; i < 2; i++) {
            d.start(new Intent(pdf, WebViewActivity.class));
            d.back();
            assertTrue(d.current() == pdf);
        }
        assertEquals(1, pdf.getPageCount());
    }
}
