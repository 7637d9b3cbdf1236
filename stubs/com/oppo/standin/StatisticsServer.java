// Stand-in for the NearMe statistics server (stat.example, stat.example:10086) that the bundled
// statistics SDK uploads to. It runs on 127.0.0.1 and is reached as the system HTTP proxy
// (http.proxyHost/http.proxyPort, which android.net.Proxy.getDefaultHost reads and the SDK's
// HttpTransport honours), so the code's own URLs stay as they are.
package com.oppo.standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;

/**
 * Receives each upload, decodes it (gzip JSON for AppLog, JSON for ClientPageVisit and
 * ClientDownload, XML or encoded records for the others), appends it to its data file and answers
 * the way the SDK reads replies: JSON {"code":1001} or XML &lt;response&gt;&lt;size&gt;n&lt;/size&gt;,
 * where n is the number of records it found. A body it cannot read gets code 4001 / size 0.
 */
public class StatisticsServer extends ProxyServer {

    /** One received upload: the path after /statistics/ or /StatisticsSvr/service/, and the text. */
    public static class Upload {
        public final String path;
        public final String body;
        public final int records;

        Upload(String path, String body, int records) {
            this.path = path;
            this.body = body;
            this.records = records;
        }
    }

    private final File dataFile;
    private final List<Upload> uploads = new ArrayList<Upload>();

    public StatisticsServer(File dataFile) {
        this.dataFile = dataFile;
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<Upload>(uploads);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] raw = readAll(ex.getRequestBody());
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        String body = new String(raw, "UTF-8");
        boolean json = name.equals("AppLog") || name.equals("ClientPageVisit") || name.equals("ClientDownload");
        int records = json ? countJsonRecords(body) : countXmlRecords(body);
        synchronized (this) {
            uploads.add(new Upload(name, body, records));
            FileWriter w = new FileWriter(dataFile, true);
            w.write(name + "\t" + records + "\t" + body.replace('\n', ' ') + "\n");
            w.close();
        }
        String reply;
        if (json) {
            reply = records > 0 ? "{\"code\":1001,\"msg\":\"ok\"}" : "{\"code\":4001,\"msg\":\"no records\"}";
        } else {
            reply = "<response><size>" + Math.max(records, 0) + "</size></response>";
        }
        byte[] out = reply.getBytes("UTF-8");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /**
     * Sums the lengths of the arrays under "body" ({"head":..,"body":{"event":[..],..}}); a body
     * that is itself an array (downloads) counts its entries.
     */
    private static int countJsonRecords(String body) {
        try {
            Object all = new JSONObject(body).get("body");
            if (all instanceof JSONArray) {
                return ((JSONArray) all).length();
            }
            JSONObject parts = (JSONObject) all;
            int n = 0;
            for (Iterator<String> it = parts.keys(); it.hasNext();) {
                Object v = parts.get(it.next());
                if (v instanceof JSONArray) {
                    n += ((JSONArray) v).length();
                }
            }
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Counts the elements under &lt;request&gt;; a URL-encoded body counts its #\t# records. */
    private static int countXmlRecords(String body) {
        if (!body.trim().startsWith("<")) {
            String text = java.net.URLDecoder.decode(body);
            return text.isEmpty() ? 0 : text.split("##\t\t##").length;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes("UTF-8"))).getDocumentElement();
            int n = 0;
            for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c.getNodeType() == Node.ELEMENT_NODE) {
                    n++;
                }
            }
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

}
