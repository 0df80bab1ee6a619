/*
 * Shows the current weather and a five-day forecast for a city. The data comes from the shared
 * WeatherManager singleton, with this activity registered as the listener. onCreate binds the
 * views, shows a spinner and requests the saved default city. The search button requests the typed
 * city. The location button first fetches the user's city over the network, writes it into the
 * search box and then searches. Every result lands in onWeatherResult, which hides the spinner,
 * fills the views and may offer to save the city as the new default that the next onCreate loads.
 * progressDialog is shared by all these paths.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.music.BaseActivity;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.service.upgrade.UpdateManager;
import com.tk.bit.galaxybrowser.settings.weather.WeatherData;
import com.tk.bit.galaxybrowser.settings.weather.WeatherManager;
import com.tk.bit.galaxybrowser.settings.weather.WeatherListener;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.TextUtils2;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.PreferenceStore;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;

public class WeatherActivity extends BaseActivity implements WeatherListener {
	TextView tvDay1;
	TextView tvHiLow1;
	ImageView imgIcon1;
	TextView tvDay2;
	TextView tvHiLow2;
	ImageView imgIcon2;
	TextView tvDay3;
	TextView tvHiLow3;
	ImageView imgIcon3;
	TextView tvDay4;
	TextView tvHiLow4;
	ImageView imgIcon4;
	TextView tvDay5;
	TextView tvHiLow5;
	ImageView imgIcon5;
	ImageView imgWeather;
	TextView tvTemp;
	TextView tvFeelsLike;
	TextView tvCondition;

	TextView tvHumidity;
	TextView tvPressure;
	TextView tvCity;
	TextView tvLowHigh;
	TextView tvSunrise;
	TextView tvSunset;
	TextView tvWind;
	TextView tvUpdateDate;
	/**
	 * One shared manager instance; metric units and the query type are set again on every
	 * loadWeather call rather than once here.
	 */
	private WeatherManager weatherManager = WeatherManager.getInstance();
	private EditText cityEdit;
	private Button searchButton;
	private Button gpsButton;
	private ProgressDialog progressDialog;
	PreferenceStore settingsHelper;
	/**
	 * Fallback city used only when no city has been saved; onCreate replaces it with the saved
	 * value if one exists.
	 */
	String defaultCity = "HaNoi, vietnam";
	/**
	 * Created during construction on the main thread, so runnables posted from the location
	 * callback run on the UI thread and may touch views.
	 */
	Handler handler = new Handler();

	/**
	 * Must run after setContentView, or findViewById finds nothing; onWeatherResult fills these
	 * five slots by forecast index 0 to 4.
	 */
	public void initForecastViews() {
		tvDay1 = (TextView) findViewById(R.id.w_day_1);
		tvHiLow1 = (TextView) findViewById(R.id.w_hilow_1);
		imgIcon1 = (ImageView) findViewById(R.id.img_icon_1);
		tvDay2 = (TextView) findViewById(R.id.w_day_2);
		tvHiLow2 = (TextView) findViewById(R.id.w_hilow_2);
		imgIcon2 = (ImageView) findViewById(R.id.img_icon_2);
		tvDay3 = (TextView) findViewById(R.id.w_day_3);
		tvHiLow3 = (TextView) findViewById(R.id.w_hilow_3);
		imgIcon3 = (ImageView) findViewById(R.id.img_icon_3);
		tvDay4 = (TextView) findViewById(R.id.w_day_4);
		tvHiLow4 = (TextView) findViewById(R.id.w_hilow_4);
		imgIcon4 = (ImageView) findViewById(R.id.img_icon_4);
		tvDay5 = (TextView) findViewById(R.id.w_day_5);
		tvHiLow5 = (TextView) findViewById(R.id.w_hilow_5);
		imgIcon5 = (ImageView) findViewById(R.id.img_icon_5);
	}

	/**
	 * Also depends on setContentView having run; these views receive today's values in
	 * onWeatherResult.
	 */
	public void initCurrentViews() {
		imgWeather = (ImageView) findViewById(R.id.img_weather);
		tvTemp = (TextView) findViewById(R.id.w_temp);
		tvFeelsLike = (TextView) findViewById(R.id.w_feels_like);
		tvCondition = (TextView) findViewById(R.id.w_cond);
		tvHumidity = (TextView) findViewById(R.id.w_humi);
		tvPressure = (TextView) findViewById(R.id.w_pressure);
		tvCity = (TextView) findViewById(R.id.w_city);
		tvLowHigh = (TextView) findViewById(R.id.w_low_high);
		tvSunrise = (TextView) findViewById(R.id.w_sunrise);
		tvSunset = (TextView) findViewById(R.id.w_sunset);
		tvWind = (TextView) findViewById(R.id.w_wind);
		tvUpdateDate = (TextView) findViewById(R.id.w_update_date);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_weather);
		ButterKnife.bind(WeatherActivity.this);
		initForecastViews();
		initCurrentViews();
		// This first spinner stays up until the initial loadWeather request below answers and
		// onWeatherResult cancels it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		cityEdit = (EditText) findViewById(R.id.edittext_area);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				searchCity();
			}
		});
		gpsButton = (Button) findViewById(R.id.gps_button);
		gpsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A fresh manager is made per tap; only its localize callback is used here, and
				// the other two listener methods are left empty.
				UpdateManager upgradeManager = new UpdateManager(context);
				upgradeManager.setListener(new UpdateManager.UpdateListener() {

					@Override
					public void onLocalizeLoaded(final boolean loaded) {
						// onDestroy has dropped the spinner: the screen is gone, so nothing is shown.
						if (progressDialog == null) {
							return;
						}
						// Removes the spinner that showProgress put up right after the fetch
						// started.
						progressDialog.dismiss();
						progressDialog.cancel();
						// The view updates and the new search are posted to the UI-thread handler
						// rather than run directly in the callback.
						handler.post(new Runnable() {

							@Override
							public void run() {
								// The query is built as "city country", else the city alone.
								// Without a loaded city, an alert is shown and no search runs.
								if (!TextUtils.isEmpty(AppSettings.getInstance(context).getUserCity()) && loaded) {
									if (AppSettings.getInstance(context).getUserCountry() != null) {
										cityEdit
												.setText(AppSettings.getInstance(context).getUserCity() + " " + AppSettings.getInstance(context).getUserCountry());
									} else {
										cityEdit.setText(AppSettings.getInstance(context).getUserCity());
									}
									searchCity();
								} else {
									ActivityUtils.showAlert(context, context.getString(R.string.title_dialog_alert),
											context.getString(R.string.get_city_by_ip_failed));
								}
							}
						});
					}

					@Override
					public void onUpgradeInfoLoaded(boolean loaded) {
					}

					@Override
					public void onUpdateAvailable(boolean available) {

					}
				});
				// The spinner shown next covers the lookup; onLocalizeLoaded then dismisses it
				// before searchCity shows a new one.
				upgradeManager.fetchLocalize(new Handler(), "http://ip-api.com/json/", 10, true);
				showProgress();
			}
		});
		// The click handlers above read context only when tapped, which is after this assignment,
		// so setting it this late is enough for them.
		context = this;
		settingsHelper = PreferenceStore.getInstance(context);
		// A city saved from showUpdateCityDialog comes back here, so the screen opens on the last
		// accepted city.
		defaultCity = AppSettings.getInstance(context).getMyCityWeather(defaultCity);
		findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeatherActivity.this.onBackPressed();
			}
		});
		// The first result goes through onWeatherResult like any search.
		loadWeather(defaultCity);
		ActivityHelper helper = new ActivityHelper();
		helper.init(this);
	}

	/**
	 * search city
	 */
	private void searchCity() {
		try {
			String cityName = cityEdit.getText().toString();
			// Empty input only shows a toast; no request is made and the spinner is not shown.
			if (cityName.length() > 0 && !TextUtils.isEmpty(cityName)) {
				// The keyboard is hidden before the request so it does not cover the results.
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(cityEdit.getWindowToken(), 0);
				loadWeather(cityName);
				showProgress();
			} else {
				Toast.makeText(getApplicationContext(), context.getString(R.string.input_your_city),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public void onDestroy() {
		// The spinner is cancelled before the field is nulled; the null is what makes a late
		// onLocalizeLoaded return early.
		hideProgress();
		progressDialog = null;
		super.onDestroy();
	}

	@Override
	public void onWeatherResult(WeatherData data) {
		// Runs first so the spinner goes away even when data is null and nothing else changes.
		hideProgress();
		if (data != null) {
			try {
				if (data.getConditionCode() != null) {
					imgWeather.setImageResource(getWeatherIcon(data.getIconUrl()));
				}
				tvTemp.setText(data.getTemperature() + " °C");
				// The feels-like figure is the mean of the current temperature and today's high;
				// for example, 30 and 34 give (30 + 34) / 2 = 32.
				tvFeelsLike.setText(getResources().getString(R.string.like_cur_tem)
						+ (data.getTemperature() + (data.getTodayForecast().getHigh())) / 2 + " °C");
				tvCondition.setText(String.valueOf(data.getCondition()));
				tvHumidity.setText(getResources().getString(R.string.humidity) + data.getHumidity() + " %");
				tvPressure.setText(getResources().getString(R.string.pressure) + data.getPressure());
				tvCity.setText(String.valueOf(data.getCity()));
				// The search box is overwritten with the city name the service returned, so the
				// next search uses that spelling.
				cityEdit.setText(String.valueOf(data.getCity()));
				// Every result with a non-empty city name passes its normalized form to the save
				// offer, which itself skips the dialog when the city already matches the saved
				// one.
				if (String.valueOf(data.getCity()) != null && String.valueOf(data.getCity()).length() > 0) {
					showUpdateCityDialog(TextUtils2.normalize(String.valueOf(data.getCity())));
				}
				tvLowHigh.setText(data.getTodayForecast().getLow() + "/" + data.getTodayForecast().getHigh() + " °C");
				tvSunrise.setText(getResources().getString(R.string.sun_rise) + data.getSunrise());
				tvSunset.setText(getResources().getString(R.string.sun_set) + data.getSunset());
				tvWind.setText(getResources().getString(R.string.wind_speed) + data.getWindSpeed() + " mph");
				tvUpdateDate.setText(getResources().getString(R.string.wind_direc) + data.getWindDirection());
				// The loop reads exactly indices 0 to 4. A forecast list shorter than five throws
				// on get, and the catch below logs it, leaving the remaining slots with their
				// earlier content.
				for (int i = 0; i < 5; i++) {
					WeatherData.Forecast forecast = data.getForecasts().get(i);
					if (i == 0) {
						tvDay1.setText(String.valueOf(forecast.getDay()));
						tvHiLow1.setText(forecast.getLow() + "/" + forecast.getHigh());
						imgIcon1.setImageResource(getWeatherIcon(forecast.getIconUrl()));
					} else if (i == 1) {
						tvDay2.setText(String.valueOf(forecast.getDay()));
						tvHiLow2.setText(forecast.getLow() + "/" + forecast.getHigh());
						imgIcon2.setImageResource(getWeatherIcon(forecast.getIconUrl()));
					} else if (i == 2) {
						tvDay3.setText(String.valueOf(forecast.getDay()));
						tvHiLow3.setText(forecast.getLow() + "/" + forecast.getHigh());
						imgIcon3.setImageResource(getWeatherIcon(forecast.getIconUrl()));
					} else if (i == 3) {
						tvDay4.setText(String.valueOf(forecast.getDay()));
						tvHiLow4.setText(forecast.getLow() + "/" + forecast.getHigh());
						imgIcon4.setImageResource(getWeatherIcon(forecast.getIconUrl()));
					} else if (i == 4) {
						tvDay5.setText(String.valueOf(forecast.getDay()));
						tvHiLow5.setText(forecast.getLow() + "/" + forecast.getHigh());
						imgIcon5.setImageResource(getWeatherIcon(forecast.getIconUrl()));
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	private void loadWeather(String cityName) {
		// Temperatures are requested in metric units to match the °C labels; results come back to
		// onWeatherResult through this listener.
		weatherManager.setMetric(true);
		weatherManager.setQueryType(WeatherManager.QueryType.PLACE_NAME);
		weatherManager.requestWeather(getApplicationContext(), cityName, this);
	}

	/**
	 * Cancels any spinner still showing before creating a new one, so the field always points at
	 * the visible dialog.
	 */
	private void showProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.cancel();
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	/**
	 * Does nothing when the field is null or the dialog is already gone, so it can be called from
	 * onDestroy and from each result.
	 */
	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	// Maps a weather icon URL to a local drawable.
	public static int getWeatherIcon(String conditionCard) {
		// Matching ignores letter case but otherwise needs the whole URL to be equal. Some entries
		// share a drawable: a URL ending in 11.gif returns ic_10 like 10.gif, and 44.gif returns
		// ic_34 like 34.gif and 36.gif.
		int drawableId = R.drawable.ic_7;
		if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/1.gif")) {
			drawableId = R.drawable.ic_1;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/2.gif")) {
			drawableId = R.drawable.ic_2;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/3.gif")) {
			drawableId = R.drawable.ic_3;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/4.gif")) {
			drawableId = R.drawable.ic_4;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/5.gif")) {
			drawableId = R.drawable.ic_5;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/6.gif")) {
			drawableId = R.drawable.ic_6;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/7.gif")) {
			drawableId = R.drawable.ic_7;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/8.gif")) {
			drawableId = R.drawable.ic_8;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/9.gif")) {
			drawableId = R.drawable.ic_9;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/10.gif")) {
			drawableId = R.drawable.ic_10;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/11.gif")) {
			drawableId = R.drawable.ic_10;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/12.gif")) {
			drawableId = R.drawable.ic_12;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/13.gif")) {
			drawableId = R.drawable.ic_13;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/14.gif")) {
			drawableId = R.drawable.ic_14;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/15.gif")) {
			drawableId = R.drawable.ic_15;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/16.gif")) {
			drawableId = R.drawable.ic_16;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/17.gif")) {
			drawableId = R.drawable.ic_17;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/18.gif")) {
			drawableId = R.drawable.ic_18;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/19.gif")) {
			drawableId = R.drawable.ic_19;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/20.gif")) {
			drawableId = R.drawable.ic_20;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/21.gif")) {
			drawableId = R.drawable.ic_20;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/22.gif")) {
			drawableId = R.drawable.ic_23;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/23.gif")) {
			drawableId = R.drawable.ic_23;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/24.gif")) {
			drawableId = R.drawable.ic_24;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/25.gif")) {
			drawableId = R.drawable.ic_25;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/26.gif")) {
			drawableId = R.drawable.ic_26;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/27.gif")) {
			drawableId = R.drawable.ic_27;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/28.gif")) {
			drawableId = R.drawable.ic_28;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/29.gif")) {
			drawableId = R.drawable.ic_29;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/30.gif")) {
			drawableId = R.drawable.ic_30;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/31.gif")) {
			drawableId = R.drawable.ic_31;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/32.gif")) {
			drawableId = R.drawable.ic_32;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/33.gif")) {
			drawableId = R.drawable.ic_33;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/34.gif")) {
			drawableId = R.drawable.ic_34;
		}

		else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/35.gif")) {
			drawableId = R.drawable.ic_8;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/36.gif")) {
			drawableId = R.drawable.ic_34;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/37.gif")) {
			// keeps the default icon
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/38.gif")) {
			// keeps the default icon
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/39.gif")) {
			drawableId = R.drawable.ic_42;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/40.gif")) {
			drawableId = R.drawable.ic_40;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/41.gif")) {
			drawableId = R.drawable.ic_41;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/42.gif")) {
			drawableId = R.drawable.ic_42;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/43.gif")) {
			drawableId = R.drawable.ic_12;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/44.gif")) {
			drawableId = R.drawable.ic_34;
		} else if (conditionCard.equalsIgnoreCase("http://l.yimg.com/a/i/us/we/52/45.gif")) {
			drawableId = R.drawable.ic_45;
		} else {
			// Any URL that matches no branch above gets the na drawable, not the ic_7 starting
			// value.
			drawableId = R.drawable.na;
		}
		return drawableId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the slide animation replaces the default exit transition.
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	// Offers to save the shown city as the default weather city.
	private void showUpdateCityDialog(final String cityName) {
		try {
			// The dialog appears only when the normalized city differs, ignoring case, from the
			// saved default city.
			if (!cityName.equalsIgnoreCase(AppSettings.getInstance(context).getMyCityWeather(""))) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_update_weather_city);
				TextView tvMessage = (TextView) dialog.findViewById(R.id.dialogMessage);
				TextView okButton = (TextView) dialog.findViewById(R.id.btnOk);
				okButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Saving the city here makes onCreate open on it the next time the screen
						// starts.
						AppSettings.getInstance(context).setMyCityWeather(cityName);
					}
				});

				TextView cancelButton = (TextView) dialog.findViewById(R.id.btnNoThanks);
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// The message and both buttons get the same style with argument 0.
				ViewUtils.applyStyle(tvMessage, 0);
				ViewUtils.applyStyle(okButton, 0);
				ViewUtils.applyStyle(cancelButton, 0);
				dialog.show();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
