package linkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's link server (Api/Fbapi; the real one cannot be had). Each of the five
 * endpoints takes a page URL (JSON body {"url": ...}, or ?url= for info.php), fetches that page
 * and answers as Resp and Links read it: title, thumbnailUrl, duration and the SD, HD and audio
 * links with their sizes, found in the page's og: meta, video, source and audio tags.
 * Run: java stubs/linkserver/LinkServer.java [port]   (listens on 127.0.0.1, default port 8080)
 */
public final class LinkServer {
    static final String[] PATHS = {"/Facebook-Video-downloader/app/info.php", "/isg-dl/index.php",
            "/Facebook-Video-downloader/app/pinterest.php", "/Facebook-Video-downloader/app/threads.php",
            "/all-video-downloader/all-video-api.php"};
    private static final Pattern TAG = Pattern.compile("<(/?)(meta|title|video|audio|source)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern URL_FIELD = Pattern.compile("\"url\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private LinkServer() {
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. Its base URL is baseUrl(server). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String path : PATHS) {
            server.createContext(path, LinkServer::handle);
        }
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("link server at " + baseUrl(server));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String pageUrl = null;
        String query = exchange.getRequestURI().getRawQuery();
        if ("GET".equals(exchange.getRequestMethod()) && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("url=")) {
                    pageUrl = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
        } else {
            Matcher m = URL_FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (m.find()) {
                pageUrl = unescape(m.group(1));
            }
        }
        int status;
        String body;
        if (pageUrl == null || pageUrl.trim().isEmpty()) {
            status = 400;
            body = "{\"success\":false}";
        } else {
            try {
                body = describe(pageUrl.trim());
                status = 200;
            } catch (Exception e) {
                status = 502;
                body = "{\"success\":false}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Fetches the page and builds the answer from its media tags. */
    static String describe(String pageUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(pageUrl).openConnection();
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException("page answered " + connection.getResponseCode());
        }
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> meta = new HashMap<>();
        List<int[]> videoHeights = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        List<String> audios = new ArrayList<>();
        String media = null;
        String poster = null;
        Matcher tag = TAG.matcher(page);
        while (tag.find()) {
            String name = tag.group(2).toLowerCase(Locale.ROOT);
            if (!tag.group(1).isEmpty()) {
                if (name.equals(media)) {
                    media = null;
                }
                continue;
            }
            Map<String, String> attrs = attributes(tag.group(3));
            if (name.equals("meta")) {
                String key = attrs.containsKey("property") ? attrs.get("property") : attrs.get("name");
                if (key != null && attrs.get("content") != null && !meta.containsKey(key)) {
                    meta.put(key, attrs.get("content"));
                }
                continue;
            }
            if (name.equals("video") || name.equals("audio")) {
                media = name;
                if (poster == null) {
                    poster = attrs.get("poster");
                }
            } else if (!name.equals("source") || media == null) {
                continue;
            }
            String src = attrs.get("src");
            if (src == null) {
                continue;
            }
            if ("video".equals(media)) {
                int videoHeight = height(attrs);
                int at = 0;
                while (at < videos.size() && videoHeights.get(at)[0] >= videoHeight) {
                    at++;
                }
                videos.add(at, src);
                videoHeights.add(at, new int[]{videoHeight});
            } else {
                audios.add(src);
            }
        }
        if (videos.isEmpty() && (meta.get("og:video:url") != null || meta.get("og:video") != null)) {
            videos.add(meta.get("og:video:url") != null ? meta.get("og:video:url") : meta.get("og:video"));
            videoHeights.add(new int[]{0});
        }
        String hd = null;
        String sd = null;
        if (videos.size() > 1) {
            hd = videos.get(0);
            sd = videos.get(videos.size() - 1);
        } else if (!videos.isEmpty()) {
            int videoHeight = videoHeights.get(0)[0];
            if (videoHeight > 0 && videoHeight < 720) {
                sd = videos.get(0);
            } else {
                hd = videos.get(0);
            }
        }
        String audio = !audios.isEmpty() ? audios.get(0) : meta.get("og:audio");
        String title = meta.get("og:title");
        if (title == null) {
            Matcher titleMatch = TITLE.matcher(page);
            title = titleMatch.find() && !titleMatch.group(1).trim().isEmpty() ? titleMatch.group(1).trim() : null;
        }
        String thumbnail = meta.get("og:image") != null ? meta.get("og:image") : poster;
        String seconds = meta.get("og:video:duration") != null ? meta.get("og:video:duration") : meta.get("video:duration");
        String duration = null;
        if (seconds != null && seconds.trim().matches("\\d+")) {
            int totalSeconds = Integer.parseInt(seconds.trim());
            duration = String.format(Locale.ROOT, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
        }
        StringBuilder json = new StringBuilder("{\"success\":true");
        json.append(",\"title\":").append(quote(title));
        json.append(",\"thumbnailUrl\":").append(quote(resolve(pageUrl, thumbnail)));
        json.append(",\"duration\":").append(quote(duration));
        json.append(",\"links\":{");
        link(json, "sd", resolve(pageUrl, sd));
        json.append(',');
        link(json, "hd", resolve(pageUrl, hd));
        json.append(',');
        link(json, "audio", resolve(pageUrl, audio));
        return json.append("}}").toString();
    }

    private static void link(StringBuilder json, String name, String url) {
        long size = url == null ? 0 : sizeOf(url);
        json.append('"').append(name).append("_url\":").append(quote(url));
        json.append(",\"").append(name).append("_size_mbs\":")
                .append(quote(size > 0 ? String.format(Locale.ROOT, "%.2f MB", size / 1048576.0) : null));
        json.append(",\"").append(name).append("_size_bytes\":").append(size);
    }

    private static long sizeOf(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            long length = connection.getResponseCode() / 100 == 2 ? connection.getContentLengthLong() : 0;
            connection.disconnect();
            return Math.max(length, 0);
        } catch (IOException e) {
            return 0;
        }
    }

    private static int height(Map<String, String> attrs) {
        for (String key : new String[]{"res", "size", "data-res", "height", "label"}) {
            Matcher digits = DIGITS.matcher(attrs.getOrDefault(key, ""));
            if (digits.find()) {
                return Integer.parseInt(digits.group());
            }
        }
        return 0;
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            attrs.put(m.group(1).toLowerCase(Locale.ROOT), value.replace("&amp;", "&"));
        }
        return attrs;
    }

    private static String resolve(String base, String url) {
        return url == null ? null : URI.create(base).resolve(url.trim()).toString();
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            if (e == 'u' && i + 4 < s.length()) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e);
            }
        }
        return out.toString();
    }
}
