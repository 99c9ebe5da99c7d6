/*
 * Stand-in for the company's backend (which can't be had): a small HTTP server that answers every
 * endpoint the app calls (shared/notes/endpoints.md), doing the work on standin.Store.
 * It listens on 127.0.0.1 and takes both plain requests and proxy-form requests (absolute URL in the
 * request line, as sent by a client whose http.proxyHost points here). It routes by the last path
 * segment, ignores the host and never forwards anything.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * All data lives in Store. Each request is parsed into one flat map of text fields and one map of
 * uploaded files. It is then answered by one of four branches: file downloads, the agreement view,
 * HTML pages or JSON endpoints. Every branch does its store work inside synchronized(st.lock()),
 * so requests that the thread pool runs at the same time take turns on the store.
 */
public class StandInServer {

    /**
     * The running server, or null when none was started in this class; start and stop, both
     * synchronized on the class, are its only writers.
     */
    private static HttpServer server;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Source of the random digits in verification codes, trade numbers, UnionPay tn values and
     * waybill numbers.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The port comes from the first argument, else the standin.port system property, else 18765. A
     * non-numeric argument throws NumberFormatException before anything starts.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 18765);
        start(port);
        System.out.println("stand-in backend listening on 127.0.0.1:" + port);
    }

    /** Starts the server once; a port already bound (by an earlier copy of this class) counts as running. */
    public static synchronized void start(int port) {
        // A second call while a server is running does nothing, whatever port it names.
        if (server != null) {
            return;
        }
        // Calls Store.get before binding, so whatever it sets up happens here rather than on the
        // first request, and happens even if the bind below fails.
        Store.get();
        try {
            // Binds the loopback interface only, with a backlog of 50 pending connections.
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            // A single context at / receives every path; serve does all routing itself, by the
            // last path segment.
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            // A cached pool lets requests run in parallel; they meet only at the store's lock.
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
            // Set only after start succeeds. A BindException leaves server null and returns
            // quietly, so a later call tries to bind again.
            server = s;
        } catch (BindException e) {
            // already running in this JVM (another class loader) or by another process
        } catch (IOException e) {
            // Any I/O failure other than a busy port is fatal to the caller.
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    public static void start() {
        start(Integer.getInteger("standin.port", 18765));
    }

    public static synchronized void stop() {
        if (server != null) {
            // stop(0) closes at once without waiting for exchanges in progress; clearing server
            // lets start bind again.
            server.stop(0);
            server = null;
        }
    }

    /** The data the server works on, for tests to read or change. */
    public static Store store() {
        return Store.get();
    }

    // ------------------------------------------------------------------ transport

    static void serve(HttpExchange ex) throws IOException {
        // Parses the query string, the body and two headers into f and files, then picks a branch
        // by the endpoint name. Every branch writes a response, and the exchange is closed in all
        // cases.
        try {
            // The raw, still percent-encoded path. For a proxy-form request the URI is absolute,
            // but getRawPath still returns only its path part.
            String path = ex.getRequestURI().getRawPath();
            if (path == null) {
                path = "";
            }
            // The endpoint name is the last segment: /WLInterface/register/userLogin gives
            // userLogin. A path ending in / gives an empty name, which no branch matches, so it
            // ends in the 404 JSON answer below.
            String name = path.substring(path.lastIndexOf('/') + 1);
            // All request fields in one map. The query string goes in first and the body second,
            // so a body field overwrites a query field of the same name. Keys starting with _ are
            // the ones serve adds itself.
            Map<String, String> f = new LinkedHashMap<String, String>();
            // Uploaded file contents keyed by file name, in upload order.
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                f.putAll(form(query));
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // A multipart body is split into fields and files. Any other non-empty body is parsed
            // as URL-encoded form text, whatever its Content-Type says.
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                multipart(body, type, f, files);
            } else if (body.length > 0) {
                f.putAll(form(new String(body, "UTF-8")));
            }
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
            // Keeps any prefix before /WLInterface/ (13 characters, both slashes included). A
            // request to /app/WLInterface/register/x gets the base /app/WLInterface/, and a path
            // without that segment gets /WLInterface/.
            String base = path.contains("/WLInterface/") ? path.substring(0, path.indexOf("/WLInterface/") + 13) : "/WLInterface/";
            // _base is the prefix contractUrlOf builds agreement links from, so the links point
            // back at whatever host and prefix the client used.
            f.put("_base", "http://" + (host == null ? "127.0.0.1" : host) + base);
            // The phone header becomes _headerphone; saveDriver and getWaybillHistory fall back on
            // it when the form names no owner or phone.
            String phone = ex.getRequestHeaders().getFirst("phone");
            if (phone != null) {
                f.put("_headerphone", phone);
            }
            // Names beginning with download go to download and skip the JSON dispatch below, even
            // when no download branch knows the name, which then answers 404.
            if (name.startsWith("download")) {
                download(ex, name, f);
                return;
            }
            // The agreement's name and content as one HTML page; its ptnumber comes from the URLs
            // that contractUrlOf hands out.
            if (name.equals("contractView")) {
                Store st = Store.get();
                synchronized (st.lock()) {
                    Map<String, Object> a = st.find("agreements", "ptnumber", v(f, "ptnumber"));
                    if (a == null) {
                        send(ex, 404, "text/plain", bytes("not found"), null);
                    } else {
                        send(ex, 200, "text/html; charset=utf-8", bytes("<html><body><h3>" + Store.s(a, "ptname")
                                + "</h3>" + Store.s(a, "content") + "</body></html>"), null);
                    }
                }
                return;
            }
            // Any .html or .aspx name is an HTML page built by Api.page; a null page becomes a
            // plain-text 404.
            if (name.endsWith(".html") || name.endsWith(".aspx")) {
                Store st = Store.get();
                String html;
                synchronized (st.lock()) {
                    html = new Api(st, f, files).page(name);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", bytes(html == null ? "not found" : html), null);
                return;
            }
            // Everything else is a JSON endpoint; Api.call returns null for names it does not
            // know.
            Object answer;
            Store st = Store.get();
            synchronized (st.lock()) {
                // A fresh Api per request ties together the store, this request's fields and its
                // files.
                answer = new Api(st, f, files).call(name);
            }
            if (answer == null) {
                // Unknown endpoint: status 404 with ret 1004 and the name appended to retyy.
                send(ex, 404, "application/json; charset=utf-8", bytes("{\"ret\":\"1004\",\"retyy\":\"未知接口" + name + "\"}"), null);
            } else {
                // Every known endpoint's answer goes out with status 200, failures with ret 1002
                // included; the outcome is carried by ret, not by the HTTP status.
                send(ex, 200, "application/json; charset=utf-8", bytes(GSON.toJson(answer)), null);
            }
        } catch (Exception e) {
            // An exception from parsing or from an endpoint becomes a 500 carrying the exception's
            // text.
            e.printStackTrace();
            send(ex, 500, "text/plain", bytes("stand-in error: " + e), null);
        } finally {
            // Closing the exchange on every path releases the connection even when no response was
            // written.
            ex.close();
        }
    }

    /**
     * Serves stored files by endpoint name. Each branch asks Store.file for a kind, an owner id
     * and a flag naming the slot, the same triples that keepFiles and commitLoadingInfo store. A
     * null result, or a name no branch knows, answers 404.
     */
    static void download(HttpExchange ex, String name, Map<String, String> f) throws IOException {
        Store st = Store.get();
        byte[] data;
        Map<String, String> headers = new LinkedHashMap<String, String>();
        String type = "image/jpeg";
        synchronized (st.lock()) {
            // downloadApk: an apkid that is given but differs from the current version's answers
            // 404. No apkid, or the matching one, serves a short text body named after vfilename.
            if (name.equals("downloadApk")) {
                Map<String, Object> ver = st.version();
                if (!v(f, "apkid").isEmpty() && !v(f, "apkid").equals(Store.s(ver, "apkid"))) {
                    data = null;
                } else {
                    data = bytes("stand-in package " + Store.s(ver, "vfilename") + " version " + Store.s(ver, "vnumber"));
                    type = "application/vnd.android.package-archive";
                    // Content-Disposition offers the body as a file named by vfilename.
                    headers.put("Content-Disposition", "attachment;filename=" + Store.s(ver, "vfilename"));
                }
            } else if (name.equals("downloadFile")) {
                // Owner, driver and car files use the flags keepFiles stored: a slot's 1-based
                // index, or the file's position in the upload.
                data = st.file("owner", v(f, "ywid"), v(f, "flag"));
            } else if (name.equals("downloadDriver")) {
                data = st.file("driver", v(f, "driverid"), v(f, "flag"));
            } else if (name.equals("downloadCar")) {
                data = st.file("car", v(f, "carid"), v(f, "flag"));
            } else if (name.equals("downloadConfrimLybill")) {
                // Load-bill photos are keyed <type>_<flag>, with flag defaulting to 1. Type hpsl
                // with no flag asks for hpsl_1, the form that commitLoadingInfo stores.
                data = st.file("lybill", v(f, "lybillno"), v(f, "type") + "_" + (v(f, "flag").isEmpty() ? "1" : v(f, "flag")));
            } else {
                data = null;
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", bytes("not found"), null);
        } else {
            // Image bytes that start with 0x89 'P', the start of the PNG signature, are labelled
            // image/png; other images stay image/jpeg. The APK type is never changed, because only
            // image/ types are checked.
            if (type.startsWith("image/") && data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
                type = "image/png";
            }
            send(ex, 200, type, data, headers);
        }
    }

    /**
     * Sets Content-Type, then any extra headers, replacing headers of the same name, then status,
     * length and body.
     */
    static void send(HttpExchange ex, int code, String type, byte[] data, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        // For HEAD a length of -1 tells HttpServer that no body follows, and nothing is written.
        // For other methods a zero-length array would be sent chunked, since HttpServer reads a
        // length of 0 as unknown.
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : data.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    /**
     * Every Java platform supports UTF-8, so the catch exists only to satisfy the checked
     * exception.
     */
    static byte[] bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads to the end of the stream and holds the whole body in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Splits a=b&c=d; each pair at its first '='. */
    static Map<String, String> form(String text) {
        // Insertion order is kept, and a later pair with the same key overwrites the earlier one.
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // A pair without = becomes a key with an empty value: a&b=1 gives a as empty and b as
            // 1. Empty pairs, such as the one in a&&b, are skipped.
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String val = i < 0 ? "" : pair.substring(i + 1);
            try {
                // URLDecoder also turns + into a space. A malformed escape such as %zz throws, and
                // whatever was not yet decoded stays as sent.
                k = URLDecoder.decode(k, "UTF-8");
                val = URLDecoder.decode(val, "UTF-8");
            } catch (Exception ignored) {
                // left as sent
            }
            m.put(k, val);
        }
        return m;
    }

    /** multipart/form-data: text parts go to f, file parts to files under their file names, in order. */
    static void multipart(byte[] body, String type, Map<String, String> f, Map<String, byte[]> files) throws IOException {
        // With no boundary parameter nothing is parsed, and the fields from the query string still
        // stand.
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        // The boundary runs to the next ; and is trimmed: "multipart/form-data; boundary=xyz;
        // charset=utf-8" gives xyz. Quotes around it are dropped.
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // Each part begins at --boundary, and the closing delimiter is the same text followed by
        // --.
        byte[] delim = bytes("--" + boundary);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // Two dashes right after a delimiter mark the closing one, which ends the loop.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            // With no later delimiter the part is incomplete and is dropped, together with
            // anything after it.
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            // A part's headers end at the first blank line. A blank line past the next delimiter
            // means a malformed part, and parsing stops there.
            int headEnd = indexOf(body, bytes("\r\n\r\n"), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, "UTF-8");
            int dataEnd = next - 2; // CRLF before the delimiter
            // The data runs from just after the blank line up to the CRLF before the next
            // delimiter. With the blank line at offset h and the next delimiter at n, that is
            // n-2-(h+4) bytes, never fewer than zero.
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String partName = param(head, "name");
            String fileName = param(head, "filename");
            // A filename makes a file part even when the part also has a name. Repeated file names
            // get #2, #3 and so on appended, so two uploads named a.jpg are kept as a.jpg and
            // a.jpg#2.
            if (fileName != null) {
                String key = fileName;
                for (int i = 2; files.containsKey(key); i++) {
                    key = fileName + "#" + i;
                }
                files.put(key, data);
            } else if (partName != null) {
                f.put(partName, new String(data, "UTF-8"));
            }
            pos = next;
        }
    }

    /**
     * Reads key=value from the Content-Disposition line only. Pieces are split at ; and must start
     * with key=, so the key name does not match the filename= piece. Surrounding quotes are
     * removed, and the answer is null when the key is absent.
     */
    static String param(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    String val = piece.substring(key.length() + 1);
                    if (val.startsWith("\"") && val.endsWith("\"") && val.length() >= 2) {
                        val = val.substring(1, val.length() - 1);
                    }
                    return val;
                }
            }
        }
        return null;
    }

    /**
     * A plain byte-by-byte search starting at from, with a negative from counted as 0. It gives -1
     * when the pattern is absent or longer than the bytes that are left.
     */
    static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Returns the value of the first key that is present in f, trimmed, or empty when none is
     * present. A key present with an empty value still wins: with driverid empty and carid 7, v(f,
     * "driverid", "carid") gives an empty string.
     */
    static String v(Map<String, String> f, String... keys) {
        for (String k : keys) {
            String val = f.get(k);
            if (val != null) {
                return val.trim();
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ shared helpers

    /** The encoding of the fields the app runs through utils.DecryptUtils.decrypt(…, 1). */
    static String enc(String plain) {
        // Null is encoded as if it were empty.
        return Base64.getEncoder().encodeToString(bytes(plain == null ? "" : plain));
    }

    /**
     * Input that fails to decode, null included, is returned as it came, untrimmed.
     */
    static String dec(String coded) {
        try {
            return new String(Base64.getDecoder().decode(coded.trim()), "UTF-8");
        } catch (Exception e) {
            return coded;
        }
    }

    /**
     * Local time in a fixed-width, zero-padded form, so these stamps sort as strings in time
     * order; newestFirst and inRange rely on that.
     */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A string longer than 10 characters is read as date and time, anything shorter as a date
     * alone. Any failure, null included, gives null.
     */
    static Date parse(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Trims first. Null, empty or non-integer text gives the default.
     */
    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    /**
     * Unparsable or null text gives 0, which callers such as savebdLineInfo and createOrder treat
     * as no value.
     */
    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Two decimals in the JVM's default locale: 150.5 gives 150.50.
     */
    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** -1, 0, 1 comparing dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        // Missing parts count as 0, and non-digits are stripped from each part. So 1.2 equals
        // 1.2.0, 1.10 is newer than 1.9, 2b reads as 2, and an all-letter part reads as 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i].replaceAll("\\D", ""), 0) : 0;
            int q = i < y.length ? num(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Haversine formula on a sphere of radius 6,371,000 m, with inputs in degrees.
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * n independent decimal digits, leading zeros allowed, returned as text.
     */
    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 text as 32 uppercase hex digits; the result is empty if MD5 is unavailable.
     */
    static String hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes(s));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ the endpoints

    static class Api {
        /**
         * One request's view of the data: the store, the request's fields (including the _ keys
         * that serve adds) and the uploaded files. It is created per request inside the store's
         * lock, so its methods read and change store rows with no further locking.
         */
        final Store st;
        final Map<String, String> f;
        final Map<String, byte[]> files;

        Api(Store st, Map<String, String> f, Map<String, byte[]> files) {
            this.st = st;
            this.f = f;
            this.files = files;
        }

        /**
         * Shorthand for v over this request's fields: the first present key, trimmed, or empty.
         */
        String p(String... keys) {
            return v(f, keys);
        }

        /**
         * Success envelope with ret 1001 and a message; endpoints add their own fields to this
         * same map.
         */
        static Map<String, Object> ok(String retyy) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("ret", "1001");
            m.put("retyy", retyy);
            return m;
        }

        /**
         * Failure envelope. Endpoints mostly use 1002; userLogin uses 1009 for an outdated app,
         * and some lists use 1004 for an empty later page.
         */
        static Map<String, Object> fail(String code, String retyy) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("ret", code);
            m.put("retyy", retyy);
            return m;
        }

        /**
         * Copies the listed columns, in order, into a new map through Store.s, so every listed key
         * appears in the answer whether or not the row holds it.
         */
        static Map<String, Object> copy(Map<String, Object> row, String... keys) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String k : keys) {
                m.put(k, Store.s(row, k));
            }
            return m;
        }

        static <T> List<T> page(List<T> all, int page, int size) {
            // Pages are 1-based, and a page of 0 or below reads as page 1. With 25 rows and size
            // 10, page 3 gives rows 20 to 24 and page 4 an empty list. The result is always a new
            // list.
            int from = Math.max(0, (Math.max(page, 1) - 1) * size);
            if (from >= all.size()) {
                return new ArrayList<T>();
            }
            return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
        }

        /**
         * Ceiling of count/size, but at least 1: 25 rows in pages of 10 gives 3, and no rows gives
         * 1.
         */
        static int pages(int count, int size) {
            return Math.max(1, (count + size - 1) / size);
        }

        /**
         * Sorts in place by the column's text, descending. This follows time order for now()-style
         * stamps, and rows with an empty value end up last. Collections.sort is stable, so ties
         * keep store order.
         */
        static void newestFirst(List<Map<String, Object>> rows, final String key) {
            Collections.sort(rows, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Store.s(b, key).compareTo(Store.s(a, key));
                }
            });
        }

        Map<String, Object> owner(String phone) {
            return st.find("owners", "owner_phone", phone);
        }

        Map<String, Object> driver(String phone) {
            return st.find("drivers", "driverphone", phone);
        }

        /**
         * An empty id gives null without a lookup, so a blank field never matches a row whose id
         * is also blank.
         */
        Map<String, Object> car(String carid) {
            return carid.isEmpty() ? null : st.find("cars", "carid", carid);
        }

        Map<String, Object> carByNumber(String carnumber) {
            return carnumber.isEmpty() ? null : st.find("cars", "carnumber", carnumber);
        }

        /**
         * A driver's car is found by carid first, then by carnumber. A null driver, or neither
         * match, gives null.
         */
        Map<String, Object> carOfDriver(Map<String, Object> d) {
            if (d == null) {
                return null;
            }
            Map<String, Object> c = car(Store.s(d, "carid"));
            return c != null ? c : carByNumber(Store.s(d, "carnumber"));
        }

        /** The cars a user (owner or driver, by phone) may see. */
        List<Map<String, Object>> carsOf(String phone, String sfflag) {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            // sfflag 1 forces the driver reading even for a phone that also belongs to an owner.
            // Otherwise an owner gets every car carrying its ownerid, and a phone that is not an
            // owner's gets its driver's bound car, if any.
            Map<String, Object> o = "1".equals(sfflag) ? null : owner(phone);
            if (o != null) {
                out.addAll(st.where("cars", "ownerid", Store.s(o, "ownerid")));
            } else {
                Map<String, Object> c = carOfDriver(driver(phone));
                if (c != null) {
                    out.add(c);
                }
            }
            return out;
        }

        String ysname(String ysid) {
            return Store.s(st.find("carriers", "ysid", ysid), "ysname");
        }

        /**
         * The car's own factory. With no car, or no factory row matching it, the first factory row
         * is used instead; null only when there are no factories at all.
         */
        Map<String, Object> factory(Map<String, Object> car) {
            Map<String, Object> fa = car == null ? null : st.find("factories", "factoryid", Store.s(car, "factoryid"));
            return fa != null ? fa : (st.rows("factories").isEmpty() ? null : st.rows("factories").get(0));
        }

        /** The car's unfinished waybill (state 0 signed, 1 loading, 2 in transit), if any. */
        Map<String, Object> currentWaybill(String carnumber) {
            // Returns the first match in store order; waybills in any other state are skipped.
            for (Map<String, Object> w : st.where("waybills", "carnumber", carnumber)) {
                String s = Store.s(w, "state");
                if (s.equals("0") || s.equals("1") || s.equals("2")) {
                    return w;
                }
            }
            return null;
        }

        Map<String, Object> inTransit(String carnumber) {
            Map<String, Object> w = currentWaybill(carnumber);
            return w != null && Store.s(w, "state").equals("2") ? w : null;
        }

        List<Map<String, Object>> queueOf(String factoryid) {
            return st.where("queue", "factoryid", factoryid);
        }

        /**
         * Counts the car's blacklist entries whose status is not the handled marker. Login's
         * blackflag, queryCarS's blackcarno and the queueing check all read this count.
         */
        int unhandledBlacklist(String carnumber) {
            int n = 0;
            for (Map<String, Object> b : st.where("blacklist", "carno", carnumber)) {
                if (!Store.s(b, "status").equals("已处理")) {
                    n++;
                }
            }
            return n;
        }

        /**
         * The car's business state, by precedence: in transit gives 3; else a carry request in
         * state 2 gives 2; else a queue entry gives 1; else 0. page() uses it as an index into its
         * four status labels.
         */
        String stateyw(Map<String, Object> car) {
            String no = Store.s(car, "carnumber");
            if (inTransit(no) != null) {
                return "3";
            }
            Map<String, Object> c = st.find("carry", "carnumber", no);
            if (c != null && Store.s(c, "state").equals("2")) {
                return "2";
            }
            if (st.find("queue", "carnumber", no) != null) {
                return "1";
            }
            return "0";
        }

        /**
         * A driver's name first, then an owner's, for a phone registered as either; with neither,
         * the answer is whatever Store.s gives for a null row.
         */
        String nameOf(String phone) {
            Map<String, Object> d = driver(phone);
            if (d != null) {
                return Store.s(d, "drivername");
            }
            return Store.s(owner(phone), "owner_name");
        }

        /**
         * Appends an unread message row with the next pid and the current time. Store changes rely
         * on the lock that serve holds around each call.
         */
        void message(String phone, String flag, String ptype, String text) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pid", st.nextId("messages", "pid"));
            m.put("phone", phone);
            m.put("flag", flag);
            m.put("ptype", ptype);
            m.put("palert", text);
            m.put("pdatetime", now());
            m.put("isread", "0");
            st.rows("messages").add(m);
        }

        /** Keeps the uploaded files by the slot names their file names begin with (else by order). */
        void keepFiles(String kind, String id, String... slots) {
            // order counts every uploaded file, matched or not. For each file, the last slot whose
            // name its key contains gives flag i+1: with slots faceLicenseFile and
            // backLicenseFile, a file named backLicenseFile.jpg gets 2. A file that matches no
            // slot gets its upload position, or, when no slots are given, the text before its
            // first underscore.
            int order = 0;
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                order++;
                String flag = null;
                for (int i = 0; i < slots.length; i++) {
                    if (e.getKey().contains(slots[i])) {
                        flag = String.valueOf(i + 1);
                    }
                }
                if (flag == null) {
                    String n = e.getKey();
                    int us = n.indexOf('_');
                    flag = slots.length == 0 && us > 0 ? n.substring(0, us) : String.valueOf(order);
                }
                // Stored under the triple (kind, id, flag), which download reads back by the same
                // triple.
                st.putFile(kind, id, flag, e.getValue());
            }
        }

        /**
         * Routes an endpoint name to its handler; names not listed give null, which serve turns
         * into a 404. Some names share one handler with a parameter, such as saveOwnerInfo and
         * updateOwnerInfo, or getPayOrder and getPayOrderYl.
         */
        Object call(String name) {
            switch (name) {
                // ---- account
                case "userLogin": return userLogin();
                case "getVersion": return getVersion();
                case "sendCode": return sendCode();
                case "updatePwdcode": return updatePwdcode();
                case "updatePassword": return updatePassword();
                case "saveOwnerInfo": return saveOwner(false);
                case "updateOwnerInfo": return saveOwner(true);
                case "queryOwnerXQ": return queryOwnerXQ();
                case "queryCarPerson": return queryCarPerson();
                // ---- cars
                case "queryCarDriver": return queryCarDriver();
                case "queryCarS": return queryCarS();
                case "queryCarSXQ": return queryCarSXQ();
                case "deleteCar": return deleteCar();
                case "queryCarXQNew": return queryCarXQNew();
                case "queryCarYW": return queryCarYW();
                case "saveCarInfo": return saveCar(false);
                case "updateCarInfo": return saveCar(true);
                case "updateCarYwInfo": return updateCarYwInfo();
                case "queryFX": return queryFX();
                // ---- drivers
                case "queryDriverList": return queryDriverList();
                case "updateDriverCar": return updateDriverCar();
                case "deleteDriverCar": return deleteDriverCar();
                case "deleteDriverInfo": return deleteDriverInfo();
                case "saveDriverInfo": return saveDriver(false);
                case "updateDriverInfo": return saveDriver(true);
                case "queryDriverXQNew": return queryDriverXQNew();
                // ---- queue, location, arrival
                case "yzLineState": return yzLineState();
                case "savebdLineInfo": return savebdLineInfo();
                case "deleteLineInfo": return deleteLineInfo();
                case "getBdLocation": return getBdLocation();
                case "queryWaybill": return queryWaybill();
                case "saveReceveLocationBd": return saveReceveLocationBd();
                case "queryGwaybill": return queryGwaybill();
                case "queryCarLocation":
                case "getWaybillTrajectory": return track();
                // ---- load cards, carrying, goods sources, areas
                case "getPutCarList": return getPutCarList();
                case "getPutCar": return getPutCar();
                case "yzCyState": return yzCyState();
                case "queryGoodsInfo": return queryGoodsInfo();
                case "saveGoodsCar": return saveGoodsCar();
                case "deleteGoodsCar": return deleteGoodsCar();
                // The area lists share areas(): provinces unfiltered, cities by provinceid,
                // countries by cityid, each copying the listed columns.
                case "getProvince": return areas("provinces", null, null, "provinceid", "provincename");
                case "getCity": return areas("cities", "provinceid", p("provinceid"), "cityid", "cityname", "provinceid");
                case "getCountry": return areas("countries", "cityid", p("cityid"), "countryid", "countryname", "cityid");
                case "getSupplyGoods": return getSupplyGoods();
                case "getSupplyGoodsDetail": return getSupplyGoodsDetail();
                // ---- messages, notices, feedback
                case "getMessage": return getMessage();
                case "delMessage": return delMessage();
                case "delOneMessage": return delOneMessage();
                case "getNotice": return getNotice();
                case "getNoticeDetail": return getNoticeDetail();
                case "addDefect3": return addDefect3();
                case "queryDefect": return queryDefect();
                // ---- oil card, account, pay
                case "getOilCardQr": return getOilCardQr();
                case "getOilCardDetail": return getOilCardDetail();
                case "getCustomerOilDetail": return getCustomerOilDetail();
                case "getOilCarNo": return getOilCarNo();
                case "getOilCarNoDetail": return getOilCarNoDetail();
                // The two order kinds createOrder knows: 2 answers with a UnionPay tn, 1 with the
                // WeChat Pay fields.
                case "getPayOrder": return createOrder("1");
                case "getPayOrderYl": return createOrder("2");
                case "queryWeiXinOrder": return queryWeiXinOrder();
                case "queryJf": return queryJf();
                // ---- blacklist
                case "getBlackDetail": return getBlackDetail();
                // ---- calls whose path is not in the code (endpoints.md section 12): served under
                //      the names of the ApiService/loader methods the callers use
                case "ContractList": return contractList();
                case "ContractUrl": return contractUrl();
                case "ContractSign": return contractSign();
                case "getGoodsSourceList": return getGoodsSourceList();
                case "signGoods": return signGoods();
                case "getWaybillDetail": return getWaybillDetail();
                case "getCancelStatus": return getCancelStatus();
                case "getWaybillHistory": return getWaybillHistory();
                case "getJoinList": return getJoinList();
                case "confirmJoin": return confirmJoin();
                case "queryWaybillDriver": return queryWaybillDriver();
                case "WuLiuShareWaybill": return shareWaybill();
                case "queryProcurementProgress": return queryProcurementProgress();
                case "commitLoadingInfo": return commitLoadingInfo();
                default: return null;
            }
        }

        // ================================================================ account

        Object userLogin() {
            // sfflag picks the role (1 driver, 0 owner). versions is the client's app version, and
            // phoneid is recorded on the account row.
            String sfflag = p("sfflag"), phone = p("telephone"), pw = p("password"), versions = p("versions");
            Map<String, Object> ver = st.version();
            // The version check runs before the credentials. A client on 1.0.3 when vnumber is
            // 1.0.4 gets ret 1009 and the version details, even with a wrong password. An empty
            // versions field skips the check.
            if (!versions.isEmpty() && compareVersions(versions, Store.s(ver, "vnumber")) < 0) {
                Map<String, Object> m = fail("1009", "检测到新版本，请更新");
                m.putAll(copy(ver, "vnumber", "vfilename", "upinfo", "updatetime", "apkid"));
                return m;
            }
            if (phone.isEmpty() || pw.isEmpty()) {
                return fail("1002", "请输入手机号和密码");
            }
            Map<String, Object> m = ok("登录成功");
            Map<String, Object> car;
            String ysid;
            if (sfflag.equals("1")) {
                Map<String, Object> d = driver(phone);
                if (d == null) {
                    return fail("1002", "该手机号未注册司机");
                }
                // Passwords are stored and compared as plain text.
                if (!Store.s(d, "driverpw").equals(pw)) {
                    return fail("1002", "密码错误");
                }
                // Only driverstate -1 blocks login; any other state, 0 included, may log in.
                if (Store.s(d, "driverstate").equals("-1")) {
                    return fail("1002", "司机信息审核未通过");
                }
                d.put("phoneid", p("phoneid"));
                car = carOfDriver(d);
                Map<String, Object> o = st.find("owners", "ownerid", Store.s(d, "ownerid"));
                // The carrier comes from the driver's car, else from the owner who registered the
                // driver.
                ysid = car != null ? Store.s(car, "ysid") : Store.s(o, "owner_ysid");
                Map<String, Object> w = car == null ? null : currentWaybill(Store.s(car, "carnumber"));
                m.put("name", Store.s(d, "drivername"));
                m.put("driverownerid", Store.s(d, "ownerid"));
                m.put("ownerid", Store.s(d, "ownerid"));
                m.put("carnumber", car == null ? "" : Store.s(car, "carnumber"));
                m.put("waybillno", w == null ? "" : Store.s(w, "waybillno"));
                m.put("type", Store.s(d, "driverstate"));
                m.put("managetype", car == null ? "" : Store.s(car, "managetype"));
                m.put("state", Store.s(d, "driverstate"));
                // blackflag is a count of unhandled entries, not a 0/1 flag: two open entries give
                // 2. For an owner it is summed over all of the owner's cars.
                m.put("blackflag", car == null ? 0 : unhandledBlacklist(Store.s(car, "carnumber")));
            } else if (sfflag.equals("0")) {
                Map<String, Object> o = owner(phone);
                if (o == null) {
                    return fail("1002", "该手机号未注册车主");
                }
                if (!Store.s(o, "owner_password").equals(pw)) {
                    return fail("1002", "密码错误");
                }
                o.put("phoneid", p("phoneid"));
                String ownerid = Store.s(o, "ownerid");
                List<Map<String, Object>> cars = st.where("cars", "ownerid", ownerid);
                // The owner's first car in store order decides the factory used for distance and
                // linecontent below.
                car = cars.isEmpty() ? null : cars.get(0);
                ysid = Store.s(o, "owner_ysid");
                int black = 0;
                for (Map<String, Object> c : cars) {
                    black += unhandledBlacklist(Store.s(c, "carnumber"));
                }
                m.put("name", Store.s(o, "owner_name"));
                m.put("ownerid", ownerid);
                m.put("state", Store.s(o, "state"));
                m.put("managetype", "");
                m.put("carnumber", "");
                m.put("waybillno", "");
                m.put("type", "");
                m.put("totalcar", String.valueOf(cars.size()));
                m.put("totaldriver", String.valueOf(st.where("drivers", "ownerid", ownerid).size()));
                m.put("freightpaid", Store.s(o, "freightpaid"));
                m.put("freightunpaid", Store.s(o, "freightunpaid"));
                m.put("blackflag", black);
            } else {
                return fail("1002", "请选择登录身份");
            }
            // Both roles then share this tail: carrier id and name, the factory's queueing radius
            // sent as distance, its linecontent, and the login notice for this role.
            m.put("ysid", ysid);
            m.put("ysname", ysname(ysid));
            Map<String, Object> fa = factory(car);
            m.put("distance", fa == null ? "" : Store.s(fa, "radius"));
            m.put("linecontent", fa == null ? "" : Store.s(fa, "linecontent"));
            Map<String, Object> n = st.find("loginnotices", "sfflag", sfflag);
            m.put("ftitle", Store.s(n, "ftitle"));
            // Notice text goes out Base64-encoded through enc. With no notice for the role, ftype
            // and shownum default to 0.
            m.put("fcontent", n == null ? "" : enc(Store.s(n, "fcontent")));
            m.put("ftype", n == null ? "0" : Store.s(n, "ftype"));
            m.put("shownum", n == null ? "0" : Store.s(n, "shownum"));
            int unread = 0;
            // Unread messages are this role's messages without isread 1; getMessage sets isread
            // when it returns a message.
            for (Map<String, Object> msg : messagesOf(phone, sfflag)) {
                if (!Store.s(msg, "isread").equals("1")) {
                    unread++;
                }
            }
            int notice = 0, lc = 0;
            // Notices are counted per phone through noticereads: unread ones with ptype 1 go into
            // unreadnumnotice, and any other ptype into unreadnumlc.
            for (Map<String, Object> no : st.rows("notices")) {
                if (!noticeRead(phone, Store.s(no, "pid"))) {
                    if (Store.s(no, "ptype").equals("1")) {
                        notice++;
                    } else {
                        lc++;
                    }
                }
            }
            m.put("unreadnum", unread);
            m.put("unreadnumnotice", notice);
            m.put("unreadnumlc", lc);
            // The current version fields are also added to every successful login answer.
            m.putAll(copy(ver, "vnumber", "vfilename", "upinfo", "updatetime", "apkid"));
            return m;
        }

        Object getVersion() {
            Map<String, Object> m = ok("");
            List<Object> data = new ArrayList<Object>();
            // A one-element list holding the current version row's fields.
            data.add(copy(st.version(), "vnumber", "vfilename", "upinfo", "updatetime", "apkid"));
            m.put("data", data);
            return m;
        }

        /**
         * flag 1 looks up a driver by phone; any other flag, empty included, looks up an owner.
         */
        Map<String, Object> account(String flag, String phone) {
            return flag.equals("1") ? driver(phone) : owner(phone);
        }

        Object sendCode() {
            String flag = p("flag"), phone = p("phone");
            if (account(flag, phone) == null) {
                return fail("1002", "该手机号未注册");
            }
            // A new code replaces any earlier one for the same role and phone, under the key
            // flag|phone, so only the latest code is accepted.
            st.removeWhere("codes", "key", flag + "|" + phone);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("key", flag + "|" + phone);
            c.put("phone", phone);
            c.put("flag", flag);
            c.put("code", digits(6));
            // The issue time in epoch milliseconds, which updatePwdcode compares with its validity
            // window. The code is stored only; the answer does not carry it.
            c.put("time", String.valueOf(System.currentTimeMillis()));
            st.rows("codes").add(c);
            return ok("验证码已发送");
        }

        Object updatePwdcode() {
            String flag = p("flag"), phone = p("phone"), code = p("sendcode"), pw = p("pwdnew");
            Map<String, Object> a = account(flag, phone);
            if (a == null) {
                return fail("1002", "该手机号未注册");
            }
            Map<String, Object> c = st.find("codes", "key", flag + "|" + phone);
            // Validity is config codevalidminutes, 10 minutes by default, which is 600,000 ms.
            long valid = num(Store.s(st.config(), "codevalidminutes"), 10) * 60000L;
            // A wrong code is rejected before the age check and leaves the stored code in place;
            // an expired code is deleted.
            if (c == null || code.isEmpty() || !Store.s(c, "code").equals(code)) {
                return fail("1002", "验证码错误");
            }
            if (System.currentTimeMillis() - Long.parseLong(Store.s(c, "time")) > valid) {
                st.removeWhere("codes", "key", flag + "|" + phone);
                return fail("1002", "验证码已过期");
            }
            if (pw.isEmpty()) {
                return fail("1002", "请输入新密码");
            }
            a.put(flag.equals("1") ? "driverpw" : "owner_password", pw);
            // A used code is removed, so each code resets a password once.
            st.removeWhere("codes", "key", flag + "|" + phone);
            return ok("密码重置成功");
        }

        /**
         * Reads ssflag and userphone, not flag and phone. The old password must match before the
         * new, non-empty one is stored.
         */
        Object updatePassword() {
            String flag = p("ssflag"), phone = p("userphone");
            Map<String, Object> a = account(flag, phone);
            String key = flag.equals("1") ? "driverpw" : "owner_password";
            if (a == null) {
                return fail("1002", "用户不存在");
            }
            if (!Store.s(a, key).equals(p("passwordold"))) {
                return fail("1002", "原密码错误");
            }
            if (p("passwordnew").isEmpty()) {
                return fail("1002", "请输入新密码");
            }
            a.put(key, p("passwordnew"));
            return ok("修改成功");
        }

        /**
         * Creates an owner (update false) or rewrites one. Update finds the row by ownerid and
         * rejects a phone already used by another owner. Create needs phone, name and password, a
         * phone not yet used by any owner, and starts both freight totals at 0.
         */
        Object saveOwner(boolean update) {
            String phone = p("owner_phone"), ysid = p("owner_ysid");
            Map<String, Object> o;
            if (update) {
                o = st.find("owners", "ownerid", p("ownerid"));
                if (o == null) {
                    return fail("1002", "车主信息不存在");
                }
                Map<String, Object> other = owner(phone);
                if (other != null && other != o) {
                    return fail("1002", "该手机号已注册");
                }
            } else {
                if (phone.isEmpty() || p("owner_name").isEmpty() || p("owner_password").isEmpty()) {
                    return fail("1002", "请填写完整信息");
                }
                if (owner(phone) != null) {
                    return fail("1002", "该手机号已注册");
                }
                o = new LinkedHashMap<String, Object>();
                o.put("ownerid", st.nextId("owners", "ownerid"));
                o.put("freightpaid", "0");
                o.put("freightunpaid", "0");
                // The new row is added before the carrier check, so it already holds the id that
                // keepFiles needs; the check below removes it again on failure.
                st.rows("owners").add(o);
            }
            // An owner_ysid that names no carrier fails; an empty one is allowed.
            if (!ysid.isEmpty() && st.find("carriers", "ysid", ysid) == null) {
                if (!update) {
                    st.rows("owners").remove(o);
                }
                return fail("1002", "组织代码不存在");
            }
            // On both paths every field is taken from the request, so on update a field the
            // request leaves out becomes empty. state goes back to 0 and remark is cleared.
            o.put("owner_name", p("owner_name"));
            o.put("owner_phone", phone);
            o.put("owner_ysid", ysid);
            o.put("owner_password", p("owner_password"));
            o.put("id_card", p("id_card"));
            o.put("state", "0");
            o.put("remark", "");
            // ID photos: a file whose name contains mainIDPhotoFile is slot 1, and one containing
            // secondIDPhotoFile is slot 2.
            keepFiles("owner", Store.s(o, "ownerid"), "mainIDPhotoFile", "secondIDPhotoFile");
            Map<String, Object> m = ok(update ? "修改成功" : "提交成功");
            m.put("ownerid", Store.s(o, "ownerid"));
            return m;
        }

        /**
         * The owner row by ownerid, plus its carrier's name.
         */
        Object queryOwnerXQ() {
            Map<String, Object> o = st.find("owners", "ownerid", p("ownerid"));
            if (o == null) {
                return fail("1002", "车主信息不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(o, "ownerid", "owner_name", "owner_phone", "owner_password", "id_card", "owner_ysid", "state", "remark"));
            m.put("ysname", ysname(Store.s(o, "owner_ysid")));
            return m;
        }

        /**
         * The telephone's profile as a one-element data list; sfflag 1 reads the driver row and
         * anything else the owner row.
         */
        Object queryCarPerson() {
            String flag = p("sfflag"), phone = p("telephone");
            List<Object> data = new ArrayList<Object>();
            if (flag.equals("1")) {
                Map<String, Object> d = driver(phone);
                if (d == null) {
                    return fail("1002", "司机信息不存在");
                }
                data.add(copy(d, "driverid", "drivername", "driverphone", "driveridno", "carnumber", "driverstate"));
            } else {
                Map<String, Object> o = owner(phone);
                if (o == null) {
                    return fail("1002", "车主信息不存在");
                }
                Map<String, Object> row = copy(o, "ownerid", "owner_name", "owner_phone", "owner_ysid", "id_card", "state");
                row.put("ysname", ysname(Store.s(o, "owner_ysid")));
                data.add(row);
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        // ================================================================ cars

        Object queryCarDriver() {
            // Uses userphone and ssflag. Each car the user may see carries its bound drivers,
            // matched by carid, under data2.
            String phone = p("userphone"), flag = p("ssflag");
            if (account(flag, phone) == null) {
                return fail("1002", "用户不存在");
            }
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> c : carsOf(phone, flag)) {
                Map<String, Object> row = copy(c, "carid", "carnumber", "carstate");
                List<Object> ds = new ArrayList<Object>();
                for (Map<String, Object> d : st.where("drivers", "carid", Store.s(c, "carid"))) {
                    ds.add(copy(d, "driverid", "drivername", "driverphone"));
                }
                row.put("data2", ds);
                data.add(row);
            }
            // A driver without a car gets a failure, while an owner without cars gets success with
            // an empty list.
            if (data.isEmpty() && flag.equals("1")) {
                return fail("1002", "暂无车辆信息");
            }
            Map<String, Object> m = ok("查询成功"); // read through toString->JSONObject: no empty value
            m.put("data", data);
            return m;
        }

        /**
         * The role is inferred: a phone registered as an owner lists all of its cars, any other
         * phone its driver's bound car. carnumber is a substring filter.
         */
        Object queryCarS() {
            String phone = p("phone"), search = p("carnumber");
            List<Object> data = new ArrayList<Object>();
            List<Map<String, Object>> cars = carsOf(phone, owner(phone) != null ? "0" : "1");
            for (Map<String, Object> c : cars) {
                String no = Store.s(c, "carnumber");
                if (!search.isEmpty() && !no.contains(search)) {
                    continue;
                }
                Map<String, Object> row = copy(c, "carid", "carnumber");
                row.put("stateyw", stateyw(c));
                // blackcarno repeats the plate when the car has unhandled blacklist entries, and
                // is empty otherwise.
                row.put("blackcarno", unhandledBlacklist(no) > 0 ? no : "");
                data.add(row);
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无车辆");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * state 2 asks for the car's carry request; any other state asks for its positions.
         */
        Object queryCarSXQ() {
            String no = p("carnumber"), state = p("state");
            Map<String, Object> c = carByNumber(no);
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            if (state.equals("2")) {
                Map<String, Object> cy = st.find("carry", "carnumber", no);
                if (cy == null) {
                    return fail("1002", "该车辆当前未承运");
                }
                Map<String, Object> m = ok("");
                m.putAll(copy(cy, "wuname", "targetname", "maketime"));
                return m;
            }
            Map<String, Object> w = inTransit(no);
            List<Object> data = new ArrayList<Object>();
            // Track points of an in-transit waybill come first. The car's BeiDou position, when it
            // has one, is added as the last point.
            if (w != null) {
                data.addAll(points(w));
            }
            if (!Store.s(c, "bdlatitude").isEmpty()) {
                Map<String, Object> pt = new LinkedHashMap<String, Object>();
                pt.put("longitude", Store.s(c, "bdlongitude"));
                pt.put("latitude", Store.s(c, "bdlatitude"));
                pt.put("address", Store.s(c, "bdaddress"));
                pt.put("province", Store.s(c, "bdprovince"));
                pt.put("city", Store.s(c, "bdcity"));
                pt.put("district", Store.s(c, "bdcountry"));
                data.add(pt);
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无车辆位置信息");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Copies each point of the waybill's track list; a missing track, or one that is not a
         * list, gives an empty list.
         */
        @SuppressWarnings("unchecked")
        List<Object> points(Map<String, Object> w) {
            List<Object> out = new ArrayList<Object>();
            Object t = w.get("track");
            if (t instanceof List) {
                for (Map<String, Object> pt : (List<Map<String, Object>>) t) {
                    out.add(copy(pt, "longitude", "latitude", "address", "province", "city", "district", "time"));
                }
            }
            return out;
        }

        /**
         * Refuses while the car has an unfinished waybill. Otherwise it unbinds the car's drivers,
         * drops its queue entry, and removes the car row and its stored files. Carry requests,
         * blacklist entries and waybill history are left as they are.
         */
        Object deleteCar() {
            Map<String, Object> c = car(p("carid"));
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            if (currentWaybill(Store.s(c, "carnumber")) != null) {
                return fail("1002", "车辆有未完成运单，不能删除");
            }
            for (Map<String, Object> d : st.where("drivers", "carid", Store.s(c, "carid"))) {
                d.put("carid", "");
                d.put("carnumber", "");
            }
            st.removeWhere("queue", "carnumber", Store.s(c, "carnumber"));
            st.rows("cars").remove(c);
            st.removeFiles("car", Store.s(c, "carid"));
            return ok("删除成功");
        }

        /**
         * Columns saveCar copies from the request when they are present in it.
         */
        static final String[] CAR_FIELDS = {"carnumber", "cartype", "carlength", "carwidth", "load", "address", "carvinno",
                "registratdate", "ysid", "managetype", "khnumber", "khname", "typeclass", "erptype", "loaddown", "loadup",
                "fxcode", "fxname", "productnumber", "productname"};
        /**
         * The business subset updateCarYwInfo may change, on an approved car too.
         */
        static final String[] BIZ_FIELDS = {"managetype", "khnumber", "khname", "typeclass", "erptype", "loaddown", "loadup",
                "fxcode", "fxname", "productnumber", "productname", "carlength", "carwidth", "load", "ysid"};

        /** Province, city and region ids of the chosen carry directions, index-aligned with fxcode. */
        void directionAreas(Map<String, Object> c) {
            // Rebuilds the three lists from fxcode each time. With fxcode "A, B" where only A is a
            // known direction, provinceidList becomes A's province id followed by ",0", and
            // likewise for city and region. An empty fxcode gives three empty lists.
            StringBuilder pr = new StringBuilder(), ci = new StringBuilder(), re = new StringBuilder();
            String codes = Store.s(c, "fxcode");
            if (!codes.isEmpty()) {
                for (String code : codes.split(",")) {
                    Map<String, Object> d = st.find("directions", "fxcode", code.trim());
                    if (pr.length() > 0) {
                        pr.append(',');
                        ci.append(',');
                        re.append(',');
                    }
                    pr.append(d == null ? "0" : Store.s(d, "provincefid"));
                    ci.append(d == null ? "0" : Store.s(d, "cityfid"));
                    re.append(d == null ? "0" : Store.s(d, "regionfid"));
                }
            }
            c.put("provinceidList", pr.toString());
            c.put("cityidList", ci.toString());
            c.put("regionList", re.toString());
        }

        /**
         * The car row by carid, with the CAR_FIELDS, state, remark, area lists and carrier name.
         */
        Object queryCarXQNew() {
            Map<String, Object> c = car(p("carid"));
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(c, CAR_FIELDS));
            m.putAll(copy(c, "carid", "carstate", "remark", "provinceidList", "cityidList", "regionList"));
            m.put("ysname", ysname(Store.s(c, "ysid")));
            return m;
        }

        /**
         * Looks up by car_number. On a miss the failure still carries the carrier name of the ysid
         * field, when that name is not empty.
         */
        Object queryCarYW() {
            Map<String, Object> c = carByNumber(p("car_number"));
            if (c == null) {
                Map<String, Object> m = fail("1002", "未查询到该车辆业务信息");
                String ysname = ysname(p("ysid"));
                if (!ysname.isEmpty()) {
                    m.put("ysname", ysname);
                }
                return m;
            }
            Map<String, Object> row = copy(c, "managetype", "khname", "fxname", "fxcode", "productname", "provinceidList",
                    "cityidList", "regionList", "typeclass", "erptype", "loaddown", "loadup");
            // Two columns are renamed in this answer: khnumber goes out as khfnumber and
            // productnumber as productcode.
            row.put("khfnumber", Store.s(c, "khnumber"));
            row.put("productcode", Store.s(c, "productnumber"));
            row.put("ysname", ysname(Store.s(c, "ysid")));
            List<Object> data = new ArrayList<Object>();
            data.add(row);
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Creates or edits a car. A plate shorter than two characters fails first, and a plate
         * already on another car fails on both paths.
         */
        Object saveCar(boolean update) {
            String carnumber = p("carnumber");
            if (carnumber.length() < 2) {
                return fail("1002", "请填写车牌号");
            }
            Map<String, Object> c;
            Map<String, Object> same = carByNumber(carnumber);
            if (update) {
                c = car(p("carid"));
                if (c == null) {
                    return fail("1002", "车辆不存在");
                }
                // An approved car (carstate 1) cannot be edited here; updateCarYwInfo still
                // changes its business fields.
                if (Store.s(c, "carstate").equals("1")) {
                    return fail("1002", "车辆已审核通过，只能修改业务信息");
                }
                if (same != null && same != c) {
                    return fail("1002", "该车牌号已登记");
                }
            } else {
                if (same != null) {
                    return fail("1002", "该车牌号已登记");
                }
                String ownerid = p("ownerid");
                // A new car needs an existing ownerid. It is placed at the first factory, and
                // starts with a zero oil balance and an empty BeiDou position.
                if (st.find("owners", "ownerid", ownerid) == null) {
                    return fail("1002", "车主信息不存在");
                }
                c = new LinkedHashMap<String, Object>();
                c.put("carid", st.nextId("cars", "carid"));
                c.put("ownerid", ownerid);
                c.put("factoryid", st.rows("factories").isEmpty() ? "" : Store.s(st.rows("factories").get(0), "factoryid"));
                c.put("oilbalance", "0.00");
                for (String k : new String[]{"bdlatitude", "bdlongitude", "bdprovince", "bdcity", "bdcountry", "bdaddress"}) {
                    c.put(k, "");
                }
                st.rows("cars").add(c);
            }
            // Only fields present in the request overwrite; absent ones keep their stored values.
            String oldNumber = Store.s(c, "carnumber");
            for (String k : CAR_FIELDS) {
                if (f.containsKey(k)) {
                    c.put(k, p(k));
                }
            }
            // A changed plate is carried over to the drivers bound by carid, whose own carnumber
            // copy is what carOfDriver falls back on.
            if (!oldNumber.isEmpty() && !oldNumber.equals(carnumber)) {
                for (Map<String, Object> d : st.where("drivers", "carid", Store.s(c, "carid"))) {
                    d.put("carnumber", carnumber);
                }
            }
            directionAreas(c);
            // Any save sends the car back to carstate 0 and clears its remark.
            c.put("carstate", "0");
            c.put("remark", "");
            // Up to four photos: licence face is slot 1, licence back 2, plate photo 3,
            // certificate 4.
            keepFiles("car", Store.s(c, "carid"), "faceLicenseFile", "backLicenseFile", "carnumberPhotoFile", "certificatePhotoFile");
            Map<String, Object> m = ok(update ? "更新成功" : "保存成功");
            m.put("carid", Store.s(c, "carid"));
            return m;
        }

        /**
         * Finds the car by carid, else by carnumber. carstate and photos are left untouched.
         */
        Object updateCarYwInfo() {
            Map<String, Object> c = car(p("carid"));
            if (c == null) {
                c = carByNumber(p("carnumber"));
            }
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            for (String k : BIZ_FIELDS) {
                if (f.containsKey(k)) {
                    c.put(k, p(k));
                }
            }
            directionAreas(c);
            return ok("更新成功");
        }

        /**
         * Directions filtered by carrier and by a substring of name or code; an empty result is
         * still a success.
         */
        Object queryFX() {
            String ysid = p("ysid"), search = p("searchvalue");
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> d : st.rows("directions")) {
                if (!ysid.isEmpty() && !Store.s(d, "ysid").equals(ysid)) {
                    continue;
                }
                if (!search.isEmpty() && !Store.s(d, "fxname").contains(search) && !Store.s(d, "fxcode").contains(search)) {
                    continue;
                }
                data.add(copy(d, "fxcode", "fxname", "provincefid", "cityfid", "regionfid"));
            }
            Map<String, Object> m = ok("查询成功"); // read through toString->JSONObject: no empty value
            m.put("data", data);
            return m;
        }

        // ================================================================ drivers

        Object queryDriverList() {
            // Every driver whose ownerid is that of the owner behind userphone.
            Map<String, Object> o = owner(p("userphone"));
            if (o == null) {
                return fail("1002", "车主信息不存在");
            }
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> d : st.where("drivers", "ownerid", Store.s(o, "ownerid"))) {
                data.add(copy(d, "driverid", "drivername", "driverphone", "carid", "carnumber", "driverstate"));
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Binds a driver to a car, found by carid or carnumber, only within one owner. The binding
         * replaces any previous car, and flagtype 2 changes only the message.
         */
        Object updateDriverCar() {
            Map<String, Object> d = st.find("drivers", "driverid", p("driverid"));
            if (d == null) {
                return fail("1002", "司机不存在");
            }
            Map<String, Object> c = car(p("carid"));
            if (c == null) {
                c = carByNumber(p("carnumber"));
            }
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            if (!Store.s(c, "ownerid").equals(Store.s(d, "ownerid"))) {
                return fail("1002", "车辆不属于该车主");
            }
            boolean change = p("flagtype").equals("2");
            d.put("carid", Store.s(c, "carid"));
            d.put("carnumber", Store.s(c, "carnumber"));
            return ok(change ? "更换车辆成功" : "绑定车辆成功");
        }

        /**
         * Finds the driver by id, else by phone. A driver bound to nothing fails.
         */
        Object deleteDriverCar() {
            Map<String, Object> d = st.find("drivers", "driverid", p("driverid"));
            if (d == null) {
                d = driver(p("driverphone"));
            }
            if (d == null) {
                return fail("1002", "司机不存在");
            }
            if (Store.s(d, "carid").isEmpty() && Store.s(d, "carnumber").isEmpty()) {
                return fail("1002", "该司机未绑定车辆");
            }
            d.put("carid", "");
            d.put("carnumber", "");
            return ok("解绑成功");
        }

        /**
         * The ownership check applies only when userphone belongs to an owner. The driver's stored
         * files are removed with the row.
         */
        Object deleteDriverInfo() {
            Map<String, Object> d = st.find("drivers", "driverid", p("driverid"));
            if (d == null) {
                return fail("1002", "司机不存在");
            }
            Map<String, Object> o = owner(p("userphone"));
            if (o != null && !Store.s(o, "ownerid").equals(Store.s(d, "ownerid"))) {
                return fail("1002", "不能删除其他车主的司机");
            }
            st.rows("drivers").remove(d);
            st.removeFiles("driver", Store.s(d, "driverid"));
            return ok("删除成功");
        }

        /**
         * Update finds the driver by driverid and rejects a phone used by another driver. Create
         * needs name, phone and password, and a phone no driver uses yet.
         */
        Object saveDriver(boolean update) {
            String phone = p("driverphone");
            Map<String, Object> d;
            Map<String, Object> same = phone.isEmpty() ? null : driver(phone);
            if (update) {
                d = st.find("drivers", "driverid", p("driverid"));
                if (d == null) {
                    return fail("1002", "司机不存在");
                }
                if (same != null && same != d) {
                    return fail("1002", "该手机号已注册司机");
                }
            } else {
                if (phone.isEmpty() || p("drivername").isEmpty() || p("driverpw").isEmpty()) {
                    return fail("1002", "请填写完整信息");
                }
                if (same != null) {
                    return fail("1002", "该手机号已注册司机");
                }
                Map<String, Object> c = car(p("carid"));
                if (c == null) {
                    c = carByNumber(p("carnumber"));
                }
                // The new driver's owner is the chosen car's owner. Without a car it is the owner
                // behind the phone header, so a driver can be created with no car bound.
                Map<String, Object> o = c != null ? st.find("owners", "ownerid", Store.s(c, "ownerid")) : owner(p("_headerphone"));
                if (o == null) {
                    return fail("1002", "请先选择车辆");
                }
                d = new LinkedHashMap<String, Object>();
                d.put("driverid", st.nextId("drivers", "driverid"));
                d.put("ownerid", Store.s(o, "ownerid"));
                d.put("carid", c == null ? "" : Store.s(c, "carid"));
                d.put("carnumber", c == null ? "" : Store.s(c, "carnumber"));
                st.rows("drivers").add(d);
            }
            // Only those of the four profile fields that are present in the request overwrite.
            for (String k : new String[]{"drivername", "driverphone", "driverpw", "driveridno"}) {
                if (f.containsKey(k)) {
                    d.put(k, p(k));
                }
            }
            d.put("driverstate", "0");
            d.put("remark", "");
            // Photo slots: licence front 1, licence back 2, ID front 3, ID back 4.
            keepFiles("driver", Store.s(d, "driverid"), "licensePhotoMainFile", "licensePhotoSecondFile", "idPhotoMainFile", "idPhotoSecondFile");
            Map<String, Object> m = ok(update ? "司机信息修改成功" : "司机信息保存成功");
            m.put("driverid", Store.s(d, "driverid"));
            return m;
        }

        Object queryDriverXQNew() {
            Map<String, Object> d = st.find("drivers", "driverid", p("driverid", "carid"));
            if (d == null) {
                return fail("1002", "司机不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(d, "driverid", "carid", "carnumber", "drivername", "driverphone", "driverpw", "driveridno", "driverstate", "remark"));
            return m;
        }

        // ================================================================ queue, location, arrival

        Object yzLineState() {
            // Reports the queue state of the car bound to the driver behind userphone.
            Map<String, Object> d = driver(p("userphone"));
            if (d == null) {
                return fail("1002", "未查询到司机信息");
            }
            Map<String, Object> c = carOfDriver(d);
            if (c == null) {
                return fail("1002", "司机未绑定车辆");
            }
            String no = Store.s(c, "carnumber");
            Map<String, Object> w = inTransit(no);
            Map<String, Object> q = st.find("queue", "carnumber", no);
            // In transit wins over queueing and answers state 2 with the waybill. Next, a queue
            // entry answers through queueAnswer. Otherwise the driver's last linestate is sent, 0
            // when never set.
            if (w != null) {
                Map<String, Object> m = ok("");
                m.put("state", "2");
                m.put("waybillno", Store.s(w, "waybillno"));
                m.put("managetype", Store.s(c, "managetype"));
                m.put("pcflag", "已派车");
                return m;
            }
            if (q != null) {
                return queueAnswer(q, "");
            }
            Map<String, Object> m = ok("");
            m.put("state", Store.s(d, "linestate").isEmpty() ? "0" : Store.s(d, "linestate"));
            m.put("managetype", Store.s(c, "managetype"));
            m.put("pcflag", "未派车");
            m.put("waybillno", "");
            return m;
        }

        /**
         * pdnum is the 1-based position of q among its factory's queue rows in store order: the
         * third row gives 3.
         */
        Map<String, Object> queueAnswer(Map<String, Object> q, String retyy) {
            Map<String, Object> m = ok(retyy);
            m.put("state", "1");
            m.put("pdnum", String.valueOf(queueOf(Store.s(q, "factoryid")).indexOf(q) + 1));
            m.putAll(copy(q, "pdtime", "managetype", "productname", "weight", "pcname", "pctime", "pcflag"));
            m.put("waybillno", "");
            return m;
        }

        /**
         * Queues the driver's car at its factory. The checks run in this order: car approved, not
         * already queued, no unfinished waybill, no unhandled blacklist entry, a factory exists,
         * then position.
         */
        Object savebdLineInfo() {
            Map<String, Object> d = driver(p("userphone"));
            if (d == null) {
                return fail("1002", "未查询到司机信息");
            }
            Map<String, Object> c = carOfDriver(d);
            if (c == null) {
                return fail("1002", "司机未绑定车辆");
            }
            String no = Store.s(c, "carnumber");
            if (!Store.s(c, "carstate").equals("1")) {
                return fail("1002", "车辆未审核通过，不能排队");
            }
            if (st.find("queue", "carnumber", no) != null) {
                return fail("1002", "该车辆已在排队中");
            }
            if (currentWaybill(no) != null) {
                return fail("1002", "该车辆有未完成的运单");
            }
            if (unhandledBlacklist(no) > 0) {
                return fail("1002", "该车辆已被列入黑名单，不能排队");
            }
            Map<String, Object> fa = factory(c);
            if (fa == null) {
                return fail("1002", "暂无可排队厂区");
            }
            // A position of exactly 0,0 counts as missing, first from the phone and then from the
            // car.
            double lat = dbl(p("latitude")), lon = dbl(p("longitude"));
            if (lat == 0 && lon == 0) {
                // no fix on the phone: the vehicle's BeiDou position
                lat = dbl(Store.s(c, "bdlatitude"));
                lon = dbl(Store.s(c, "bdlongitude"));
            }
            if (lat == 0 && lon == 0) {
                return fail("1002", "未获取到车辆位置，不能排队");
            }
            // Straight-line distance to the factory, compared with its radius in metres. A car
            // 1,500 m from a factory with radius 1,000 fails, and the message gives both figures
            // rounded.
            double dist = distance(lat, lon, dbl(Store.s(fa, "latitude")), dbl(Store.s(fa, "longitude")));
            double radius = dbl(Store.s(fa, "radius"));
            if (dist > radius) {
                return fail("1002", "车辆距离" + Store.s(fa, "name") + Math.round(dist) + "米，超出排队范围" + Math.round(radius) + "米");
            }
            // The entry starts with no vehicle dispatched, and pcname and pctime empty.
            Map<String, Object> q = new LinkedHashMap<String, Object>();
            q.put("userphone", Store.s(d, "driverphone"));
            q.put("carnumber", no);
            q.put("factoryid", Store.s(fa, "factoryid"));
            q.put("pdtime", now());
            q.put("managetype", Store.s(c, "managetype"));
            q.put("productname", Store.s(c, "productname"));
            q.put("weight", Store.s(c, "load"));
            q.put("pcname", "");
            q.put("pctime", "");
            q.put("pcflag", "未派车");
            q.put("latitude", String.valueOf(lat));
            q.put("longitude", String.valueOf(lon));
            // Appended last, so the new entry's pdnum is the factory's queue length at this point.
            st.rows("queue").add(q);
            // linestate 1 marks the driver as queued; deleteLineInfo sets 3 on cancel.
            d.put("linestate", "1");
            return queueAnswer(q, "预约排队成功");
        }

        /**
         * Finds the entry by the driver's car, else by userphone, so it is still found after the
         * driver's car changed. Only an entry with no vehicle dispatched yet can be cancelled.
         */
        Object deleteLineInfo() {
            Map<String, Object> d = driver(p("userphone"));
            Map<String, Object> c = carOfDriver(d);
            String no = c == null ? "" : Store.s(c, "carnumber");
            Map<String, Object> q = no.isEmpty() ? null : st.find("queue", "carnumber", no);
            if (q == null) {
                q = st.find("queue", "userphone", p("userphone"));
            }
            if (q == null) {
                return fail("1002", "当前没有排队");
            }
            if (!Store.s(q, "pcflag").equals("未派车")) {
                return fail("1002", "已派车不能取消排队");
            }
            st.rows("queue").remove(q);
            if (d != null) {
                d.put("linestate", "3");
            }
            return ok("取消成功");
        }

        /**
         * The car's stored BeiDou position; adress is the key as the answer spells it. utc and
         * nowdate are the current time, not the time of the position.
         */
        Object getBdLocation() {
            Map<String, Object> c = carOfDriver(driver(p("userphone")));
            if (c == null) {
                return fail("1002", "司机未绑定车辆");
            }
            if (Store.s(c, "bdlatitude").isEmpty()) {
                return fail("1002", "未获取到当前车辆的北斗定位信息");
            }
            Map<String, Object> m = ok("");
            m.put("province", Store.s(c, "bdprovince"));
            m.put("city", Store.s(c, "bdcity"));
            m.put("country", Store.s(c, "bdcountry"));
            m.put("adress", Store.s(c, "bdaddress"));
            m.put("latitude", Store.s(c, "bdlatitude"));
            m.put("longitude", Store.s(c, "bdlongitude"));
            m.put("utc", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("nowdate", now());
            return m;
        }

        /**
         * In-transit (state 2) waybills of the car bound to sjphone.
         */
        Object queryWaybill() {
            Map<String, Object> c = carOfDriver(driver(p("sjphone")));
            if (c == null) {
                return fail("1002", "司机未绑定车辆");
            }
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> w : st.where("waybills", "carnumber", Store.s(c, "carnumber"))) {
                if (Store.s(w, "state").equals("2")) {
                    data.add(copy(w, "carnumber", "waybillno", "kfname", "shengname", "shiname", "xianname", "address", "ywymsg", "goods_number"));
                }
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无在途运单");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Records an arrival claim for an in-transit waybill. The listed request fields go to
         * arrivals, and the waybill gets arrivalflag and arrivaltime while its state stays 2.
         */
        Object saveReceveLocationBd() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            if (!Store.s(w, "state").equals("2")) {
                return fail("1002", "运单不在运输中");
            }
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            for (String k : new String[]{"waybillno", "carno", "qrdate", "province", "city", "county", "latitude", "longitude",
                    "phoneid", "phonemodel", "address", "driverphone", "flag"}) {
                a.put(k, p(k));
            }
            a.put("maketime", now());
            st.rows("arrivals").add(a);
            w.put("arrivalflag", p("flag"));
            w.put("arrivaltime", now());
            return ok(p("flag").equals("2") ? "到货申请已推送给收货人" : "到货申请已提交");
        }

        /**
         * Receiver and goods of a waybill, with carnumber sent as carno.
         */
        Object queryGwaybill() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            Map<String, Object> row = copy(w, "custname", "address", "shrname", "shrphone", "cpname", "billweight");
            row.put("carno", Store.s(w, "carnumber"));
            List<Object> data = new ArrayList<Object>();
            data.add(row);
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * The waybill key is the first present of waybillno, waybillNo and waybillnumber. With no
         * such waybill, the waybillno field alone is tried as a plate.
         */
        Object track() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno", "waybillNo", "waybillnumber"));
            Map<String, Object> c = w == null ? carByNumber(p("waybillno")) : null;
            if (w == null && c == null) {
                return fail("1002", "运单不存在");
            }
            // a car number (the trailer-swap menu asks so) gives the car's own Beidou fix
            List<Object> data = w != null ? points(w) : new ArrayList<Object>();
            if (c != null && !Store.s(c, "bdlatitude").isEmpty()) {
                Map<String, Object> pt = new LinkedHashMap<String, Object>();
                pt.put("longitude", Store.s(c, "bdlongitude"));
                pt.put("latitude", Store.s(c, "bdlatitude"));
                pt.put("address", Store.s(c, "bdaddress"));
                // The car's position is stamped with the current time.
                pt.put("time", now());
                data.add(pt);
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无轨迹信息");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        // ================================================================ load cards, carrying, goods

        Object getPutCarList() {
            // Load cards created by the phone, plus those naming the phone's bound car; contains
            // skips cards already in the list.
            String phone = p("phone");
            List<Map<String, Object>> cards = st.where("loadcards", "phone", phone);
            Map<String, Object> c = carOfDriver(driver(phone));
            if (c != null) {
                for (Map<String, Object> lc : st.where("loadcards", "fcarnumber", Store.s(c, "carnumber"))) {
                    if (!cards.contains(lc)) {
                        cards.add(lc);
                    }
                }
            }
            if (cards.isEmpty()) {
                return fail("1002", "暂无装车单");
            }
            // Newest first by fbiztime. waybillno names the car's unfinished waybill, if any.
            newestFirst(cards, "fbiztime");
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> lc : cards) {
                data.add(copy(lc, "fnumber", "fbiztime"));
            }
            Map<String, Object> m = ok("");
            Map<String, Object> w = c == null ? null : currentWaybill(Store.s(c, "carnumber"));
            m.put("waybillno", w == null ? "" : Store.s(w, "waybillno"));
            m.put("data", data);
            return m;
        }

        @SuppressWarnings("unchecked")
        Object getPutCar() {
            // lybillno is the load card's fnumber.
            Map<String, Object> lc = st.find("loadcards", "fnumber", p("lybillno"));
            if (lc == null) {
                return fail("1002", "装车单不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(lc, "fnumber", "khname", "address", "ywyname", "ywycell", "fbiztime", "fhtype", "contracttypename",
                    "status", "fcarnumber", "carcell", "yunorgname"));
            List<Object> data = new ArrayList<Object>();
            if (lc.get("data") instanceof List) {
                for (Map<String, Object> row : (List<Map<String, Object>>) lc.get("data")) {
                    data.add(copy(row, "htnumber", "kfname", "czname", "cpname", "jjtzsl", "fzsl", "jltype", "guige", "apndesc", "bz"));
                }
            }
            // htnumber at the top level repeats the contract number of the first detail row.
            m.put("htnumber", data.isEmpty() ? "" : Store.s((Map<String, Object>) data.get(0), "htnumber"));
            m.put("data", data);
            return m;
        }

        /**
         * No carry request gives state 0; otherwise the answer carries its state and goods
         * details.
         */
        Object yzCyState() {
            String no = p("carnumber");
            if (carByNumber(no) == null) {
                return fail("1002", "车辆不存在");
            }
            Map<String, Object> cy = st.find("carry", "carnumber", no);
            Map<String, Object> m = ok("");
            if (cy == null) {
                m.put("state", "0");
                return m;
            }
            m.put("state", Store.s(cy, "state"));
            m.putAll(copy(cy, "wuname", "targetname", "maketime"));
            return m;
        }

        /**
         * tiaoj matches a substring of the goods name or the target name, or the exact goodsid; an
         * empty tiaoj lists everything.
         */
        Object queryGoodsInfo() {
            String q = p("tiaoj");
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> g : st.rows("goods")) {
                if (!q.isEmpty() && !Store.s(g, "wuname").contains(q) && !Store.s(g, "targetname").contains(q) && !Store.s(g, "goodsid").equals(q)) {
                    continue;
                }
                data.add(copy(g, "goodsid", "wuname", "wucode", "targetname", "targetcode", "amountt", "amounts", "fbtime"));
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无可承运货物");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * One carry request per car. Each field comes from the request, else from the goods row,
         * and amountz falls back to the goods amountt. New requests start in state 1, the only
         * state deleteGoodsCar cancels.
         */
        Object saveGoodsCar() {
            String no = p("carnumber");
            if (carByNumber(no) == null) {
                return fail("1002", "车辆不存在");
            }
            if (st.find("carry", "carnumber", no) != null) {
                return fail("1002", "该车辆已申请承运");
            }
            Map<String, Object> g = st.find("goods", "goodsid", p("goodsid"));
            if (g == null) {
                return fail("1002", "货物不存在");
            }
            Map<String, Object> cy = new LinkedHashMap<String, Object>();
            for (String k : new String[]{"goodsid", "carnumber", "userphone", "wuname", "wucode", "targetname", "targetcode", "amountz"}) {
                cy.put(k, p(k).isEmpty() ? Store.s(g, k.equals("amountz") ? "amountt" : k) : p(k));
            }
            cy.put("state", "1");
            cy.put("maketime", now());
            st.rows("carry").add(cy);
            return ok("申请承运成功");
        }

        Object deleteGoodsCar() {
            Map<String, Object> cy = st.find("carry", "carnumber", p("carnumber"));
            if (cy == null) {
                return fail("1002", "未申请承运");
            }
            if (!Store.s(cy, "state").equals("1")) {
                return fail("1002", "已配货不能取消");
            }
            st.rows("carry").remove(cy);
            return ok("取消成功");
        }

        /**
         * A null parentKey lists every row; otherwise only rows whose parent column equals parent
         * exactly.
         */
        Object areas(String table, String parentKey, String parent, String... keys) {
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> a : st.rows(table)) {
                if (parentKey == null || Store.s(a, parentKey).equals(parent)) {
                    data.add(copy(a, keys));
                }
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无数据");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Every non-empty filter must match: province, city and country exactly, and findvalue as
         * a substring of prodclass. Ten rows per page; a pagenow below 1 or unparsable reads as 1.
         */
        Object getSupplyGoods() {
            String pr = p("province"), ci = p("city"), co = p("country"), q = p("findvalue");
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : st.rows("supply")) {
                if ((pr.isEmpty() || Store.s(s, "province").equals(pr)) && (ci.isEmpty() || Store.s(s, "city").equals(ci))
                        && (co.isEmpty() || Store.s(s, "country").equals(co)) && (q.isEmpty() || Store.s(s, "prodclass").contains(q))) {
                    hits.add(s);
                }
            }
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> s : page(hits, pagenow, 10)) {
                data.add(copy(s, "province", "city", "country", "prodclass", "planamount", "freight"));
            }
            // An empty first page and an empty later page give different messages, both with ret
            // 1002.
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多数据" : "暂无货源信息");
            }
            Map<String, Object> m = ok("");
            m.put("maxid", "");
            m.put("countpage", pages(hits.size(), 10));
            m.put("pagenow", pagenow);
            m.put("data", data);
            return m;
        }

        @SuppressWarnings("unchecked")
        Object getSupplyGoodsDetail() {
            // The first supply row that matches all four fields exactly; its details, and each
            // detail's data2 list, are copied column by column.
            for (Map<String, Object> s : st.rows("supply")) {
                if (Store.s(s, "prodclass").equals(p("prodclass")) && Store.s(s, "province").equals(p("province"))
                        && Store.s(s, "city").equals(p("city")) && Store.s(s, "country").equals(p("country"))) {
                    List<Object> data = new ArrayList<Object>();
                    if (s.get("details") instanceof List) {
                        for (Map<String, Object> d : (List<Map<String, Object>>) s.get("details")) {
                            Map<String, Object> row = copy(d, "kfname");
                            List<Object> d2 = new ArrayList<Object>();
                            if (d.get("data2") instanceof List) {
                                for (Map<String, Object> x : (List<Map<String, Object>>) d.get("data2")) {
                                    d2.add(copy(x, "prodtype", "specmark", "planamount"));
                                }
                            }
                            row.put("data2", d2);
                            data.add(row);
                        }
                    }
                    Map<String, Object> m = ok("");
                    m.put("data", data);
                    return m;
                }
            }
            return fail("1002", "暂无详细信息");
        }

        // ================================================================ messages, notices, feedback

        List<Map<String, Object>> messagesOf(String phone, String flag) {
            // A phone's messages, every role when flag is empty, newest first by pdatetime.
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : st.where("messages", "phone", phone)) {
                if (flag.isEmpty() || Store.s(m, "flag").equals(flag)) {
                    out.add(m);
                }
            }
            newestFirst(out, "pdatetime");
            return out;
        }

        /**
         * Returning a page marks only the messages on that page as read.
         */
        Object getMessage() {
            List<Map<String, Object>> all = messagesOf(p("phone"), p("flag"));
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> msg : page(all, pagenow, 10)) {
                msg.put("isread", "1");
                data.add(copy(msg, "pid", "ptype", "palert", "pdatetime"));
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多消息" : "暂无消息");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Removes the phone's messages for the flag, or for every role when flag is empty.
         */
        Object delMessage() {
            List<Map<String, Object>> all = messagesOf(p("phone"), p("flag"));
            if (all.isEmpty()) {
                return fail("1002", "暂无消息");
            }
            st.rows("messages").removeAll(all);
            return ok("清空成功");
        }

        /**
         * id is matched against pid among the phone's messages for flag.
         */
        Object delOneMessage() {
            for (Map<String, Object> msg : messagesOf(p("phone"), p("flag"))) {
                if (Store.s(msg, "pid").equals(p("id"))) {
                    st.rows("messages").remove(msg);
                    return ok("删除成功");
                }
            }
            return fail("1002", "消息不存在");
        }

        boolean noticeRead(String phone, String pid) {
            for (Map<String, Object> r : st.where("noticereads", "phone", phone)) {
                if (Store.s(r, "pid").equals(pid)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * ptype 1 lists the announcements; any other value lists every notice whose ptype is not
         * 1.
         */
        Object getNotice() {
            final String phone = p("phone");
            boolean announcements = p("ptype").equals("1");
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : st.rows("notices")) {
                if (Store.s(n, "ptype").equals("1") == announcements) {
                    all.add(n);
                }
            }
            // Sorted by sts descending, then by pdatetime descending, so a higher sts puts a
            // notice ahead of newer ones.
            Collections.sort(all, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = Store.s(b, "sts").compareTo(Store.s(a, "sts"));
                    return c != 0 ? c : Store.s(b, "pdatetime").compareTo(Store.s(a, "pdatetime"));
                }
            });
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> n : page(all, pagenow, 10)) {
                Map<String, Object> row = copy(n, "pid", "ptype", "ptitle", "pdept", "pdatetime", "sts");
                // isread is per phone. Listing does not mark a notice read; only getNoticeDetail
                // does.
                row.put("isread", noticeRead(phone, Store.s(n, "pid")) ? "1" : "0");
                row.put("pcontent", enc(Store.s(n, "pcontent")));
                data.add(row);
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多公告" : "暂无公告");
            }
            Map<String, Object> m = ok("");
            m.put("maxid", "");
            m.put("countpage", pages(all.size(), 10));
            m.put("pagenow", pagenow);
            m.put("data", data);
            return m;
        }

        /**
         * Opening a notice with a phone records one read per phone and pid; the content goes out
         * Base64-encoded.
         */
        Object getNoticeDetail() {
            Map<String, Object> n = st.find("notices", "pid", p("pid"));
            if (n == null) {
                return fail("1002", "公告不存在");
            }
            if (!p("phone").isEmpty() && !noticeRead(p("phone"), p("pid"))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("phone", p("phone"));
                r.put("pid", p("pid"));
                st.rows("noticereads").add(r);
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(n, "pid", "ptitle", "pdatetime", "ptype", "pdept"));
            m.put("pcontent", enc(Store.s(n, "pcontent")));
            return m;
        }

        /**
         * Content must keep at least five characters after trimming. fnumber is the sender's
         * phone.
         */
        Object addDefect3() {
            String content = p("defectContent");
            if (content.trim().length() < 5) {
                return fail("1002", "反馈内容不能少于5个字");
            }
            String name = nameOf(p("fnumber"));
            Map<String, Object> fb = new LinkedHashMap<String, Object>();
            fb.put("fid", st.nextId("feedback", "fid"));
            fb.put("fnumber", p("fnumber"));
            // The sender's name is cut to its first character plus two asterisks, so a
            // three-character name ABC is shown as A**. A phone with no name gives three
            // asterisks.
            fb.put("fqName", name.isEmpty() ? "***" : name.substring(0, 1) + "**");
            fb.put("defectTitle", p("defectTitle"));
            fb.put("defectContent", content);
            fb.put("classify", p("classify"));
            fb.put("className", p("className"));
            fb.put("defectDate", now());
            fb.put("reDate", "");
            fb.put("jlName", "");
            fb.put("remarks", "");
            st.rows("feedback").add(fb);
            return ok("提交成功");
        }

        /**
         * Two modes. When findinfo or requestflag is present, a keyword search over content and
         * remarks, paged by page. Otherwise filters on fnumber, classify and a title substring,
         * paged by pagenow.
         */
        Object queryDefect() {
            boolean search = f.containsKey("findinfo") || f.containsKey("requestflag");
            // The keyword is sent Base64-encoded; dec hands back text that does not decode as it
            // was sent.
            String keyword = search ? dec(p("findinfo")) : "";
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> fb : st.rows("feedback")) {
                if (search) {
                    if (!keyword.isEmpty() && !Store.s(fb, "defectContent").contains(keyword) && !Store.s(fb, "remarks").contains(keyword)) {
                        continue;
                    }
                } else {
                    if (!p("fnumber").isEmpty() && !Store.s(fb, "fnumber").equals(p("fnumber"))) {
                        continue;
                    }
                    if (!p("classify").isEmpty() && !Store.s(fb, "classify").equals(p("classify"))) {
                        continue;
                    }
                    if (!p("defectTitle").isEmpty() && !Store.s(fb, "defectTitle").contains(p("defectTitle"))) {
                        continue;
                    }
                }
                hits.add(fb);
            }
            newestFirst(hits, "defectDate");
            int pagenow = Math.max(1, num(p(search ? "page" : "pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> fb : page(hits, pagenow, 10)) {
                data.add(copy(fb, "fid", "fqName", "defectDate", "defectTitle", "defectContent", "reDate", "jlName", "remarks"));
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多数据" : "暂无反馈");
            }
            Map<String, Object> m = ok("");
            m.put("maxid", "");
            m.put("countpage", pages(hits.size(), 10));
            m.put("pagenow", pagenow);
            m.put("data", data);
            return m;
        }

        // ================================================================ oil card, account, pay

        Object getOilCardQr() {
            Map<String, Object> a = null;
            // With several accounts on the phone, the last match in store order is used; an empty
            // flag matches any account.
            for (Map<String, Object> x : st.where("oilaccounts", "phone", p("phone"))) {
                if (p("flag").isEmpty() || Store.s(x, "flag").equals(p("flag"))) {
                    a = x;
                }
            }
            if (a == null) {
                Map<String, Object> m = fail("1002", "未开通油卡");
                return m;
            }
            Map<String, Object> m = ok("");
            // balances as numbers print (a zero balance is "0.0", which the app refuses a QR code for)
            m.put("oilcardbalance", enc(String.valueOf(dbl(Store.s(a, "oilcardbalance")))));
            m.put("oilcustomerbalance", enc(String.valueOf(dbl(Store.s(a, "oilcustomerbalance")))));
            // endtime is the current time, and every value in this answer is Base64 through enc.
            m.put("endtime", enc(now()));
            m.put("carno", enc(Store.s(a, "carno")));
            m.put("drivername", enc(Store.s(a, "drivername")));
            return m;
        }

        /**
         * Five records per page, newest first; an empty oiltype keeps all records.
         */
        Object getOilCardDetail() {
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : st.where("oilrecords", "phone", p("phone"))) {
                if (p("oiltype").isEmpty() || Store.s(r, "oiltype").equals(p("oiltype"))) {
                    all.add(r);
                }
            }
            newestFirst(all, "maketime");
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> r : page(all, pagenow, 5)) {
                data.add(copy(r, "carno", "oilmoney", "maketime", "makeperson", "petrolstation", "flag"));
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多记录" : "暂无交易记录");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Compares only the first ten characters, the date, as text against inclusive bounds; an
         * empty bound is open. A time at 23:59:59 on the end day is therefore still inside the
         * range.
         */
        static boolean inRange(String time, String start, String end) {
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
        }

        /**
         * An empty later page answers ret 1004, an empty first page 1002.
         */
        Object getCustomerOilDetail() {
            String phone = p("phone"), start = p("starttime"), end = p("endtime");
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : st.where("accountdetails", "phone", phone)) {
                if (inRange(Store.s(r, "maketime"), start, end)) {
                    all.add(r);
                }
            }
            newestFirst(all, "maketime");
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> r : page(all, pagenow, 10)) {
                data.add(copy(r, "flagtype", "oilmoney", "maketime", "makeperson"));
            }
            if (data.isEmpty()) {
                return fail(pagenow > 1 ? "1004" : "1002", pagenow > 1 ? "没有更多记录" : "暂无账户明细");
            }
            // The balance comes from the phone's last oil account in store order, or 0.00 when it
            // has none.
            Map<String, Object> a = null;
            for (Map<String, Object> x : st.where("oilaccounts", "phone", phone)) {
                a = x;
            }
            Map<String, Object> m = ok("");
            m.put("custbalance", a == null ? "0.00" : Store.s(a, "oilcustomerbalance"));
            // pages here is text, while countpage in other lists is a number.
            m.put("pages", String.valueOf(pages(all.size(), 10)));
            m.put("data", data);
            return m;
        }

        /**
         * carsOf with sfflag 0: an owner's cars, or the bound car of a driver who is not an owner.
         * Twenty per page.
         */
        Object getOilCarNo() {
            String carno = p("carno");
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : carsOf(p("phone"), "0")) {
                if (carno.isEmpty() || Store.s(c, "carnumber").contains(carno)) {
                    hits.add(c);
                }
            }
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> c : page(hits, pagenow, 20)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("carno", Store.s(c, "carnumber"));
                row.put("balance", Store.s(c, "oilbalance").isEmpty() ? "0.00" : Store.s(c, "oilbalance"));
                data.add(row);
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多车辆" : "暂无车辆油卡信息");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Groups the plate's records by month, the first seven characters of maketime. The records
         * are sorted newest first before grouping, so months, and the rows within each month, come
         * out newest first.
         */
        Object getOilCarNoDetail() {
            String carno = p("carno");
            Map<String, Map<String, Object>> months = new LinkedHashMap<String, Map<String, Object>>();
            List<Map<String, Object>> recs = st.where("oilrecords", "carno", carno);
            newestFirst(recs, "maketime");
            for (Map<String, Object> r : recs) {
                String t = Store.s(r, "maketime");
                String month = t.length() >= 7 ? t.substring(0, 7) : t;
                Map<String, Object> mo = months.get(month);
                if (mo == null) {
                    mo = new LinkedHashMap<String, Object>();
                    mo.put("monthdate", month);
                    mo.put("paymoney", 0.0);
                    mo.put("refuelmoney", 0.0);
                    mo.put("data2", new ArrayList<Object>());
                    months.put(month, mo);
                }
                // Records flagged 加油缴费 add to paymoney and get state 0; all others add to
                // refuelmoney and get state 1.
                boolean refuel = Store.s(r, "flag").equals("加油缴费");
                double money = dbl(Store.s(r, "oilmoney"));
                String key = refuel ? "paymoney" : "refuelmoney";
                mo.put(key, (Double) mo.get(key) + money);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("maketime", t);
                row.put("money", Store.s(r, "oilmoney"));
                row.put("state", refuel ? "0" : "1");
                row.put("payer", Store.s(r, "payer"));
                @SuppressWarnings("unchecked")
                List<Object> d2 = (List<Object>) mo.get("data2");
                d2.add(row);
            }
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(months.values());
            // Sums become two-decimal text only after all records are added: 100 and 50.5 in one
            // month give 150.50.
            for (Map<String, Object> mo : all) {
                mo.put("paymoney", money((Double) mo.get("paymoney")));
                mo.put("refuelmoney", money((Double) mo.get("refuelmoney")));
            }
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            // Twenty months per page.
            List<Map<String, Object>> data = page(all, pagenow, 20);
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多明细" : "暂无油卡明细");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Records an unpaid order and answers with what the matching pay SDK needs. The amount is
         * txnAmt for type 2 and TotalFee otherwise, and it must parse above 0.
         */
        Object createOrder(String payType) {
            String amount = payType.equals("2") ? p("txnAmt") : p("TotalFee");
            if (dbl(amount) <= 0) {
                return fail("1002", "请输入正确的充值金额");
            }
            String phone = p("Telephone");
            if (account(p("SFflag"), phone) == null) {
                return fail("1002", "用户不存在");
            }
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            // The trade number is 14 digits of local time plus 6 random digits, 20 characters in
            // all.
            String tradeno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(6);
            o.put("id", st.nextId("orders", "id"));
            o.put("tradeno", tradeno);
            o.put("payType", payType);
            o.put("feetype", p("FeeType").isEmpty() ? "0" : p("FeeType"));
            o.put("totalfee", amount);
            o.put("remark", p("Remark"));
            o.put("sfflag", p("SFflag"));
            o.put("ownerid", p("OwnerId"));
            o.put("telephone", phone);
            o.put("carnum", p("CarNum"));
            o.put("name", p("name"));
            o.put("maketime", now());
            // paid stays 0 here; queryWeiXinOrder and queryJf report SUCCESS only for paid 1.
            o.put("paid", "0");
            st.rows("orders").add(o);
            Map<String, Object> m = ok("下单成功");
            m.put("tradeno", tradeno);
            m.put("totalfee", amount);
            if (payType.equals("2")) {
                // A 21-digit tn, kept on the order and returned for the UnionPay plugin.
                String tn = digits(21);
                o.put("tn", tn);
                m.put("tn", tn);
            } else {
                // nonceStr is the first 16 hex digits of an MD5 over the trade number and a
                // nanosecond clock; timeStamp is in seconds.
                String nonce = hex(tradeno + System.nanoTime()).substring(0, 16);
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                String prepay = "wx" + tradeno;
                String partner = Store.s(st.config(), "wxpartnerid");
                m.put("partnerId", partner);
                m.put("prepayId", prepay);
                m.put("nonceStr", nonce);
                m.put("timeStamp", ts);
                m.put("packageValue", "Sign=WXPay");
                // sign is the uppercase MD5 of the six fields in key order, appid taken from
                // config wxappid, joined as a query string.
                m.put("sign", hex("appid=" + Store.s(st.config(), "wxappid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                        + partner + "&prepayid=" + prepay + "&timestamp=" + ts));
            }
            return m;
        }

        /**
         * Looks the order up by TradeNo. An unpaid order is a failure (1002) that still carries
         * trade_state NOTPAY.
         */
        Object queryWeiXinOrder() {
            Map<String, Object> o = st.find("orders", "tradeno", p("TradeNo"));
            if (o == null) {
                return fail("1002", "订单不存在");
            }
            if (!Store.s(o, "paid").equals("1")) {
                Map<String, Object> m = fail("1002", "订单未支付");
                m.put("tradeno", Store.s(o, "tradeno"));
                m.put("trade_state", "NOTPAY");
                m.put("trade_state_desc", "订单未支付");
                return m;
            }
            Map<String, Object> m = ok("支付成功");
            m.put("tradeno", Store.s(o, "tradeno"));
            m.put("trade_state", "SUCCESS");
            return m;
        }

        /**
         * Orders for Telephone, optionally narrowed to one role by SFflag, within the date range;
         * the page comes from page, not pagenow.
         */
        Object queryJf() {
            String start = p("startdate"), end = p("enddate");
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : st.rows("orders")) {
                if (!Store.s(o, "telephone").equals(p("Telephone"))) {
                    continue;
                }
                if (!p("SFflag").isEmpty() && !Store.s(o, "sfflag").equals(p("SFflag"))) {
                    continue;
                }
                if (inRange(Store.s(o, "maketime"), start, end)) {
                    all.add(o);
                }
            }
            newestFirst(all, "maketime");
            int pagenow = Math.max(1, num(p("page"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> o : page(all, pagenow, 10)) {
                Map<String, Object> row = copy(o, "id", "tradeno", "totalfee", "remark", "payType", "feetype");
                boolean paid = Store.s(o, "paid").equals("1");
                // Every order that is not paid is reported as failed.
                row.put("orderflag", paid ? "支付成功" : "支付失败");
                row.put("trade_state", paid ? "SUCCESS" : "NOTPAY");
                row.put("trade_state_desc", paid ? "支付成功" : "订单未支付");
                row.put("timeend", Store.s(o, "maketime"));
                data.add(row);
            }
            if (data.isEmpty()) {
                return fail(pagenow > 1 ? "1004" : "1002", pagenow > 1 ? "没有更多记录" : "暂无充值记录");
            }
            Map<String, Object> m = ok("");
            m.put("maxid", "");
            m.put("pages", String.valueOf(pages(all.size(), 10)));
            m.put("data", data);
            return m;
        }

        // ================================================================ blacklist

        Object getBlackDetail() {
            // A given carno limits the list to that plate; otherwise it covers every plate the
            // phone may see under flag. Five per page, newest createtime first.
            String carno = p("carno");
            List<String> cars = new ArrayList<String>();
            if (!carno.isEmpty()) {
                cars.add(carno);
            } else {
                for (Map<String, Object> c : carsOf(p("phone"), p("flag"))) {
                    cars.add(Store.s(c, "carnumber"));
                }
            }
            List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> b : st.rows("blacklist")) {
                if (cars.contains(Store.s(b, "carno"))) {
                    all.add(b);
                }
            }
            newestFirst(all, "createtime");
            int pagenow = Math.max(1, num(p("pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> b : page(all, pagenow, 5)) {
                data.add(copy(b, "status", "carno", "createstaff", "createtime", "regtime", "regstaff", "regremark", "createremark"));
            }
            if (data.isEmpty()) {
                return fail("1002", pagenow > 1 ? "没有更多记录" : "暂无黑名单记录");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        // ================================================================ web pages (utils.AppConstants: WLInterface/mobile/*.html?flag=&phone=&carno=)

        static String esc(String t) {
            return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        /**
         * Header cells, then one row per record with its keys in order; with no records, a single
         * cell spans every column.
         */
        static String table(List<Map<String, Object>> rows, String[] keys, String[] heads) {
            StringBuilder sb = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr>");
            for (String h : heads) {
                sb.append("<th>").append(esc(h)).append("</th>");
            }
            sb.append("</tr>");
            for (Map<String, Object> r : rows) {
                sb.append("<tr>");
                for (String k : keys) {
                    sb.append("<td>").append(esc(Store.s(r, k))).append("</td>");
                }
                sb.append("</tr>");
            }
            if (rows.isEmpty()) {
                sb.append("<tr><td colspan=\"").append(heads.length).append("\">暂无数据</td></tr>");
            }
            return sb.append("</table>").toString();
        }

        /**
         * Waybills of the cars the user may see, plus any whose driverphone is this phone; a carno
         * narrows them to that exact plate.
         */
        List<Map<String, Object>> waybillsOf(String phone, String flag, String carno) {
            List<String> cars = new ArrayList<String>();
            for (Map<String, Object> c : carsOf(phone, flag)) {
                cars.add(Store.s(c, "carnumber"));
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : st.rows("waybills")) {
                String no = Store.s(w, "carnumber");
                if ((cars.contains(no) || Store.s(w, "driverphone").equals(phone)) && (carno.isEmpty() || no.equals(carno))) {
                    out.add(w);
                }
            }
            newestFirst(out, "maketime");
            return out;
        }

        /**
         * Builds the page for name from flag, phone and carno; names not listed give null, which
         * serve answers with a 404.
         */
        String page(String name) {
            String flag = p("flag"), phone = p("phone"), carno = p("carno");
            String title;
            StringBuilder body = new StringBuilder();
            if (name.equals("lineUp.html") || name.equals("lineUpList.html")) {
                // carno picks the car directly; otherwise it is the car of the phone's driver.
                Map<String, Object> car = carno.isEmpty() ? carOfDriver(driver(phone)) : carByNumber(carno);
                Map<String, Object> fa = factory(car);
                List<Map<String, Object>> q = fa == null ? new ArrayList<Map<String, Object>>() : queueOf(Store.s(fa, "factoryid"));
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // pdnum is the position in the whole factory queue. lineUp.html then keeps only
                // this car's row, while lineUpList.html keeps every row.
                for (int i = 0; i < q.size(); i++) {
                    Map<String, Object> r = new LinkedHashMap<String, Object>(q.get(i));
                    r.put("pdnum", String.valueOf(i + 1));
                    if (name.equals("lineUpList.html") || Store.s(r, "carnumber").equals(Store.s(car, "carnumber"))) {
                        rows.add(r);
                    }
                }
                title = name.equals("lineUp.html") ? "排队详情" : "排队信息";
                if (name.equals("lineUp.html")) {
                    // The status label is picked by stateyw's value, 0 to 3, used as an index.
                    body.append("<p>车辆：").append(esc(Store.s(car, "carnumber"))).append("　状态：")
                            .append(car == null ? "" : new String[]{"空闲", "排队中", "承运中", "运输中"}[num(stateyw(car), 0)]).append("</p>");
                }
                body.append("<p>").append(esc(Store.s(fa, "name"))).append("　排队车辆：").append(q.size()).append("</p>");
                body.append(table(rows, new String[]{"pdnum", "carnumber", "pdtime", "productname", "pcflag"},
                        new String[]{"序号", "车牌号", "排队时间", "品名", "派车"}));
            } else if (name.equals("yunD.html")) {
                title = "历史运单";
                body.append(table(waybillsOf(phone, flag, carno), new String[]{"waybillno", "carnumber", "maketime", "custname", "cpname", "billweight", "sgstate"},
                        new String[]{"运单号", "车牌号", "日期", "客户", "品名", "重量", "状态"}));
            } else if (name.equals("freightApply.html") || name.equals("freightSettle.html")) {
                title = name.equals("freightApply.html") ? "运费结算" : "运费历史查询";
                // Freight totals come from an owner row: the driver's owner for flag 1, else the
                // phone's own owner row.
                Map<String, Object> o = flag.equals("1") ? st.find("owners", "ownerid", Store.s(driver(phone), "ownerid")) : owner(phone);
                body.append("<p>已付运费：").append(esc(Store.s(o, "freightpaid"))).append("元　未付运费：")
                        .append(esc(Store.s(o, "freightunpaid"))).append("元</p>");
                List<Map<String, Object>> done = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> w : waybillsOf(phone, flag, carno)) {
                    // freightSettle.html lists finished waybills (state 3), and freightApply.html
                    // all the others.
                    if (Store.s(w, "state").equals("3") == name.equals("freightSettle.html")) {
                        done.add(w);
                    }
                }
                body.append(table(done, new String[]{"waybillno", "carnumber", "maketime", "billweight", "sgstate"},
                        new String[]{"运单号", "车牌号", "日期", "重量", "状态"}));
            } else if (name.equals("remark.html")) {
                title = "车辆评分";
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : carsOf(phone, flag)) {
                    if (!carno.isEmpty() && !Store.s(c, "carnumber").equals(carno)) {
                        continue;
                    }
                    // trips counts finished waybills; black counts every blacklist entry for the
                    // plate, handled ones included.
                    int trips = 0;
                    for (Map<String, Object> w : st.where("waybills", "carnumber", Store.s(c, "carnumber"))) {
                        if (Store.s(w, "state").equals("3")) {
                            trips++;
                        }
                    }
                    Map<String, Object> r = new LinkedHashMap<String, Object>();
                    r.put("carnumber", Store.s(c, "carnumber"));
                    r.put("trips", String.valueOf(trips));
                    r.put("black", String.valueOf(st.where("blacklist", "carno", Store.s(c, "carnumber")).size()));
                    rows.add(r);
                }
                body.append(table(rows, new String[]{"carnumber", "trips", "black"}, new String[]{"车牌号", "完成运单", "黑名单记录"}));
            } else if (name.equals("bdList.html")) {
                title = "抢货列表";
                body.append(table(st.rows("goodssource"), new String[]{"city", "wuname", "havename", "amounts", "amountt", "price"},
                        new String[]{"城市", "品名", "发货地", "剩余(吨)", "单车(吨)", "运价"}));
            } else if (name.equals("yinsiapp.aspx") || name.equals("userxieyi.aspx") || name.equals("fuwuxy.html")) {
                // The agreement texts are the backend's own; the stand-in names the page it stands for.
                title = name.equals("yinsiapp.aspx") ? "隐私政策" : name.equals("userxieyi.aspx") ? "用户协议" : "服务协议";
                body.append("<p>").append(title).append("的正文由后台提供。</p>");
            } else if (name.equals("applyBankCard.html")) {
                title = "银行卡维护";
                body.append("<p>").append(esc(nameOf(phone))).append("　").append(esc(phone)).append("</p><p>暂无银行卡信息</p>");
            } else {
                return null;
            }
            // The title is always one of the fixed strings above, so only request and store values
            // pass through esc.
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                    + body + "</body></html>";
        }

        // ================================================================ section 12 calls

        Object contractList() {
            // Agreements for userphone, else phone; each row carries its viewing URL.
            String phone = p("userphone", "phone");
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> a : st.where("agreements", "phone", phone)) {
                Map<String, Object> row = copy(a, "ptnumber", "ptname", "starttime", "endtime", "state");
                row.put("url", contractUrlOf(a));
                data.add(row);
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无运输协议");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * The URL ends in contractView, which serve answers with the agreement's name and content.
         */
        String contractUrlOf(Map<String, Object> a) {
            return p("_base") + "register/contractView?ptnumber=" + Store.s(a, "ptnumber");
        }

        /**
         * Returns the agreement by ptnumber only when its phone equals the caller's; another
         * user's number behaves as if absent.
         */
        Map<String, Object> agreement() {
            Map<String, Object> a = st.find("agreements", "ptnumber", p("ptnumber"));
            return a != null && Store.s(a, "phone").equals(p("userphone", "phone")) ? a : null;
        }

        Object contractUrl() {
            Map<String, Object> a = agreement();
            if (a == null) {
                return fail("1002", "协议不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(a, "ptnumber", "ptname", "state"));
            m.put("url", contractUrlOf(a));
            return m;
        }

        /**
         * An agreement is signed once: state 1 plus the signing time.
         */
        Object contractSign() {
            Map<String, Object> a = agreement();
            if (a == null) {
                return fail("1002", "协议不存在");
            }
            if (Store.s(a, "state").equals("1")) {
                return fail("1002", "协议已签署");
            }
            a.put("state", "1");
            a.put("signtime", now());
            return ok("签署成功");
        }

        /**
         * Sources with amounts above 0, in the given city or in any city when none is given; the
         * page comes from page, else pagenow.
         */
        Object getGoodsSourceList() {
            String city = p("city");
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : st.rows("goodssource")) {
                if ((city.isEmpty() || Store.s(g, "city").equals(city)) && dbl(Store.s(g, "amounts")) > 0) {
                    hits.add(g);
                }
            }
            int pg = Math.max(1, num(p("page", "pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> g : page(hits, pg, 10)) {
                data.add(copy(g, "goodsid", "wuname", "wucode", "havename", "amounts", "amountt", "areaname", "price", "pricetime"));
            }
            if (data.isEmpty()) {
                return fail("1002", pg > 1 ? "没有更多货源" : "暂无货源");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Grabs one load from a goods source: it creates a waybill in state 0 for the car and
         * lowers the source's remaining amount by one load.
         */
        Object signGoods() {
            Map<String, Object> g = st.find("goodssource", "goodsid", p("goodsid"));
            if (g == null) {
                return fail("1002", "货源不存在");
            }
            String no = p("carnumber");
            Map<String, Object> c = carByNumber(no);
            if (c == null) {
                return fail("1002", "车辆不存在");
            }
            if (currentWaybill(no) != null) {
                return fail("1002", "该车辆有未完成的运单");
            }
            double left = dbl(Store.s(g, "amounts")), load = dbl(Store.s(g, "amountt"));
            // The check looks at what is left before subtracting, so a source with 5 left and a
            // load of 12 still succeeds and drops to 0.
            if (left <= 0) {
                return fail("1002", "货源已抢完");
            }
            // Rounded to a whole number and never below 0: 30 left minus 12.5 gives round(17.5),
            // which is 18.
            g.put("amounts", String.valueOf(Math.max(0, Math.round(left - load))));
            Map<String, Object> d = driver(p("userphone"));
            Map<String, Object> w = new LinkedHashMap<String, Object>();
            String time = now();
            // YD, then 14 digits of local time, then 2 random digits.
            w.put("waybillno", "YD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(2));
            w.put("carnumber", no);
            w.put("driverphone", p("userphone"));
            w.put("drivername", Store.s(d, "drivername"));
            w.put("ownerid", Store.s(c, "ownerid"));
            // State 0 means grabbed but not loaded; getCancelStatus allows cancelling only in this
            // state.
            w.put("state", "0");
            w.put("type", "2");
            w.put("sgstate", "已抢单");
            w.put("maketime", time);
            w.put("waybilltime", time);
            w.put("havename", Store.s(g, "havename"));
            w.put("sendname", Store.s(g, "havename"));
            w.put("materielname", Store.s(g, "wuname"));
            w.put("cpname", Store.s(g, "wuname"));
            w.put("billweight", Store.s(g, "amountt"));
            w.put("address", Store.s(g, "areaname"));
            w.put("goodsid", Store.s(g, "goodsid"));
            w.put("ysname", ysname(Store.s(c, "ysid")));
            // An empty track, so points() returns nothing for this waybill until points are added.
            w.put("track", new ArrayList<Object>());
            st.rows("waybills").add(w);
            Map<String, Object> m = ok("抢单成功");
            m.put("waybillno", Store.s(w, "waybillno"));
            m.put("waybilltime", time);
            return m;
        }

        static final String[] WAYBILL_FIELDS = {"address", "custname", "drivername", "goods_jz", "goods_mz", "goods_pz", "gysname",
                "havename", "khname", "maketime", "materielname", "planid", "sendname", "sendphone", "sgstate", "shipname", "state",
                "type", "waybillno", "yf_goods_jz", "yf_goods_mz", "yf_goods_pz", "ysname", "lybillnumber", "waybilltime",
                "shrname", "shrphone", "cpname", "billweight"};

        /**
         * The listed fields plus carno, the owner's name and phone, and sysdate as the current
         * time.
         */
        Map<String, Object> waybillRow(Map<String, Object> w) {
            Map<String, Object> row = copy(w, WAYBILL_FIELDS);
            row.put("carno", Store.s(w, "carnumber"));
            row.put("address", enc(Store.s(w, "address"))); // WaybillBean keeps it encoded and decodes it on read
            Map<String, Object> o = st.find("owners", "ownerid", Store.s(w, "ownerid"));
            row.put("ownername", Store.s(o, "owner_name"));
            row.put("ownerphone", Store.s(o, "owner_phone"));
            row.put("sysdate", now());
            return row;
        }

        /**
         * The waybill by waybillno, waybillnumber or waybillNo; datas and data repeat parts of it
         * as one-row lists.
         */
        Object getWaybillDetail() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno", "waybillnumber", "waybillNo"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            Map<String, Object> m = ok("");
            m.putAll(waybillRow(w));
            m.put("driverphone", Store.s(w, "driverphone"));
            m.put("carnumber", Store.s(w, "carnumber"));
            List<Object> datas = new ArrayList<Object>();
            Map<String, Object> mat = new LinkedHashMap<String, Object>();
            mat.put("lybillnumber", Store.s(w, "lybillnumber"));
            mat.put("materielname", Store.s(w, "materielname"));
            datas.add(mat);
            m.put("datas", datas);
            List<Object> data = new ArrayList<Object>();
            data.add(copy(w, "address", "shrname"));
            m.put("data", data);
            return m;
        }

        /** Whether a grabbed waybill may still be cancelled: "time" is the seconds left of the window (config cancelminutes). */
        Object getCancelStatus() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno", "waybillNo"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            if (!Store.s(w, "state").equals("0")) {
                return fail("1002", "运单已装车或已完成，不能取消");
            }
            Date made = parse(Store.s(w, "waybilltime"));
            // cancelminutes defaults to 30. A waybill made 10 minutes ago under the default leaves
            // 1,800,000 - 600,000 ms, which is 1,200 seconds.
            long window = num(Store.s(st.config(), "cancelminutes"), 30) * 60000L;
            // An unreadable waybilltime counts as past the window.
            if (made == null || System.currentTimeMillis() - made.getTime() > window) {
                return fail("1002", "已超过可取消时间");
            }
            Map<String, Object> m = ok("");
            m.put("time", String.valueOf((window - (System.currentTimeMillis() - made.getTime())) / 1000));
            return m;
        }

        Object getWaybillHistory() {
            // Each filter accepts several field names; the first one present counts.
            String start = p("startdate", "starttime", "start"), end = p("enddate", "endtime", "end");
            String carno = p("carno", "carnumber"), stateFlag = p("stateflag", "stateFlag", "state");
            String phone = p("userphone", "phone", "_headerphone");
            // With no phone at all, cars stays null and every waybill passes; with a phone, only
            // the plates that phone may see pass.
            List<String> cars = null;
            if (!phone.isEmpty()) {
                cars = new ArrayList<String>();
                for (Map<String, Object> c : carsOf(phone, owner(phone) != null ? "0" : "1")) {
                    cars.add(Store.s(c, "carnumber"));
                }
            }
            List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> w : st.rows("waybills")) {
                String no = Store.s(w, "carnumber");
                if (cars != null && !cars.contains(no)) {
                    continue;
                }
                // carno is a substring match here, unlike waybillsOf's exact match.
                if (!carno.isEmpty() && !no.contains(carno)) {
                    continue;
                }
                // stateflag is the screen's kind filter: 0 all, 1 trailer-swap (甩挂) waybills, 2 the others
                Map<String, Object> j = st.find("joins", "waybillno", Store.s(w, "waybillno"));
                // Only a join in state 1, a confirmed one, counts; a pending join leaves the
                // waybill among the others. A stateflag other than 1 or 2 skips this filter.
                if ((stateFlag.equals("1") || stateFlag.equals("2"))
                        && (j != null && Store.s(j, "state").equals("1")) != stateFlag.equals("1")) {
                    continue;
                }
                if (inRange(Store.s(w, "maketime"), start, end)) {
                    hits.add(w);
                }
            }
            newestFirst(hits, "maketime");
            int pg = Math.max(1, num(p("page", "pagenow"), 1));
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> w : page(hits, pg, 10)) {
                data.add(waybillRow(w));
            }
            if (data.isEmpty()) {
                return fail("1002", pg > 1 ? "没有更多运单" : "暂无运单");
            }
            Map<String, Object> m = ok("");
            m.put("data", data);
            return m;
        }

        /**
         * Pending (state 0) hand-overs that the phone has to accept; sjname repeats the
         * requester's name.
         */
        Object getJoinList() {
            String phone = p("sjphone", "userphone", "phone");
            List<Object> data = new ArrayList<Object>();
            for (Map<String, Object> j : st.where("joins", "acceptPhone", phone)) {
                if (Store.s(j, "state").equals("0")) {
                    Map<String, Object> row = copy(j, "joinid", "waybillno", "carnumber", "reportName", "reportPhone", "acceptName", "acceptPhone");
                    row.put("sjname", Store.s(j, "reportName"));
                    data.add(row);
                }
            }
            if (data.isEmpty()) {
                return fail("1002", "暂无交接任务");
            }
            Map<String, Object> m = ok("查询成功"); // read through toString->JSONObject: no empty value
            m.put("data", data);
            return m;
        }

        /** The receiving driver takes over the waybill (and its car's trip) named by the hand-over. */
        Object confirmJoin() {
            // The join by joinid or joinId; a join that is no longer pending cannot be confirmed
            // twice.
            Map<String, Object> j = st.find("joins", "joinid", p("joinid", "joinId"));
            if (j == null) {
                return fail("1002", "交接任务不存在");
            }
            if (!Store.s(j, "state").equals("0")) {
                return fail("1002", "交接任务已确认");
            }
            Map<String, Object> w = st.find("waybills", "waybillno", Store.s(j, "waybillno"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            // the waybill (its trailer) goes to the driver who scanned it, on his car
            Map<String, Object> to = driver(Store.s(j, "reportPhone"));
            // The waybill moves to the requester (reportPhone), and its plate changes only when
            // the request named a new car.
            w.put("driverphone", Store.s(j, "reportPhone"));
            w.put("drivername", Store.s(to, "drivername"));
            if (!Store.s(j, "newcarnumber").isEmpty()) {
                w.put("carnumber", Store.s(j, "newcarnumber"));
            }
            j.put("state", "1");
            j.put("confirmtime", now());
            // The notice goes to the requester and reports the hand-over as confirmed.
            message(Store.s(j, "reportPhone"), "1", "1", "运单" + Store.s(w, "waybillno") + "已由" + Store.s(to, "drivername") + "确认交接");
            return ok("交接成功");
        }

        /**
         * Only waybills in state 0, 1 or 2 are answered; any other state fails.
         */
        Object queryWaybillDriver() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno", "waybill", "waybillNo"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            if (!Store.s(w, "state").equals("1") && !Store.s(w, "state").equals("2") && !Store.s(w, "state").equals("0")) {
                return fail("1002", "运单已完成或已取消");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(w, "waybillno", "drivername", "driverphone", "carnumber", "custname", "address"));
            return m;
        }

        /** Trailer swap: the scanning driver asks to take over the waybill; its driver confirms by confirmJoin. */
        Object shareWaybill() {
            Map<String, Object> w = st.find("waybills", "waybillno", p("waybillno", "waybill", "waybillNo"));
            if (w == null) {
                return fail("1002", "运单不存在");
            }
            String phone = p("driverphone", "userphone");
            // The requester's phone is driverphone, else userphone; a requester who is already the
            // waybill's driver fails.
            if (phone.equals(Store.s(w, "driverphone"))) {
                return fail("1002", "不能与自己交接");
            }
            Map<String, Object> j = new LinkedHashMap<String, Object>();
            j.put("joinid", st.nextId("joins", "joinid"));
            j.put("waybillno", Store.s(w, "waybillno"));
            j.put("carnumber", Store.s(w, "carnumber"));
            j.put("reportName", p("drivername"));
            j.put("reportPhone", phone);
            j.put("acceptName", Store.s(w, "drivername"));
            j.put("acceptPhone", Store.s(w, "driverphone"));
            // newcarnumber records the requester's car, which confirmJoin applies to the waybill.
            j.put("newcarnumber", p("carnumber", "carno"));
            j.put("state", "0");
            j.put("maketime", now());
            st.rows("joins").add(j);
            // The waybill's current driver is told of the request.
            message(Store.s(w, "driverphone"), "1", "1", p("drivername") + "申请交接运单" + Store.s(w, "waybillno"));
            Map<String, Object> m = ok("交接申请已提交");
            m.put("joinid", Store.s(j, "joinid"));
            return m;
        }

        /**
         * The first procurement row for the phone.
         */
        Object queryProcurementProgress() {
            Map<String, Object> pp = st.find("procurement", "phone", p("userphone", "phone"));
            if (pp == null) {
                return fail("1002", "暂无采购进厂信息");
            }
            Map<String, Object> m = ok("");
            m.putAll(copy(pp, "state", "port", "createtime", "matchtime", "matchid", "putcattime", "mztime", "shtime", "pztime",
                    "outgatename", "outgatetime"));
            return m;
        }

        /**
         * Keeps one load commit per lybillno: a new commit replaces the earlier row and all
         * earlier photos.
         */
        Object commitLoadingInfo() {
            String lybillno = p("lybillno");
            if (lybillno.isEmpty()) {
                return fail("1002", "装车单号为空");
            }
            Map<String, Object> lc = new LinkedHashMap<String, Object>();
            // Keeps every request field except those that serve adds with a leading underscore.
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    lc.put(e.getKey(), e.getValue());
                }
            }
            lc.put("photos", String.valueOf(files.size()));
            lc.put("maketime", now());
            st.removeWhere("loadcommits", "lybillno", lybillno);
            st.rows("loadcommits").add(lc);
            st.removeFiles("lybill", lybillno);
            // file names end in _<section>_<n>.jpg (hpsl, hpmpzbs, hpbz, hpwg, hpbf): kept as <section>_<n>
            java.util.regex.Pattern slot = java.util.regex.Pattern.compile("_([a-z]+)_(\\d+)\\.[A-Za-z]+(#\\d+)?$");
            int order = 0;
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                java.util.regex.Matcher mt = slot.matcher(e.getKey());
                // A key ending _hpsl_2.jpg, or _hpsl_2.jpg#2 for a repeated name, is stored as
                // hpsl_2. Other files are stored as photo_1, photo_2 and so on, numbered among the
                // unmatched ones only. downloadConfrimLybill reads these flags back.
                st.putFile("lybill", lybillno, mt.find() ? mt.group(1) + "_" + mt.group(2) : "photo_" + (++order), e.getValue());
            }
            Map<String, Object> card = st.find("loadcards", "fnumber", lybillno);
            // A matching load card is marked confirmed; with no card, the commit is still stored.
            if (card != null) {
                card.put("status", "已确认装车");
            }
            Map<String, Object> m = ok("提交成功");
            m.put("lybillno", lybillno);
            return m;
        }
    }
}
