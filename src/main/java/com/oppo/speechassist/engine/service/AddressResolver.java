/*
 * Turns a latitude/longitude pair, given as strings, into a city, district, street and full
 * address. It tries three reverse-geocoding sources in turn: the Baidu map web API, the platform
 * Geocoder, and then the Google map web API. resolve() stores the coordinates and runs the
 * sources. Each source writes the shared fields directly, so the getters return whatever the last
 * source left, and a source that throws midway can leave some fields already overwritten. The web
 * lookups block the caller on network I/O; BaiduLocationEngine calls resolve() on its own thread.
 */
package com.oppo.speechassist.engine.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AddressResolver {
    private final String LOG_TAG = "IFlyLocationGeode";
    private final Context context;
    private String latitude;
    private String longitude;
    /**
     * Every source fills this field, but getAddress() does not return it; getAddress() builds its
     * own string from city, district and street.
     */
    private String address;
    private String city;
    private String street;
    /**
     * Only the Baidu source sets this field, and it is only written to the log.
     */
    private String business;                    //所属商圈
    private String district;

    public AddressResolver(Context context) {
        this.context = context;
    }

    /**
     * Stores the coordinates because reverseWithGeocoder reads the fields instead of taking
     * parameters. The sources are then tried with short-circuiting: the first that returns true
     * ends the chain, and false comes back only when all three fail. Example: if the Baidu request
     * throws and the Geocoder finds no result, the Google request is made.
     */
    public final boolean resolve(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        SpeechLog.log("IFlyLocationGeode", "geocoderAddress......mLatitude:" + latitude + "mLongitude:" + longitude);
        return !this.reverseWithBaiduMap(latitude, longitude) && !this.reverseWithGeocoder() && !this.reverseWithGoogleMap(latitude, longitude)?false:true;
    }

    public final String getAddress() {
        // Joins the parts with no separators: city "A", district "B" and street "C" give "ABC".
        return this.city + this.district + this.street;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getDistrict() {
        // Falls back to street when district is null, empty or only whitespace; the street value
        // is returned as is.
        return this.district != null && !"".equals(this.district.trim())?this.district:this.street;
    }

    /**
     * Reads the whole response body as UTF-8, then walks Placemark[0], AddressDetails, Country,
     * AdministrativeArea, Locality, DependentLocality and Thoroughfare. A missing level makes
     * opt() return null, the next call throws, and the catch returns false. An empty body skips
     * parsing and still returns true, leaving the fields as they were.
     */
    private boolean reverseWithGoogleMap(String Latitude, String Longitude) {
        SpeechLog.log("IFlyLocationGeode", "reverseWithGoogleMapAPI......");
        InputStream stream = null;

        try {
            URL url = new URL("http://maps.google.cn/maps/geo?key=abcdefg&q=" + Latitude + "," + Longitude);
            stream = url.openConnection().getInputStream();
            InputStreamReader streamReader = new InputStreamReader(stream, "utf-8");
            BufferedReader reader = new BufferedReader(streamReader);
            String lines = "";

            String line;
            // Line breaks are dropped when the lines are joined; the JSON parser does not need
            // them.
            for (line = reader.readLine(); line != null; line = reader.readLine()) {
                lines = lines + line;
            }

            SpeechLog.log("IFlyLocationGeode", "getAddress......lines:" + lines);
            if (!lines.equals("")) {
                JSONObject root = new JSONObject(lines);
                JSONArray placemark = new JSONArray(root.get("Placemark").toString());
                SpeechLog.log("IFlyLocationGeode", "LoctionThread:" + placemark.length());
                JSONObject firstPlacemark = (JSONObject) placemark.opt(0);
                JSONObject addressDetails = (JSONObject) firstPlacemark.opt("AddressDetails");
                JSONObject country = (JSONObject) addressDetails.opt("Country");
                JSONObject administrativeArea = (JSONObject) country.opt("AdministrativeArea");
                JSONObject locality = (JSONObject) administrativeArea.opt("Locality");
                JSONObject dependentLocality = (JSONObject) locality.opt("DependentLocality");
                JSONObject thoroughfare = (JSONObject) dependentLocality.opt("Thoroughfare");
                // getString throws when the key is absent, so a failure here can leave city, or
                // city and district, already overwritten before false is returned.
                this.city = locality.getString("LocalityName");
                this.district = dependentLocality.getString("DependentLocalityName");
                this.street = thoroughfare.getString("ThoroughfareName");
                String countryName = addressDetails.optString("CountryName");
                String areaName = administrativeArea.optString("AdministrativeAreaName");
                String localityName = locality.optString("LocalityName");
                String dependentName = dependentLocality.optString("DependentLocalityName");
                String thoroughfareName = thoroughfare.optString("ThoroughfareName");
                // This part uses optString, so an absent key adds an empty string instead of
                // failing.
                String addressLine = dependentLocality.optString("Andressline");
                this.address = countryName + areaName + localityName + dependentName + thoroughfareName + addressLine;
            }

            SpeechLog.log("IFlyLocationGeode", "getAddress......mLocationName:" + this.address + "\nCity:" + this.city + "\nDependent:" + this.district + "\nStreet:" + this.street);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success and the exception paths; a failure to close is only printed
            // and does not change the returned value.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the platform Geocoder with the default locale and asks for at most one result. A
     * malformed or null coordinate makes parseDouble throw, which, like a geocoder I/O failure,
     * returns false. An empty result list also returns false.
     */
    private boolean reverseWithGeocoder() {
        SpeechLog.log("IFlyLocationGeode", "reverseWithGeocoder......");

        try {
            Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
            List<Address> results = geocoder.getFromLocation(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude), 1);
            StringBuilder builder = new StringBuilder();
            if (results.size() > 0) {
                Address result = results.get(0);

                // getMaxAddressLineIndex() is inclusive, hence the <= test; it is -1 when there
                // are no lines, so the loop body never runs.
                for (int i = 0; i <= result.getMaxAddressLineIndex(); ++i) {
                    String line = result.getAddressLine(i);
                    boolean keepLine = true;

                    // 去掉包含邮政编码的地址行
                    for (int k = 0; k <= line.length() - 4; ++k) {
                        // Compares each 4-character window of the line with the marker text; a
                        // line shorter than 4 characters skips the scan and is kept.
                        if (line.subSequence(k, k + 4).equals("邮政编码")) {
                            keepLine = false;
                        }
                    }

                    if (keepLine) {
                        // Kept lines are joined with no separator between them.
                        builder.append(line);
                    }
                }

                this.address = builder.toString();
                // These Address getters can return null, and that null is then passed on through
                // getCity() and getDistrict().
                this.city = result.getLocality();
                this.district = result.getSubLocality();
                this.street = result.getThoroughfare();
                SpeechLog.log("IFlyLocationGeode", "a:" + result.toString());
                SpeechLog.log("IFlyLocationGeode", "getAddress......mLocationName:" + this.address + "\nCity:" + this.city + "\nDependent:" + this.district + "\nStreet:" + this.street);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * 通过百度地图接口进行反地址解析
     */
    private boolean reverseWithBaiduMap(String Latitude, String Longitude) {
        // Builds the request from the raw coordinate strings and reads the JSON body. It takes
        // formatted_address and business from result, and city, district and street from
        // result.addressComponent. An empty body returns true without changing any field.
        SpeechLog.log("IFlyLocationGeode", "reverseWithBaiduMapApi......");
        InputStream stream = null;

        try {
            URL url = new URL("http://api.map.baidu.com/geocoder?output=json&location=" + Latitude + "," + Longitude + "&key=YOUR_BAIDU_MAP_KEY");
            stream = url.openConnection().getInputStream();
            InputStreamReader streamReader = new InputStreamReader(stream, "utf-8");
            BufferedReader reader = new BufferedReader(streamReader);
            String lines = "";

            String line;
            for (line = reader.readLine(); line != null; line = reader.readLine()) {
                lines += line;
            }

            SpeechLog.log("IFlyLocationGeode", "getAddress......lines:" + lines);
            if (!lines.equals("")) {
                JSONObject root = new JSONObject(lines);
                // get() throws when the key is missing, and the cast throws when the value is not
                // an object; both cases reach the catch and return false.
                JSONObject result = (JSONObject) root.get("result");
                this.address = result.optString("formatted_address");
                this.business = result.optString("business");
                JSONObject component = (JSONObject) result.opt("addressComponent");
                this.city = component.optString("city");
                // optString gives an empty string for an absent key, so getDistrict() then falls
                // back to street.
                this.district = component.optString("district");
                this.street = component.optString("street");
            }

            SpeechLog.log("IFlyLocationGeode", "getAddress......mLocationName:" + this.address + "\nCity:" + this.city + "\nDependent:" + this.district + "\nStreet:" + this.street + "\nBusiness" + this.business);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
