// Stands in for the app's server (API commands, writing/chat streams, uploads, PPT and web pages, ad events) on 127.0.0.1.
package com.mg.aigwxz.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

/**
 * POST api/{cmd}: body Base64DES(json, cmd) = {base, cmd, param}; answers {code, message, data}, or
 * an event stream for the writing, outline and chat commands. POST upload (multipart), GET files/,
 * page/, ppt/ (preview page and covers), POST bizad/ (status "0"). Everything is kept in memory.
 * The "model" writes its text from the request itself: topic, conditions, content and outline.
 */
public class StandInServer {
    /** Generations each device may request while the server runs; then code 406. */
    public static int freeUses = 50;
    static final List<String> SENSITIVE = Arrays.asList("赌博", "毒品", "色情", "暴恐");
    static final String[][] SYNONYMS = {{"提高", "提升"}, {"加强", "强化"}, {"进一步", "更加"}, {"开展", "推进"},
            {"重要", "关键"}, {"认真", "切实"}, {"积极", "主动"}, {"不断", "持续"}, {"方面", "层面"}, {"问题", "短板"}};
    static final String[][] TYPOS = {{"在次", "再次"}, {"即然", "既然"}, {"以经", "已经"}, {"做为", "作为"},
            {"按装", "安装"}, {"帐号", "账号"}, {"一股作气", "一鼓作气"}, {"迫不急待", "迫不及待"}};
    static final String CN = "一二三四五六七八九十";
    static final String[] CATEGORIES = {"工作总结", "教育培训", "商务汇报", "学术论文", "党政宣传"};
    static final Color[] COLORS = {new Color(0x2F6BFF), new Color(0x1AAE6F), new Color(0xF7343A), new Color(0x8A4DFF), new Color(0xE8A317)};

    private HttpServer http;
    private ExecutorService executor;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> uses = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> outlines = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> works = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> submits = Collections.synchronizedList(new ArrayList<>());

    /** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor = Executors.newCachedThreadPool());
        http.start();
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/bizad/")) {
                send(ex, 200, "application/json", "{\"status\":\"0\",\"descinfo\":\"\"}");
            } else if (path.equals("/upload")) {
                upload(ex);
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, "application/octet-stream", files.get(path.substring(7)));
            } else if (path.startsWith("/ppt/cover/")) {
                cover(ex, path.substring(11).replace(".png", ""));
            } else if (path.startsWith("/ppt/")) {
                send(ex, 200, "text/html; charset=utf-8", pptPage(query(ex.getRequestURI().getRawQuery())));
            } else if (path.equals("/page/terms.html") || path.equals("/page/privacy.html")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.contains("terms")));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", answer(500, e.toString(), null).toString());
        } finally {
            ex.close();
        }
    }

    // ---- commands

    private void api(HttpExchange ex, String code) throws Exception {
        JsonObject req;
        try {
            req = JsonParser.parseString(decrypt(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), code)).getAsJsonObject();
        } catch (Exception e) {
            send(ex, 200, "application/json", answer(400, "请求无法解密", null).toString());
            return;
        }
        JsonObject base = obj(req, "base");
        JsonObject p = obj(req, "param");
        String cmd = str(req, "cmd");
        String device = str(base, "deviceid");
        if (cmd.endsWith("Stream") || cmd.startsWith("pseudo") || cmd.startsWith("getStreamOutline") || code.equals("1040")) {
            stream(ex, cmd, p, base, device);
            return;
        }
        send(ex, 200, "application/json", command(code, p, str(base, "userid"), device, host(ex)).toString());
    }

    private JsonObject command(String code, JsonObject p, String user, String device, String host) throws IOException {
        List<String> bad = sensitive(texts(p));
        switch (code) {
            case "1002": {
                String id = str(p, "deviceId");
                if (id.isEmpty()) return answer(400, "设备号不能为空", null);
                JsonObject u = users.computeIfAbsent(id, k -> {
                    JsonObject n = new JsonObject();
                    String userId = String.valueOf(ids.incrementAndGet());
                    n.addProperty("userId", userId);
                    n.addProperty("deviceId", k);
                    n.addProperty("sid", UUID.randomUUID().toString());
                    n.addProperty("nickName", "用户" + userId);
                    n.addProperty("realName", "");
                    n.addProperty("account", "u" + userId);
                    n.addProperty("avatarUrl", "");
                    return n;
                });
                return answer(200, "", u);
            }
            case "1009":
                return answer(200, "", illegal(bad));
            case "1008": {
                if (!spend(device)) return answer(200, "", answer(400, "次数已用完", null));
                String text = bad.isEmpty() ? rewrite(str(p, "content"), str(p, "changeType"), num(p, "intensity")) : "";
                JsonObject inner = answer(200, bad.isEmpty() ? "" : illegal(bad).toString(), null);
                inner.add("data", results(text));
                return answer(200, "", inner);
            }
            case "1031": {
                if (!spend(device)) return answer(200, "", answer(400, "次数已用完", null));
                if (!bad.isEmpty()) return answer(200, "", answer(400, "您输入的内容包含敏感词，请重新输入", null));
                JsonArray items = new JsonArray();
                for (String h : headings(strings(p, "conditions"))) items.add(h);
                return answer(200, "", answer(200, "", items));
            }
            case "1032":
            case "1033": {
                if (!spend(device)) return answer(406, "次数已用完", null);
                if (!bad.isEmpty()) return answer(200, "", illegal(bad));
                List<String> c = strings(p, "conditions");
                return answer(200, "", new JsonPrimitive(code.equals("1033") ? summary(c) : section(c)));
            }
            case "1060": {
                // Stands in for text recognition: it cannot read the words drawn in a picture, so it
                // answers the name and pixel size of the stored picture that the url names.
                String key = str(p, "url").replaceFirst(".*?/files/", "");
                byte[] bytes = files.get(key);
                BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
                if (image == null) return answer(400, "图片不存在", null);
                String name = URLDecoder.decode(key.substring(key.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
                return answer(200, "", new JsonPrimitive(name + "：" + image.getWidth() + "×" + image.getHeight() + "像素"));
            }
            case "1069": {
                JsonArray records = new JsonArray();
                for (int i = 0; i < CATEGORIES.length; i++) {
                    JsonObject r = new JsonObject();
                    r.addProperty("name", CATEGORIES[i]);
                    r.addProperty("code", i + 1);
                    records.add(r);
                }
                return answer(200, "", list(records, host));
            }
            case "1072": {
                int category = num(p, "classifyCode");
                JsonArray all = new JsonArray();
                for (int c = 1; c <= CATEGORIES.length; c++) {
                    for (int n = 1; n <= 3; n++) {
                        if (category > 0 && category != c) continue;
                        String id = String.valueOf(c * 100 + n);
                        JsonObject t = new JsonObject();
                        t.addProperty("id", id);
                        t.addProperty("fileName", CATEGORIES[c - 1] + "模板" + n);
                        t.addProperty("cover", host + "ppt/cover/" + id + ".png");
                        t.addProperty("status", "0");
                        t.addProperty("fileLink", host + "ppt/preview.html?templateId=" + id);
                        all.add(t);
                    }
                }
                return answer(200, "", list(page(all, p), host));
            }
            case "1074": {
                if (user.isEmpty()) return answer(400, "用户id不存在", null);
                JsonArray mine = new JsonArray();
                synchronized (works) {
                    for (JsonObject w : works.values()) {
                        if (str(w, "userId").equals(user) && (!p.has("status") || num(p, "status") == num(w, "status"))) mine.add(w);
                    }
                }
                return answer(200, "", list(page(mine, p), host));
            }
            case "1075": {
                JsonObject w = works.get(str(p, "id"));
                if (w == null || !str(w, "userId").equals(user)) return answer(400, "作品不存在", null);
                if ("1".equals(str(p, "delFlag"))) works.remove(str(p, "id"));
                if (p.has("pptName")) w.addProperty("pptName", str(p, "pptName"));
                return answer(200, "", w);
            }
            case "1080": {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return answer(200, "", new JsonPrimitive(token));
            }
            case "1081": {
                if (!tokens.contains(str(p, "token"))) return answer(400, "校对凭证无效", null);
                String text = str(p, "content");
                if (text.isEmpty()) return answer(400, "请输入文本", null);
                JsonArray items = new JsonArray();
                for (String[] t : TYPOS) {
                    for (int i = text.indexOf(t[0]); i >= 0; i = text.indexOf(t[0], i + 1)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("start", i);
                        item.addProperty("end", i + t[0].length());
                        items.add(item);
                    }
                    text = text.replace(t[0], t[1]);
                }
                JsonObject data = new JsonObject();
                data.addProperty("text", text);
                data.add("items", items);
                JsonObject result = new JsonObject();
                result.add("data", data);
                return answer(200, "", result);
            }
            case "1090": {
                if (user.isEmpty()) return answer(400, "用户id不存在", null);
                p.addProperty("userId", user);
                submits.add(p);
                JsonObject data = new JsonObject();
                data.addProperty("id", submits.size());
                return answer(200, "", data);
            }
            case "1095": {
                JsonObject u = new JsonObject();
                u.addProperty("userId", str(p, "userId"));
                u.addProperty("status", "0");
                JsonArray list = new JsonArray();
                list.add(u);
                JsonObject data = new JsonObject();
                data.add("users", list);
                return answer(200, "", data);
            }
            default:
                return answer(400, "未知命令" + code, null);
        }
    }

    /** Text streams: writing events {code, message, data:{results:[piece]}} (outline ones also carry outlineId), chat events {code, message, answer}. */
    private void stream(HttpExchange ex, String cmd, JsonObject p, JsonObject base, String device) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        boolean chat = cmd.equals("1040");
        List<String> in = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        if (chat) {
            for (JsonElement e : messages(p)) {
                messages.add(e.getAsJsonObject());
                in.add(str(e.getAsJsonObject(), "content"));
            }
        } else {
            in = texts(p);
        }
        List<String> bad = sensitive(in);
        if (!spend(device)) {
            event(out, answer(406, "次数已用完", null));
        } else if (!bad.isEmpty()) {
            JsonObject illegal = illegal(bad);
            JsonObject e = answer(chat ? 400 : 200, chat ? "您输入的内容包含敏感词，请重新输入" : illegal.toString(), null);
            if (!chat) {
                JsonObject data = results("");
                data.add("illegalTexts", illegal.get("illegalTexts"));
                e.add("data", data);
            }
            event(out, e);
            // The app cancels a writing stream that names illegal words; like a model's, it stays
            // open until then (a few seconds at most), so the app never sees it end on its own.
            if (!chat) {
                try {
                    for (int i = 0; i < 100; i++) {
                        Thread.sleep(30);
                        out.write(":\n\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                } catch (IOException | InterruptedException gone) {
                    ex.close();
                    return;
                }
            }
        } else if (String.join("", in).trim().isEmpty()) {
            event(out, answer(400, "请求内容为空，请修改后重试!", null));
        } else {
            String outlineId = null;
            String text;
            if (chat) {
                text = reply(messages);
            } else if (cmd.startsWith("getStreamOutline") || cmd.equals("outlinePluginStream")) {
                outlineId = String.valueOf(ids.incrementAndGet());
                text = outline(cmd, p, host(ex));
                JsonObject o = new JsonObject();
                o.addProperty("text", text);
                o.addProperty("userId", str(base, "userid"));
                outlines.put(outlineId, o);
            } else if (cmd.startsWith("pseudo")) {
                text = rewrite(str(p, "content"), str(p, "changeType"), num(p, "intensity"));
            } else {
                text = compose(in);
            }
            for (String piece : pieces(text)) {
                JsonObject e = answer(200, "", null);
                if (chat) {
                    e.addProperty("answer", piece);
                } else {
                    e.add("data", results(piece));
                    if (outlineId != null) e.addProperty("outlineId", outlineId);
                }
                event(out, e);
            }
        }
        out.close();
    }

    private JsonArray messages(JsonObject p) {
        return p.has("messages") && p.get("messages").isJsonArray() ? p.getAsJsonArray("messages") : new JsonArray();
    }

    private void event(OutputStream out, JsonObject e) throws IOException {
        out.write(("data: " + e + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
    }

    // ---- the stand-in model

    static List<String> pieces(String text) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 12) list.add(text.substring(i, Math.min(text.length(), i + 12)));
        return list;
    }

    static List<String> phrases(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split("[，,、；;。！？!?\\s]+")) {
            if (!s.isEmpty() && !list.contains(s)) list.add(s);
        }
        return list;
    }

    /** One paragraph per input after the first, which is the title. */
    static String compose(List<String> in) {
        String title = in.get(0);
        StringBuilder sb = new StringBuilder(title).append("\n\n");
        List<String> points = in.size() > 1 ? in.subList(1, in.size()) : phrases(title);
        for (int i = 0; i < points.size(); i++) {
            sb.append(CN.charAt(i % 10)).append("、").append(points.get(i)).append("\n")
                    .append(paragraph(title, points.get(i))).append("\n\n");
        }
        return sb.toString().trim();
    }

    static String paragraph(String topic, String point) {
        StringBuilder sb = new StringBuilder();
        for (String ph : phrases(point)) sb.append("围绕“").append(topic).append("”，把").append(ph).append("落到实处。");
        return sb.toString();
    }

    static String summary(List<String> c) {
        String title = c.isEmpty() ? "" : c.get(0);
        StringBuilder sb = new StringBuilder("本文以“").append(title).append("”为题");
        for (String s : c.subList(Math.min(1, c.size()), c.size())) {
            if (!s.trim().isEmpty()) sb.append("，结合").append(String.join("、", phrases(s)));
        }
        return sb.append("展开论述。").toString();
    }

    static List<String> headings(List<String> c) {
        List<String> points = new ArrayList<>();
        for (String s : c.subList(Math.min(1, c.size()), c.size())) points.addAll(phrases(s));
        if (points.size() < 3 && !c.isEmpty()) points.addAll(phrases(c.get(0)));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < points.size() && i < 6; i++) list.add(CN.charAt(i) + "、" + points.get(i));
        return list;
    }

    static String section(List<String> c) {
        String head = c.isEmpty() ? "" : c.get(0);
        String rest = String.join("，", c.subList(Math.min(1, c.size()), c.size()));
        return head + "\n" + paragraph(head.replaceAll("^[一二三四五六七八九十]、", ""), rest.isEmpty() ? head : rest) + "\n\n";
    }

    /** changeType "2" rewrites the clause order too; intensity sets how many synonyms are swapped. */
    static String rewrite(String content, String changeType, int intensity) {
        String out = content;
        for (int i = 0; i < SYNONYMS.length && i < Math.max(1, intensity) * 2; i++) {
            out = out.replace(SYNONYMS[i][0], "\u0000").replace(SYNONYMS[i][1], SYNONYMS[i][0]).replace("\u0000", SYNONYMS[i][1]);
        }
        if (!"2".equals(changeType)) return out;
        StringBuilder sb = new StringBuilder();
        for (String sentence : out.split("(?<=[。！？])")) {
            String end = sentence.matches(".*[。！？]$") ? sentence.substring(sentence.length() - 1) : "";
            List<String> parts = Arrays.asList(sentence.substring(0, sentence.length() - end.length()).split("，"));
            Collections.reverse(parts);
            sb.append(String.join("，", parts)).append(end);
        }
        return sb.toString();
    }

    static String reply(List<JsonObject> messages) {
        String question = "";
        for (JsonObject m : messages) {
            if ("user".equals(str(m, "role"))) question = str(m, "content");
        }
        List<String> points = phrases(question);
        StringBuilder sb = new StringBuilder("关于“").append(question).append("”：");
        for (int i = 0; i < points.size(); i++) sb.append("\n").append(i + 1).append(". ").append(paragraph(question, points.get(i)));
        return sb.toString();
    }

    /** Markdown outline: from a topic (content), a long text, an uploaded file (content = its url) or a given outline. */
    private String outline(String cmd, JsonObject p, String host) {
        String source = cmd.equals("getStreamOutlineByLongText") ? str(p, "longText")
                : cmd.equals("getStreamOutlineByOutline") ? str(p, "outlineText") : str(p, "content");
        if (source.startsWith(host + "files/") && files.containsKey(source.substring(host.length() + 6))) {
            source = new String(files.get(source.substring(host.length() + 6)), StandardCharsets.UTF_8);
        }
        List<String> lines = new ArrayList<>();
        for (String l : source.split("\n")) {
            if (!l.trim().isEmpty()) lines.add(l.trim().replaceAll("^[#\\s]+", ""));
        }
        String title = lines.isEmpty() ? "" : lines.get(0);
        StringBuilder sb = new StringBuilder("# ").append(title).append("\n");
        List<String> sections = lines.size() > 1 ? lines.subList(1, lines.size()) : phrases(title);
        for (int i = 0; i < sections.size() && i < 10; i++) {
            List<String> points = phrases(sections.get(i));
            sb.append("## ").append(CN.charAt(i)).append("、").append(points.isEmpty() ? sections.get(i) : points.get(0)).append("\n");
            for (int j = 1; j < points.size(); j++) sb.append("### ").append(j).append(". ").append(points.get(j)).append("\n");
        }
        return sb.toString();
    }

    // ---- pages

    /** PPT page: a work (id), a generated outline (outlineId, which records the work once) or a template sample. */
    private String pptPage(Map<String, String> q) {
        JsonObject work = works.get(q.getOrDefault("id", ""));
        String outlineId = work != null ? str(work, "outlineId") : q.getOrDefault("outlineId", "");
        JsonObject o = outlines.get(outlineId);
        String title = or(q.get("mainIdea"), work != null ? str(work, "pptName") : "");
        if (o != null && work == null) {
            synchronized (works) {
                for (JsonObject w : works.values()) if (str(w, "outlineId").equals(outlineId)) work = w;
                if (work == null) {
                    work = new JsonObject();
                    String id = String.valueOf(ids.incrementAndGet());
                    work.addProperty("id", id);
                    work.addProperty("taskId", UUID.randomUUID().toString());
                    work.addProperty("outlineId", outlineId);
                    work.addProperty("pptName", title.isEmpty() ? str(o, "text").split("\n")[0].substring(2) : title);
                    work.addProperty("templateId", or(q.get("templateId"), ""));
                    work.addProperty("userId", str(o, "userId"));
                    work.addProperty("status", 1);
                    works.put(id, work);
                }
            }
        }
        String text = o != null ? str(o, "text") : "# " + title + "\n## " + title;
        String template = or(q.get("templateId"), work != null ? str(work, "templateId") : "");
        String color = String.format("#%06X", color(template) & 0xFFFFFF);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<style>section{border:2px solid ").append(color).append(";margin:8px;padding:12px;min-height:120px}h1,h2{color:")
                .append(color).append("}</style></head><body>");
        boolean open = false;
        for (String line : text.split("\n")) {
            if (line.startsWith("# ") || line.startsWith("## ")) {
                if (open) html.append("</ul></section>");
                html.append("<section><h").append(line.startsWith("# ") ? 1 : 2).append(">").append(esc(line.replaceAll("^#+ ", "")))
                        .append("</h").append(line.startsWith("# ") ? 1 : 2).append("><ul>");
                open = true;
            } else if (line.startsWith("### ")) {
                html.append("<li>").append(esc(line.substring(4))).append("</li>");
            }
        }
        if (open) html.append("</ul></section>");
        return html.append("</body></html>").toString();
    }

    private String page(boolean terms) {
        String title = terms ? "用户协议" : "隐私政策";
        String body = terms ? "使用AI公文写作即表示您同意本协议。生成内容由AI自动撰写，仅供参考，请自行核实后使用。"
                : "AI公文写作仅收集提供服务所需的设备标识与您提交的文本，不向第三方出售您的信息。";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
    }

    /** One of COLORS, always the same for the same key. */
    private static int color(String key) {
        return COLORS[Math.abs(key.hashCode()) % COLORS.length].getRGB();
    }

    private void cover(HttpExchange ex, String id) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = color(id);
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** Multipart: part "file" (with its filename) and "uuid"; answers the url of the stored file. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String uuid = "", name = "", content = "";
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (head.contains("name=\"uuid\"")) uuid = value;
            if (head.contains("name=\"file\"")) {
                name = new String(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                content = value;
            }
        }
        JsonObject a;
        if (content.isEmpty()) {
            a = answer(400, "文件为空", null);
        } else {
            String key = (uuid.isEmpty() ? UUID.randomUUID().toString() : uuid) + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
            files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            a = answer(200, "", new JsonPrimitive(host(ex) + "files/" + key));
        }
        send(ex, 200, "application/json", a.toString());
    }

    // ---- helpers

    private boolean spend(String device) {
        return uses.merge(device, 1, Integer::sum) <= freeUses;
    }

    static List<String> texts(JsonObject p) {
        List<String> list = new ArrayList<>(strings(p, "conditions"));
        if (p.has("conditionsMap") && p.get("conditionsMap").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("conditionsMap").entrySet()) list.add(e.getValue().getAsString());
        }
        for (String key : new String[]{"content", "outlineText", "longText"}) {
            if (!str(p, key).isEmpty()) list.add(str(p, key));
        }
        list.removeIf(s -> s.trim().isEmpty());
        return list;
    }

    static List<String> sensitive(List<String> texts) {
        List<String> found = new ArrayList<>();
        for (String word : SENSITIVE) {
            for (String t : texts) if (t.contains(word) && !found.contains(word)) found.add(word);
        }
        return found;
    }

    static JsonObject illegal(List<String> words) {
        JsonArray array = new JsonArray();
        for (String w : words) array.add(w);
        JsonObject o = new JsonObject();
        o.add("illegalTexts", array);
        return o;
    }

    static JsonObject results(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        JsonObject o = new JsonObject();
        o.add("results", array);
        return o;
    }

    static JsonObject list(JsonArray records, String host) {
        JsonObject data = new JsonObject();
        data.add("record", records);
        data.addProperty("prefixUrl", host + "ppt/");
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static JsonArray page(JsonArray all, JsonObject p) {
        int size = p.has("pageSize") ? num(p, "pageSize") : all.size();
        int from = (Math.max(1, num(p, "pageNo")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.isJsonNull() ? "" : e.getAsString());
        }
        return list;
    }

    static String or(String value, String other) {
        return value == null || value.isEmpty() ? other : value;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        DESKeySpec spec = new DESKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8));
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String host(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
