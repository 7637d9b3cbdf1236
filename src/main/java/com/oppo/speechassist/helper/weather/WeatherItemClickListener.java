/*
 * Moves the selection in the weather strip when a day cell is tapped. The shared detail view is
 * rebound to that day, and the tapped cell gets the small icon and the highlight date color. Every
 * other cell goes back to the large icon and a white date.
 */
package com.oppo.speechassist.helper.weather;

import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;

final class WeatherItemClickListener implements View.OnClickListener {
	final String cityName;
	final View dayView;
	final int itemIndex;
	final int itemCount;
	final int offset;
	final ArrayList itemViews;
	final SingleWeatherInfoView clickedView;
	final WeatherViewBuilder builder;

	WeatherItemClickListener( WeatherViewBuilder builder, int itemIndex, String cityName, View dayView, int offset, ArrayList itemViews, SingleWeatherInfoView clickedView, int itemCount ) {
		this.builder = builder;
		this.itemIndex = itemIndex;
		this.cityName = cityName;
		this.dayView = dayView;
		this.offset = offset;
		this.itemViews = itemViews;
		this.clickedView = clickedView;
		this.itemCount = itemCount;
	}

	@Override
	public final void onClick( View v ) {
		Logger.debug( "xiawei WeatherView", "onClick itemIndex: " + this.itemIndex );
		Logger.debug( "xiawei WeatherView", "cityName: " + this.cityName );

		// Cache positions are offset plus cell index. The builder passes its start index as
		// offset, so cell 0 reads entry start.
		WeatherHelper.bindItemView( this.cityName, this.dayView, offset + this.itemIndex, this.builder.context );
		WeatherHelper.setSmallWeatherIcon( this.cityName, this.itemViews, offset + this.itemIndex, this.builder.context );
		this.clickedView.setDateColor( 0xffffff00 );

		// itemCount must not exceed the size of itemViews, because each index below it is read
		// from that list.
		for ( int i = 0; i < this.itemCount; i++ ) {
			if ( i != this.itemIndex ) {
				WeatherHelper.setLargeWeatherIcon( this.cityName, this.itemViews, offset + i, this.builder.context );
				((SingleWeatherInfoView) this.itemViews.get( i )).setDateColor( this.builder.context.getResources().getColor( R.color.white ) );
			}
		}
	}
}
