/*
 * Builds the weather card for one city from the forecast list cached in WeatherHelper. It inflates
 * the layout and collects its five day cells in order. It then highlights the cell for the
 * requested date and binds the detail area to it. Finally it fills each cell and gives it a
 * WeatherItemClickListener that shares the cell list and root view, so a later tap can move the
 * highlight.
 */
package com.oppo.speechassist.helper.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

public final class WeatherViewBuilder {
	Context context;

	public WeatherViewBuilder( Context context ) {
		this.context = context;
	}

	public final View createWeatherView( String cityName, String date ) {
		Logger.info( "xiawei WeatherView", "public View getWeatherView()" );
		Logger.debug( "xiawei WeatherView", "selectedDate: " + date );

		View weatherView = LayoutInflater.from( context ).inflate( R.layout.weather_view, null );

		SingleWeatherInfoView weatherInfo1 = (SingleWeatherInfoView) weatherView.findViewById( R.id.weather_item_1 );
		SingleWeatherInfoView weatherInfo2 = (SingleWeatherInfoView) weatherView.findViewById( R.id.weather_item_2 );
		SingleWeatherInfoView weatherInfo3 = (SingleWeatherInfoView) weatherView.findViewById( R.id.weather_item_3 );
		SingleWeatherInfoView weatherInfo4 = (SingleWeatherInfoView) weatherView.findViewById( R.id.weather_item_4 );
		SingleWeatherInfoView weatherInfo5 = (SingleWeatherInfoView) weatherView.findViewById( R.id.weather_item_5 );

		final ArrayList itemViews = new ArrayList();
		itemViews.add( weatherInfo1 );
		itemViews.add( weatherInfo2 );
		itemViews.add( weatherInfo3 );
		itemViews.add( weatherInfo4 );
		itemViews.add( weatherInfo5 );

		// The city must already be in the cache, because the size of its list sets how many cells
		// are filled.
		final ArrayList infoList = (ArrayList) WeatherHelper.cache.get( cityName );

		final int start = WeatherHelper.getWeatherType( cityName );
		// There is one cell per entry from start to the end of the list. The loop reads that many
		// cells, so this count must be at most five.
		int maxCount = infoList.size() - start;

		// offset is used as the cell index and, plus start, as the cache index: start 2 and offset
		// 1 highlight cell 1 and show entry 3 in the detail area.
		int offset = WeatherHelper.countDaysBetween( cityName, date );
		((SingleWeatherInfoView) itemViews.get( offset )).setDateColor( 0xffffff00 );
		WeatherHelper.bindItemView( cityName, weatherView, offset + start, context );
		WeatherHelper.setSmallWeatherIcon( cityName, itemViews, offset + start, context );

		for ( int i = 0; i < maxCount; i++ ) {
			SingleWeatherInfoView item = (SingleWeatherInfoView) itemViews.get( i );
			// Cell 0 is labelled yesterday; the others use the weekday of their entry's date.
			if ( i == 0 ) {
				item.setDate( context.getString( R.string.string_yesterday ) );
			}
			else {
				item.setDate( WeatherHelper.getWeekDay( ((WeatherInfo) infoList.get( start + i )).date, context ) );
			}
			item.setTemperature( WeatherHelper.getShortDate( cityName, start + i ) );

			// The selected cell keeps the small icon set just above.
			if ( i != offset ) {
				WeatherHelper.setLargeWeatherIcon( cityName, itemViews, start + i, context );
			}
			item.setDescription( WeatherHelper.buildTemperatureText( cityName, start + i, context ) );
			// The listener gets start as its offset and maxCount as its count, so its index math
			// matches this loop.
			item.setOnClickListener( new WeatherItemClickListener( this, i, cityName, weatherView, start, itemViews, item, maxCount ) );
		}

		return weatherView;
	}
}
