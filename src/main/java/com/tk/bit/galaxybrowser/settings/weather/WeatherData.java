/*
 * Parses one flat JSON answer into immutable fields and a list of daily forecasts, and converts
 * every temperature to Fahrenheit when metric is false. The top-level keys city, code, text, temp,
 * humidity, pressure, sunrise, sunset, windSpeed, windDirection and forecast are all required: a
 * missing one makes the constructor throw JSONException. Icon URLs are built on request by putting
 * a condition code into one shared pattern.
 */
package com.tk.bit.galaxybrowser.settings.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Current weather and the forecast, from the weather service's answer. Condition codes are the
 * service's; each one has an icon URL that the screen maps to a drawable.
 */
public class WeatherData {
    /**
     * The %s slot takes a condition code, both for the current weather and for each forecast day.
     */
    private static final String ICON_URL = "http://l.yimg.com/a/i/us/we/52/%s.gif";

    private final String city;
    private final String conditionCode;
    private final String condition;
    private final int temperature;
    private final String humidity;
    private final String pressure;
    private final String sunrise;
    private final String sunset;
    private final String windSpeed;
    private final String windDirection;
    private final List<Forecast> forecasts = new ArrayList<>();

    /**
     * Package-private, so only code in this package, such as WeatherManager, builds instances from
     * a parsed answer.
     */
    WeatherData(JSONObject json, boolean metric) throws JSONException {
        city = json.getString("city");
        conditionCode = json.getString("code");
        condition = json.getString("text");
        temperature = temperature(json.getInt("temp"), metric);
        humidity = json.getString("humidity");
        pressure = json.getString("pressure");
        sunrise = json.getString("sunrise");
        sunset = json.getString("sunset");
        windSpeed = json.getString("windSpeed");
        windDirection = json.getString("windDirection");
        // Each forecast entry needs day, low, high and code, and the entries keep the service's
        // order.
        JSONArray days = json.getJSONArray("forecast");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            forecasts.add(new Forecast(day.getString("day"), temperature(day.getInt("low"), metric),
                    temperature(day.getInt("high"), metric), day.getString("code")));
        }
    }

    /** The service answers in Celsius. */
    private static int temperature(int celsius, boolean metric) {
        // celsius * 9 is integer math, and dividing by 5f makes it a float before rounding: 21
        // gives 189 / 5 = 37.8, plus 32 is 69.8, which rounds to 70.
        return metric ? celsius : Math.round(celsius * 9 / 5f + 32);
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getIconUrl() {
        return String.format(ICON_URL, conditionCode);
    }

    public int getTemperature() {
        return temperature;
    }

    public String getCondition() {
        return condition;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public String getCity() {
        return city;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public Forecast getTodayForecast() {
        // The first forecast entry counts as today, and an empty forecast array makes this throw
        // IndexOutOfBoundsException.
        return forecasts.get(0);
    }

    public List<Forecast> getForecasts() {
        // Returns the live list, so callers share it with this object.
        return forecasts;
    }

    public static class Forecast {
        private final String day;
        private final int low;
        private final int high;
        private final String code;

        Forecast(String day, int low, int high, String code) {
            this.day = day;
            this.low = low;
            this.high = high;
            this.code = code;
        }

        public String getDay() {
            return day;
        }

        public int getLow() {
            return low;
        }

        public int getHigh() {
            return high;
        }

        public String getIconUrl() {
            return String.format(ICON_URL, code);
        }
    }
}
