/*
 * Builds the weather card for scene 1 from the session's city and selectedDate attributes and
 * names it after the city; any other scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.weather.WeatherViewBuilder;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

public final class WeatherViewCreator implements ViewCreator {
	
	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {
		Logger.info("jdoe WeatherViewCreater", "createView()");
		
		View weatherView = null;
		ViewCreatorResult viewCreatorResult = null;
		if (1 == index) {
			session.getState();
			WeatherViewBuilder weatherViewBuilder = new WeatherViewBuilder(context);
			viewCreatorResult = new ViewCreatorResult();
			String city = (String) session.getAttribute("city");
			String selectedDate = (String) session.getAttribute("selectedDate");
			Logger.debug("jdoe WeatherViewCreater", "city: " + city + " selectedDate: " + selectedDate);
			weatherView = weatherViewBuilder.createWeatherView(city, selectedDate);
			viewCreatorResult.setView(weatherView);
			// The card name is the city alone, so cards for the same city on different dates share
			// a name.
			viewCreatorResult.setViewName(city);
		}
		return viewCreatorResult;
	}
}
