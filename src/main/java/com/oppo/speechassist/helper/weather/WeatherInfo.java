package com.oppo.speechassist.helper.weather;

/**
 * One day of a city's weather as WeatherHelper reads it from the feed or from the result's
 * forecasts. type is the city_inchina flag of the load (1 = domestic feed, whose list starts one
 * item before today).
 */
final class WeatherInfo {
	String city;
	int type;
	String date;
	String warnWeather;
	String detailWarnWeather;
	String currentWeather;
	String currentTemp;
	String currentWindDirection;
	String currentWindPower;
	String currentHumidity;
	String currentUvDesc;
	String dayWeather;
	String dayTemp;
	String dayWindDirection;
	String dayWindPower;
	String nightWeather;
	String nightTemp;
	String nightWindDirection;
	String nightWindPower;
	String clothingValue;
	String sportsValue;
	String washcarValue;
	String makeupValue;
}
