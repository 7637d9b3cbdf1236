package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Day and night conditions of a forecast. Filled by XmlResultParser.
 */
public class ForecastDetail implements Parcelable {
    public static final Parcelable.Creator<ForecastDetail> CREATOR = new Parcelable.Creator<ForecastDetail>() {
        @Override
        public ForecastDetail createFromParcel(Parcel in) {
            ForecastDetail o = new ForecastDetail();
            // Same order as writeToParcel.
            o.dayCondition = in.readString();
            o.nightCondition = in.readString();
            o.dayWind = in.readString();
            return o;
        }

        @Override
        public ForecastDetail[] newArray(int size) {
            return new ForecastDetail[size];
        }
    };

    String dayCondition;
    String nightCondition;
    String dayWind;

    public String getDayCondition() {
        return dayCondition;
    }

    public void setDayCondition(String dayCondition) {
        this.dayCondition = dayCondition;
    }

    public String getNightCondition() {
        return nightCondition;
    }

    public void setNightCondition(String nightCondition) {
        this.nightCondition = nightCondition;
    }

    public String getDayWind() {
        return dayWind;
    }

    public void setDayWind(String dayWind) {
        this.dayWind = dayWind;
    }

    /** The condition's description, the day's condition. */
    public String getDescription() {
        return dayCondition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dayCondition);
        dest.writeString(nightCondition);
        dest.writeString(dayWind);
    }
}
