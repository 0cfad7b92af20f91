package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ffmpeg_test.PopWindow.MainMenuPopWindow;
import com.example.ffmpeg_test.Util.CommonUtil;
import com.example.ffmpeg_test.Util.DataSerialize;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The main screen's account and server jobs with the stand-in server (stubs/server/AccountServer.java) running. */
public class MainAccountTest extends MainTestBase {
    static Process server;
    static String standIn;
    HttpServer relay;
    final List<String> seen = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/AccountServer.java", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        while (!line.startsWith("listening ")) {
            line = out.readLine();
        }
        standIn = "http://127.0.0.1:" + line.substring(10);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** The app talks to the stand-in through a relay that notes each request: its path and decoded body. */
    @Before
    public void pointAtStandIn() throws Exception {
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            HttpURLConnection c = (HttpURLConnection) new URL(standIn + ex.getRequestURI()).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            byte[] reply = c.getInputStream().readAllBytes();
            seen.add(ex.getRequestURI().getPath() + " " + new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(c.getResponseCode(), reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        relay.start();
        DataSerialize.getInstance().writeConfig("server_url", "http://127.0.0.1:" + relay.getAddress().getPort());
    }

    /**
     * The app's exit ends its process and with it the report loop, which ticks every minute while the
     * server answers. Here the loop is pointed at a closed port and woken until its retries run out.
     */
    @After
    public void endReportLoop() throws Exception {
        relay.stop(0);
        DataSerialize.getInstance().writeConfig("server_url", "http://127.0.0.1:9");
        AppHost.endNetworkThreads();
    }

    /** The body of a request to path holding text, once the relay has passed it on. */
    JSONObject sent(String path, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (String s : seen) {
                if (s.startsWith(path + " ") && s.contains(text)) {
                    return new JSONObject(s.substring(path.length() + 1));
                }
            }
            idle();
            Thread.sleep(25);
        }
        fail("nothing sent to " + path + " with " + text);
        return null;
    }

    /** Waits for the reply to the online report: its expireTime saved, mExpired set from it. */
    static void awaitExpiry(MainActivity main) throws Exception {
        Field expired = MainActivity.class.getDeclaredField("mExpired");
        expired.setAccessible(true);
        for (int i = 0; i < 200 && !(expired.getBoolean(main) && "0".equals(DataSerialize.getInstance().getLastPlayInfo("expire_time"))); i++) {
            idle();
            Thread.sleep(25);
        }
        assertEquals("0", DataSerialize.getInstance().getLastPlayInfo("expire_time"));
        assertTrue(expired.getBoolean(main));
    }

    // the reply to the online report gives no paid time, so a gated button prompts for the
    // trial; leaving the app reports it offline
    @Test
    public void onlineReportEndsTheTrialAndExitReportsOffline() throws Exception {
        MainActivity main = startWithLastFile();
        String uid = CommonUtil.getUniquePseudoID();
        assertEquals(uid, sent("/report", "\"online\"").getString("uid"));
        awaitExpiry(main);

        // the prompt shows on about four taps in ten, a hint toast on the others
        Dialog prompt = null;
        for (int i = 0; i < 100 && prompt == null; i++) {
            tap(main, R.id.btn_A);
            prompt = ShadowDialog.getLatestDialog();
            Thread.sleep(3);
        }
        assertNotNull(prompt.findViewById(R.id.ToastContentSub));
        assertEquals(0, ((WaveView) main.findViewById(R.id.waveView)).getRepeatPosA());
        click(prompt, R.id.toast_quit);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        lastController.pause().stop().destroy();
        assertEquals(uid, sent("/report", "\"offline\"").getString("uid"));
    }

    // each start of play reports the play time counted so far
    @Test
    public void playStartReportsThePlayTimeSoFar() throws Exception {
        MainActivity main = startWithLastFile();
        tap(main, R.id.btn_play);
        play(6000);
        // once unbound, the statistics service is destroyed and saves the counted time
        tap(main, R.id.btn_pause);
        tap(main, R.id.btn_play);
        JSONObject report = sent("/reportPlay", "thisFile");
        assertEquals(media.getPath(), report.getString("thisFile"));
        assertTrue(report.getInt("preTime") >= 5);
        assertTrue(report.getInt("totalTime") >= report.getInt("preTime"));
    }

    // About, opened from the main menu: the expiry, the device id copy, the pages, day statistics
    @Test
    public void aboutFromTheMainMenu() throws Exception {
        MainActivity main = startWithLastFile();
        awaitExpiry(main);
        tap(main, R.id.btn_recent_file);
        menu(MainMenuPopWindow.MenuPos.AboutMe.ordinal(), false);
        AboutMeActivity about = startNext(AboutMeActivity.class);
        assertEquals("体验时间已完成 ", ((TextView) about.findViewById(R.id.tv_show_left_time)).getText().toString());

        about.findViewById(R.id.about_me_serial_id).performLongClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(CommonUtil.getUniquePseudoID(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        String[] pages = {"help.html", "agreement.html", "privacy.html"};
        int[] links = {R.id.about_me_tv, R.id.about_me_user_agreement, R.id.about_me_privacy};
        for (int i = 0; i < 3; i++) {
            about.findViewById(links[i]).performClick();
            WebBrowser web = startNext(WebBrowser.class);
            assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
            assertTrue(web.getAssets().open(pages[i]).available() > 0);
        }
        about.findViewById(R.id.about_me_time_data).performClick();
        startNext(DayTimeStatActivity.class);
    }
}
