// Stand-in for the OPPO upgrade servers the upgrade SDK talks to: the status check
// (www.vendor.example/index.php?q=index/status), the version check
// (i2.store.vendor.example/MobileAPI/CheckInnerUpgrade.ashx), the package download and the upgrade
// statistics upload (stat.upgrade.example/statistics/ClientUpgradeUpload). It runs on 127.0.0.1 and
// is reached as the system HTTP proxy (http.proxyHost/http.proxyPort), so the code's URLs stay.
package com.oppo.standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

/**
 * Answers from a data file, read again on every request:
 * <pre>
 * &lt;upgrade server_status="0" maintain_msg=""&gt;
 *   &lt;product product_code="speechassist" version_code="2" version_name="2.0" upgrade_flag="0"
 *            file="speechassist-2.0.apk"&gt;what is new&lt;/product&gt;
 * &lt;/upgrade&gt;
 * </pre>
 * A product newer than the version_code in the request is offered with download_url
 * http://www.vendor.example/download/&lt;file&gt; and the MD5 of that file (beside the data file);
 * otherwise the reply carries upgrade_flag="1" (no upgrade). Downloads honour "RANGE: bytes=N-".
 * Statistics lines are appended to &lt;data file&gt;.uploads.
 */
public class UpgradeServer extends ProxyServer {
    private final File dataFile;
    private final List<String> requests = new ArrayList<String>();

    public UpgradeServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** "METHOD path body" of each request received, in order, a RANGE header appended. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        String body = new String(readAll(ex.getRequestBody()), "UTF-8");
        synchronized (this) {
            String range = ex.getRequestHeaders().getFirst("RANGE");
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body
                    + (range == null ? "" : "RANGE " + range));
        }
        try {
            Element data = parse(new String(readAll(new FileInputStream(dataFile)), "UTF-8"));
            if (path.endsWith("/index.php") && "q=index/status".equals(query)) {
                reply(ex, 200, "<response><server_status>" + data.getAttribute("server_status")
                        + "</server_status><maintain_msg>" + data.getAttribute("maintain_msg")
                        + "</maintain_msg></response>");
            } else if (path.endsWith("/CheckInnerUpgrade.ashx")) {
                reply(ex, 200, versionReply(data, parse(body)));
            } else if (path.startsWith("/download/")) {
                download(ex, new File(dataFile.getParentFile(), path.substring("/download/".length())));
            } else if (path.endsWith("/ClientUpgradeUpload")) {
                FileWriter w = new FileWriter(dataFile.getPath() + ".uploads", true);
                w.write(body + "\n");
                w.close();
                reply(ex, 200, "ok");
            } else {
                reply(ex, 404, "");
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e));
        }
    }

    private String versionReply(Element data, Element request) throws Exception {
        String code = text(request, "product_code");
        int current = Integer.parseInt(text(request, "version_code").trim());
        NodeList products = data.getElementsByTagName("product");
        for (int i = 0; i < products.getLength(); i++) {
            Element p = (Element) products.item(i);
            if (p.getAttribute("product_code").equals(code)
                    && Integer.parseInt(p.getAttribute("version_code")) > current) {
                File apk = new File(dataFile.getParentFile(), p.getAttribute("file"));
                return "<product version_code=\"" + p.getAttribute("version_code") + "\" version_name=\""
                        + p.getAttribute("version_name") + "\" download_url=\"http://www.vendor.example/download/"
                        + p.getAttribute("file") + "\" upgrade_flag=\"" + p.getAttribute("upgrade_flag")
                        + "\" fileMD5=\"" + md5(apk) + "\">" + p.getTextContent() + "</product>";
            }
        }
        return "<product upgrade_flag=\"1\"/>";
    }

    private static void download(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            reply(ex, 404, "");
            return;
        }
        byte[] all = readAll(new FileInputStream(file));
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("RANGE");
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
        }
        int start = (int) Math.min(from, all.length);
        ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        if (start > 0) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + (all.length - 1) + "/" + all.length);
        }
        ex.sendResponseHeaders(start > 0 ? 206 : 200, all.length - start);
        OutputStream os = ex.getResponseBody();
        os.write(all, start, all.length - start);
        os.close();
    }

    private static String text(Element root, String name) {
        NodeList l = root.getElementsByTagName(name);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent();
    }

    private static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
    }

    private static String md5(File file) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest(readAll(new FileInputStream(file)))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes("UTF-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

}
