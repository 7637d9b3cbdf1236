// Stand-in for the weather feed servers (weather.example/cw3/<code>.xml for cities in China,
// world-weather.example/weather_world/<code>.xml for the others) that WeatherHelper reads, and for
// the WAP stock quote pages whose URL the recogniser puts in a stock result (with the chart image
// they link). It runs on 127.0.0.1 and is reached as the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort), so the code's own URLs stay as they are. Weather items come from
// stubs/data/weather-feed.txt and quotes from stubs/data/stocks.txt.
package com.oppo.standin.weather;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Feed: looks the code up in the feed file and writes, in GB2312, a WeatherForecast document with
 * the city and one item per row, dated today plus the row's day. Quote page: looks the code of
 * ?code= up in the stock file and writes a page whose class="msg" element carries the quote as
 * space-separated "label:value" words and an img linking the chart; the chart is a PNG drawn from
 * the same row. An unknown code or path is answered 404.
 */
public class WeatherStockServer {

    private final File feedFile;
    private final File stockFile;
    private HttpServer server;
    private int port;

    public WeatherStockServer(File feedFile, File stockFile) {
        this.feedFile = feedFile;
        this.stockFile = stockFile;
    }

    /** Starts on a free local port and makes it the JVM's HTTP proxy. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        try {
            if (path.startsWith("/cw3/") && path.endsWith(".xml")) {
                body = feed(path.substring(5, path.length() - 4), true);
                type = "text/xml; charset=gb2312";
            } else if (path.startsWith("/weather_world/") && path.endsWith(".xml")) {
                body = feed(path.substring(15, path.length() - 4), false);
                type = "text/xml; charset=gb2312";
            } else if (path.startsWith("/3g/quote")) {
                body = page(param(uri.getRawQuery(), "code"));
            } else if (path.startsWith("/3g/static/images/finance/stock/") && path.endsWith(".png")) {
                body = chart(path.substring(32, path.length() - 4));
                type = "image/png";
            }
        } catch (RuntimeException e) {
            body = null;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static List<String[]> rows(File file, String code) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.trim().split("\\|");
            if (f[0].equals(code)) {
                rows.add(f);
            }
        }
        return rows;
    }

    private byte[] feed(String code, boolean inChina) throws IOException {
        List<String[]> rows = rows(feedFile, code);
        if (rows.isEmpty()) {
            return null;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"gb2312\"?>\n<WeatherForecast>");
        xml.append("<city>").append(rows.get(0)[1]).append("</city><items>");
        for (String[] row : rows) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_YEAR, Integer.parseInt(row[2]));
            xml.append("\n<item><date>").append(day.format(date.getTime())).append("</date>");
            for (String field : row[3].split(";")) {
                int eq = field.indexOf('=');
                String name = field.substring(0, eq);
                xml.append('<').append(name).append('>').append(field.substring(eq + 1)).append("</").append(name).append('>');
            }
            xml.append("</item>");
        }
        xml.append("\n</items></WeatherForecast>\n");
        return xml.toString().getBytes("GB2312");
    }

    private byte[] page(String code) throws IOException {
        List<String[]> rows = rows(stockFile, code);
        if (rows.isEmpty()) {
            return null;
        }
        String[] q = rows.get(0);
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        String html = "<html><head><title>" + q[1] + "</title></head><body><div class=\"msg\">"
                + "<p>行情</p> <p>最新价:" + q[2] + "</p> <p>" + time + "</p> <p>" + q[1] + "</p> <p>(" + q[0] + ")</p>"
                + " <p>今开:" + q[3] + "</p> <p>涨跌幅:" + q[6] + "</p> <p>最高:" + q[4] + "</p> <p>最低:" + q[5] + "</p>"
                + " <p>成交量:" + q[7] + "</p>"
                + " <img src=\"http://127.0.0.1:" + port + "/3g/static/images/finance/stock/" + q[0] + ".png\"/>"
                + "</div></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** Bars for open, low, price and high, scaled between the day's low and high. */
    private byte[] chart(String code) throws IOException {
        List<String[]> rows = rows(stockFile, code);
        if (rows.isEmpty()) {
            return null;
        }
        String[] q = rows.get(0);
        double[] v = {Double.parseDouble(q[3]), Double.parseDouble(q[5]), Double.parseDouble(q[2]), Double.parseDouble(q[4])};
        double low = v[1] * 0.99;
        double span = Math.max(v[3] - low, 0.01);
        BufferedImage img = new BufferedImage(120, 78, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 78);
        g.setColor(q[6].startsWith("-") ? new Color(0x2e7d32) : new Color(0xc62828));
        for (int i = 0; i < v.length; i++) {
            int h = (int) (70 * (v[i] - low) / span);
            g.fillRect(10 + i * 27, 74 - h, 18, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Runs the server until killed, printing the proxy port to use. */
    public static void main(String[] args) throws Exception {
        WeatherStockServer s = new WeatherStockServer(new File(args.length > 0 ? args[0] : "stubs/data/weather-feed.txt"),
                new File(args.length > 1 ? args[1] : "stubs/data/stocks.txt"));
        System.out.println("proxy 127.0.0.1:" + s.start());
        Thread.currentThread().join();
    }
}
