// Stand-in for Baidu's reverse-geocoding web API (api.map.baidu.com/geocoder, output=json) that the
// engine's AddressResolver asks for the address of a location fix: a small local HTTP server that
// looks the coordinates up in a place data file (stubs/data/places.txt format: one place a line,
// "LATITUDE,LONGITUDE|CITY|DISTRICT|STREET|BUSINESS", # lines skipped) and answers with the
// nearest place within MAX_KM, or with status INVALID_PARAMETERS when none is that near. The code
// reaches it as its HTTP proxy (system properties http.proxyHost / http.proxyPort), so the code's
// host name stays as it is.
package com.baidu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocoderServer {
    static final double MAX_KM = 20;

    private final List<String[]> places = new ArrayList<String[]>();
    private HttpServer server;

    public GeocoderServer(File dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                places.add(line.split("\\|", -1));
            }
        }
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        String location = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("location=")) {
                    location = URLDecoder.decode(p.substring(9), "UTF-8");
                }
            }
        }
        try {
            body = ex.getRequestURI().getPath().endsWith("/geocoder") ? lookup(location).toString()
                    : "";
        } catch (JSONException e) {
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
        ex.sendResponseHeaders(body.length() == 0 ? 404 : 200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    JSONObject lookup(String location) throws JSONException {
        JSONObject root = new JSONObject();
        String[] best = null;
        double bestKm = MAX_KM;
        try {
            String[] ll = location.split(",");
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            for (String[] place : places) {
                String[] pl = place[0].split(",");
                double km = distanceKm(lat, lng, Double.parseDouble(pl[0]), Double.parseDouble(pl[1]));
                if (km <= bestKm) {
                    bestKm = km;
                    best = place;
                }
            }
        } catch (RuntimeException e) {
            best = null;
        }
        if (best == null) {
            root.put("status", "INVALID_PARAMETERS");
            return root;
        }
        JSONObject component = new JSONObject();
        component.put("city", best[1]);
        component.put("district", best[2]);
        component.put("street", best[3]);
        JSONObject result = new JSONObject();
        result.put("formatted_address", best[1] + best[2] + best[3]);
        result.put("business", best.length > 4 ? best[4] : "");
        result.put("addressComponent", component);
        root.put("status", "OK");
        root.put("result", result);
        return root;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
