/*
 * Tests WeatherActivity against a local HTTP server from StandInServer, whose address is passed in
 * the system property named by ServerAddress.PROPERTY. Setup stores London as the city, builds the
 * activity and waits until London's weather is on screen. Each test then searches, locates by
 * network address or leaves the screen, and checks the views, the latest dialog and AppSettings.
 * Answers arrive from background threads, so waitFor alternates real sleeps with advancing the
 * main looper.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    private WeatherActivity activity;

    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
        // The property is set before setupActivity so the activity's first request goes to this
        // server.
        System.setProperty(ServerAddress.PROPERTY, StandInServer.start());
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setMyCityWeather("London");
        activity = Robolectric.setupActivity(WeatherActivity.class);
        waitFor("London");
    }

    @After
    public void tearDown() {
        // The property is reset after each test so code run later does not reach this test's
        // server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
    }

    /** Lets the request threads answer until the city shown is the given one (or the spinner is gone). */
    private void waitFor(String city) throws InterruptedException {
        // At most 200 rounds of a 20 ms sleep plus 50 ms of looper time, about 4 s of real
        // waiting; a null city waits for the latest dialog to close instead, and on timeout the
        // loop just ends and the assertions that follow report the failure.
        for (int i = 0; i < 200 && (city != null ? !city.equals(text(R.id.w_city)) : ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            // idleFor runs the main-looper tasks posted by the request threads, including delayed
            // ones due within the 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void search(String city) {
        ((EditText) activity.findViewById(R.id.edittext_area)).setText(city);
        activity.findViewById(R.id.search_button).performClick();
    }

    // The stored city's weather: current conditions, today's range, the forecast and its icons.
    @Test
    public void storedCityIsShown() {
        // These are the server's London values as the activity formats them, including the
        // expected icon resources for the current weather and a forecast slot.
        assertEquals("14 °C", text(R.id.w_temp));
        assertEquals("Cloudy", text(R.id.w_cond));
        assertEquals("9/15 °C", text(R.id.w_low_high));
        assertEquals("8/14", text(R.id.w_hilow_3));
        assertEquals(R.drawable.ic_26, shadowOf(((ImageView) activity.findViewById(R.id.img_weather)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_12, shadowOf(((ImageView) activity.findViewById(R.id.img_icon_3)).getDrawable()).getCreatedFromResId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Another city is offered for saving; Save stores it.
    @Test
    public void searchedCityCanBeSaved() throws Exception {
        // The query is lower case but the screen shows "Tokyo", so the city shown comes from the
        // server's answer.
        search("tokyo");
        waitFor("Tokyo");
        assertEquals("24 °C", text(R.id.w_temp));
        // The latest dialog is now the offer to save the searched city; its OK button stores Tokyo
        // in AppSettings and closes the dialog.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnOk).performClick();
        assertEquals("Tokyo", AppSettings.getInstance(activity).getMyCityWeather(""));
        assertFalse(offer.isShowing());
    }

    // A city the service does not know leaves the last weather on screen.
    @Test
    public void unknownCityKeepsTheLastWeather() throws Exception {
        search("Atlantis");
        // An unknown city never changes the city shown, so the wait is for the dialog to close.
        waitFor(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("London", text(R.id.w_city));
        assertEquals("Atlantis", text(R.id.edittext_area));
    }

    // The network address gives the city (the stand-in places this machine in Hanoi).
    @Test
    public void locateByIpShowsThatCity() throws Exception {
        activity.findViewById(R.id.gps_button).performClick();
        waitFor("Hanoi");
        assertEquals("Hanoi", text(R.id.w_city));
        assertEquals("31 °C", text(R.id.w_temp));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // Leaving the screen before the network address gives the city: its answer then shows nothing and throws nothing.
    @Test
    public void locateByIpAfterLeavingTheScreen() throws Exception {
        final Throwable[] thrown = new Throwable[1];
        // Uncaught exceptions from any thread are caught in this array, so a crash in a background
        // callback fails the later assertNull instead of passing unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        // A separate controller lets this activity go through pause, stop and destroy while its
        // lookup runs; the activity from setUp serves only as a context for AppSettings.
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        controller.get().findViewById(R.id.gps_button).performClick();
        controller.pause().stop().destroy();
        // The stored user city filling in shows that the lookup's answer has arrived; the extra
        // 200 ms sleep gives its callbacks time to run after the destroy.
        for (int i = 0; i < 200 && AppSettings.getInstance(activity).getUserCity().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Thread.sleep(200);
        // The handler is cleared before the asserts so it does not outlast this test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("Hanoi", AppSettings.getInstance(activity).getUserCity());
        assertNull(thrown[0]);
    }
}
