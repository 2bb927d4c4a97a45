package com.priralor.hospital.sp;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.device.Device;
import stub.server.StubServer;

/**
 * Starts the backend stand-in for each test and points the app at it; the phone is the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer mServer;
    private ByteArrayOutputStream mServerOut;
    protected Device mDevice;
    /** the phone's clock when the last test ended */
    private static long sClock;

    @Before
    public void startServer() {
        // the clock goes on from the last test: loaded SDK classes keep times between tests (the Alipay SDK refuses a payment within 3 s of its last one)
        ShadowSystemClock.advanceBy(Duration.ofMillis(sClock));
        mServerOut = new ByteArrayOutputStream();
        mServer = new StubServer(new PrintStream(mServerOut, true, StandardCharsets.UTF_8));
        // Port 0 takes any free port; the real port is read back for app.server.
        mServer.start(0);
        // This must be set before the app is launched, since the app's address comes from this
        // property.
        System.setProperty("app.server", "http://127.0.0.1:" + mServer.getPort());
    }

    @After
    public void stopServer() {
        // Saved before the stop so the next test's clock goes on from here. The field is static
        // because each test runs on a new instance.
        sClock = SystemClock.uptimeMillis();
        mServer.stop();
        System.clearProperty("app.server");
        // Clearing this means a seed set by serveSeed lasts only for the test that set it.
        System.clearProperty("stub.seed");
    }

    /** the stand-in's seed data, to change and hand to serveSeed */
    protected static JSONObject seed() throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
    }

    /** restarts the stand-in with this seed */
    protected void serveSeed(JSONObject seed) throws IOException {
        // The file is kept until the JVM exits, because the restarted server reads it by path.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // Set before the restart below, so the new server starts with this seed.
        System.setProperty("stub.seed", file.getPath());
        mServer.stop();
        startServer();
    }

    /** restarts the stand-in with the ready user 张三 verified */
    protected void serveVerified() throws IOException {
        JSONObject seed = seed();
        // The first user in the seed becomes verified through auth_status "1".
        seed.getJSONArray("users").getJSONObject(0).put("auth_status", "1");
        serveSeed(seed);
    }

    protected IDataSPManager prefs() {
        return DataManagerSPImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    /** launches with the licence agreed and the guide seen */
    protected Device launchAgreed() {
        prefs().setAgreeLicense(true);
        prefs().setIsFirstOpen(true);
        mDevice = new Device(false);
        return mDevice;
    }

    /** launches past the licence, the countdown and the guide to the login screen */
    protected Device launchToLogin() {
        launchAgreed();
        // Four seconds of device time must cover the countdown. A longer countdown would leave the
        // test short of the login screen.
        mDevice.advance(java.time.Duration.ofSeconds(4));
        return mDevice;
    }

    /** logs in from the login screen */
    protected String login(String phone, String password) {
        return run("type et_login_phone " + phone, "type et_login_password " + password, "click tv_login_login");
    }

    protected String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected String top() {
        return mDevice.current() == null ? null : mDevice.current().getClass().getSimpleName();
    }

    /** the last code the server "texted" to this phone */
    protected String codeSentTo(String phone) {
        // Reads the server's log lines of the form "sendCode <phone> <code>". The loop keeps the
        // last match, so a resent code wins; the result is null if nothing was sent.
        Matcher m = Pattern.compile("sendCode " + phone + " (\\d+)").matcher(mServerOut.toString(StandardCharsets.UTF_8));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** looks at the screen until it meets the condition or 15 s pass (for work on other threads than HTTP calls, such as an SDK's); returns that screen */
    protected String screenUntil(Predicate<String> condition) throws InterruptedException {
        // Uses wall time, not the device clock, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        String screen = run("screen");
        while (!condition.test(screen) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            screen = run("screen");
        }
        return screen;
    }

    /**
     * Returns the screen after the last command only, or null when no commands are given.
     */
    protected String run(String... commands) {
        String screen = null;
        for (String command : commands) {
            screen = mDevice.command(command);
        }
        return screen;
    }
}
