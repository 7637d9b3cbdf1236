// Stand-in for the blog services' sign-in and posting servers (Sina api.weibo.com, Tencent
// open.t.qq.com, Renren graph.renren.com/api.renren.com, Qzone graph.qq.com). It runs on
// 127.0.0.1 and is reached as the JVM's HTTP proxy (http.proxyHost/http.proxyPort), so the URLs
// the app and the SDK stand-ins name stay as they are.
package com.oppo.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

/**
 * OAuth: GET .../authorize shows a login form; POSTing user and password checks them against the
 * accounts file and redirects to redirect_uri#access_token=..&expires_in=..&uid=..&openid=..&name=..&nick=..
 * (a "cancel" field or a wrong password three times redirects with error=access_denied).
 * With a valid access_token: oauth2.0/me answers the openid, users.getInfo and other GETs answer
 * the account, and any other POST is a post: it is recorded with its text and picture size and
 * answered {"ret":0,"id":n,"result":1}. A missing or unknown token gets 401.
 */
public class BlogServer extends ProxyServer {

    /** One recorded post. */
    public static class Post {
        public final String service;
        public final String user;
        public final String text;
        public final int pictureBytes;

        Post(String service, String user, String text, int pictureBytes) {
            this.service = service;
            this.user = user;
            this.text = text;
            this.pictureBytes = pictureBytes;
        }
    }

    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    /**
     * Tokens stay valid in this map for as long as the server runs, unlike the real services,
     * which expire them; the expires_in=86400 handed out at sign-in is never enforced.
     */
    private final Map<String, String[]> tokens = new HashMap<String, String[]>();
    private final List<Post> posts = new ArrayList<Post>();
    private final File postsFile;

    /** accountsFile: lines "service user password uid nickname"; postsFile receives each post. */
    public BlogServer(File accountsFile, File postsFile) throws IOException {
        this.postsFile = postsFile;
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(accountsFile), "UTF-8"));
        for (String line; (line = r.readLine()) != null;) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 5 && !f[0].startsWith("#")) {
                accounts.put(f[0] + " " + f[1], f);
            }
        }
        r.close();
    }

    public synchronized List<Post> posts() {
        return new ArrayList<Post>(posts);
    }

    private static String service(String host) {
        if (host == null) {
            return "";
        }
        if (host.contains("weibo")) {
            return "sina";
        }
        if (host.contains("t.qq.com")) {
            return "tencent";
        }
        if (host.contains("renren")) {
            return "renren";
        }
        return host.contains("qq.com") ? "qzone" : "";
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (ex.getRequestURI().getHost() != null) {
            host = ex.getRequestURI().getHost();
        }
        String service = service(host);
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        boolean post = "POST".equals(ex.getRequestMethod());
        if (post) {
            params.putAll(parse(new String(readAll(ex.getRequestBody()), "UTF-8")));
        }
        if (path.endsWith("/authorize")) {
            authorize(ex, service, params, post);
            return;
        }
        String[] account;
        synchronized (this) {
            account = tokens.get(params.get("access_token"));
        }
        if (account == null || !account[0].equals(service)) {
            reply(ex, 401, "{\"ret\":100016,\"error_code\":21332,\"error\":\"invalid_access_token\"}");
            return;
        }
        if (path.endsWith("/oauth2.0/me")) {
            reply(ex, 200, "callback( {\"client_id\":\"" + params.get("client_id") + "\",\"openid\":\"" + account[3] + "\"} );");
        } else if ("users.getInfo".equals(params.get("method"))) {
            reply(ex, 200, "[{\"uid\":" + account[3] + ",\"name\":\"" + account[4] + "\"}]");
        } else if (!post) {
            reply(ex, 200, "{\"ret\":0,\"id\":" + account[3] + ",\"screen_name\":\"" + account[4]
                    + "\",\"nickname\":\"" + account[4] + "\",\"name\":\"" + account[4] + "\"}");
        } else {
            String text = first(params, "status", "content", "con", "photodesc");
            String pic = first(params, "pic", "upload", "picture");
            if (text == null) {
                reply(ex, 400, "{\"ret\":1,\"error_code\":10016,\"error\":\"missing text\"}");
                return;
            }
            int picBytes = pic == null ? 0 : java.util.Base64.getDecoder().decode(pic).length;
            int id;
            synchronized (this) {
                posts.add(new Post(service, account[1], text, picBytes));
                id = posts.size();
                FileWriter w = new FileWriter(postsFile, true);
                w.write(service + "\t" + account[1] + "\t" + picBytes + "\t" + text.replace('\n', ' ') + "\n");
                w.close();
            }
            reply(ex, 200, "{\"ret\":0,\"id\":" + id + ",\"result\":1}");
        }
    }

    private void authorize(HttpExchange ex, String service, Map<String, String> p, boolean post) throws IOException {
        String redirect = p.get("redirect_uri");
        if (post) {
            String[] account = accounts.get(service + " " + p.get("user"));
            if (p.containsKey("cancel")) {
                redirect(ex, redirect + "?error=access_denied&error_code=21330");
                return;
            }
            if (account != null && account[2].equals(p.get("password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                synchronized (this) {
                    tokens.put(token, account);
                }
                // The redirect goes to whatever redirect_uri the request carried, whereas the real
                // providers only redirect to an address registered for the calling app.
                redirect(ex, redirect + "#access_token=" + token + "&expires_in=86400&uid=" + account[3]
                        + "&openid=" + account[3] + "&name=" + enc(account[1]) + "&nick=" + enc(account[4]));
                return;
            }
        }
        StringBuilder form = new StringBuilder("<html><body><form method=\"post\">");
        if (post) {
            form.append("<p>wrong user or password</p>");
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("user") && !e.getKey().equals("password")) {
                form.append("<input type=\"hidden\" name=\"").append(e.getKey()).append("\" value=\"")
                        .append(e.getValue()).append("\"/>");
            }
        }
        form.append("<input name=\"user\"/><input name=\"password\" type=\"password\"/>")
                .append("<input type=\"submit\" value=\"login\"/><input type=\"submit\" name=\"cancel\" value=\"cancel\"/>")
                .append("</form></body></html>");
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        reply(ex, 200, form.toString());
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) != null) {
                return p.get(k);
            }
        }
        return null;
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static Map<String, String> parse(String q) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (q != null && q.length() > 0) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] out = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

}
