package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of a weather forecast. Filled by XmlResultParser.
 */
public class Forecast implements Parcelable {
    public static final Parcelable.Creator<Forecast> CREATOR = new Parcelable.Creator<Forecast>() {
        @Override
        public Forecast createFromParcel(Parcel in) {
            Forecast o = new Forecast();
            // Same order as writeToParcel.
            o.date = in.readString();
            o.weather = in.readString();
            o.pollution = in.readString();
            o.humidity = in.readString();
            o.highTemp = in.readString();
            o.lowTemp = in.readString();
            o.wind = in.readString();
            o.detail = in.readParcelable(Forecast.class.getClassLoader());
            return o;
        }

        @Override
        public Forecast[] newArray(int size) {
            return new Forecast[size];
        }
    };

    String date;
    String weather;
    String pollution;
    String humidity;
    String highTemp;
    String lowTemp;
    String wind;
    ForecastDetail detail;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getPollution() {
        return pollution;
    }

    public void setPollution(String pollution) {
        this.pollution = pollution;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public ForecastDetail getDetail() {
        return detail;
    }

    public void setDetail(ForecastDetail detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(weather);
        dest.writeString(pollution);
        dest.writeString(humidity);
        dest.writeString(highTemp);
        dest.writeString(lowTemp);
        dest.writeString(wind);
        dest.writeParcelable(detail, flags);
    }
}
