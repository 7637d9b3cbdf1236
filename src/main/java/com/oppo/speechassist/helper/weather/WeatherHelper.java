/*
 * Looks up a city code in a content provider, then downloads or converts forecast data into lists
 * of WeatherInfo and keeps them in the static cache, keyed by the query string. The other static
 * methods read that cache to build a spoken summary, temperature text, and card and icon views. A
 * caller must first run loadCityWeather (after findCityCode) or loadDefaultCityWeather, so that
 * the query has a non-empty list; every reader casts cache.get(query) and indexes into it. The
 * type of the first cached entry is used as an offset: it is the provider's city_inchina flag, or
 * 0 from loadDefaultCityWeather. Day 0 sits at index type, and view lists are indexed by index
 * minus type.
 */
package com.oppo.speechassist.helper.weather;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.Forecast;
import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.XmlMapParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherHelper {
	/** 日期 */
	private final static String DATE = "date";
	/** 城市 */
	private final static String CITY = "city";
	/** 当前气温  */
	private final static String CURRENT_TEMP = "current_temp";
	/** 白天气温 */
	private final static String DAY_TEMP = "day_temp";
	/** 夜晚气温 */
	private final static String NIGHT_TEMP = "night_temp";
	/** 当前天气状况 */
	private final static String CURRENT_WEATHER = "current_weather";
	/** 当前风向 */
	private final static String CURRENT_WIND_DIRECTION = "current_wind_direction";
	/** 当前风力 */
	private final static String CURRENT_WIND_POWER = "current_wind_power";
	/** 当前相对湿度 */
	private final static String CURRENT_HUMIDITY = "current_humidity";
	/** 当前紫外线 */
	private final static String CURRENT_UV_DESC = "current_uv_desc";
	/** 白天天气状况 */
	private final static String DAY_WEATHER = "day_weather";
	/** 白天风向 */
	private final static String DAY_WIND_DIRECTION = "day_wind_direction";
	/** 白天风力 */
	private final static String DAY_WIND_POWER = "day_wind_power";
	/** 晚上天气状况 */
	private final static String NIGHT_WEATHER = "night_weather";
	/** 晚上风向 */
	private final static String NIGHT_WIND_DIRECTION = "night_wind_direction";
	/** 晚上风力 */
	private final static String NIGHT_WIND_POWER = "night_wind_power";
	
	/**
	 * Key of the forecast entry list inside the parsed items map.
	 */
	private final static String ARRAY_ITEM = "item";
	
	/**
	 * Sentinel for a missing value; the loaders store it and hasValue treats it like null or
	 * empty.
	 */
	private final static String NON = "None";
	
	
	/**
	 * Static, so all instances share it: maps a query string to the ArrayList of WeatherInfo
	 * written by the loaders and read by every static builder below. A later load under the same
	 * key replaces the list.
	 */
	public static Map cache = new HashMap();
	/**
	 * Used for resources and the content resolver by findCityCode and loadCityWeather; the static
	 * methods take their own Context.
	 */
	private final Context context;

	public WeatherHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * 为查询城市信息做准备，返回城市编码
	 */
	public final String findCityCode(String city) {
		// get city ID upon city name
		Logger.info("jdoe WeatherHelper", "queryCity()");
		// Resolves a spoken city name to a provider city code in three passes over the area table:
		// an exact match on a trimmed name, then an exact match on that name minus its last
		// character, then the first provider name contained anywhere in the original text. Returns
		// null for null or empty input, or when no pass matches.
		if (TextUtils.isEmpty(city)) {
			return null;
		}
		String city_clear;
		String[] clear = context.getResources()
				.getStringArray(R.array.clear_list);
		// Collects the index of every character of city that equals an entry of the clear_list
		// resource array; an index is added once for each equal entry.
		List<Integer> location = new ArrayList<Integer>();

		for (int i = 0; i < city.length(); i++) {
			for (String element : clear) {
				if (element.equals(city.substring(i, i + 1))) {
					location.add(i);
				}
			}
		}

		Logger.debug("jdoe WeatherHelper", "location.size(): " + location.size());
		// With two or more marks, the name is cut to what follows the second-to-last mark, and the
		// last mark is kept. Example: marks at 1 and 4 in a six-character name leave characters 2
		// to 5. Zero or one mark keeps the whole name.
		if (location.size() == 0 || location.size() == 1) {
			city_clear = city;
		} else {
			city_clear = city.substring(location.get(location.size() - 2) + 1);
		}
		Logger.debug("jdoe WeatherHelper", "city: " + city_clear);

		List<String> cityNameList = new ArrayList<String>();
		List<String> cityCodeList = new ArrayList<String>();
		Cursor cursor = null;
		Uri uri = Uri.parse("content://com.oppo.weather.provider.data/area");

		// Loads every row with a non-null name into two parallel lists, so index i in both lists
		// belongs to one row. On a null cursor both lists stay empty and the method ends with
		// null.
		cursor = context.getContentResolver().query(uri,
				new String[] { "city_name", "city_code" },
				"city_name is not null", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String City_Name = cursor.getString(cursor
						.getColumnIndex("city_name"));
				String City_Code = cursor.getString(cursor
						.getColumnIndex("city_code"));
				cityNameList.add(City_Name);
				cityCodeList.add(City_Code);
			}
			cursor.close();
		}

		Logger.debug("jdoe WeatherHelper", "cityNameList.size(): " + cityNameList.size());
		Logger.debug("jdoe WeatherHelper", "-------total equal");
		for (int i = 0; i < cityNameList.size(); i++) {
			if (city_clear.equals(cityNameList.get(i))) {
				return cityCodeList.get(i);
			}
		}

		Logger.debug("jdoe WeatherHelper", "-------clear equal");
		// Runs only when at least one mark was found: drops the last character of the trimmed name
		// and retries the exact match.
		if (location.size() != 0) {
			city_clear = city_clear.substring(0, city_clear.length() - 1);
			Logger.debug("jdoe WeatherHelper", "city_clear: " + city_clear);
			for (int i = 0; i < cityNameList.size(); i++) {
				if (city_clear.equals(cityNameList.get(i))) {
					return cityCodeList.get(i);
				}
			}
		}

		Logger.debug("jdoe WeatherHelper", "-------contain");
		// Falls back to substring matching on the untrimmed input. The first row in cursor order
		// whose name occurs in city wins, so a shorter name listed earlier can beat a longer one.
		for (int i = 0; i < cityNameList.size(); i++) {
			if (city.contains(cityNameList.get(i))) {
				return cityCodeList.get(i);
			}
		}
		return null;
	}

	/**
	 * 获取默认城市天气信息
	 * 
	 * @return 0：完成 -1：异常
	 */
	public static int loadDefaultCityWeather(String city_name,
			List<Forecast> forecast) {
		// Converts an already supplied Forecast list into WeatherInfo entries of type 0 and caches
		// them under city_name, with no network access. Returns -1 for a null list or when any
		// getter throws, such as on a null getDetail(), and 0 otherwise. An empty list caches an
		// empty ArrayList and still returns 0.
		Logger.info("jdoe WeatherHelper", "getDefaultCityWeather()");
		Logger.debug("jdoe WeatherHelper", "forecast: " + forecast);
		
		if (null != forecast) {
			try {
				ArrayList<WeatherInfo> mWeatherInfo = new ArrayList<WeatherInfo>();
				Logger.debug("jdoe WeatherHelper", "forecast.size(): " + forecast.size());
				for (int i = 0; i < forecast.size(); i++) {
					Forecast f = forecast.get(i);
					WeatherInfo info = new WeatherInfo();
					info.city = city_name;
					// Type 0 puts day 0 at index 0 for countDaysBetween and for the view offset.
					info.type = 0;
					info.date = f.getWeather();
					// Fields with no Forecast source get NON so the display code skips them; the
					// rest are copied from the Forecast getters exactly as assigned here.
					info.currentWeather = NON;
					info.currentTemp = f.getHighTemp();
					info.currentWindDirection = NON;
					info.currentWindPower = NON;
					info.currentHumidity = NON;
					info.currentUvDesc = NON;
					info.dayWeather = f.getDetail().getDescription();
					info.dayTemp = f.getPollution();
					info.dayWindDirection = f.getWind();
					info.dayWindPower = NON;
					info.nightWeather = NON;
					info.nightTemp = f.getHumidity();
					info.nightWindDirection = NON;
					info.nightWindPower = NON;

					mWeatherInfo.add(info);
				}
				Logger.debug("jdoe WeatherHelper", "mWeatherInfo.size(): " + mWeatherInfo.size());
				// Replaces any list cached earlier under this name.
				cache.put(city_name, mWeatherInfo);
			} catch (Exception e) {
				Logger.error("jdoe WeatherHelper", "error WeatherManager getDefaultCityWeather network exception");
				e.printStackTrace();
				return -1;
			}

			return 0;
		}
		return -1;
	}

	/**
	 * 根据城市编码查询城市是否在国内，再获取该城市天气信息
	 */
	public final int loadCityWeather(String query, String cityCode) {
		// Reads the city_inchina flag for cityCode from the provider, passes it to
		// fetchWeatherInfo and returns that method's status code. If several rows match, the last
		// row's flag is used. With no row or a null cursor the flag stays 0, which selects the
		// second feed.
		Logger.info("jdoe WeatherHelper", "getCityWeather()");
		
		int city_inchina = 0;
		Cursor cursor = null;
		Uri uri = Uri.parse("content://com.oppo.weather.provider.data/area");
		cursor = context.getContentResolver().query(uri,
				new String[] { "city_name", "city_inchina" },
				"city_code=?", new String[] { String.valueOf(cityCode) }, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				city_inchina = cursor.getInt(cursor
						.getColumnIndex("city_inchina"));
			}
			cursor.close();
		}
		return fetchWeatherInfo(query, cityCode, city_inchina);
	}

	/**
	 * 根据城市编码查询指定城市天气信息
	 * 
	 * @return 0：完成 -1：异常
	 */
	private static int fetchWeatherInfo(String query, String mCity,
			int city_inCHina) {
		// Downloads the XML feed for the code, choosing the feed by whether the flag is 1, then
		// parses it into nested maps and caches one WeatherInfo per item under query. Returns -1
		// if the download, the parse or any cast fails or if there is no item list; otherwise
		// returns 0.
		Logger.info("jdoe WeatherHelper", "public void getWeatherInfo()");
		ArrayList<WeatherInfo> mWeatherInfo;
		String cityCode = "";
		String downloadAddr = "";
		String cityName = "";

		cityCode = mCity;
		cityName = query;

		Logger.debug("jdoe WeatherHelper", "cityName: " + cityName);
		mWeatherInfo = new ArrayList<WeatherInfo>();
		Map<String, Object> weatherinfo = new HashMap<String, Object>();
		Map<String, Object> forecast = new HashMap<String, Object>();
		ArrayList<?> forecastList = null;

		Logger.debug("jdoe WeatherHelper", "city_inchina: " + city_inCHina);
		// Only the value 1 selects the first feed and its field layout; any other value uses the
		// second feed.
		if (city_inCHina == 1) {
			downloadAddr = "http://weather.example/cw3/" + cityCode + ".xml";
		} else {
			downloadAddr = "http://world-weather.example/weather_world/"
					+ cityCode + ".xml";
		}
		Logger.debug("jdoe WeatherHelper", "downloadAddr: " + downloadAddr);
		try {
			String resultStr = fetchUrlContent(downloadAddr);
			Logger.debug("jdoe WeatherHelper", "resultStr: " + resultStr);
			// Expected shape: a root map WeatherForecast holding city and items, with items
			// holding the item list. A missing outer level throws, and that is caught below as -1.
			Map<String, Object> root = XmlMapParser.parseXml(resultStr);
			weatherinfo = (Map) root.get("WeatherForecast");
			// The city name from the feed replaces query for display, but the cache key below
			// stays query.
			cityName = (String) weatherinfo.get(CITY);
			forecast = (Map) weatherinfo.get("items");
			forecastList = (ArrayList) forecast.get(ARRAY_ITEM);
		} catch (Exception e) {
			Logger.error("jdoe WeatherHelper", "error: WeatherHelper getWeatherInfo network error");
			e.printStackTrace();
			return -1;
		}

		if (forecastList == null) {
			Logger.error("jdoe WeatherHelper", "error: WeatherHelper getWeatherInfo item == null");
			return -1;
		}
		mWeatherInfo.clear();

		for (int i = 0; i < forecastList.size(); i++) {
			WeatherInfo info = new WeatherInfo();
			info.city = cityName;
			// Stores the flag as the entry's type; getWeatherType reads it from entry 0 to offset
			// day indices.
			info.type = city_inCHina;
			info.date = (String) (((Map) forecastList.get(i)).get(DATE));
			// Entries from the first feed carry current, day and night fields, plus warning and
			// index values, under the constant keys.
			if (city_inCHina == 1) {
				info.warnWeather = (String) (((Map) forecastList.get(i))
						.get("warn_weather"));
				info.detailWarnWeather = (String) (((Map) forecastList.get(i))
						.get("detail_warn_weather"));
				info.currentWeather = (String) (((Map) forecastList.get(i))
						.get(CURRENT_WEATHER));
				info.currentTemp = (String) (((Map) forecastList.get(i))
						.get(CURRENT_TEMP));
				info.currentWindDirection = (String) (((Map) forecastList
						.get(i)).get(CURRENT_WIND_DIRECTION));
				info.currentWindPower = (String) (((Map) forecastList.get(i))
						.get(CURRENT_WIND_POWER));
				info.currentHumidity = (String) (((Map) forecastList.get(i))
						.get(CURRENT_HUMIDITY));
				info.currentUvDesc = (String) (((Map) forecastList.get(i))
						.get(CURRENT_UV_DESC));
				info.dayWeather = (String) (((Map) forecastList.get(i))
						.get(DAY_WEATHER));
				info.dayTemp = (String) (((Map) forecastList.get(i))
						.get(DAY_TEMP));
				info.dayWindDirection = (String) (((Map) forecastList.get(i))
						.get(DAY_WIND_DIRECTION));
				info.dayWindPower = (String) (((Map) forecastList.get(i))
						.get(DAY_WIND_POWER));
				info.nightWeather = (String) (((Map) forecastList.get(i))
						.get(NIGHT_WEATHER));
				info.nightTemp = (String) (((Map) forecastList.get(i))
						.get(NIGHT_TEMP));
				info.nightWindDirection = (String) (((Map) forecastList.get(i))
						.get(NIGHT_WIND_DIRECTION));
				info.nightWindPower = (String) (((Map) forecastList.get(i))
						.get(NIGHT_WIND_POWER));
				info.clothingValue = (String) (((Map) forecastList.get(i))
						.get("clothing_value"));
				info.sportsValue = (String) (((Map) forecastList.get(i))
						.get("sports_value"));
				info.washcarValue = (String) (((Map) forecastList.get(i))
						.get("washcar_value"));
				info.makeupValue = (String) (((Map) forecastList.get(i))
						.get("makeup_value"));

			} else {
				// Entries from the second feed have no current or night-weather data, so those
				// fields become NON. Day weather, high and low temperature and day wind come from
				// the descr1, temp_high, temp_low, direction1 and power1 keys.
				info.currentWeather = NON;
				info.currentTemp = NON;
				info.currentWindDirection = NON;
				info.currentWindPower = NON;
				info.currentHumidity = NON;
				info.currentUvDesc = NON;
				info.dayWeather = (String) (((Map) forecastList.get(i))
						.get("descr1"));
				info.dayTemp = (String) (((Map) forecastList.get(i))
						.get("temp_high"));
				info.dayWindDirection = (String) (((Map) forecastList.get(i))
						.get("direction1"));
				info.dayWindPower = (String) (((Map) forecastList.get(i))
						.get("power1"));
				info.nightWeather = NON;
				info.nightTemp = (String) (((Map) forecastList.get(i))
						.get("temp_low"));
				info.nightWindDirection = NON;
				info.nightWindPower = NON;
			}
			mWeatherInfo.add(info);
		}

		Logger.debug("jdoe WeatherHelper", "mWeatherInfo.size(): " + mWeatherInfo.size());
		// Cached under the caller's query, which every reader uses as its key.
		cache.put(query, mWeatherInfo);
		return 0;
	}

	/**
	 * Returns the type of the first cached entry for query. The query must already have a
	 * non-empty list in cache, or the get throws.
	 */
	public static int getWeatherType(String query) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		Logger.verbose("mWeatherInfo " + mWeatherInfo);

		return mWeatherInfo.get(0).type;
	}

	/**
	 * Reads the whole response as GB2312 text and joins the lines without separators. Exceptions
	 * are printed, not thrown, so the caller gets whatever was read, possibly an empty string.
	 */
	private static String fetchUrlContent(String urlStr) {
		StringBuffer sb = new StringBuffer();
		URL url;
		HttpURLConnection rulConn;
		BufferedReader in = null;
		try {
			url = new URL(urlStr);
			rulConn = (HttpURLConnection) url.openConnection();
			in = new BufferedReader(new InputStreamReader(
					rulConn.getInputStream(), "GB2312"));
			String lineStr = "";
			while ((lineStr = in.readLine()) != null) {
				sb.append(lineStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String mStr = sb.toString();
		return mStr;
	}

	/**
	 * Builds one sentence for the cached day that matches day: city, day label, weather, high and
	 * low temperature, wind and UV. The parts are separated by full-width commas and end in a
	 * full-width period.
	 */
	public static String buildWeatherSummary(String query, String day,
			Context context) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		String specialDay;
		int type = getWeatherType(query);
		// n is the day offset from the first real day. The values 0, 1 and 2 get fixed labels; any
		// other value, including -1 from countDaysBetween, takes the weekday of day.
		int n = countDaysBetween(query, day);

		switch (n) {
		case 0:
			specialDay = context.getString(R.string.result_cloud_weather_weack_today);
			break;
		case 1:
			specialDay = context.getString(R.string.result_cloud_weather_weack_tomorrow);
			break;
		case 2:
			specialDay = context.getString(R.string.result_cloud_weather_weack_aftertomorrow);
			break;
		default:
			specialDay = getWeekDay(day, context);
			break;
		}

		StringBuilder summary = new StringBuilder();
		// Adds type because the first real day sits at index type. Example: with type 1, a day two
		// days after entry 1's date gives n 2 and index 3.
		int index = n + type;
		WeatherInfo info = mWeatherInfo.get(index);
		summary.append(info.city);
		summary.append(specialDay);
		summary.append(context.getString(R.string.result_cloud_weather_summary_weather));
		summary.append("：");
		// Current weather wins over day weather; when both are missing, nothing follows the colon.
		if (hasValue(info.currentWeather)) {
			summary.append(info.currentWeather);
		} else if (hasValue(info.dayWeather)) {
			summary.append(info.dayWeather);
		}

		if (hasValue(info.dayTemp)) {
			summary.append("，");
			summary.append(context.getString(R.string.result_cloud_weather_summary_high_temperature));
			// dayTemp must parse as a number. The cast truncates toward zero, so 25.8 gives 25 and
			// -3.7 gives -3.
			summary.append((int) Double.parseDouble(info.dayTemp));
			summary.append(context.getString(R.string.result_cloud_weather_card_degree));
		}

		if (hasValue(info.nightTemp)) {
			summary.append("，");
			summary.append(context.getString(R.string.result_cloud_weather_summary_low_temperature));
			summary.append((int) Double.parseDouble(info.nightTemp));
			summary.append(context.getString(R.string.result_cloud_weather_card_degree));
		}

		// Current wind is used only when both direction and power are present; otherwise the day
		// direction is used, with its power if any.
		if (hasValue(info.currentWindDirection)
				&& hasValue(info.currentWindPower)) {
			summary.append("，");
			summary.append(info.currentWindDirection);
			summary.append(info.currentWindPower);
		} else if (hasValue(info.dayWindDirection)) {
			summary.append("，");
			summary.append(info.dayWindDirection);
			if (hasValue(info.dayWindPower)) {
				summary.append(info.dayWindPower);
			}
		}

		if (hasValue(info.currentUvDesc)) {
			summary.append("，");
			summary.append(context.getString(R.string.result_cloud_weather_summary_uv_index));
			summary.append(info.currentUvDesc);
		}
		summary.append("。");

		return summary.toString();
	}

	/**
	 * Formats the entry at index as low, the range_to text, the range_degree text, high, the
	 * range_to text again, then C. A missing value stays 0, and a present one is truncated as in
	 * the summary; for example, low 18.5 and high 26 give 18 and 26 in those positions.
	 */
	public static String buildTemperatureText(String query, int index,
			Context context) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		String toText = context.getString(R.string.result_cloud_weahter_temperature_range_to);
		String degreeText = context.getString(R.string.result_cloud_weahter_temperature_range_degree);
		int high = 0;
		int low = 0;
		if (hasValue(mWeatherInfo.get(index).dayTemp)) {
			high = (int) Double.parseDouble(mWeatherInfo.get(index).dayTemp);

		}
		if (hasValue(mWeatherInfo.get(index).nightTemp)) {
			low = (int) Double.parseDouble(mWeatherInfo.get(index).nightTemp);

		}
		String temperatureText = low + toText + degreeText + high + toText
				+ "C";
		return temperatureText;
	}

	/**
	 * Fills one card view from the cached entry at the raw index: background icon, city, humidity,
	 * wind, UV, date with weekday, the current temperature as digit images, the temperature range
	 * and the weather text. weather and info refer to the same entry.
	 */
	public static void bindItemView(String query, View convertView, int index,
			Context context) {
		WeatherInfo weather = ((ArrayList<WeatherInfo>) cache
				.get(query)).get(index);
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);

		String show = null;
		ImageView weatherIcon = (ImageView) convertView
				.findViewById(R.id.weather_bg);
		WeatherInfo info = mWeatherInfo.get(index);
		if (hasValue(info.currentWeather)) {
			show = info.currentWeather;
		} else if (hasValue(info.dayWeather)) {
			show = info.dayWeather;
		} else {
			show = null;
		}
		// The icon is chosen by checking the weather text in a fixed order: the cloudy string
		// first, then overcast, rain, snow, thunder, fog or haze, and sun otherwise. Within
		// cloudy, the first character or two compound strings pick the sun variant, and the sand
		// strings pick sand. A missing text also shows sun.
		if (show != null) {
			String first = show.substring(0, 1);
			if (show.contains(context.getString(R.string.card_weather_cloudy))) {
				if (first.equals(context.getString(R.string.card_weather_sun_cloud))
						|| show.equals(context.getString(R.string.card_weather_shale_to_cloudy))
						|| show.contains(context.getString(R.string.card_weather_overcast_to_cloudy))) {
					weatherIcon.setBackgroundResource(R.drawable.wen_weather_cloud_sun);
				} else if (show
						.contains(context.getString(R.string.card_weather_sand_return))
						|| show.contains(context.getString(R.string.card_weather_haze_sand))) {
					weatherIcon.setBackgroundResource(R.drawable.wen_weather_sand);
				} else {
					weatherIcon.setBackgroundResource(R.drawable.wen_weather_cloud);
				}
			} else if (show
					.contains(context.getString(R.string.card_weather_overcast))) {
				if (first.equals(context.getString(R.string.card_weather_sun_cloud))) {
					weatherIcon.setBackgroundResource(R.drawable.wen_weather_overcast_sun);
				} else {
					weatherIcon.setBackgroundResource(R.drawable.wen_weather_overcast);
				}
			} else if (show.contains(context.getString(R.string.card_weather_rain))) {
				weatherIcon.setBackgroundResource(R.drawable.wen_weather_rain);
			} else if (show.contains(context.getString(R.string.card_weather_snow))) {
				weatherIcon.setBackgroundResource(R.drawable.wen_weather_snow);
			} else if (show.contains(context.getString(R.string.card_weather_thunder))) {
				weatherIcon.setBackgroundResource(R.drawable.wen_weather_dust);
			} else if (show.contains(context.getString(R.string.card_weather_fog))
					|| show.contains(context.getString(R.string.card_weather_haze))) {
				weatherIcon.setBackgroundResource(R.drawable.wen_weather_haze);
			} else {
				weatherIcon.setBackgroundResource(R.drawable.wen_weather_sun);
			}
		} else {
			weatherIcon.setBackgroundResource(R.drawable.wen_weather_sun);
		}

		TextView cityText = (TextView) convertView
				.findViewById(R.id.weather_city);
		if (hasValue(info.city)) {
			cityText.setText(info.city);
		} else {
			cityText.setText("");
		}

		TextView currentHumidityText = (TextView) convertView
				.findViewById(R.id.weather_humidity);
		if (hasValue(info.currentHumidity)) {
			// Humidity is shown as the label, a space, the value and a percent sign.
			currentHumidityText.setText(context.getString(R.string.card_weather_humidity) + " " + info.currentHumidity + "%");
		} else {
			currentHumidityText.setText("");
		}

		TextView directionText = (TextView) convertView
				.findViewById(R.id.weather_wind);
		if (hasValue(info.currentWindDirection)
				&& hasValue(info.currentWindPower)) {
			directionText.setText(info.currentWindDirection + " "
					+ info.currentWindPower);
		} else if (hasValue(info.dayWindDirection)) {
			directionText.setText(info.dayWindDirection);
			// Overwrites the direction-only text when a day power exists.
			if (hasValue(info.dayWindPower)) {
				directionText.setText(info.dayWindDirection + " "
						+ info.dayWindPower);
			}
		} else {
			directionText.setText("");
		}

		TextView uvDescText = (TextView) convertView
				.findViewById(R.id.weather_uv);
		if (hasValue(info.currentUvDesc)) {
			uvDescText.setText(context.getString(R.string.result_cloud_weather_summary_uv_index) + " " +  info.currentUvDesc);
		} else {
			uvDescText.setText("");
		}

		TextView dateText = (TextView) convertView
				.findViewById(R.id.weather_date);
		// An unparseable date yields today's weekday, because getWeekDay keeps the current time
		// after a parse error.
		String weekDay = getWeekDay(info.date, context);
		dateText.setText(info.date + " " + weekDay);

		ImageView currentTempMinus = (ImageView) convertView
				.findViewById(R.id.weather_negative);
		ImageView currentTempTwo = (ImageView) convertView
				.findViewById(R.id.weather_temp_tens);
		ImageView currentTempOne = (ImageView) convertView
				.findViewById(R.id.weather_temp_single);
		ImageView currentIconTemp = (ImageView) convertView
				.findViewById(R.id.weather_sign);
		ImageView currentC = (ImageView) convertView
				.findViewById(R.id.weather_c);
		// Draws the current temperature with separate images for sign, tens and ones. Example: -12
		// shows the minus, tens 1 and ones 2; 7 hides the tens image and shows only the ones.
		// Without a current temperature, all five images are hidden.
		if (hasValue(info.currentTemp)) {
			currentIconTemp.setVisibility(View.VISIBLE);
			currentC.setVisibility(View.VISIBLE);
			int currentTemp = (int) Double.parseDouble(info.currentTemp);
			if (currentTemp < 0) {
				currentTempMinus.setVisibility(View.VISIBLE);
				currentTemp = Math.abs(currentTemp);
			} else {
				currentTempMinus.setVisibility(View.INVISIBLE);
			}
			if (currentTemp < 10) {
				currentTempOne.setImageResource(getDigitIcon(currentTemp));
				currentTempTwo.setVisibility(View.INVISIBLE);
				currentTempOne.setVisibility(View.VISIBLE);
			} else {
				int itemp1 = currentTemp / 10;
				int itemp2 = currentTemp % 10;
				currentTempTwo.setImageResource(getDigitIcon(itemp1));
				currentTempOne.setImageResource(getDigitIcon(itemp2));
				currentTempTwo.setVisibility(View.VISIBLE);
				currentTempOne.setVisibility(View.VISIBLE);
			}
		} else {
			currentTempMinus.setVisibility(View.INVISIBLE);
			currentTempTwo.setVisibility(View.INVISIBLE);
			currentTempOne.setVisibility(View.INVISIBLE);
			currentIconTemp.setVisibility(View.INVISIBLE);
			currentC.setVisibility(View.INVISIBLE);
		}

		TextView temperatureText = (TextView) convertView
				.findViewById(R.id.weather_whole_day_temp);
		String temperature = buildTemperatureText(query, index, context);
		temperatureText.setText(temperature);

		TextView weatherText = (TextView) convertView
				.findViewById(R.id.weather_current);
		if(hasValue(weather.currentWeather)) {
			weatherText.setText(weather.currentWeather);
		} else if (hasValue(weather.dayWeather)) {
			weatherText.setText(weather.dayWeather);
		} else {
			weatherText.setText("");
		}
	}

	/**
	 * Sets the icon of the SingleWeatherInfoView for the cached entry at index, using the
	 * weather_big drawables. The views list is indexed by index minus type, so with type 1, cache
	 * index 1 maps to view 0.
	 */
	public static void setSmallWeatherIcon(String query, ArrayList<?> mViews,
			int index, Context context) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		WeatherInfo wkInfo = mWeatherInfo.get(index);
		SingleWeatherInfoView singleWeatherInfoView = (SingleWeatherInfoView) mViews
				.get(index - getWeatherType(query));
		String show = null;
		if (hasValue(wkInfo.currentWeather)) {
			show = wkInfo.currentWeather;
		} else if (hasValue(wkInfo.dayWeather)) {
			show = wkInfo.dayWeather;
		} else {
			show = null;
		}
		if (show == null) {
			singleWeatherInfoView.setIcon(R.drawable.weather_big_sun);
		} else {
			String first = show.substring(0, 1);
			// Within the cloudy case the checks run in order, and earlier matches win: exact
			// shale_to_cloudy, then contains overcast_to_cloudy, then contains haze_sand, then the
			// first character against sun_cloud and shale, and plain cloud otherwise.
			if (show.contains(context.getString(R.string.card_weather_cloudy))) {
				if (show.equals(context.getString(R.string.card_weather_shale_to_cloudy))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_big_cloud_sun);
				} else if (show
						.contains(context.getString(R.string.card_weather_overcast_to_cloudy))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_big_overcast_cloud);
				} else if (show
						.contains(context.getString(R.string.card_weather_haze_sand))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_big_sand);
				} else if (first.equals(context.getString(R.string.card_weather_sun_cloud))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_big_cloud_sunny);
				} else if (first.equals(context.getString(R.string.card_weather_shale))) {
					singleWeatherInfoView
							.setIcon(R.drawable.weather_big_sun_cloud);
				} else {
					singleWeatherInfoView.setIcon(R.drawable.weather_big_cloud);
				}
			} else if (show.contains(context.getString(R.string.card_weather_overcast))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_overcast);
			} else if (show.contains(context.getString(R.string.card_weather_rain))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_rain);
			} else if (show.contains(context.getString(R.string.card_weather_snow))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_sleet);
			} else if (show.contains(context.getString(R.string.card_weather_thunder))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_dust);
			} else if (show.contains(context.getString(R.string.card_weather_fog))
					|| show.contains(context.getString(R.string.card_weather_haze))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_fog);
			} else {
				singleWeatherInfoView.setIcon(R.drawable.weather_big_sun);
			}
		}
	}

	/**
	 * Uses the same selection order and index offset as setSmallWeatherIcon, but draws from the
	 * weather_small drawables.
	 */
	public static void setLargeWeatherIcon(String query, ArrayList<?> mViews,
			int index, Context context) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		WeatherInfo wkInfo = mWeatherInfo.get(index);
		SingleWeatherInfoView singleWeatherInfoView = (SingleWeatherInfoView) mViews
				.get(index - getWeatherType(query));
		String show = null;
		if (hasValue(wkInfo.currentWeather)) {
			show = wkInfo.currentWeather;
		} else if (hasValue(wkInfo.dayWeather)) {
			show = wkInfo.dayWeather;
		} else {
			show = null;
		}
		if (show == null) {
			singleWeatherInfoView.setIcon(R.drawable.weather_small_sun);
		} else {
			String first = show.substring(0, 1);
			if (show.contains(context.getString(R.string.card_weather_cloudy))) {
				if (show.equals(context.getString(R.string.card_weather_shale_to_cloudy))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_small_cloud_sun);
				} else if (show
						.contains(context.getString(R.string.card_weather_overcast_to_cloudy))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_small_overcast_cloud);
				} else if (show
						.contains(context.getString(R.string.card_weather_haze_sand))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_small_sand);
				} else if (first.equals(context.getString(R.string.card_weather_sun_cloud))) {
					singleWeatherInfoView.setIcon(R.drawable.weather_small_cloud_sunny);
				} else if (first.equals(context.getString(R.string.card_weather_shale))) {
					singleWeatherInfoView
							.setIcon(R.drawable.weather_small_sun_cloud);
				} else {
					singleWeatherInfoView
							.setIcon(R.drawable.weather_small_cloud);
				}
			} else if (show.contains(context.getString(R.string.card_weather_overcast))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_overcast);
			} else if (show.contains(context.getString(R.string.card_weather_rain))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_rain);
			} else if (show.contains(context.getString(R.string.card_weather_snow))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_sleet);
			} else if (show.contains(context.getString(R.string.card_weather_thunder))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_dust);
			} else if (show.contains(context.getString(R.string.card_weather_fog))
					|| show.contains(context.getString(R.string.card_weather_haze))) {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_fog);
			} else {
				singleWeatherInfoView.setIcon(R.drawable.weather_small_sun);
			}
		}
	}

	/**
	 * Maps a single digit from 0 to 9 to its number drawable; any other value returns 0.
	 */
	private static int getDigitIcon(int digit) {
		int icon = 0;
		switch (digit) {
		case 0:
			icon = R.drawable.weather_number_0;
			break;
		case 1:
			icon = R.drawable.weather_number_1;
			break;
		case 2:
			icon = R.drawable.weather_number_2;
			break;
		case 3:
			icon = R.drawable.weather_number_3;
			break;
		case 4:
			icon = R.drawable.weather_number_4;
			break;
		case 5:
			icon = R.drawable.weather_number_5;
			break;
		case 6:
			icon = R.drawable.weather_number_6;
			break;
		case 7:
			icon = R.drawable.weather_number_7;
			break;
		case 8:
			icon = R.drawable.weather_number_8;
			break;
		case 9:
			icon = R.drawable.weather_number_9;
			break;
		default:
			break;
		}
		return icon;
	}
	
	/**
	 * Returns the weekday label for a yyyy-MM-dd date; exactly one of the seven checks matches, so
	 * one label is returned. After a parse error the calendar keeps the current instant, so
	 * today's weekday is returned.
	 */
	public static String getWeekDay(String date, Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(date));
		} catch (ParseException e) {
			Logger.error("jdoe WeatherHelper", "error: WeaherHelper.getWeek parseException");
			e.printStackTrace();
		}

		String week = "";
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			week += context.getString(R.string.result_cloud_weather_day_0);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			week += context.getString(R.string.result_cloud_weather_day_1);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			week += context.getString(R.string.result_cloud_weather_day_2);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			week += context.getString(R.string.result_cloud_weather_day_3);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			week += context.getString(R.string.result_cloud_weather_day_4);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			week += context.getString(R.string.result_cloud_weather_day_5);
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			week += context.getString(R.string.result_cloud_weather_day_6);
		}

		return week;
	}
	
	/**
	 * Counts whole days from the first real day, the entry at index type, to day. Returns 0 when
	 * day is null or equals that date. Returns -1 when day is earlier, unparseable or beyond the
	 * last cached entry; otherwise returns the count.
	 */
	public static int countDaysBetween(String query, String day) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		int type = getWeatherType(query);
		int count = 0;
		String start = mWeatherInfo.get(0 + type).date;
		String end;
		if (day == null)
			end = mWeatherInfo.get(0 + type).date;
		else
			end = day;
		if (start.equals(end))
			return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		try {
			startDate.setTime(sdf.parse(start));
			endDate.setTime(sdf.parse(end));

			// Steps forward one day at a time, so the count equals the calendar-day difference; an
			// earlier day leaves count at 0.
			while (startDate.before(endDate)) {
				startDate.add(Calendar.DAY_OF_YEAR, 1);
				count++;
			}

		} catch (ParseException e) {
			Logger.error("jdoe WeatherHelper", "error: WeaherHelper.countDays parseException");
			e.printStackTrace();
		}
		// The largest valid offset is size minus type minus 1. Example: seven entries with type 1
		// allow offsets up to 5, and an offset of 6 returns -1.
		if (count > (mWeatherInfo.size() - type - 1) || count == 0) {
			return -1;
		}
		return count;
	}

	/**
	 * Drops the first five characters, turning yyyy-MM-dd into MM-dd; the date must be at least
	 * five characters long.
	 */
	public static String getShortDate(String query, int index) {
		ArrayList<WeatherInfo> mWeatherInfo = (ArrayList<WeatherInfo>) cache
				.get(query);
		String date = mWeatherInfo.get(index).date;
		date = date.substring(5);
		return date;
	}

	/**
	 * Treats null, empty and the NON sentinel as missing, so entries from either loader are
	 * filtered the same way.
	 */
	private static boolean hasValue(String info) {
		if (info == null || info.length() == 0 || info.equals(NON)) {
			return false;
		} else {
			return true;
		}
	}
}
