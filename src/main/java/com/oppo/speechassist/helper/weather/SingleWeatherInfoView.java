/*
 * Compound layout for one weather entry: it inflates single_weather_info into itself and exposes
 * setters for its date, temperature, icon and description views.
 */
package com.oppo.speechassist.helper.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.speechassist.R;

public class SingleWeatherInfoView extends LinearLayout {
	
	private TextView dateView;
	
	private TextView temperatureView;
	
	private ImageView iconView;
	
	private TextView descriptionView;

	public SingleWeatherInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes this LinearLayout the parent of the inflated views, so the
		// findViewById calls below search them.
		LayoutInflater.from(context).inflate(R.layout.single_weather_info, this, true);
		// The view IDs differ from the fields they fill. The date goes to weather_single_week, the
		// temperature to weather_single_date, and the description to weather_single_temp.
		dateView = (TextView)findViewById(R.id.weather_single_week);
		temperatureView = (TextView)findViewById(R.id.weather_single_date);
		iconView = (ImageView)findViewById(R.id.weather_single_image);
		descriptionView = (TextView)findViewById(R.id.weather_single_temp);
	}
	
	public final void setDate(final String date) {
		dateView.setText(date);
	}
	
	/**
	 * Colors only the date text.
	 */
	public final void setDateColor(final int color) {
		dateView.setTextColor(color);
	}
	
	public final void setTemperature(final String temperature) {
		temperatureView.setText(temperature);
	}
	
	/**
	 * Takes a drawable resource ID, which is set directly on the image view.
	 */
	public final void setIcon(final int resId) {
		iconView.setImageResource(resId);
	}
	
	public final void setDescription(final String description) {
		descriptionView.setText(description);
	}
}
