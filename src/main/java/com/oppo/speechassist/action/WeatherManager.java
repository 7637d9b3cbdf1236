/*
 * Answers a weather request in several steps. It takes a Weather parcelable from the recognize
 * result, echoes the query on a card, waits, loads data for the city, then shows and speaks a
 * summary. A missing Weather, an empty city, a failed load or a day with no data each end with a
 * spoken error through WeatherCallback. A city code from WeatherHelper picks a full load; without
 * one, the parcelable's own forecasts are used. The chosen city and date go into the session
 * before the weather view is posted.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.info.Forecast;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Weather;
import com.oppo.speechassist.helper.weather.WeatherHelper;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

import java.util.List;

public final class WeatherManager extends Action2 {
    @Override
    public final void action(Session session, Context context) throws InterruptedException {
        Logger.info("xiawei WeatherManager", "public void action(Session session)");

        final WeatherHelper helper = new WeatherHelper(context);
        final SpeechEngine engine = session.getEngine();
        final Validator callback = new WeatherCallback(
            context, engine);

        RecognizeResult result = session.getResult();
        // result must be non-null here.
        Parcelable[] extras = result.getParcelables();
        // Only the first parcelable is checked; it must be a Weather.
        if (extras == null || extras.length == 0 ||
                !(extras[0] instanceof Weather)) {
            Logger.error("xiawei WeatherManager", "!!! object == null");
            String reply = context.getString(R.string.weather_no_location);
            showReply(session, context, reply, true, false, false);
            engine.addValidator(callback);
            engine.setText(reply);
            return;
        }
        
        Weather weather = (Weather) extras[0];
        String city = weather.getCity();
        Logger.debug("xiawei WeatherManager", "city: " + city);
        if (TextUtils.isEmpty(city)) {
            String reply = context.getString(R.string.weather_error);
            showReply(session, context, reply, true, false, false);
            engine.addValidator(callback);
            engine.setText(reply);
            return;
        }
        
        // date is the first tag, or else the getWeather value of the first forecast. It stays null
        // when neither exists.
        String[] interest_datetime = weather.getTags();
        Logger.debug("xiawei WeatherManager", "interest_datetime: " + interest_datetime);
        String date = null;
        // Any exception while reading tags or forecasts ends with the error reply.
        try {
            if (interest_datetime != null && interest_datetime.length != 0) {
                date = interest_datetime[0];
            } else {
                List<Forecast> forecasts = weather.getForecasts();
                if (forecasts != null && forecasts.size() > 0)
                    date = forecasts.get(0).getWeather();
            }
            Logger.debug("xiawei WeatherManager", "date: " + date);
        } catch (Exception e) {
            Logger.error("xiawei WeatherManager", "!!!error: WeatherManager action Exception");
            String reply = context.getString(R.string.weather_error);
            showReply(session, context, reply, true, false, false);
            engine.addValidator(callback);
            engine.setText(reply);
            e.printStackTrace();
            return;
        }        
        
        String rawText = result.getRawText();
        // An empty raw text, or one containing the ignored phrase, is replaced by a fixed resource
        // string before being shown and spoken.
        if (TextUtils.isEmpty(rawText)
                || rawText.contains(context.getString(R.string.weather_ignored_phrase))) {
            rawText = context.getString(R.string.weather_swiping);
        }
        showReply(session, context, rawText, true, true, true);

        // The wait is 250 ms per character plus 1 s; a 12-character text gives 4000 ms.
        long sleepTime = 250L * rawText.length() + 1000L;
        Logger.debug("xiawei WeatherManager", "sleepTime: " + sleepTime);
        // An interrupt here leaves action through InterruptedException with no reply sent.
        Thread.sleep(sleepTime);
        
        int errorResult;
        
        String cityCode = helper.findCityCode(city);
        Logger.debug("xiawei WeatherManager", "cityCode: " + cityCode);
        
        // Without a city code, the default loader works from the forecasts in the parcelable.
        if (cityCode == null) {
            errorResult = WeatherHelper.loadDefaultCityWeather(city, weather.getForecasts());
        } else {
            errorResult = helper.loadCityWeather(city, cityCode);
        }
        Logger.debug("xiawei WeatherManager", "errorResult: " + errorResult);
        
        // Any negative load result ends with the error reply.
        if (errorResult < 0) {
            String reply = context.getString(R.string.weather_error);
            showReply(session, context, reply, false, false, false);
            engine.addValidator(callback);
            engine.setText(reply);
            return;
        }
        
        int countDay = WeatherHelper.countDaysBetween(city, date);
        Logger.debug("xiawei WeatherManager", "countDay: " + countDay);
        
        // Only -1 means no data. Any other value, other negatives included, goes on to the
        // summary.
        if (countDay == -1) {
            String reply = context.getString(R.string.weather_no_data);
            showReply(session, context, reply, false, false, false);
            engine.addValidator(callback);
            engine.setText(reply);
            return;
        } else {
            String reply = WeatherHelper.buildWeatherSummary(city, date, context);
            // replaceAll treats "-" as a regex that matches every hyphen, so each one is replaced
            // by the resource symbol.
            reply = reply.replaceAll("-",context.getString(R.string.weather_symbol_wave));

            // put city name and date into the session
            session.putAttribute("city", city);
            // These attributes are stored before postView, which receives the session.
            session.putAttribute("selectedDate", date);
            
            //show weather data first
            session.getState().showText(city, 8);
            session.getState().postView(1, 20, session);
            
            engine.addValidator(callback);
            engine.setText(reply);
        }
    }
    
    /**
     * Shows and optionally speaks a reply like AppManager.showReply, but takes the session and
     * context as arguments instead of static fields.
     */
    private static void showReply(Session session, Context context, String reply, 
            boolean enServer, boolean updateView, boolean clearViews) {
        
        if (enServer)
            context.getResources().getDrawable(R.drawable.card_icon_activated);
        
        if (clearViews) {
            session.getState().createButtonView(reply, session, 3);
        } else {
            session.getState().createViewWithFlags(reply, 1, 0);
        }
        
        if (updateView) {
            // speak the reply
            session.getEngine().setText(reply);
        }
    }
    
    @Override
    public final void release() {
        
    }
}
