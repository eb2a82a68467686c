/*
 * Tests of the forecast screen against a local weather server on port 8089, which is started once
 * for the class as a separate java process and destroyed after all tests. The activity fetches
 * weather in the background, so the first two tests poll with waitFor until the views change
 * before asserting. The last test parses JSON straight into WeatherResponse and needs no server.
 */
package com.mivolia.sbg.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.activity.MainActivity_;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.util.GenericUtils;

import java.net.Socket;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ForecastFragmentTest extends AppTest {

    private static Process sWeatherServer;

    @BeforeClass
    public static void startWeatherServer() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Runs the server source file directly with the same JDK. Both paths are relative to the
        // working directory, and inheritIO puts the server's output in the test log.
        sWeatherServer = new ProcessBuilder(java, "stubs/weather/WeatherServer.java", "stubs/weather/data").inheritIO().start();
        // Tries to connect up to 300 times, 100 ms apart, about 30 seconds, and returns at the
        // first success. If none succeeds, it returns without error and the tests fail later.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 8089)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopWeatherServer() {
        sWeatherServer.destroy();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsSavedLocationsConditionsDailyForecastsAndHourOnSeekBar() throws Exception {
        // The saved location must be set before startMain, so the first fetch uses it.
        new Prefs_(RuntimeEnvironment.getApplication()).location().put("Salzburg");
        MainActivity_ activity = startMain();
        View temp = activity.findViewById(R.id.weather_temperature_textview);
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.daily_forecast_container);
        // Waits for both the current temperature and the two daily rows, since both come from the
        // background fetch.
        waitFor(() -> text(temp).equals("3°") && days.getChildCount() == 2);
        assertEquals("Salzburg", text(activity.findViewById(R.id.weather_location_textview)));
        assertEquals("Humidity 80%", text(activity.findViewById(R.id.weather_humidity_value)));
        assertTrue(text(days.getChildAt(1)).contains("7° / 0°\nSunny"));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.weather_hourly_seekbar);
        // A maximum of 2 gives positions 0 to 2. Moving to 2 shows that hour's 5°, and back at 0
        // the temperature reads 3° again.
        assertEquals(2, seekBar.getMax());
        seekBar.setProgress(2);
        assertEquals("5°", text(temp));
        seekBar.setProgress(0);
        assertEquals("3°", text(temp));
    }

    @Test
    public void locationTapSavesLocationAndFetchesItsWeather() throws Exception {
        MainActivity_ activity = startMain();
        // Tapping the location opens a text dialog; confirming it saves the name to Prefs_ and
        // fetches weather for it.
        activity.findViewById(R.id.weather_location_container).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Vienna");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View temp = activity.findViewById(R.id.weather_temperature_textview);
        waitFor(() -> text(temp).equals("-2°"));
        assertEquals("Vienna", new Prefs_(activity).location().get());
        assertEquals("Vienna", text(activity.findViewById(R.id.weather_location_textview)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_hourly_unavailable_textview).getVisibility());
    }

    @Test
    public void weatherResponseAdapterRoundsKeysAndStopsAtFirstHourWithoutTemperature() {
        // Worked example: 08:20 rounds to 08:00 and 06:40 to 07:00. The 09:00 entry has no temp,
        // so parsing stops there and 10:00 is dropped, leaving two entries with earliest 07:00 and
        // latest 08:00. A day_start of 20:00 rounds to the next midnight.
        WeatherResponse response = GenericUtils.stringToModel("{current_conditions: {temp: '1'}, hourly_forecast: ["
                + "{time: '2026-12-12T08:20:00', temp: '2'}, {time: '2026-12-12T06:40:00', temp: '3'},"
                + "{time: '2026-12-12T09:00:00'}, {time: '2026-12-12T10:00:00', temp: '4'}],"
                + "forecast: [{day_start: '2026-12-12T20:00:00'}]}", WeatherResponse.class);
        assertEquals(2, response.hourlyForecasts.size());
        assertEquals("2", response.hourlyForecasts.get(new DateTime("2026-12-12T08:00:00")).temp);
        assertEquals(new DateTime("2026-12-12T07:00:00"), response.earliestHourlyForecastDate);
        assertEquals(new DateTime("2026-12-12T08:00:00"), response.latestHourlyForecastDate);
        assertEquals(new DateTime("2026-12-13T00:00:00"), response.dailyForecasts.keySet().iterator().next());

        // With an empty hourly list and no forecast key, the current conditions still parse,
        // earliestHourlyForecastDate stays null and dailyForecasts is empty.
        response = GenericUtils.stringToModel("{current_conditions: {temp: '1'}, hourly_forecast: []}", WeatherResponse.class);
        assertEquals("1", response.current_conditions.temp);
        assertNull(response.earliestHourlyForecastDate);
        assertTrue(response.dailyForecasts.isEmpty());
    }
}
