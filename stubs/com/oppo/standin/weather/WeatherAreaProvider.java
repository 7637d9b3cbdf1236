// Stand-in for the OPPO weather application's city provider
// (content://com.oppo.weather.provider.data/area, columns city_name, city_code, city_inchina),
// which WeatherHelper reads to find a city's code. The rows come from a data file of cities
// (stubs/data/weather-cities.txt, or the file named by the system property standin.weather.cities),
// one city a line: name|code|inchina.
package com.oppo.standin.weather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/** Loads the file into an in-memory table "area" and answers each query on it as given. */
public class WeatherAreaProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized SQLiteDatabase database() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE area (_id INTEGER PRIMARY KEY, city_name TEXT, city_code TEXT, city_inchina INTEGER)");
            String file = System.getProperty("standin.weather.cities", "stubs/data/weather-cities.txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] f = line.trim().split("\\|");
                    if (f.length < 3 || line.startsWith("#")) {
                        continue;
                    }
                    ContentValues row = new ContentValues();
                    row.put("city_name", f[0]);
                    row.put("city_code", f[1]);
                    row.put("city_inchina", Integer.parseInt(f[2]));
                    db.insert("area", null, row);
                }
            } catch (IOException e) {
                android.util.Log.w("WeatherAreaProvider", "no city file " + file + ": " + e);
            }
        }
        return db;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"area".equals(uri.getLastPathSegment())) {
            return null;
        }
        return database().query("area", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/area";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
