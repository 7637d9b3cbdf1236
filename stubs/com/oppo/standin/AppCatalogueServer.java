// Stand-in for the app catalogue server (catalog.example): MobileAPI/Search.ashx, which finds
// products by keyword, and MobileAPI/GetDownloadStatus.ashx, which hands out a product's package
// address. It runs on 127.0.0.1, is reached as the JVM's HTTP proxy (http.proxyHost/http.proxyPort)
// so the code's own URLs stay as they are, and answers from a data file of apps
// (stubs/data/app-catalogue.xml). Package addresses go out the way the app reads them: encrypted
// with the chained 16-round TEA that util.XteaCipher undoes, under the MD5 of the same key seed the
// app uses, then Base64.
package com.oppo.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

public class AppCatalogueServer extends ProxyServer {

    /** The seed the app hashes for its address key (helper.appsearch.AppDownloadInfo). */
    private static final String URL_KEY_SEED = "<URL_KEY_SEED>";

    private final File dataFile;
    private final Random random = new Random();

    public AppCatalogueServer(File dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        int status = 200;
        try {
            if (path.endsWith("/MobileAPI/Search.ashx")) {
                reply = search(parse(exchange.getRequestBody()));
            } else if (path.endsWith("/MobileAPI/GetDownloadStatus.ashx")) {
                reply = downloadStatus(parse(exchange.getRequestBody()));
            } else if (icon(exchange)) {
                return;
            } else {
                status = 404;
                reply = "";
            }
        } catch (Exception e) {
            status = 400;
            reply = "";
        }
        replyXml(exchange, status, reply);
    }

    /** Answers a product's icon_url with a plain square of a colour taken from its p_id. */
    private boolean icon(HttpExchange exchange) throws Exception {
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
        for (Element app : apps()) {
            if (app.getAttribute("icon_url").equals(url)) {
                replyPicture(exchange, app.getAttribute("p_id"), 48, 48);
                return true;
            }
        }
        return false;
    }

    /** Products whose name contains the keyword (case-insensitive), from start_position, at most size. */
    private String search(Element request) throws Exception {
        String keyword = text(request, "keyword").toLowerCase();
        int start = Integer.parseInt(text(request, "start_position"));
        int size = Integer.parseInt(text(request, "size"));
        List<Element> found = new ArrayList<Element>();
        for (Element app : apps()) {
            if (keyword.length() > 0 && app.getAttribute("name").toLowerCase().contains(keyword)) {
                found.add(app);
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><products>");
        for (int i = start; i < found.size() && i < start + size; i++) {
            Element app = found.get(i);
            sb.append("<product name=\"").append(escape(app.getAttribute("name")))
                    .append("\" p_id=\"").append(escape(app.getAttribute("p_id")))
                    .append("\" icon_url=\"").append(escape(app.getAttribute("icon_url")))
                    .append("\" app_size=\"").append(escape(app.getAttribute("app_size"))).append("\"/>");
        }
        return sb.append("</products>").toString();
    }

    /** The product's encrypted package address, or an empty reply for an unknown p_id. */
    private String downloadStatus(Element request) throws Exception {
        String productId = text(request, "p_id");
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
        for (Element app : apps()) {
            if (app.getAttribute("p_id").equals(productId)) {
                byte[] key = DigestUtils.md5(URL_KEY_SEED);
                sb.append("<download_info file_url=\"")
                        .append(Base64.encodeBase64String(encrypt(app.getAttribute("file").getBytes("UTF-8"), key)))
                        .append("\" sub_url=\"\" pstatus=\"").append(escape(app.getAttribute("pstatus")))
                        .append("\" key=\"\"/>");
                break;
            }
        }
        return sb.append("</result>").toString();
    }

    private List<Element> apps() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
        NodeList list = doc.getDocumentElement().getElementsByTagName("app");
        List<Element> apps = new ArrayList<Element>();
        for (int i = 0; i < list.getLength(); i++) {
            apps.add((Element) list.item(i));
        }
        return apps;
    }

    private static Element parse(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
    }

    private static String text(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * Chained TEA: a header byte whose low 3 bits give the pad count, the pad, 2 salt bytes, the
     * data and 7 zero bytes, in 8-byte blocks; each block is XORed with the previous cipher block,
     * enciphered, then XORed with the previous pre-cipher block.
     */
    byte[] encrypt(byte[] data, byte[] key) {
        int pad = (data.length + 10) % 8;
        if (pad != 0) {
            pad = 8 - pad;
        }
        byte[] plain = new byte[data.length + pad + 10];
        plain[0] = (byte) ((random.nextInt() & 0xf8) | pad);
        for (int i = 1; i <= pad + 2; i++) {
            plain[i] = (byte) random.nextInt();
        }
        System.arraycopy(data, 0, plain, pad + 3, data.length);
        byte[] out = new byte[plain.length];
        byte[] prevCipher = new byte[8];
        byte[] prevPre = new byte[8];
        for (int b = 0; b < plain.length; b += 8) {
            byte[] pre = new byte[8];
            for (int i = 0; i < 8; i++) {
                pre[i] = (byte) (plain[b + i] ^ prevCipher[i]);
            }
            byte[] enc = encipher(pre, key);
            for (int i = 0; i < 8; i++) {
                out[b + i] = (byte) (enc[i] ^ prevPre[i]);
            }
            System.arraycopy(out, b, prevCipher, 0, 8);
            prevPre = pre;
        }
        return out;
    }

    private static byte[] encipher(byte[] block, byte[] key) {
        int v0 = readInt(block, 0);
        int v1 = readInt(block, 4);
        int k0 = readInt(key, 0);
        int k1 = readInt(key, 4);
        int k2 = readInt(key, 8);
        int k3 = readInt(key, 12);
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            sum += 0x9e3779b9;
            v0 += ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
            v1 += ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
        }
        return new byte[] {(byte) (v0 >>> 24), (byte) (v0 >>> 16), (byte) (v0 >>> 8), (byte) v0,
                (byte) (v1 >>> 24), (byte) (v1 >>> 16), (byte) (v1 >>> 8), (byte) v1};
    }

    private static int readInt(byte[] buf, int idx) {
        return (buf[idx] & 0xff) << 24 | (buf[idx + 1] & 0xff) << 16 | (buf[idx + 2] & 0xff) << 8 | (buf[idx + 3] & 0xff);
    }
}
