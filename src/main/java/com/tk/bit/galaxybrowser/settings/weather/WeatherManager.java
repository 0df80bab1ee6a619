/*
 * Fetches a city's weather through a process-wide singleton. Each request starts its own thread,
 * which builds the query URL, lets ServerAddress swap in another server, reads the whole body and
 * parses it into WeatherData. The result is posted once to the main looper, so the listener runs
 * on the UI thread. The result is null when the status is not 200 or an exception is caught.
 */
package com.tk.bit.galaxybrowser.settings.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the weather service for a city's weather on a background thread and hands the answer to the
 * listener on the main thread.
 */
public class WeatherManager {
    private static final String WEATHER_URL = "http://weather.example/weather?q=";

    public enum QueryType {
        PLACE_NAME
    }

    private static WeatherManager instance;
    private boolean metric = true;
    private QueryType queryType = QueryType.PLACE_NAME;

    public static synchronized WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    /** Place names are the one kind of query the service takes. */
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    public void requestWeather(Context context, final String city, final WeatherListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Copied now, so a setMetric call made while the request runs does not change the units of
        // this answer.
        final boolean metric = this.metric;
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherData data = null;
                try {
                    // The city is URL-encoded before the host is rewritten, so "Ha Noi" becomes
                    // "Ha+Noi".
                    HttpURLConnection connection = (HttpURLConnection) new URL(
                            ServerAddress.rewrite(WEATHER_URL + URLEncoder.encode(city, "UTF-8"))).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        StringBuilder content = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, and JSON parsing tolerates
                            // this.
                            content.append(line);
                        }
                        reader.close();
                        data = new WeatherData(new JSONObject(content.toString()), metric);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.logException(e);
                }
                // A final copy is needed for the anonymous Runnable to capture it.
                final WeatherData result = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeatherResult(result);
                    }
                });
            }
        }).start();
    }
}
