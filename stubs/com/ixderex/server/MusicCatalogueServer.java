// Stand-in for the online music catalogue server the bundled client (com.ixderex) talks to
// (api.songserver.example, apitest.music.example, music.example, nsclick.example, and the pictures
// it links on img.music.example): a small local
// HTTP server that looks the requests up in a catalogue data file (stubs/data/music-catalogue.xml
// format) and answers in the XML the client's parsers read. The client reaches it as its HTTP proxy
// (system properties http.proxyHost / http.proxyPort), so the code's host names stay as they are.
package com.ixderex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the song, artist, diylist and channel elements of the XML data file once, in the
 * constructor, and builds every reply from their attributes as XML strings. handle first answers
 * any full URL equal to a picture attribute with the same 16×16 single-colour PNG. Otherwise it
 * picks a builder by the end of the request path, and paths it does not know get a 404 error
 * reply. Requests to v.gif are only recorded for getLogRequests, with an empty reply. Paged lists
 * read page_no and page_size and default to page 1 of 10, while the radio song list counts pn from
 * zero and reads its size from rn.
 */
public class MusicCatalogueServer {
    private final List<Element> songs = new ArrayList<Element>();
    private final List<Element> artists = new ArrayList<Element>();
    private final List<Element> diylists = new ArrayList<Element>();
    private final List<Element> channels = new ArrayList<Element>();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public MusicCatalogueServer(File dataFile) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile).getDocumentElement();
        NodeList n = root.getElementsByTagName("song");
        for (int i = 0; i < n.getLength(); i++) songs.add((Element) n.item(i));
        n = root.getElementsByTagName("artist");
        for (int i = 0; i < n.getLength(); i++) artists.add((Element) n.item(i));
        n = root.getElementsByTagName("diylist");
        for (int i = 0; i < n.getLength(); i++) diylists.add((Element) n.item(i));
        n = root.getElementsByTagName("channel");
        for (int i = 0; i < n.getLength(); i++) channels.add((Element) n.item(i));
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Usage-log requests (v.gif) received so far, as full URLs. */
    public List<String> getLogRequests() {
        return new ArrayList<String>(logs);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (isPicture(ex.getRequestURI().toString())) {
            picture(ex);
            return;
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        if (path.endsWith("/v.gif")) {
            logs.add(ex.getRequestURI().toString());
            body = "";
        } else if (path.endsWith("/search/common")) {
            body = search(q);
        } else if (path.endsWith("/song/info")) {
            Element s = byAttr(songs, "id", q.get("songid"));
            body = s == null ? "<r><error_code>22001</error_code></r>" : songInfo(s);
        } else if (path.endsWith("/search/suggestion")) {
            body = suggestions(q.get("query"));
        } else if (path.endsWith("/search/lyrics")) {
            body = lyrics(q.get("query"));
        } else if (path.endsWith("/search/photo")) {
            body = photo(q.get("query"), q.get("type"));
        } else if (path.endsWith("/billboard/billlist")) {
            body = songList(flagged("top", q.get("type")), q, "<rank_change>0</rank_change>");
        } else if (path.endsWith("/plaza/newarrival")) {
            body = songList(flagged("new", "1"), q, "");
        } else if (path.endsWith("/album/albumlist")) {
            body = albumList(q);
        } else if (path.endsWith("/album/info")) {
            body = albumInfo(q.get("albumid"));
        } else if (path.endsWith("/artist/artistlist")) {
            body = artistList(q);
        } else if (path.endsWith("/artist/albumlist")) {
            body = artistAlbums(q);
        } else if (path.endsWith("/artist/songlist")) {
            body = artistSongs(q);
        } else if (path.endsWith("/officialdiy/diylist")) {
            body = diyList(q);
        } else if (path.endsWith("/officialdiy/songlist")) {
            body = diySongs(q.get("code"));
        } else if (path.endsWith("/radio/catalog")) {
            body = radioCatalog();
        } else if (path.endsWith("/radio/songlist")) {
            body = radioSongs(q);
        } else if (path.endsWith("/radio/artistsonglist")) {
            body = radioArtistSongs(q);
        } else if (lyricFile(path) != null) {
            body = lyricFile(path);
        } else {
            status = 404;
            body = "<r><error_code>22404</error_code></r>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** True for a picture link the catalogue gives out (pic_small, pic_big, photo, pic, thumb). */
    private boolean isPicture(String url) {
        for (List<Element> list : Arrays.asList(songs, artists, diylists, channels)) {
            for (Element e : list) {
                for (String name : new String[] {"pic_small", "pic_big", "photo", "pic", "thumb"}) {
                    if (url.equals(a(e, name))) return true;
                }
            }
        }
        return false;
    }

    /**
     * A small placeholder picture (PNG), sent as plain bytes: the app reads pictures with
     * URL.getContent(), which hands back the stream for such a reply.
     */
    private static void picture(HttpExchange ex) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) image.setRGB(x, y, 0x3366cc);
        }
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, png.size());
        OutputStream out = ex.getResponseBody();
        png.writeTo(out);
        out.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq <= 0) continue;
            m.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String a(Element e, String name) {
        return e.getAttribute(name);
    }

    private static String x(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + x(value) + "</" + name + ">";
    }

    private static Element byAttr(List<Element> list, String attr, String value) {
        for (Element e : list) if (value != null && value.equalsIgnoreCase(a(e, attr))) return e;
        return null;
    }

    private static boolean has(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }

    private String search(Map<String, String> q) {
        String query = q.containsKey("query") ? q.get("query") : "";
        List<Element> hits = new ArrayList<Element>();
        for (Element s : songs) {
            if (has(a(s, "title"), query) || has(a(s, "author"), query)
                    || has(query, a(s, "title")) && a(s, "title").length() > 0) hits.add(s);
        }
        int page = Math.max(1, num(q.get("page_no"), 1));
        int size = Math.max(1, num(q.get("page_size"), 10));
        List<Element> pageHits = hits.subList(Math.min(hits.size(), (page - 1) * size), Math.min(hits.size(), page * size));
        StringBuilder b = new StringBuilder("<r>").append(tag("query", query)).append("<rs_words/><pages>")
                .append(tag("total", String.valueOf(hits.size()))).append(tag("rn_num", String.valueOf(pageHits.size())))
                .append("</pages><song_list>");
        for (Element s : pageHits) {
            b.append("<song>").append(tag("song_id", a(s, "id"))).append(tag("title", a(s, "title")))
                    .append(tag("author", a(s, "author"))).append(tag("album_id", a(s, "album_id")))
                    .append(tag("album_title", a(s, "album"))).append(tag("lrclink", a(s, "lrclink")))
                    .append(tag("copy_type", "1")).append("</song>");
        }
        b.append("</song_list><artist><artist_id/><ting_uid/><name/><middle/><small/></artist>")
                .append("<album><album_id/><title/><pic_small/></album></r>");
        return b.toString();
    }

    private String songInfo(Element s) {
        return "<r><songinfo>" + tag("song_id", a(s, "id")) + tag("title", a(s, "title")) + tag("author", a(s, "author"))
                + tag("album_title", a(s, "album")) + tag("pic_small", a(s, "pic_small")) + tag("pic_big", a(s, "pic_big"))
                + tag("lrclink", a(s, "lrclink")) + "</songinfo><songurl>" + tag("hash", a(s, "hash"))
                + "<url_elt>" + tag("file_bitrate", a(s, "bitrate")) + tag("file_extension", a(s, "ext"))
                + tag("file_size", a(s, "size")) + tag("is_udition_url", "0") + "</url_elt></songurl></r>";
    }

    private String suggestions(String query) {
        LinkedHashSet<String> words = new LinkedHashSet<String>();
        for (Element s : songs) {
            if (query != null && has(a(s, "title"), query)) words.add(a(s, "title"));
            if (query != null && has(a(s, "author"), query)) words.add(a(s, "author"));
        }
        StringBuilder b = new StringBuilder("<r><suggestion_list>");
        for (String w : words) b.append(tag("word", w));
        return b.append("</suggestion_list></r>").toString();
    }

    private String lyrics(String query) {
        String[] parts = (query == null ? "" : query).split("\\$\\$\\$", 2);
        StringBuilder list = new StringBuilder();
        int n = 0;
        for (Element s : songs) {
            if (parts.length == 2 && a(s, "title").equalsIgnoreCase(parts[0].trim())
                    && a(s, "author").equalsIgnoreCase(parts[1].trim()) && a(s, "lrclink").length() > 0) {
                list.append("<lrcy>").append(tag("song", a(s, "title"))).append(tag("singer", a(s, "author")))
                        .append(tag("lrclink", a(s, "lrclink"))).append("</lrcy>");
                n++;
            }
        }
        return "<r>" + tag("query", query) + "<pages>" + tag("total", String.valueOf(n)) + tag("rn_num", String.valueOf(n))
                + "</pages><lrcys_list>" + list + "</lrcys_list></r>";
    }

    private String photo(String query, String type) {
        String author = null, pic = null;
        if ("1".equals(type) && query != null) {
            String[] parts = query.split("\\$\\$", 2);
            for (Element s : songs) {
                if (a(s, "album").equalsIgnoreCase(parts[0].trim())
                        && (parts.length < 2 || a(s, "author").equalsIgnoreCase(parts[1].trim()))) {
                    author = a(s, "author");
                    pic = a(s, "pic_big");
                    break;
                }
            }
        } else {
            Element artist = byAttr(artists, "name", query);
            if (artist != null) {
                author = a(artist, "name");
                pic = a(artist, "photo");
            }
        }
        StringBuilder b = new StringBuilder("<r><picList>");
        if (pic != null && pic.length() > 0) {
            b.append("<picList_elt>").append(tag("author", author)).append(tag("pic", pic))
                    .append(tag("sizew", "100")).append(tag("sizeh", "100")).append("</picList_elt>");
        }
        return b.append("</picList></r>").toString();
    }

    /** Songs whose attribute (a comma list) holds the value. */
    private List<Element> flagged(String attr, String value) {
        List<Element> out = new ArrayList<Element>();
        for (Element s : songs) {
            for (String v : a(s, attr).split(",")) if (v.trim().length() > 0 && v.trim().equals(value)) out.add(s);
        }
        return out;
    }

    private String songList(List<Element> list, Map<String, String> q, String extra) {
        int page = Math.max(1, num(q.get("page_no"), 1));
        int size = Math.max(1, num(q.get("page_size"), 10));
        StringBuilder b = new StringBuilder("<r><song_list list=\"1\">");
        for (Element s : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
            b.append("<song>").append(tag("song_id", a(s, "id"))).append(tag("title", a(s, "title")))
                    .append(tag("author", a(s, "author"))).append(tag("album_title", a(s, "album")))
                    .append(tag("pic_small", a(s, "pic_small"))).append(tag("lrclink", a(s, "lrclink")))
                    .append(extra).append(tag("is_new", a(s, "new").length() > 0 ? "1" : "0")).append("</song>");
        }
        return b.append("</song_list></r>").toString();
    }

    private static <T> List<T> page(List<T> list, String pageNo, String pageSize) {
        int page = Math.max(1, num(pageNo, 1));
        int size = Math.max(1, num(pageSize, 10));
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    /** One song element per album id, in catalogue order. */
    private List<Element> albums(String author) {
        List<Element> out = new ArrayList<Element>();
        LinkedHashSet<String> seen = new LinkedHashSet<String>();
        for (Element s : songs) {
            if ((author == null || a(s, "author").equals(author)) && seen.add(a(s, "album_id"))) out.add(s);
        }
        return out;
    }

    private List<Element> songsWhere(String attr, String value) {
        List<Element> out = new ArrayList<Element>();
        for (Element s : songs) if (a(s, attr).equals(value)) out.add(s);
        return out;
    }

    private List<Element> songsByIds(String ids) {
        List<Element> out = new ArrayList<Element>();
        for (String id : ids.split(",")) {
            Element s = byAttr(songs, "id", id.trim());
            if (s != null) out.add(s);
        }
        return out;
    }

    private String albumElt(String tagName, Element s) {
        return "<" + tagName + ">" + tag("album_id", a(s, "album_id")) + tag("title", a(s, "album")) + tag("author", a(s, "author"))
                + tag("songs_total", String.valueOf(songsWhere("album_id", a(s, "album_id")).size()))
                + tag("pic_small", a(s, "pic_small")) + tag("pic_big", a(s, "pic_big"))
                + tag("artist_ting_uid", tingUid(a(s, "author"))) + "</" + tagName + ">";
    }

    private String tingUid(String name) {
        Element artist = byAttr(artists, "name", name);
        return artist == null ? "" : a(artist, "ting_uid");
    }

    private String songElt(String tagName, Element s) {
        return "<" + tagName + ">" + tag("song_id", a(s, "id")) + tag("title", a(s, "title")) + tag("author", a(s, "author"))
                + tag("album_id", a(s, "album_id")) + tag("album_title", a(s, "album")) + tag("ting_uid", tingUid(a(s, "author")))
                + tag("pic_small", a(s, "pic_small")) + tag("pic_big", a(s, "pic_big")) + tag("lrclink", a(s, "lrclink"))
                + "</" + tagName + ">";
    }

    private String albumList(Map<String, String> q) {
        List<Element> all = albums(null);
        StringBuilder b = new StringBuilder("<r>").append(tag("nums", String.valueOf(all.size()))).append("<albumList list=\"1\">");
        for (Element s : page(all, q.get("page_no"), q.get("page_size"))) b.append(albumElt("albumList_elt", s));
        return b.append("</albumList></r>").toString();
    }

    private String albumInfo(String albumId) {
        List<Element> list = songsWhere("album_id", albumId == null ? "" : albumId);
        StringBuilder b = new StringBuilder("<r>");
        if (!list.isEmpty()) b.append(albumElt("albumInfo", list.get(0)));
        b.append("<songlist>");
        for (Element s : list) b.append(songElt("songList_elt", s));
        return b.append("</songlist></r>").toString();
    }

    private String artistList(Map<String, String> q) {
        StringBuilder b = new StringBuilder("<r>").append(tag("nums", String.valueOf(artists.size()))).append("<artist list=\"1\">");
        for (Element e : page(artists, q.get("page_no"), q.get("page_size"))) {
            b.append("<artist_elt>").append(tag("ting_uid", a(e, "ting_uid"))).append(tag("name", a(e, "name")))
                    .append(tag("artist_id", a(e, "artist_id"))).append(tag("avatar_small", a(e, "photo")))
                    .append(tag("songs_total", String.valueOf(songsWhere("author", a(e, "name")).size())))
                    .append("</artist_elt>");
        }
        return b.append("</artist></r>").toString();
    }

    private String artistAlbums(Map<String, String> q) {
        Element artist = byAttr(artists, "artist_id", q.get("artistid"));
        List<Element> list = artist == null ? new ArrayList<Element>() : albums(a(artist, "name"));
        StringBuilder b = new StringBuilder("<r>").append(tag("albumnums", String.valueOf(list.size()))).append("<albumlist list=\"1\">");
        for (Element s : page(list, q.get("page_no"), q.get("page_size"))) b.append(albumElt("albumlist_elt", s));
        return b.append("</albumlist></r>").toString();
    }

    /** The client sends the singer's ting_uid under artistid here. */
    private String artistSongs(Map<String, String> q) {
        Element artist = byAttr(artists, "ting_uid", q.get("artistid"));
        List<Element> list = artist == null ? new ArrayList<Element>() : songsWhere("author", a(artist, "name"));
        StringBuilder b = new StringBuilder("<r>").append(tag("songnums", String.valueOf(list.size()))).append("<songlist list=\"1\">");
        for (Element s : page(list, q.get("page_no"), q.get("page_size"))) b.append(songElt("song", s));
        return b.append("</songlist></r>").toString();
    }

    private String diyList(Map<String, String> q) {
        StringBuilder b = new StringBuilder("<r>").append(tag("total", String.valueOf(diylists.size()))).append("<albumList list=\"1\">");
        for (Element d : page(diylists, q.get("page_no"), q.get("page_size"))) {
            b.append("<albumList_elt>").append(tag("create_time", a(d, "create_time"))).append(tag("name", a(d, "name")))
                    .append(tag("pic", a(d, "pic"))).append(tag("code", a(d, "code"))).append(tag("desc", a(d, "desc")))
                    .append("</albumList_elt>");
        }
        return b.append("</albumList></r>").toString();
    }

    private String diySongs(String code) {
        Element d = byAttr(diylists, "code", code);
        if (d == null) return "<r><list list=\"1\"></list></r>";
        StringBuilder b = new StringBuilder("<r>").append(tag("name", a(d, "name"))).append(tag("code", a(d, "code")))
                .append("<list list=\"1\">");
        for (Element s : songsByIds(a(d, "songs"))) b.append(songElt("list_elt", s));
        return b.append("</list></r>").toString();
    }

    private String radioCatalog() {
        StringBuilder b = new StringBuilder("<r><error_code>22000</error_code>");
        LinkedHashSet<String> catalogs = new LinkedHashSet<String>();
        for (Element c : channels) catalogs.add(a(c, "cid"));
        for (String cid : catalogs) {
            StringBuilder items = new StringBuilder();
            String title = "";
            for (Element c : channels) {
                if (!a(c, "cid").equals(cid)) continue;
                title = a(c, "catalog");
                items.append("<channellist_elt>").append(tag("name", a(c, "name"))).append(tag("channelid", a(c, "id")))
                        .append(tag("thumb", a(c, "thumb"))).append("</channellist_elt>");
            }
            b.append("<catalog_elt>").append(tag("title", title)).append(tag("cid", cid)).append(items).append("</catalog_elt>");
        }
        return b.append("</r>").toString();
    }

    private static String radioSong(Element s) {
        return "<song>" + tag("songid", a(s, "id")) + tag("title", a(s, "title")) + tag("artist", a(s, "author"))
                + tag("thumb", a(s, "pic_small")) + tag("copy_type", "1") + "</song>";
    }

    private String radioSongs(Map<String, String> q) {
        Element c = byAttr(channels, "id", q.get("channelid"));
        if (c == null) return "<r><error_code>22001</error_code></r>";
        StringBuilder b = new StringBuilder("<r><error_code>22000</error_code>").append(tag("channel", a(c, "name")))
                .append(tag("channelid", a(c, "id"))).append("<songlist>");
        for (Element s : page(songsByIds(a(c, "songs")), String.valueOf(num(q.get("pn"), 0) + 1), q.get("rn"))) b.append(radioSong(s));
        return b.append("</songlist></r>").toString();
    }

    private String radioArtistSongs(Map<String, String> q) {
        Element artist = byAttr(artists, "artist_id", q.get("artistid"));
        if (artist == null) return "<r><error_code>22001</error_code></r>";
        StringBuilder b = new StringBuilder("<r><error_code>22000</error_code>").append(tag("channel", a(artist, "name")))
                .append(tag("artistid", a(artist, "artist_id"))).append("<songlist>");
        for (Element s : songsWhere("author", a(artist, "name"))) b.append(radioSong(s));
        return b.append("</songlist></r>").toString();
    }

    private String lyricFile(String path) {
        for (Element s : songs) {
            if (path.equals(a(s, "lrclink"))) {
                NodeList l = s.getElementsByTagName("lrc");
                return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
            }
        }
        return null;
    }

    /** Runs the server: args are the data file and the port. */
    public static void main(String[] args) throws Exception {
        MusicCatalogueServer s = new MusicCatalogueServer(new File(args.length > 0 ? args[0] : "stubs/data/music-catalogue.xml"));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("music catalogue on 127.0.0.1:" + port
                + " (client setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }
}
