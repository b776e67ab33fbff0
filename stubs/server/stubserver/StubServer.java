/*
 * Stand-in for the app's conversion server (http://converter.example:5829/), which can't be had.
 *
 * A plain JDK HttpServer that answers the app's API (POST form-urlencoded, upload = multipart,
 * JSON {code, msg, data}; code 1 = ok, 0 = error with msg) and keeps everything in memory:
 * users (one id per device), conversions, the documents they make, orders and usage counts.
 *
 * Conversions are real and run on background threads (Converters.java, PDFBox 3 and POI 5):
 * pdf2txt / pdf2html / pdf2word / pdf2excel / pdf2ppt carry the PDF's text (page by page, line by
 * line) into .txt / .html / .docx / .xlsx / .pptx; pdf2img renders the pages as PNGs into a .zip;
 * jpeg2pdf puts the image on a PDF page. word2pdf / excel2pdf / ppt2pdf get the plainest honest
 * result: the document's text only (no layout, pictures or styles), written in Helvetica with
 * characters outside Latin-1 shown as '?'. Input that a converter can't read fails (query code 2).
 *
 * Each user has FREE_CONVERSIONS conversions (failed ones don't count); past that the upload
 * answers code 101 unless the user has a paid order. Orders made by api/vip/pay stay unpaid: no
 * HTTP route pays them, only a test's own markPaid call does.
 *
 * Standalone: java -cp <test classpath> stubserver.StubServer [port]   (default 5829)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every request through handle, which sends /api/ calls to api and its per-route methods
 * and answers the /files/, banner, about and pay paths directly. The user, conversion, order,
 * count and image maps are read and changed only while holding the server's own lock. The convert
 * route checks the user, format, file and free quota under that lock and records a Conv in state
 * 1. It then hands the bytes to one of two worker threads, which store the result or error and set
 * state 3 or 2 under the same lock. A file is served only when its conversion is in state 3, is
 * not deleted and the requested name matches.
 */
public final class StubServer {
    public static final int FREE_CONVERSIONS = 3;
    static final int MAX_UPLOAD = 64 << 20;
    /** target format (after the '2') -> [format_id, extension]; ids match api/formatlist. */
    static final Map<String, Object[]> TARGETS = new LinkedHashMap<>();
    static {
        TARGETS.put("word", new Object[]{1, "docx"});
        TARGETS.put("excel", new Object[]{2, "xlsx"});
        TARGETS.put("ppt", new Object[]{3, "pptx"});
        TARGETS.put("html", new Object[]{4, "html"});
        TARGETS.put("txt", new Object[]{5, "txt"});
        TARGETS.put("img", new Object[]{6, "zip"});
        TARGETS.put("pdf", new Object[]{7, "pdf"});
    }
    static final String[] FORMAT_NAMES = {"全部", "Word", "Excel", "PPT", "HTML", "TXT", "图片(ZIP)", "PDF"};
    static final List<String> FORMATS = Arrays.asList("pdf2word", "pdf2excel", "pdf2ppt", "pdf2html", "pdf2txt",
            "pdf2img", "word2pdf", "excel2pdf", "ppt2pdf", "jpeg2pdf");
    static final String[][] PLANS = {{"1", "月度会员", "18.00", "30天内不限次数转换"},
            {"2", "季度会员", "45.00", "90天内不限次数转换"}, {"3", "年度会员", "128.00", "365天内不限次数转换"}};

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService httpPool = Executors.newCachedThreadPool(daemon("stub-http"));
    private final ExecutorService workers = Executors.newFixedThreadPool(2, daemon("stub-convert"));
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final String base;

    // all state below is guarded by "this"
    private final Map<String, String> deviceUsers = new HashMap<>();
    private final List<String> users = new ArrayList<>();
    private final Map<Integer, Conv> convs = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> monitor = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextConv = 1, nextOrder = 1;

    static final class Conv {
        int id, formatId, state = 1; // 1 converting, 2 failed, 3 done
        String user, format, afterName, name, createdAt, error;
        long doneAt;
        boolean deleted;
        byte[] result;
    }

    static final class Order {
        String sn, user, plan, price, createdAt;
        int payType;
        boolean paid;
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        if (System.getProperty("log4j2.loggerContextFactory") == null) { // POI logs through log4j-api alone
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        base = "http://converter.example:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(httpPool);
        http.start();
    }

    /** Starts the server on port, or returns the one already running in this JVM/classloader. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stub server can't listen on port " + port, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
        http.stop(0);
        httpPool.shutdownNow();
        workers.shutdownNow();
    }

    public synchronized int monitorCount(String name) {
        Integer n = monitor.get(name);
        return n == null ? 0 : n;
    }

    /** Test-only: marks the order paid (lifting the user's conversion limit). False if unknown. */
    public synchronized boolean markPaid(String orderSn) {
        Order o = orders.get(orderSn);
        if (o == null) return false;
        o.paid = true;
        return true;
    }

    /** "unpaid", "paid", or null for an unknown order. */
    public synchronized String orderState(String orderSn) {
        Order o = orders.get(orderSn);
        return o == null ? null : o.paid ? "paid" : "unpaid";
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 5829);
        System.out.println("stub conversion server listening on port " + s.http.getAddress().getPort()
                + " (all addresses); the app calls it as " + s.base);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try { // the HTTP threads are daemons: keep main alive
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/files/")) {
                String[] p = path.substring(7).split("/", 2);
                byte[] body;
                String type;
                synchronized (this) {
                    Conv c = p.length == 2 && p[0].matches("\\d{1,9}") ? convs.get(Integer.parseInt(p[0])) : null;
                    String n = p.length == 2 ? URLDecoder.decode(p[1].replace("+", "%2B"), StandardCharsets.UTF_8) : "";
                    if (c == null || c.deleted || c.state != 3 || !(n.equals(c.name) || n.equals(c.afterName))) {
                        send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    body = c.result;
                    type = contentType(c.afterName);
                }
                send(ex, 200, type, body);
            } else if (path.matches("/img/banner[123]\\.png")) {
                send(ex, 200, "image/png", banner(path.charAt(11) - '1'));
            } else if (path.equals("/page/about")) {
                html(ex, 200, "关于", "<h1>PDF转换</h1><p>Word、Excel、PPT、HTML、TXT、图片与PDF互相转换。</p>"
                        + "<p>This page is served by the stand-in for the app's conversion server.</p>");
            } else if (path.startsWith("/pay/")) {
                payPage(ex, URLDecoder.decode(path.substring(5), StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readBody(ex.getRequestBody());
        if (body == null) {
            json(ex, 0, "file too large", null);
            return;
        }
        if (route.equals("file/convert")) {
            convert(ex, ctype, body);
            return;
        }
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        if (ctype.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), f);
        }
        String user = f.getOrDefault("user_id", "");
        Object[] r; // {code, msg, data}
        synchronized (this) {
            switch (route) {
                case "user/register": r = register(f.getOrDefault("device", "")); break;
                case "index": r = index(); break;
                case "file/query": r = query(user, f.get("convert_id")); break;
                case "file/geturl": r = geturl(user, f.get("convert_id")); break;
                case "document": r = documents(user, f.getOrDefault("format_id", "0"), f.getOrDefault("keyword", "")); break;
                case "formatlist": r = formatlist(); break;
                case "document/delete": r = delete(user, f.getOrDefault("ids", "")); break;
                case "document/rename": r = rename(user, f.get("convert_id"), f.getOrDefault("name", "")); break;
                case "vip/list": r = viplist(); break;
                case "vip/pay": r = pay(user, f.getOrDefault("vip_id", ""), f.getOrDefault("pay_type", "")); break;
                case "monitor": r = monitor(f.getOrDefault("name", "")); break;
                default: r = new Object[]{0, "unknown api: " + route, null};
            }
        }
        json(ex, (Integer) r[0], (String) r[1], r[2]);
    }

    private Object[] register(String device) {
        String id = device.isEmpty() ? null : deviceUsers.get(device);
        if (id == null) {
            id = String.valueOf(10001 + users.size());
            users.add(id);
            if (!device.isEmpty()) deviceUsers.put(device, id);
        }
        return ok("ok", map("user_id", id, "wxid", "wx_stand_in", "qqid", "1100000000",
                "sharetitle", "PDF转换", "sharetext", "PDF与Word、Excel、PPT、图片互相转换"));
    }

    private Object[] index() {
        List<Object> b = new ArrayList<>();
        b.add(map("image", base + "img/banner1.png", "link", base + "page/about", "type", 0, "title", "关于PDF转换"));
        b.add(map("image", base + "img/banner2.png", "link", "", "type", 1, "title", "开通会员"));
        b.add(map("image", base + "img/banner3.png", "link", "", "type", 0, "title", "PDF转Word"));
        return ok("ok", map("banner", b));
    }

    private void convert(HttpExchange ex, String ctype, byte[] body) throws IOException {
        Map<String, Object[]> parts;
        try {
            parts = multipart(body, ctype);
        } catch (IOException e) {
            json(ex, 0, "multipart/form-data expected: " + e.getMessage(), null);
            return;
        }
        String format = text(parts.get("format")), user = text(parts.get("user_id"));
        Object[] file = parts.get("file");
        Conv c;
        synchronized (this) {
            String err = !users.contains(user) ? "unknown user_id, register first"
                    : !FORMATS.contains(format) ? "unknown format: " + format
                    : file == null || file[0] == null ? "file part (with a filename) missing"
                    : ((byte[]) file[1]).length == 0 ? "empty file" : null;
            if (err != null) {
                json(ex, 0, err, null);
                return;
            }
            int used = 0;
            for (Conv o : convs.values()) if (o.user.equals(user) && o.state != 2) used++;
            if (used >= FREE_CONVERSIONS && !hasPaid(user)) {
                json(ex, 101, "free conversions used up", null);
                return;
            }
            String target = format.substring(format.indexOf('2') + 1);
            Object[] t = TARGETS.get(target);
            c = new Conv();
            c.id = nextConv++;
            c.user = user;
            c.format = format;
            c.formatId = (Integer) t[0];
            c.afterName = c.name = baseName((String) file[0]) + "." + t[1];
            convs.put(c.id, c);
        }
        final byte[] in = (byte[]) file[1];
        workers.execute(() -> {
            byte[] out = null;
            String error = null;
            try {
                out = Converters.convert(c.format, in, c.afterName);
            } catch (Throwable e) {
                error = e.toString();
            }
            synchronized (StubServer.this) {
                c.result = out;
                c.error = error;
                c.createdAt = now();
                c.doneAt = System.currentTimeMillis();
                c.state = out != null ? 3 : 2;
            }
        });
        json(ex, 1, "uploaded, converting", map("convert_id", c.id));
    }

    private Object[] query(String user, String id) {
        Conv c = conv(user, id);
        if (c == null) return err("no such conversion");
        return c.state == 1 ? new Object[]{1, "converting", null}
                : c.state == 3 ? new Object[]{3, "done", null} : new Object[]{2, "conversion failed: " + c.error, null};
    }

    private Object[] geturl(String user, String id) {
        Conv c = conv(user, id);
        if (c == null || c.deleted) return err("no such conversion");
        if (c.state != 3) return err(c.state == 1 ? "still converting" : "conversion failed");
        return ok("ok", map("after_name", c.name, "convert_url", url(c)));
    }

    private Object[] documents(String user, String formatId, String keyword) {
        int fid;
        try {
            fid = formatId.trim().isEmpty() ? 0 : Integer.parseInt(formatId.trim());
        } catch (NumberFormatException e) {
            return err("bad format_id: " + formatId);
        }
        String kw = keyword.trim();
        List<Conv> found = new ArrayList<>();
        for (Conv c : convs.values()) {
            if (c.user.equals(user) && c.state == 3 && !c.deleted && (fid == 0 || c.formatId == fid) && c.name.contains(kw)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> a.doneAt != b.doneAt ? Long.compare(b.doneAt, a.doneAt) : b.id - a.id);
        List<Object> list = new ArrayList<>();
        for (Conv c : found) {
            list.add(map("convert_id", c.id, "name", c.name, "newfile", url(c), "created_at", c.createdAt, "format_id", c.formatId));
        }
        return ok("ok", map("list", list));
    }

    private Object[] formatlist() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < FORMAT_NAMES.length; i++) list.add(map("format_id", i, "format", FORMAT_NAMES[i]));
        return ok("ok", map("list", list));
    }

    private Object[] delete(String user, String ids) {
        if (ids.trim().isEmpty()) return err("ids missing: nothing to delete");
        List<Conv> hit = new ArrayList<>();
        for (String s : ids.split(",")) {
            if (s.trim().isEmpty()) continue;
            Conv c = conv(user, s.trim());
            if (c == null || c.deleted || c.state != 3) return err("no such document: " + s.trim());
            hit.add(c);
        }
        if (hit.isEmpty()) return err("ids missing: nothing to delete");
        for (Conv c : hit) {
            c.deleted = true;
            c.result = null;
        }
        return ok("deleted " + hit.size(), null);
    }

    private Object[] rename(String user, String id, String name) {
        Conv c = conv(user, id);
        String n = name.trim();
        if (c == null || c.deleted || c.state != 3) return err("no such document");
        if (n.isEmpty()) return err("name is empty");
        if (n.matches(".*[/\\\\\\x00-\\x1f].*") || n.equals(".") || n.equals("..")) return err("name may not contain / or \\");
        c.name = n;
        return ok("renamed", null);
    }

    private Object[] viplist() {
        List<Object> list = new ArrayList<>();
        for (String[] p : PLANS) list.add(map("id", Integer.parseInt(p[0]), "title", p[1], "price", p[2], "desc", p[3], "type", 0));
        return ok("ok", map("list", list));
    }

    private Object[] pay(String user, String vipId, String payType) {
        String[] plan = null;
        for (String[] p : PLANS) if (p[0].equals(vipId.trim())) plan = p;
        if (!users.contains(user)) return err("unknown user_id");
        if (plan == null) return err("no such plan: " + vipId);
        if (!payType.equals("1") && !payType.equals("2")) return err("pay_type must be 1 (WeChat) or 2 (Alipay)");
        Order o = new Order();
        o.sn = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.user = user;
        o.plan = plan[1];
        o.price = plan[2];
        o.payType = Integer.parseInt(payType);
        o.createdAt = now();
        orders.put(o.sn, o);
        return ok("order created", map("order_sn", o.sn, "url", base + "pay/" + o.sn));
    }

    private Object[] monitor(String name) {
        if (name.isEmpty()) return err("name missing");
        monitor.merge(name, 1, Integer::sum);
        return ok("ok", null);
    }

    private void payPage(HttpExchange ex, String sn) throws IOException {
        String body;
        synchronized (this) {
            Order o = orders.get(sn);
            if (o == null) {
                html(ex, 404, "订单", "<p>No such order: " + esc(sn) + "</p>");
                return;
            }
            body = "<h1>订单 " + esc(o.sn) + "</h1><p>" + esc(o.plan) + " ¥" + esc(o.price) + "，"
                    + (o.payType == 1 ? "微信支付" : "支付宝") + "，下单时间 " + o.createdAt + "</p>"
                    + "<p id=\"state\">" + (o.paid ? "已支付 (paid)" : "未支付 (unpaid)") + "</p>"
                    + "<p>This stand-in server takes no payment.</p>";
        }
        html(ex, 200, "订单 " + sn, body);
    }

    // ---------------------------------------------------------------- helpers

    private boolean hasPaid(String user) {
        for (Order o : orders.values()) if (o.paid && o.user.equals(user)) return true;
        return false;
    }

    private Conv conv(String user, String id) {
        if (id == null || !id.trim().matches("\\d{1,9}")) return null;
        Conv c = convs.get(Integer.parseInt(id.trim()));
        return c != null && c.user.equals(user) ? c : null;
    }

    private String url(Conv c) {
        return base + "files/" + c.id + "/" + URLEncoder.encode(c.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private synchronized byte[] banner(int i) throws IOException {
        byte[] png = images.get("b" + i);
        if (png == null) {
            Color[][] colors = {{new Color(0x3F51B5), new Color(0x03A9F4)}, {new Color(0xFF9800), new Color(0xF44336)},
                    {new Color(0x4CAF50), new Color(0x009688)}};
            BufferedImage img = new BufferedImage(690, 280, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, colors[i][0], 690, 280, colors[i][1]));
            g.fillRect(0, 0, 690, 280);
            g.setColor(new Color(255, 255, 255, 160));
            g.fillRoundRect(60, 90, 220, 100, 30, 30);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put("b" + i, png = out.toByteArray());
        }
        return png;
    }

    static Object[] ok(String msg, Object data) {
        return new Object[]{1, msg, data};
    }

    static Object[] err(String msg) {
        return new Object[]{0, msg, null};
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The upload's name without folders and extension, safe as a file name; "file" if nothing is left. */
    static String baseName(String filename) {
        String n = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
        int dot = n.lastIndexOf('.');
        if (dot > 0) n = n.substring(0, dot);
        n = n.replaceAll("[\\x00-\\x1f:*?\"<>|]", "_").trim();
        return n.isEmpty() || n.matches("\\.+") ? "file" : n;
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "html": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "zip": return "application/zip";
            default: return "application/pdf";
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_UPLOAD) return null;
        }
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // a malformed %-escape: the field is left out
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");
    private static final Pattern FILENAME = Pattern.compile("(?i)[;\\s]filename\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");

    /** multipart/form-data: part name -> {filename or null, bytes}. */
    static Map<String, Object[]> multipart(byte[] body, String contentType) throws IOException {
        Matcher bm = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(contentType);
        if (!contentType.toLowerCase().startsWith("multipart/form-data") || !bm.find()) throw new IOException("no boundary");
        String boundary = bm.group(1) != null ? bm.group(1) : bm.group(2);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new IOException("boundary not found");
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            while (pos < body.length && (body[pos] == '\r' || body[pos] == '\n')) pos++;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) throw new IOException("part headers not terminated");
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) throw new IOException("part not terminated");
            String head = "\n" + new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            String disp = null;
            for (String line : head.split("\r\n")) {
                if (line.trim().toLowerCase().startsWith("content-disposition:")) disp = " " + line.trim();
            }
            Matcher n = disp == null ? null : NAME.matcher(disp);
            if (n != null && n.find()) {
                Matcher f = FILENAME.matcher(disp);
                String filename = f.find() ? (f.group(1) != null ? f.group(1) : f.group(2)) : null;
                parts.put(n.group(1) != null ? n.group(1) : n.group(2),
                        new Object[]{filename, Arrays.copyOfRange(body, headEnd + 4, end)});
            }
            pos = end + next.length;
        }
        return parts;
    }

    static String text(Object[] part) {
        return part == null ? "" : new String((byte[]) part[1], StandardCharsets.UTF_8).trim();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void json(HttpExchange ex, int code, String msg, Object data) throws IOException {
        send(ex, 200, "application/json; charset=utf-8",
                gson.toJson(map("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
