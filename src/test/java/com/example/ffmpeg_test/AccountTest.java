/*
 * Drives LoginActivity, AboutMeActivity and UserListActivity under Robolectric against a local
 * account server that each test starts as a Java subprocess and destroys afterwards. startServer
 * launches it with port 0, an advertised version and an update file. It then reads the server's
 * output up to the "listening <port>" line and saves that address as server_url, so app requests
 * go to it. Replies arrive on other threads, so tests poll with waitFor, which runs queued
 * main-looper work between checks. signIn sets up a signed-in account through NetworkUtil
 * directly, skipping the Login screen.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.example.ffmpeg_test.Util.NetworkUtil;
import com.example.ffmpeg_test.Util.UserNetworkData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Account screens against the stand-in server (stubs/server/AccountServer.java, run as a subprocess). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Served as the update file; the download test compares the saved apk with these bytes.
     */
    static final byte[] UPDATE = "update package bytes".getBytes();
    Process server;
    Application app;

    @Before
    public void startServer() throws Exception {
        // Cleared so that the next getInstance does not return the instance an earlier test used.
        DataSerialize.ins = null;
        app = RuntimeEnvironment.getApplication();
        // By default the server advertises version 9.9, which the update test expects.
        startServer("9.9");
        AppHost.bindOwnServices();
    }

    void startServer(String version) throws Exception {
        File update = File.createTempFile("update", ".apk");
        Files.write(update.toPath(), UPDATE);
        // Port "0" lets the server take a free port and print it. Error output is merged so that
        // the read loop sees every line.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/AccountServer.java", "0", version, update.getPath()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        // If the process ends before announcing, readLine returns null and startsWith throws,
        // which fails the set-up.
        while (!line.startsWith("listening ")) {
            line = out.readLine();
        }
        // substring(10) removes "listening " (ten characters): "listening 41234" gives port 41234.
        DataSerialize.getInstance().writeConfig("server_url", "http://127.0.0.1:" + line.substring(10));
    }

    @After
    public void stopServer() throws InterruptedException {
        // The app's network threads are ended before the server process is destroyed.
        AppHost.endNetworkThreads();
        server.destroy();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms, about 10 s plus looper time, before the test fails.
        for (int i = 0; i < 400; i++) {
            // Idling the main looper each round runs callbacks that background threads have
            // posted.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so a matching toast that a later one replaced is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    static void type(android.app.Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** What the Login screen leaves behind: an account on the server signed in from this device. */
    static void signIn(String email) throws Exception {
        // Uses the device uid the app itself reports, so the server ties the account to this
        // device; the password is always "pw".
        String body = new JSONObject().put("uid", CommonUtil.getUniquePseudoID()).put("email", email)
                .put("password", "pw").toString();
        assertEquals(0, NetworkUtil.httpRequest("/register", body).ret);
        assertEquals(0, NetworkUtil.httpRequest("/login", body).ret);
        // Stores the name under last_user_name, as a finished login leaves it.
        DataSerialize.getInstance().saveLastPlayInfo("last_user_name", email);
    }

    @Test
    public void loginChecksInputBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // Empty fields are refused with a toast and never sent.
        assertEquals("邮箱或密码为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_email, "not-an-email");
        type(login, R.id.login_password, "pw");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_email, "a".repeat(30)); // word characters, no at sign: refused at once
        long start = System.nanoTime();
        login.findViewById(R.id.btn_login).performClick();
        // The click must return within two seconds, so this input has to be settled by the format
        // check alone.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);

        login.findViewById(R.id.tv_register).performClick();
        // Switching to register hides the login inputs and shows the register ones.
        assertEquals(View.GONE, login.findViewById(R.id.panel_login_input).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.panel_register_input).getVisibility());
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("邮箱或密码为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.register_email, "tester@mail.example");
        type(login, R.id.register_password, "pw1");
        type(login, R.id.register_password2, "pw2");
        login.findViewById(R.id.btn_register).performClick();
        // The password mismatch is reported for a well-formed email.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(login, R.id.register_email, "not-an-email");
        type(login, R.id.register_password2, "pw1");
        login.findViewById(R.id.btn_register).performClick();
        // With matching passwords, the bad email is refused next.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // No refusal closes the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerThenLoginShowsAccountWithoutPaidTime() throws Exception {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        about.findViewById(R.id.about_me_account).performClick();
        // The account entry on About opens Login; the same Intent builds both Login screens below.
        Intent toLogin = shadowOf(about).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity register = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        register.findViewById(R.id.tv_register).performClick();
        type(register, R.id.register_email, "tester@mail.example");
        type(register, R.id.register_password, "pw1");
        type(register, R.id.register_password2, "pw1");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(register::isFinishing);
        // After the server confirms, Login finishes and About shows the new email.
        waitFor(() -> text(about, R.id.tv_about_me_account).equals("tester@mail.example"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.login_email, "tester@mail.example");
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The toast carries the server's error text after a fixed prefix.
        waitForToast("数据错误: wrong email or password");
        type(login, R.id.login_password, "pw1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // One more idle runs the work posted as Login finishes, before stored values are read.
        ShadowLooper.idleMainLooper();
        assertEquals("tester@mail.example", DataSerialize.getInstance().getLastPlayInfo("last_user_name"));
        assertEquals("0", DataSerialize.getInstance().getLastPlayInfo("expire_time"));
        assertEquals("体验时间已完成 ", text(about, R.id.tv_show_left_time));
        Intent gate = null;
        // The last UserDataChanged broadcast wins; if there is none, gate stays null and the call
        // below throws.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("UserDataChanged".equals(i.getAction())) gate = i;
        }
        assertEquals(1, gate.getIntExtra("intent_extra_expire", 0));
    }

    // The report MainActivity sends at start (doReportOnLine, whose endless tick loop a test must not
    // leave behind): the reply names the device's account and its expiry, which the stand-in keeps at 0.
    @Test
    public void onlineReportNamesTheAccountAndGivesNoPaidTime() throws Exception {
        NetworkUtil.NetworkRet ret = UserNetworkData.report(UserNetworkData.ReportType.Online);
        assertEquals(0, ret.code);
        // Before any sign-in, the reply names no user.
        assertNull(UserNetworkData.getUserName(ret.msg));
        assertEquals(0, UserNetworkData.getExpireTime(ret.msg));
        signIn("reporter@mail.example");
        ret = UserNetworkData.report(UserNetworkData.ReportType.Online);
        assertEquals("reporter@mail.example", UserNetworkData.getUserName(ret.msg));
        assertEquals(0, UserNetworkData.getExpireTime(ret.msg));
    }

    @Test
    public void aboutFindsNewerVersionAndFetchesTheUpdate() throws Exception {
        // External storage is marked mounted before About opens, for the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("1.53", text(about, R.id.tv_version));
        // The version check runs in the background, so the label is polled for the 9.9 offer.
        waitFor(() -> text(about, R.id.tv_update).startsWith("发现新版本:9.9 "));

        // A long click starts the download; the install Intent appears only once it completes.
        about.findViewById(R.id.tv_update).performLongClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.example.ffmpeg_test.ess.file.provider", install.getData().getAuthority());
        // The file is saved under the app's download folder as <version>.apk with the served
        // bytes.
        assertArrayEquals(UPDATE, Files.readAllBytes(new File(CommonUtil.getFilesDir("download"), "9.9.apk").toPath()));
    }

    // a version that is no plain decimal offers no update, as fetched and as cached for the hour
    @Test
    public void aboutOffersNoUpdateForAVersionThatIsNoDecimal() throws Exception {
        // Replaces the default server with one that advertises "2.0.1".
        server.destroy();
        startServer("2.0.1");
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // Ends the network threads so the fetch has run before the stored version is checked.
        AppHost.endNetworkThreads();
        assertEquals("2.0.1", DataSerialize.getInstance().getLastPlayInfo("last_remote_version"));
        assertEquals("", text(about, R.id.tv_update));
        // A second About reads the cached version and still offers nothing.
        about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("", text(about, R.id.tv_update));
    }

    // a download left unfinished shows on reopening About; its watch ends with the screen
    @Test
    public void unfinishedDownloadWatchEndsWithAbout() throws Exception {
        DataSerialize.getInstance().saveLastPlayInfo("last_download_progress", "40");
        // The timestamp is in seconds, marking the progress of 40 as current.
        DataSerialize.getInstance().saveLastPlayInfo("last_download_time", "" + System.currentTimeMillis() / 1000);
        ActivityController<AboutMeActivity> about = Robolectric.buildActivity(AboutMeActivity.class).setup();
        assertEquals(View.VISIBLE, about.get().findViewById(R.id.download_update_process).getVisibility());
        // After destroy, waitFor checks that no ShowDownloadBackThread is still alive.
        about.pause().stop().destroy();
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("ShowDownloadBackThread")));
    }

    @Test
    public void logoutThenCancelAccount() throws Exception {
        signIn("leaver@mail.example");
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("leaver@mail.example", text(about, R.id.tv_about_me_account));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_me_cancel_user).getVisibility());
        // A long click on quit signs out locally: the name is cleared, the label returns to its
        // default and the cancel entry is hidden.
        about.findViewById(R.id.tv_quit_account).performLongClick();
        assertEquals("账户", text(about, R.id.tv_about_me_account));
        assertEquals("", DataSerialize.getInstance().getLastPlayInfo("last_user_name"));
        assertEquals(View.INVISIBLE, about.findViewById(R.id.about_me_cancel_user).getVisibility());
        // expire_time is reset to "0" asynchronously.
        waitFor(() -> "0".equals(DataSerialize.getInstance().getLastPlayInfo("expire_time")));

        // Restores the local name so that cancelling acts on the server account.
        DataSerialize.getInstance().saveLastPlayInfo("last_user_name", "leaver@mail.example"); // still signed in on the server
        about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        about.findViewById(R.id.about_me_cancel_user).performLongClick();
        assertEquals("", DataSerialize.getInstance().getLastPlayInfo("last_user_name"));
        String body = new JSONObject().put("uid", CommonUtil.getUniquePseudoID())
                .put("email", "leaver@mail.example").put("password", "pw").toString();
        // Login is polled until it returns 1, showing that the cancel reached the server.
        waitFor(() -> NetworkUtil.httpRequest("/login", body).ret == 1); // the account is gone
    }

    @Test
    public void adminListsUsersAndTheChargeIsRefused() throws Exception {
        // A second account under another uid gives the admin list two entries.
        String other = new JSONObject().put("uid", "another-device").put("email", "user1@mail.example")
                .put("password", "pw").toString();
        assertEquals(0, NetworkUtil.httpRequest("/register", other).ret);
        signIn("admin@mail.example");
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // A long click on the time entry opens UserListActivity for this admin account.
        about.findViewById(R.id.about_me_time_data).performLongClick();
        Intent toList = shadowOf(about).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), toList.getComponent().getClassName());

        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, toList).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_user_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("共有数据: 2", ShadowToast.getTextOfLatestToast());
        // An unknown uid gives a toast; a known one hides the search panel.
        type(list, R.id.edit_uid, "nobody");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals("没有找到该uid", ShadowToast.getTextOfLatestToast());
        type(list, R.id.edit_uid, "another-device");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals(View.INVISIBLE, list.findViewById(R.id.panel_search).getVisibility());

        // Measuring and laying out by hand makes the RecyclerView create the child rows that
        // getChildAt reads.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.item_content)).getText().toString().contains("userName: user1@mail.example"));
        row.findViewById(R.id.btn_item_more).performClick();
        // Reads the activity's menuPopWindow field directly to reach the popup's list.
        RecyclerView menu = list.menuPopWindow.getContentView().findViewById(R.id.main_menu_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 450, 300);
        menu.getChildAt(0).performClick();
        // Idling lets the dialog opened by the first menu item appear.
        ShadowLooper.idleMainLooper();
        android.app.Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.edit_vip_month)).setText("3");
        charge.findViewById(R.id.toast_ok).performClick();
        // The server refuses to grant paid time, and its message ends the error toast.
        waitForToast("chargeVip发生错误：paid time cannot be granted here");
    }
}
