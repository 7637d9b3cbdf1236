/*
 * Scrapes a stock quote page and downloads its chart image. parseStockPage must run first. It
 * fetches the page with Jsoup, finds the first element whose class is msg, and stores the chart's
 * src and that element's text split on spaces. loadChartImage then fetches that src over HTTP and
 * decodes it, and getStockInfo returns the split text. State lives in instance fields, so each
 * parse replaces the previous results.
 */
package com.oppo.speechassist.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class StockInfoFetcher {
    private String imageUrl;
    private Bitmap chartImage;
    private String[] stockInfo;

    public final String[] getStockInfo() {
        return stockInfo;
    }

    /**
     * Returns null when no image URL is set, when the status is not 200, or when any exception
     * occurs (it is logged). decodeByteArray also yields null for a body that is not an image.
     */
    public final Bitmap loadChartImage()
    {
        byte imgBytes[] = null;
        Bitmap image = null;

        try {

            if (imageUrl != null) {
                HttpGet httpRequest = new HttpGet(imageUrl);
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse response = httpClient.execute(httpRequest);

                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        InputStream inputStream = entity.getContent();
                        imgBytes = readStream(inputStream);
                    }
                } finally {
                    // Shut down in finally so the client's connections are released whether the
                    // request succeeds or throws.
                    httpClient.getConnectionManager().shutdown();
                }
            }	

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imgBytes != null) {
            // The decoded bitmap is also kept in chartImage.
            chartImage = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
            image = chartImage;
        }

        return image;
    }

    public final void parseStockPage(String url) {
        Document htmlDocument = null;
        // Cleared first, so a failed fetch or a missing msg element leaves both null rather than
        // the previous page's values.
        imageUrl = null;
        stockInfo = null;

        try {
            htmlDocument = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (htmlDocument != null) {
            Element stockElement = htmlDocument.getElementsByAttributeValue("class", "msg").first();
            if (stockElement != null) {
                // Takes the src of the first img whose src contains the finance stock image path.
                imageUrl = stockElement.select("img[src*=/3g/static/images/finance/stock/]").attr("src");
                // Split on single spaces, so field positions follow word order in the element
                // text, and runs of spaces produce empty entries that shift later indices.
                stockInfo = stockElement.text().split(" ");
            }
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams and
     * returns the collected bytes.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];		
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        } 

        out.close();
        inputStream.close();
        return out.toByteArray();
    }

}
