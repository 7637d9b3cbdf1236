/*
 * Does the network work for the restaurant screens. Two methods POST an XML request body to a URL
 * and pass the reply text to XmlMapParser, and a third downloads an image by GET and decodes it
 * into a Bitmap. postRequest holds the shared POST logic. It returns the reply lines joined
 * together, or an empty string when the status is not 200 or a failure comes before any line is
 * read. Each call opens and closes its own connection, and only the log tag is kept between calls.
 */
package com.oppo.speechassist.helper.rest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.XmlMapParser;

public final class RestDataLoader
{
    private String logTag;
    
    public RestDataLoader()
    {
        super();
        logTag = "RestDownLoadData";
    }
    
    /**
     * Works the same as fetchCommentList except for the log text. The builder holds a whole
     * request document, such as the one RestRequestBuilder.buildShopListXml returns.
     */
    public Map fetchShopList(StringBuilder paramBuilder, String str)
    {
        long startTime = System.currentTimeMillis();
        Logger.debug(logTag, "Time....getDownLoadShopListData....startTime:"+ startTime);
        
        String strXml = postRequest(paramBuilder, str);
        // Parsing runs even when postRequest returned an empty string after a failure, so the
        // caller gets whatever XmlMapParser makes of that.
        Map mapXml = XmlMapParser.parseXml(strXml);
        
        long endTime = System.currentTimeMillis();
        Logger.debug(logTag, "Time....getDownLoadShopListData....endTime:"+ endTime);
        return mapXml;
    }
    
    public Map fetchCommentList(StringBuilder paramBuilder, String str)
    {
        long startTime = System.currentTimeMillis();
        Logger.debug(logTag, "Time....getDownLoadCommentListData....startTime:"+ startTime);
        
        String strXml = postRequest(paramBuilder, str);
        Map mapXml = XmlMapParser.parseXml(strXml);
        
        long endTime = System.currentTimeMillis();
        Logger.debug(logTag, "Time....getDownLoadCommentListData....endTime:"+ endTime);
        return mapXml;
    }
    
    public Bitmap fetchItemPic(String paramString)
    {
        Object localBitmap = null;
        // A null or empty URL returns null at once, without any timing log.
        if ((paramString == null) || (paramString.equals("")))
        {
            return (Bitmap)localBitmap;
        }
        long startTime = System.currentTimeMillis();
        Logger.debug(this.logTag, new StringBuilder().append("Time....getDownLoadItemPicData....startTime:").append(startTime).toString());
        
        HttpGet localHttpGet = new HttpGet(paramString);
        HttpClient localHttpClient = new DefaultHttpClient();
        try
        {
            HttpResponse localHttpResponse = localHttpClient.execute(localHttpGet);
            // Any status other than 200 falls through to the end-time log and returns null.
            if (localHttpResponse.getStatusLine().getStatusCode() == 200)
            {
                HttpEntity localHttpEntity = localHttpResponse.getEntity();
                InputStream localInputStream = localHttpEntity.getContent();
                System.out.println(localInputStream.available());
                System.out.println("Get, Yes!");
                // The inner finally closes the stream after decodeStream has read it. decodeStream
                // returns null when the bytes are not a decodable image. Returning here skips the
                // end-time log below.
                try
                {
                    return BitmapFactory.decodeStream(localInputStream);
                }
                finally
                {
                    localInputStream.close();
                }
            }
        }
        catch (ClientProtocolException localClientProtocolException)
        {
            localClientProtocolException.printStackTrace();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        finally
        {
            // Runs on every path, including the return from inside the try, so each call's client
            // releases its connections.
            localHttpClient.getConnectionManager().shutdown();
        }
        
        // Reached only after a non-200 status or a caught exception.
        long endTime = System.currentTimeMillis();
        Logger.debug(this.logTag, new StringBuilder().append("Time....getDownLoadItemPicData....endTime:").append(endTime).toString());
        return (Bitmap)localBitmap;
    }
    
    /**
     * Sends the builder's text as a UTF-8 POST body to the URL in str and returns the reply body.
     * Lines are joined with no separator, so line breaks in the reply are lost. A non-200 reply
     * throws into the catch below, and the method returns the empty string. An IOException
     * part-way through reading returns the lines joined so far.
     */
    private String postRequest(StringBuilder paramBuilder, String str)
    {
        String strXml = "";
        HttpURLConnection localHttpURLConnection = null;
        DataOutputStream localDataOutputStream = null;
        try
        {
            String strParam = paramBuilder.toString();
            // Content-Length below counts these bytes, not characters: a three-character Chinese
            // keyword takes nine bytes in UTF-8.
            byte[] data = strParam.getBytes("UTF-8");
            
            URL localURL = new URL(str);
            localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
            // Both the connect and read phases are bounded, at 5000 ms each.
            localHttpURLConnection.setConnectTimeout(5 * 1000);  //timeout
            localHttpURLConnection.setReadTimeout(5 * 1000);
            localHttpURLConnection.setDoOutput(true);   //上传数据写入链接
            localHttpURLConnection.setUseCaches(false);
            
            localHttpURLConnection.setRequestMethod("POST");
            localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            localHttpURLConnection.setRequestProperty("Charset", "UTF-8");
            localHttpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            localHttpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            
            localDataOutputStream = new DataOutputStream(localHttpURLConnection.getOutputStream());
            localDataOutputStream.write(data);
            localDataOutputStream.flush();
            Logger.debug(this.logTag, new StringBuilder("conn.getResponseCode: ").append(localHttpURLConnection.getResponseCode()).toString());
            if (localHttpURLConnection.getResponseCode() == 200)
            {
                InputStream localInputStream = localHttpURLConnection.getInputStream();
                InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
                BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
                while (true)
                {
                    String line = localBufferedReader.readLine();
                    if (line == null)
                    {
                        // The success path closes the streams and disconnects here; the finally
                        // block below then closes and disconnects again.
                        localInputStream.close();
                        localDataOutputStream.close();
                        localHttpURLConnection.disconnect();
                        Logger.debug(this.logTag, new StringBuilder("downloadInfo: ").append(strXml).toString());
                        return strXml;
                    }
                    strXml = strXml + line;
                }
            }
            else
                throw new RuntimeException("request url fail");
        }
        catch (Exception localException)
        {
            Logger.debug(this.logTag, "Exception:  RestGetShopListXml exception");
            localException.printStackTrace();
        }
        finally
        {
            // Runs on every path, so a failed request still closes the output stream and drops the
            // connection.
            if (localDataOutputStream != null)
            {
                try
                {
                    localDataOutputStream.close();
                }
                catch (IOException localIOException)
                {
                    localIOException.printStackTrace();
                }
            }
            if (localHttpURLConnection != null)
            {
                localHttpURLConnection.disconnect();
            }
        }
        return strXml;
    }
}
