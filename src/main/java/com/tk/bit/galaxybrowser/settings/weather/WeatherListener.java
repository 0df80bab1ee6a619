package com.tk.bit.galaxybrowser.settings.weather;

/**
 * Receives a weather answer on the main thread; null when the city is unknown or the request failed.
 */
public interface WeatherListener {
    void onWeatherResult(WeatherData data);
}
