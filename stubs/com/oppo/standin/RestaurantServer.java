// Stand-in for the restaurant search server whose address comes in the recogniser's result
// (<server_url>). It runs on 127.0.0.1, is reached as the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort) so the result's URL stays as it is, and answers the XML the app
// POSTs: restaurant_search filters the shops of its data file (stubs/data/restaurants.xml) on the
// request's city, category and keyword and returns the asked page; restaurant_review returns a
// page of the asked shop's reviews. Replies are the biz_result/result/object documents the app's
// parsers read. A shop's picture (its pic attribute, a path) is served by this server too, as a
// plain square of a colour taken from the shop id; the app fetches it with a client that takes no
// JVM proxy, so the reply names the picture by this server's own address.
package com.oppo.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

public class RestaurantServer extends ProxyServer {

    private final File dataFile;
    private final int pageSize;
    private int port;

    /** pageSize shops or reviews go on one page. */
    public RestaurantServer(File dataFile, int pageSize) {
        this.dataFile = dataFile;
        this.pageSize = pageSize;
    }

    @Override
    public int start() throws IOException {
        port = super.start();
        return port;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && picture(exchange)) {
            return;
        }
        String reply;
        int status = 200;
        try {
            Element request = parse(exchange.getRequestBody());
            String cmd = text(request, "cmd");
            if ("restaurant_search".equals(cmd)) {
                reply = search(request);
            } else if ("restaurant_review".equals(cmd)) {
                reply = reviews(request);
            } else {
                status = 400;
                reply = "";
            }
        } catch (Exception e) {
            status = 400;
            reply = "";
        }
        replyXml(exchange, status, reply);
    }

    private String search(Element request) throws Exception {
        Element param = child(request, "param");
        String city = text(child(param, "city"), "name");
        String category = text(child(param, "category"), "name");
        String keyword = text(param, "keyword");
        int page = pageIndex(param);
        Element data = data();
        List<Element> found = new ArrayList<Element>();
        for (Element shop : children(data, "shop")) {
            if (matches(shop.getAttribute("city"), city) && matches(shop.getAttribute("category"), category)
                    && (matches(shop.getAttribute("category"), keyword) || shop.getAttribute("name").contains(keyword)
                            || shop.getAttribute("dish_tags").contains(keyword))) {
                found.add(shop);
            }
        }
        StringBuilder sb = head(page, found.size());
        sb.append(dataSource(data));
        Element first = found.isEmpty() ? null : found.get(0);
        sb.append("<city><id>").append(first == null ? "" : esc(first.getAttribute("city_id"))).append("</id><name>")
                .append(esc(city)).append("</name></city>");
        sb.append("<category><id>").append(first == null ? "" : esc(first.getAttribute("category_id"))).append("</id><name>")
                .append(esc(category)).append("</name></category>");
        sb.append("<keyword>").append(esc(keyword)).append("</keyword><shop_list>");
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            Element shop = found.get(i);
            sb.append("<shop>");
            for (String field : new String[] {"id", "name", "branch_name", "category", "avg_price", "address",
                    "latitude", "longitude", "url", "score", "distance", "score_text", "pic", "dish_tags", "shop_tags"}) {
                String value = shop.getAttribute(field);
                if (field.equals("pic") && value.length() > 0) {
                    value = "http://127.0.0.1:" + port + "/" + value;
                }
                sb.append('<').append(field).append('>').append(esc(value)).append("</").append(field).append('>');
            }
            sb.append("<phone_numbers>");
            for (String number : shop.getAttribute("phones").split("\\|")) {
                if (number.length() > 0) {
                    sb.append("<number>").append(esc(number)).append("</number>");
                }
            }
            sb.append("</phone_numbers></shop>");
        }
        return sb.append("</shop_list></object></result></biz_result>").toString();
    }

    /** Answers the path of a shop's pic with a 64x48 PNG; false when no shop has that path. */
    private boolean picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            for (Element shop : children(data(), "shop")) {
                if (shop.getAttribute("pic").length() > 0 && path.equals("/" + shop.getAttribute("pic"))) {
                    replyPicture(exchange, shop.getAttribute("id"), 64, 48);
                    return true;
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        return false;
    }

    private String reviews(Element request) throws Exception {
        Element param = child(request, "param");
        String shopId = text(child(param, "shop"), "id");
        int page = pageIndex(param);
        Element data = data();
        List<Element> found = new ArrayList<Element>();
        for (Element shop : children(data, "shop")) {
            if (shop.getAttribute("id").equals(shopId)) {
                found.addAll(children(shop, "review"));
            }
        }
        StringBuilder sb = head(page, found.size());
        sb.append("<record_count>").append(found.size()).append("</record_count>");
        sb.append(dataSource(data)).append("<review_list>");
        for (int i = (page - 1) * pageSize; i >= 0 && i < found.size() && i < page * pageSize; i++) {
            Element review = found.get(i);
            sb.append("<review>");
            for (String field : new String[] {"username", "avg_price", "score", "body"}) {
                sb.append('<').append(field).append('>').append(esc(review.getAttribute(field))).append("</").append(field).append('>');
            }
            sb.append("<datetime date=\"").append(esc(review.getAttribute("date"))).append("\" time=\"")
                    .append(esc(review.getAttribute("time"))).append("\"/></review>");
        }
        return sb.append("</review_list></object></result></biz_result>").toString();
    }

    private StringBuilder head(int page, int count) {
        int total = (count + pageSize - 1) / pageSize;
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><biz_result><result><object>")
                .append("<page_index>").append(page).append("</page_index><page_total>").append(total).append("</page_total>");
    }

    private static String dataSource(Element data) {
        return "<data_source><id>" + esc(data.getAttribute("data_source_id")) + "</id><name>"
                + esc(data.getAttribute("data_source_name")) + "</name></data_source>";
    }

    /** An empty or "null" request value matches everything. */
    private static boolean matches(String value, String wanted) {
        return wanted.length() == 0 || "null".equals(wanted) || value.equals(wanted);
    }

    private static int pageIndex(Element param) {
        String text = text(param, "page_index");
        return text.length() == 0 ? 1 : Integer.parseInt(text);
    }

    private Element data() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile).getDocumentElement();
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && name.equals(nodes.item(i).getNodeName())) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        if (list.isEmpty()) {
            throw new IllegalArgumentException("no <" + name + ">");
        }
        return list.get(0);
    }

    private static String text(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
    }

    private static Element parse(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
    }

    private static String esc(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
