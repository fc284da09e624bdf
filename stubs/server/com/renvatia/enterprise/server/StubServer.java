/*
 * Stand-in for the app's enterprise backend (https://enterprise.example), which can't be had: a small
 * working replacement on the JDK's own HTTP server, holding its state in memory. It serves only the paths
 * the app calls, in the envelope {status, msg, code, data}; the job seekers, their resumes, a demo company and the config
 * dictionaries come from stubs/server/data.json (the files that its accounts name from stubs/server/uploads).
 * SMS and e-mail codes are "sent" by printing them to the log. Membership is paid state that only a
 * test's own setPaid call sets; no payment completes here.
 */
package com.renvatia.enterprise.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {
    private static final String INVALID_USER = "无效的用户";
    private static final String NOT_PAID = "请先购买会员年度套餐";
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final long QR_LIFETIME_MS = 120_000;
    /** Job keys that the server keeps itself rather than take from the form. */
    private static final List<String> OWN_KEYS = java.util.Arrays.asList("id", "app_type", "token", "eid", "status", "cid", "uid", "hr_name", "fresh_time");

    private final HttpServer http;
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private final List<Company> companies = new ArrayList<>();
    private final Map<String, Company> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<Integer, JSONObject> jobs = new LinkedHashMap<>();
    private final Map<Integer, Delivery> deliveries = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, QrLogin> qrLogins = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();

    /** One company account: the login, the credit info, the profile and the company's state. */
    private static class Company {
        int id;
        String username;
        String password;
        String imToken;
        /** 0 credit missing, 3 basic info missing, 14 submitted, 4 rejected, 1 approved, 33 banned. */
        int state;
        boolean reviewSeen;
        boolean paid;
        long deadline;
        JSONObject credit = new JSONObject();
        JSONObject info = new JSONObject();
        /** Seeker ids, newest first. */
        List<Integer> viewed = new ArrayList<>();
        List<Integer> interests = new ArrayList<>();
    }

    /** One resume delivered by a job seeker to a job. */
    private static class Delivery {
        int id;
        int jobId;
        int seekerId;
        int owner;
        /** 1 pending, 2 filtered, 3 interview, 4 not fit, 5 hired, 6 undetermined. */
        int status;
        /** Epoch seconds, as the app's beans read them. */
        long ctime;
        String msg = "";
        String interviewDate;
        boolean evaluated;
    }

    private static class QrLogin {
        long created = System.currentTimeMillis();
        Company scannedBy;
        Company loggedIn;
    }

    private StubServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        // The data file's demo accounts, in the review state it gives them (approved, rejected or banned), unpaid like every account until setPaid.
        for (Object o : data.getJSONArray("companies")) {
            JSONObject account = (JSONObject) o;
            Company c = new Company();
            c.id = nextId++;
            c.username = account.getString("username");
            c.password = account.getString("password");
            c.imToken = UUID.randomUUID().toString().replace("-", "");
            c.state = account.getIntValue("com_status");
            c.credit = account.getJSONObject("credit");
            c.info = account.getJSONObject("info");
            // the membership ran out on the account's ctime; its jobs were posted before, while it was paid
            c.deadline = day(account.getString("ctime"));
            JSONArray own = account.getJSONArray("jobs");
            for (int i = 0; own != null && i < own.size(); i++) {
                JSONObject job = own.getJSONObject(i);
                job.put("id", nextId++);
                job.put("eid", c.id);
                job.put("cid", c.id);
                job.put("hr_name", c.username);
                job.put("fresh_time", day(job.getString("fresh_time")));
                jobs.put(job.getIntValue("id"), job);
            }
            // the licence file that the account's credit info names, as if it had been uploaded
            String license = c.credit.getString("business_license");
            if (license.startsWith("/uploads/")) {
                files.put(license.substring(1), Files.readAllBytes(Paths.get("stubs/server" + license)));
            }
            companies.add(c);
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test only: the last code sent to this phone or e-mail address. */
    public synchronized String lastCaptcha(String phoneOrEmail) {
        String[] code = codes.get(phoneOrEmail);
        return code == null ? null : code[0];
    }

    /** Test only: the one way a company becomes (or stops being) a paying member. */
    public synchronized void setPaid(String phone, boolean paid) {
        Company c = findByUsername(phone);
        c.paid = paid;
        c.deadline = System.currentTimeMillis() / 1000 + (paid ? 365L * 24 * 3600 : 0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------- HTTP

    private static class Request {
        String path;
        String base;
        Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;
        String token;

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static class Reply {
        int httpStatus = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = read(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(fail("服务器错误"));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.httpStatus, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Request read(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = host == null ? getBaseUrl() : "http://" + host;
        req.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            body = buffer.toByteArray();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.p);
        }
        if (req.token == null || req.token.isEmpty()) {
            req.token = req.p.get("token");
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text parts become parameters, the (first) file part is kept as bytes. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                if (req.file == null) {
                    req.fileName = fileName;
                    req.file = bytes;
                }
            } else if (name != null) {
                req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Reply json(Object body) {
        Reply reply = new Reply();
        reply.body = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Reply html(int status, String title, String content) {
        Reply reply = new Reply();
        reply.httpStatus = status;
        reply.type = "text/html; charset=utf-8";
        reply.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject(true);
        r.put("status", 1);
        r.put("msg", "操作成功");
        r.put("code", 0);
        r.put("data", data == null ? "" : data);
        return r;
    }

    private static JSONObject fail(String msg) {
        JSONObject r = new JSONObject(true);
        r.put("status", 0);
        r.put("msg", msg);
        r.put("code", 0);
        return r;
    }

    private Reply route(Request req) {
        String path = req.path;
        if (path.startsWith("html/")) {
            JSONObject page = data.getJSONObject("pages").getJSONObject(path.substring(5));
            return page == null ? html(404, "404", "") : html(200, page.getString("title"), page.getString("body"));
        }
        if (path.equals("article/detail")) {
            JSONObject a = byId(data.getJSONArray("articles"), req.get("id"));
            return a == null ? html(404, "404", "") : html(200, a.getString("title"),
                    "<p>" + a.getString("author") + " " + a.getString("ctime") + "</p>" + a.getString("content"));
        }
        if (path.startsWith("course/detail/")) {
            JSONObject c = byId(data.getJSONArray("courses"), path.substring(14));
            return c == null ? html(404, "404", "") : html(200, c.getString("course_title"), "<p>" + c.getString("course_abstract")
                    + "</p><p>" + c.getString("speaker") + " " + c.getString("course_start_time") + " - " + c.getString("course_end_time")
                    + "</p><p>" + c.getString("address") + "</p>");
        }
        if (path.equals("resume/detail")) {
            return resumePage(req);
        }
        if (path.startsWith("uploads/")) {
            if (!files.containsKey(path)) {
                return html(404, "404", "");
            }
            Reply reply = new Reply();
            reply.type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
            reply.body = files.get(path);
            return reply;
        }
        if (path.equals("vlcode")) {
            return json(webLogin(req));
        }
        JSONObject open = openPath(req);
        if (open != null) {
            return json(open);
        }
        Company c = req.token == null ? null : tokens.get(req.token);
        if (c == null) {
            return json(fail(INVALID_USER));
        }
        JSONObject r = companyPath(req, c);
        if (r == null) {
            Reply reply = json(fail("接口不存在"));
            reply.httpStatus = 404;
            return reply;
        }
        return json(r);
    }

    // ------------------------------------------------------------------ paths that need no login

    private JSONObject openPath(Request req) {
        switch (req.path) {
            case "captcha/send": return sendSms(req);
            case "captcha/sendEmail": return sendEmail(req);
            case "user/register": return register(req);
            case "user/login": return login(req);
            case "user/loginCaptcha": return loginCaptcha(req);
            case "user/phoneRepwd": return resetPassword(req);
            case "conf/all": return confAll(req);
            case "conf/region": return ok(data.getJSONArray("region"));
            case "conf/industry": return ok(data.getJSONArray("industry"));
            case "conf/industrycom": return ok(data.getJSONArray("industrycom"));
            case "conf/major": return ok(data.getJSONArray("major"));
            case "position/tag": return ok(data.getJSONArray("tags"));
            case "ad/list": return adList(req);
            case "course/list": return page(req, data.getJSONArray("courses"), "course_title");
            case "article/getlist": return page(req, data.getJSONArray("articles"), "title");
            case "app/update": return appUpdate(req);
            case "order/prepaylist": return ok(data.getJSONArray("pay_items"));
            default: return null;
        }
    }

    private JSONObject sendSms(Request req) {
        String phone = req.get("phone");
        String ctype = req.get("ctype");
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        boolean known = findByUsername(phone) != null;
        if (ctype.equals("1") && known) {
            return fail("该手机号已注册");
        }
        if (!ctype.equals("1") && !known) {
            return fail("该手机号未注册");
        }
        String code = newCode(phone, ctype);
        // No SMS gateway is reached. The code lives only in the codes map and this log line, so a
        // test gets it through lastCaptcha.
        System.out.println("[sms] to " + phone + ": code " + code + " (ctype " + ctype + ")");
        return ok(null);
    }

    private JSONObject sendEmail(Request req) {
        String email = req.get("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("email格式不正确");
        }
        String code = newCode(email, req.get("ctype"));
        System.out.println("[mail] to " + email + ": code " + code + " (ctype " + req.get("ctype") + ")");
        return ok(null);
    }

    private String newCode(String to, String ctype) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(to, new String[]{code, ctype});
        return code;
    }

    private boolean checkCode(String to, String code, String ctype) {
        String[] sent = codes.get(to);
        return sent != null && sent[0].equals(code) && sent[1].equals(ctype);
    }

    private JSONObject register(Request req) {
        String username = req.get("username");
        boolean phone = username.matches("1\\d{10}");
        if (!phone && !username.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("请输入正确的手机号或邮箱");
        }
        if (req.get("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        if (findByUsername(username) != null) {
            return fail("该账号已注册");
        }
        if (phone && !checkCode(username, req.get("captcha"), "1")) {
            return fail("验证码错误");
        }
        Company c = new Company();
        c.id = nextId++;
        c.username = username;
        c.password = req.get("password");
        c.imToken = UUID.randomUUID().toString().replace("-", "");
        c.deadline = System.currentTimeMillis() / 1000;
        companies.add(c);
        return ok(loginBean(c));
    }

    private JSONObject login(Request req) {
        Company c = findByUsername(req.get("username"));
        if (c == null || !c.password.equals(req.get("password"))) {
            return fail("账号或密码错误");
        }
        return ok(loginBean(c));
    }

    private JSONObject loginCaptcha(Request req) {
        Company c = findByUsername(req.get("phone"));
        if (c == null) {
            return fail("该手机号未注册");
        }
        if (!checkCode(req.get("phone"), req.get("captcha"), "2")) {
            return fail("验证码错误");
        }
        return ok(loginBean(c));
    }

    private JSONObject resetPassword(Request req) {
        Company c = findByUsername(req.get("phone"));
        if (c == null || !checkCode(req.get("phone"), req.get("captcha"), "3")) {
            return fail("验证码错误");
        }
        if (req.get("password").length() < 6) {
            return fail("密码不能少于6位");
        }
        c.password = req.get("password");
        return ok(null);
    }

    private JSONObject loginBean(Company c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, c);
        JSONObject bean = new JSONObject(true);
        bean.put("token", token);
        bean.put("im_user", "com" + c.id);
        bean.put("im_token", c.imToken);
        bean.put("com_name", str(c.credit.getString("name")));
        bean.put("com_logo", str(c.info.getString("logo")));
        bean.put("com_status", c.state);
        bean.put("is_late", c.paid ? 0 : 1);
        return bean;
    }

    private Company findByUsername(String username) {
        for (Company c : companies) {
            if (c.username.equals(username)) {
                return c;
            }
        }
        return null;
    }

    private JSONObject confAll(Request req) {
        JSONObject conf = new JSONObject(true);
        conf.putAll(data.getJSONObject("conf"));
        String md5 = md5(conf.toJSONString());
        if (md5.equals(req.get("md5"))) {
            return ok(null);
        }
        conf.put("md5", md5);
        return ok(conf);
    }

    private JSONObject adList(Request req) {
        JSONArray ads = new JSONArray();
        for (Object o : data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getIntValue("status") == 1 && (req.get("ctype").isEmpty() || ad.getString("ctype").equals(req.get("ctype")))) {
                ad = ad.clone();
                // the data file holds this server's own pages by path; the app opens the full URL
                if (ad.getString("url").startsWith("/")) {
                    ad.put("url", req.base + ad.getString("url"));
                }
                ads.add(ad);
            }
        }
        ads.sort((a, b) -> ((JSONObject) a).getIntValue("sort") - ((JSONObject) b).getIntValue("sort"));
        JSONObject r = ok(ads);
        r.remove("code");
        return r;
    }

    /** course/list and article/getlist: the rows whose title holds the keyword, one page of them. */
    private JSONObject page(Request req, JSONArray rows, String titleKey) {
        List<Object> found = new ArrayList<>();
        for (Object o : rows) {
            if (((JSONObject) o).getString(titleKey).contains(req.get("keyword"))) {
                found.add(o);
            }
        }
        JSONObject page = new JSONObject();
        page.put("total", found.size());
        JSONObject result = new JSONObject(true);
        result.put("page", page);
        result.put("list", slice(found, req));
        return ok(result);
    }

    private static <T> List<T> slice(List<T> rows, Request req) {
        int limit = Math.max(1, req.getInt("limit", 10));
        int from = Math.max(0, (req.getInt("page", 1) - 1) * limit);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
    }

    private JSONObject appUpdate(Request req) {
        JSONObject latest = data.getJSONObject("app");
        if (req.getInt("version", 0) >= latest.getIntValue("version_code")) {
            JSONObject r = ok(null);
            r.put("msg", "当前已是最新版本");
            return r;
        }
        JSONObject bean = new JSONObject(true);
        bean.put("version_name", latest.getString("version_name"));
        bean.put("describe", latest.getString("describe"));
        bean.put("down_url", req.base + latest.getString("down_path"));
        bean.put("forcedUpdate", latest.getBooleanValue("forcedUpdate"));
        return ok(bean);
    }

    /**
     * The web login behind the QR code. Without a uuid a new code is handed out (its content is the
     * server's URL + "/" + uuid, which the app splits into HOST and UUID); the app then calls with its
     * token (→ "406", asks to confirm) and again with agreed=1 (→ "success"). Without a token the web
     * page polls the state.
     */
    private JSONObject webLogin(Request req) {
        String uuid = req.get("uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            qrLogins.put(uuid, new QrLogin());
            return ok(req.base + "/" + uuid);
        }
        QrLogin qr = qrLogins.get(uuid);
        if (qr == null || System.currentTimeMillis() - qr.created > QR_LIFETIME_MS) {
            return webLoginAnswer(0, "400");
        }
        if (req.get("token").isEmpty()) {
            JSONObject r = ok(qr.loggedIn != null ? "confirmed" : qr.scannedBy != null ? "scanned" : "waiting");
            r.put("com_name", qr.loggedIn == null ? "" : qr.loggedIn.credit.getString("name"));
            return r;
        }
        Company c = tokens.get(req.get("token"));
        if (c == null) {
            return webLoginAnswer(0, "405");
        }
        if (!req.get("agreed").equals("1")) {
            qr.scannedBy = c;
            return webLoginAnswer(0, "406");
        }
        if (qr.scannedBy != c) {
            return webLoginAnswer(0, "406");
        }
        qr.loggedIn = c;
        return webLoginAnswer(1, "success");
    }

    private static JSONObject webLoginAnswer(int status, String error) {
        JSONObject r = status == 1 ? ok(null) : fail(error);
        r.put("msg", error);
        r.put("error", error);
        return r;
    }

    /** A resume's page (detail_url); opened with a company's token it counts as viewed by that company. */
    private Reply resumePage(Request req) {
        JSONObject s = seeker(req.getInt("id", 0));
        if (s == null) {
            return html(404, "404", "");
        }
        Company c = req.token == null ? null : tokens.get(req.token);
        if (c != null) {
            c.viewed.remove(Integer.valueOf(s.getIntValue("id")));
            c.viewed.add(0, s.getIntValue("id"));
        }
        JSONObject r = resumeBean(s, c);
        return html(200, r.getString("res_jobseeker"), "<p>" + String.join(" · ", r.getString("res_sex_label"),
                r.getString("res_city_label"), r.getString("res_education_label"), r.getString("school"),
                r.getString("major_label"), r.getString("res_salary_label")) + "</p><p>" + s.getString("describe") + "</p>");
    }

    // ------------------------------------------------------------------ paths of a logged-in company

    private JSONObject companyPath(Request req, Company c) {
        switch (req.path) {
            case "user/updatePwd":
                if (!c.password.equals(req.get("oldpwd"))) {
                    return fail("原密码错误");
                }
                if (req.get("newpwd").length() < 6) {
                    return fail("密码不能少于6位");
                }
                c.password = req.get("newpwd");
                return ok(null);
            case "account/compost": return req.get("name").isEmpty() ? ok(c.credit.isEmpty() ? null : creditBean(req, c)) : saveCredit(req, c);
            case "account/modifyinfo": return modifyInfo(req, c);
            case "company/info": return companyInfo(req, c);
            case "file/upload":
            case "file/avatar": return upload(req, c);
            case "user/colleague": return colleagues(c);
            case "deliver/isim": return c.paid ? ok(null) : fail("对不起，您暂无权限！");
            case "feedback/add": return addFeedback(req, c);
            case "order/create": return createOrder(req, c);
            default: return req.path.startsWith("position/") ? positionPath(req, c)
                    : req.path.startsWith("deliver/") ? deliverPath(req, c)
                    : req.path.startsWith("resume/") ? resumePath(req, c) : null;
        }
    }

    private JSONObject creditBean(Request req, Company c) {
        JSONObject bean = new JSONObject(true);
        bean.putAll(c.credit);
        // a licence of the data file is held by path; the app loads the full URL
        if (bean.getString("business_license").startsWith("/")) {
            bean.put("business_license", req.base + bean.getString("business_license"));
        }
        bean.put("cid", c.id);
        bean.put("status", c.state);
        return bean;
    }

    private JSONObject saveCredit(Request req, Company c) {
        for (String key : new String[]{"organiz_code", "business_license", "company_email", "legal_person", "identity_card", "apply_phone"}) {
            if (req.get(key).isEmpty()) {
                return fail("请完善征信信息");
            }
        }
        if (!checkCode(req.get("company_email"), req.get("code"), "12")) {
            return fail("邮箱验证码错误");
        }
        if (!req.get("identity_card").matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail("身份证号格式不正确");
        }
        for (String key : new String[]{"name", "organiz_code", "business_license", "company_email", "legal_person", "identity_card", "apply_phone"}) {
            c.credit.put(key, req.get(key));
        }
        c.credit.put("apply_person", req.get("legal_person"));
        c.state = c.info.isEmpty() ? 3 : submit(c);
        JSONObject r = ok(null);
        r.put("code", c.state);
        return r;
    }

    private JSONObject modifyInfo(Request req, Company c) {
        if (c.state == 0) {
            return fail("请先填写征信信息");
        }
        for (String key : new String[]{"name_simple", "scale", "city", "industry", "address"}) {
            if (req.get(key).isEmpty()) {
                return fail("请完善企业信息");
            }
        }
        for (String key : new String[]{"logo", "name_simple", "brief", "url", "address", "describe", "tag", "geo_lng", "geo_lat", "init_capital", "build_date", "telephone"}) {
            if (req.p.containsKey(key)) {
                c.info.put(key, req.get(key));
            }
        }
        for (String key : new String[]{"scale", "country", "city", "property"}) {
            c.info.put(key, req.getInt(key, 0));
        }
        c.info.put("province", req.getInt("prov", 0));
        c.info.put("industry", req.get("industry") + (req.get("industry_sub").isEmpty() ? "" : "," + req.get("industry_sub")));
        c.state = submit(c);
        return ok(null);
    }

    private static int submit(Company c) {
        c.reviewSeen = false;
        return 14;
    }

    /**
     * The review of a submission: the first company/info after it still sees "submitted" (14), the next
     * one the result, approved (1) or rejected (4): the ID card's check digit and the licence file are checked.
     */
    private void review(Company c) {
        if (c.state != 14) {
            return;
        }
        if (!c.reviewSeen) {
            c.reviewSeen = true;
            return;
        }
        String license = c.credit.getString("business_license");
        int slash = license.indexOf("/uploads/");
        boolean licenseKept = slash >= 0 && files.containsKey(license.substring(slash + 1));
        c.state = licenseKept && idCardValid(c.credit.getString("identity_card")) ? 1 : 4;
    }

    private static boolean idCardValid(String id) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private JSONObject companyInfo(Request req, Company c) {
        review(c);
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"logo", "name_simple", "brief", "url", "address", "describe", "tag", "build_date", "init_capital", "industry"}) {
            bean.put(key, str(c.info.getString(key)));
        }
        // the applicant's phone until the profile gives one
        bean.put("telephone", str(c.credit.getString("apply_phone")));
        bean.putAll(c.info);
        bean.put("name_full", str(c.credit.getString("name")));
        bean.put("email", str(c.credit.getString("company_email")));
        bean.put("avatar", str(c.info.getString("logo")));
        bean.put("city_label", label(data.getJSONArray("region"), String.valueOf(c.info.getIntValue("province")), String.valueOf(c.info.getIntValue("city"))));
        bean.put("industry_label", c.info.containsKey("industry") ? label(data.getJSONArray("industrycom"), c.info.getString("industry").split(",")) : "");
        bean.put("scale_label", label(conf("comscale"), String.valueOf(c.info.getIntValue("scale"))));
        bean.put("property_label", label(conf("com_property"), String.valueOf(c.info.getIntValue("property"))));
        List<String> randtag = new ArrayList<>();
        String tags = "," + c.info.getString("tag") + ",";
        for (Object t : data.getJSONArray("tags")) {
            if (!tags.contains("," + t + ",")) {
                randtag.add((String) t);
            }
        }
        bean.put("randtag", randtag);
        bean.put("com_status", c.state);
        bean.put("status", String.valueOf(c.state));
        bean.put("is_late", c.paid ? 0 : 1);
        bean.put("deadline", c.deadline);
        int online = 0;
        for (JSONObject job : jobs.values()) {
            if (job.getIntValue("eid") == c.id && jobStatus(job) == 1) {
                online++;
            }
        }
        bean.put("position_num", online);
        bean.put("resume_down_num", c.viewed.size());
        bean.put("rights", data.getString("rights"));
        JSONObject r = ok(bean);
        r.put("code", c.state == 1 ? (c.paid ? 1 : 21) : c.state);
        return r;
    }

    private JSONObject upload(Request req, Company c) {
        if (req.file == null) {
            return fail("请选择文件");
        }
        String name = req.fileName.lastIndexOf('.') < 0 ? "" : req.fileName.substring(req.fileName.lastIndexOf('.')).toLowerCase();
        int id = nextId++;
        String key = "uploads/" + id + name;
        files.put(key, req.file);
        JSONObject image = new JSONObject(true);
        image.put("id", id);
        image.put("path", req.base + "/" + key);
        if (req.path.equals("file/avatar")) {
            c.info.put("logo", image.getString("path"));
        }
        return ok(image);
    }

    /** Colleagues are the other accounts of the same company (same full name in the credit info). */
    private List<Company> colleagueList(Company c) {
        List<Company> list = new ArrayList<>();
        for (Company other : companies) {
            if (other != c && other.credit.getString("name") != null && other.credit.getString("name").equals(c.credit.getString("name"))) {
                list.add(other);
            }
        }
        return list;
    }

    private JSONObject colleagues(Company c) {
        JSONArray list = new JSONArray();
        for (Company other : colleagueList(c)) {
            JSONObject item = new JSONObject(true);
            item.put("index", other.id);
            item.put("title", other.username);
            list.add(item);
        }
        return ok(list);
    }

    private Company colleague(Company c, int id) {
        for (Company other : colleagueList(c)) {
            if (other.id == id) {
                return other;
            }
        }
        return null;
    }

    private JSONObject addFeedback(Request req, Company c) {
        if (req.get("describe").isEmpty() && req.get("faq").isEmpty()) {
            return fail("请填写反馈内容");
        }
        JSONObject item = new JSONObject(true);
        item.put("cid", c.id);
        item.put("faq", req.get("faq"));
        item.put("describe", req.get("describe"));
        item.put("contact", req.get("contact"));
        feedback.add(item);
        System.out.println("[feedback] " + item);
        return ok(null);
    }

    private JSONObject createOrder(Request req, Company c) {
        JSONObject item = null;
        for (Object o : data.getJSONArray("pay_items")) {
            if (((JSONObject) o).getString("ctype").equals(req.get("ctype"))) {
                item = (JSONObject) o;
            }
        }
        if (item == null) {
            return fail("套餐不存在");
        }
        if (!c.paid && item.getIntValue("ctype") != 101) {
            return fail(NOT_PAID);
        }
        String orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        JSONObject order = new JSONObject(true);
        order.put("order_no", orderNo);
        order.put("cid", c.id);
        order.put("ctype", item.getIntValue("ctype"));
        order.put("price", item.getString("price"));
        order.put("paytype", req.getInt("paytype", 1));
        order.put("paid", false);
        orders.add(order);
        JSONObject pay = new JSONObject(true);
        if (req.getInt("paytype", 1) == 2) {
            // The appid, partnerid and prepayid are made up, and the sign is an MD5 of this JSON,
            // not WeChat Pay's signature over the sorted fields with a merchant key. The WeChat
            // SDK on the app side therefore can't complete a payment with them.
            pay.put("appid", "wx_stub_app");
            pay.put("partnerid", "stub_partner");
            pay.put("prepayid", "wx" + orderNo);
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("packageName", "Sign=WXPay");
            pay.put("sign", md5(pay.toJSONString()).toUpperCase());
        } else {
            String payString = "out_trade_no=" + orderNo + "&subject=" + item.getString("name") + "&total_amount=" + item.getString("price");
            pay.put("paystr", payString + "&sign=" + md5(payString));
        }
        JSONObject r = ok(pay);
        r.remove("code");
        return r;
    }

    // ------------------------------------------------------------------------------------ jobs

    private JSONObject positionPath(Request req, Company c) {
        if (req.path.equals("position/mylist") || req.path.equals("position/getviplist")) {
            return jobList(req, c);
        }
        if (req.path.equals("position/createrow") || req.path.equals("position/savevip")) {
            return saveJob(req, c);
        }
        JSONObject job = jobs.get(req.getInt("id", 0));
        if (job == null || job.getIntValue("eid") != c.id) {
            return fail("职位不存在");
        }
        switch (req.path) {
            case "position/detail": return ok(jobBean(job));
            case "position/vipUp":
            case "position/up":
                if (!c.paid) {
                    return fail(NOT_PAID);
                }
                if (expired(job)) {
                    return fail("职位已过期，请修改截止日期");
                }
                job.put("status", 1);
                job.put("fresh_time", System.currentTimeMillis() / 1000);
                deliverTo(job);
                return ok(null);
            case "position/vipDown":
            case "position/down":
                job.put("status", 2);
                return ok(null);
            case "position/delete":
                jobs.remove(job.getIntValue("id"));
                return ok(null);
            case "position/refresh":
                if (jobStatus(job) != 1) {
                    return fail("只能刷新招聘中的职位");
                }
                job.put("fresh_time", System.currentTimeMillis() / 1000);
                return ok(null);
            case "position/allot":
                Company to = colleague(c, req.getInt("toeid", 0));
                if (to == null) {
                    return fail("请选择同事账号");
                }
                job.put("eid", to.id);
                job.put("hr_name", to.username);
                job.put("allot_remark", req.get("remark"));
                return ok(null);
            default: return null;
        }
    }

    /** position/mylist: status 1 recruiting, 2 offline, 3 expired (the three without mentor jobs), 6 mentor (VIP) jobs; position/getviplist: the mentor jobs. */
    private JSONObject jobList(Request req, Company c) {
        int status = req.path.equals("position/getviplist") ? 6 : req.getInt("status", 0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject job : jobs.values()) {
            boolean vip = job.getIntValue("ctype") == 10;
            if (job.getIntValue("eid") == c.id
                    && (status == 0 || (status == 6 ? vip : !vip && jobStatus(job) == status))) {
                list.add(jobBean(job));
            }
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("fresh_time"), a.getLongValue("fresh_time")));
        return ok(slice(list, req));
    }

    private JSONObject saveJob(Request req, Company c) {
        if (!c.paid) {
            return fail(NOT_PAID);
        }
        if (req.get("name").isEmpty() || req.get("city").isEmpty()) {
            return fail("请完善职位信息");
        }
        JSONObject job = jobs.get(req.getInt("id", 0));
        if (job != null && job.getIntValue("eid") != c.id) {
            return fail("职位不存在");
        }
        boolean created = job == null;
        if (created) {
            job = new JSONObject(true);
            job.put("id", nextId++);
            job.put("status", 1);
            job.put("eid", c.id);
            job.put("hr_name", c.username);
        }
        for (Map.Entry<String, String> e : req.p.entrySet()) {
            if (!OWN_KEYS.contains(e.getKey())) {
                job.put(e.getKey(), e.getValue().trim());
            }
        }
        if (req.path.equals("position/savevip")) {
            job.put("industry", req.get("industry1") + "," + req.get("industry2") + "," + req.get("industry3"));
            job.put("province", req.getInt("prov", 0));
        }
        if (req.p.containsKey("istraoffical")) {
            job.put("traoffical", req.get("istraoffical"));
        }
        int eid = req.getInt("eid", 0);
        if (eid > 0 && eid != job.getIntValue("eid")) {
            Company to = colleague(c, eid);
            if (to == null) {
                return fail("请选择同事账号");
            }
            job.put("eid", to.id);
            job.put("hr_name", to.username);
        }
        job.put("cid", c.id);
        job.put("fresh_time", System.currentTimeMillis() / 1000);
        jobs.put(job.getIntValue("id"), job);
        if (jobStatus(job) == 1) {
            deliverTo(job);
        }
        return ok(null);
    }

    /** The stored job with its numbers as numbers, the labels looked up in the dictionaries and its counts. */
    private JSONObject jobBean(JSONObject job) {
        JSONObject bean = new JSONObject(true);
        bean.putAll(job);
        for (String key : new String[]{"id", "ctype", "city", "province", "salary", "min_salary", "max_salary", "language",
                "education", "workyear", "lodge", "traoffical", "filter_day", "handle", "eid", "cid", "country"}) {
            bean.put(key, job.getIntValue(key));
        }
        for (String key : new String[]{"iswinsum", "is_email", "is_filter"}) {
            bean.put(key, "true".equals(job.getString(key)) || "1".equals(job.getString(key)));
        }
        bean.put("status", jobStatus(job));
        bean.put("uid", job.getIntValue("eid"));
        bean.put("city_label", cityLabel(job.getIntValue("city")));
        bean.put("industry_label", job.containsKey("industry") ? label(data.getJSONArray("industry"), job.getString("industry").split(",")) : "");
        bean.put("salary_label", job.getIntValue("ctype") == 1
                ? job.getIntValue("min_salary") + "-" + job.getIntValue("max_salary") + "元/天"
                : label(conf("salary"), job.getString("salary")));
        String[][] labels = {{"education", "education"}, {"workyear", "experience"}, {"language", "language"},
                {"lodge", "lodge"}, {"traoffical", "trans_official"}, {"filter_day", "pos_filter_day"}, {"handle", "pos_handle"}};
        for (String[] l : labels) {
            bean.put(l[0] + "_label", label(conf(l[1]), job.getString(l[0])));
        }
        int all = 0, waiting = 0, interviews = 0;
        for (Delivery d : deliveries.values()) {
            if (d.jobId == job.getIntValue("id")) {
                all++;
                waiting += d.status == 1 ? 1 : 0;
                interviews += d.status == 3 ? 1 : 0;
            }
        }
        bean.put("s_res_num", all);
        bean.put("s_res_wait", waiting);
        bean.put("s_intview_num", interviews);
        bean.put("viewnum", all);
        return bean;
    }

    private int jobStatus(JSONObject job) {
        return job.getIntValue("status") == 1 && expired(job) ? 3 : job.getIntValue("status");
    }

    private static boolean expired(JSONObject job) {
        String deadline = job.getString("deadline");
        if (deadline == null || deadline.isEmpty()) {
            return false;
        }
        try {
            return LocalDate.parse(deadline, DateTimeFormatter.ofPattern("y-M-d")).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The job seekers of the data file deliver to a recruiting job once, when it is in a city they want
     * and of a type they look for (mentor jobs take none). A job that filters resumes files those whose
     * education or experience is below its asks as "filtered" (2), with the reason.
     */
    private void deliverTo(JSONObject job) {
        if (job.getIntValue("ctype") == 10) {
            return;
        }
        for (Object o : data.getJSONArray("seekers")) {
            JSONObject s = (JSONObject) o;
            boolean sent = false;
            for (Delivery d : deliveries.values()) {
                sent |= d.jobId == job.getIntValue("id") && d.seekerId == s.getIntValue("id");
            }
            if (sent || s.getIntValue("city") != job.getIntValue("city") || !s.getJSONArray("ctypes").contains(job.getIntValue("ctype"))) {
                continue;
            }
            Delivery d = new Delivery();
            d.id = nextId++;
            d.jobId = job.getIntValue("id");
            d.seekerId = s.getIntValue("id");
            d.owner = job.getIntValue("eid");
            d.ctime = System.currentTimeMillis() / 1000;
            d.status = 1;
            if ("true".equals(job.getString("is_filter"))) {
                if (s.getIntValue("education") < job.getIntValue("education")) {
                    d.status = 2;
                    d.msg = "学历不符合要求";
                } else if (job.getIntValue("ctype") != 1 && s.getIntValue("workyear") < job.getIntValue("workyear")) {
                    d.status = 2;
                    d.msg = "工作经验不符合要求";
                }
            }
            deliveries.put(d.id, d);
        }
    }

    // ------------------------------------------------------------------------------ deliveries

    private JSONObject deliverPath(Request req, Company c) {
        if (req.path.equals("deliver/mylist")) {
            int status = req.getInt("status", 0);
            List<JSONObject> list = new ArrayList<>();
            for (Delivery d : deliveries.values()) {
                if (d.owner == c.id && (status == 0 || d.status == status)) {
                    list.add(0, deliveryBean(d, c));
                }
            }
            return ok(slice(list, req));
        }
        int id = req.getInt(req.path.equals("deliver/evaluser") ? "deliver_id" : req.p.containsKey("rid") ? "rid" : "id", 0);
        Delivery d = deliveries.get(id);
        // A resume id (rid) names this company's delivery of that resume.
        for (Delivery x : deliveries.values()) {
            if (req.p.containsKey("rid") && x.seekerId == id && x.owner == c.id) {
                d = x;
            }
        }
        if (d == null || d.owner != c.id || req.p.containsKey("rid") && d.seekerId != id) {
            return fail("投递记录不存在");
        }
        switch (req.path) {
            case "deliver/interview":
                if (d.status == 4 || d.status == 5) {
                    return fail("当前状态不能邀请面试");
                }
                if (req.get("date").isEmpty()) {
                    return fail("请选择面试时间");
                }
                d.interviewDate = req.get("date");
                return move(d, 3);
            case "deliver/hire":
                return d.interviewDate == null ? fail("请先邀请面试") : d.status == 4 ? fail("当前状态不能录用") : move(d, 5);
            case "deliver/nofit":
                return d.status == 5 ? fail("已录用") : move(d, 4);
            case "deliver/undetermined":
                return d.status == 1 || d.status == 3 ? move(d, 6) : fail("当前状态不能设为待定");
            case "deliver/wait":
                return d.status == 2 ? move(d, 6) : fail("当前状态不能设为待定");
            case "deliver/delete":
                if (d.status != 4) {
                    return fail("只能删除不合适的简历");
                }
                deliveries.remove(d.id);
                return ok(null);
            case "deliver/allot":
                Company to = colleague(c, req.getInt("toeid", 0));
                if (to == null) {
                    return fail("请选择同事账号");
                }
                d.owner = to.id;
                return ok(null);
            case "deliver/shareinemail":
                if (!req.get("email").contains("@")) {
                    return fail("email格式不正确");
                }
                JSONObject s = seeker(d.seekerId);
                // No mail goes out; the resume link reaches only this log line.
                System.out.println("[mail] to " + req.get("email") + ": resume of " + s.getString("name") + " "
                        + req.base + "/resume/detail?id=" + d.seekerId);
                return ok(null);
            case "deliver/evaluser":
                if (d.status != 5 || d.evaluated) {
                    return fail(d.evaluated ? "已评价" : "只能评价已录用的人");
                }
                int star = req.getInt("star", 0);
                if (star < 1 || star > 5) {
                    return fail("请选择评分");
                }
                d.evaluated = true;
                return ok(null);
            default: return null;
        }
    }

    private static JSONObject move(Delivery d, int status) {
        d.status = status;
        return ok(null);
    }

    private JSONObject deliveryBean(Delivery d, Company c) {
        JSONObject bean = resumeBean(seeker(d.seekerId), c);
        JSONObject job = jobs.get(d.jobId);
        bean.put("id", d.id);
        bean.put("rid", d.seekerId);
        bean.put("pos_name", job == null ? "" : job.getString("name"));
        bean.put("ctime", d.ctime);
        bean.put("is_interview", d.interviewDate != null);
        bean.put("interview_status", 0);
        bean.put("interview_time", d.interviewDate == null ? "" : d.interviewDate);
        bean.put("is_eval_user", d.evaluated);
        bean.put("msg", d.msg);
        bean.put("status", d.status);
        return bean;
    }

    // --------------------------------------------------------------------------------- resumes

    private JSONObject resumePath(Request req, Company c) {
        switch (req.path) {
            case "resume/viewlist":
            case "resume/interestlist":
                List<JSONObject> list = new ArrayList<>();
                for (int id : req.path.equals("resume/viewlist") ? c.viewed : c.interests) {
                    list.add(resumeBean(seeker(id), c));
                }
                return ok(slice(list, req));
            case "resume/setinterest":
                if (seeker(req.getInt("id", 0)) == null) {
                    return fail("简历不存在");
                }
                if (!c.interests.contains(req.getInt("id", 0))) {
                    c.interests.add(0, req.getInt("id", 0));
                }
                return ok(null);
            case "resume/delete":
                List<Integer> from = req.getInt("del_type", 2) == 1 ? c.interests : c.viewed;
                return from.remove(Integer.valueOf(req.getInt("id", 0))) ? ok(null) : fail("简历不存在");
            case "resume/search":
                List<JSONObject> hits = new ArrayList<>();
                for (Object o : data.getJSONArray("seekers")) {
                    JSONObject s = (JSONObject) o;
                    String text = s.getString("name") + s.getString("job_title") + s.getString("describe") + s.getString("school") + s.getString("major_label");
                    if (text.contains(req.get("keyword")) && picked(req, "city", s.getString("city"))
                            && picked(req, "education", s.getString("education")) && picked(req, "workyear", s.getString("workyear"))
                            && (req.getInt("ctype", 1) <= 1 || s.getJSONArray("ctypes").contains(jobType(req.getInt("ctype", 1))))
                            && (req.getInt("pubtime", 0) == 0 || day(s.getString("ctime")) > System.currentTimeMillis() / 1000 - req.getInt("pubtime", 0) * 86400L)
                            && (req.get("salary").isEmpty() || s.getString("salary_label").equals(label(conf("salary"), req.get("salary"))))
                            && (req.get("industry").isEmpty() || inIndustry(data.getJSONArray("industry"), req.get("industry").split(","), s.getString("job_title"), false))) {
                        hits.add(resumeBean(s, c));
                    }
                }
                return ok(slice(hits, req));
            case "resume/vipsearch":
                List<JSONObject> found = new ArrayList<>();
                for (Object o : data.getJSONArray("seekers")) {
                    JSONObject s = (JSONObject) o;
                    String text = s.getString("name") + s.getString("job_title") + s.getString("describe") + s.getString("school") + s.getString("major_label");
                    if (text.contains(req.get("keyword"))) {
                        JSONObject bean = new JSONObject(true);
                        bean.put("id", s.getIntValue("id"));
                        bean.put("unique_id", s.getString("unique_id"));
                        bean.put("jobseeker", s.getString("name"));
                        bean.put("name", s.getString("name"));
                        bean.put("job_title", s.getString("job_title"));
                        bean.put("describe", s.getString("describe"));
                        bean.put("ctype", s.getIntValue("res_ctype"));
                        bean.put("user_avatar", s.getString("avatar"));
                        bean.put("detail_url", req.base + "/resume/detail?id=" + s.getIntValue("id"));
                        found.add(bean);
                    }
                }
                return ok(slice(found, req));
            default: return null;
        }
    }

    /** The search's job type (1 不限, 2 全职, 3 实习, 4 兼职) as a job's ctype (2 全职, 1 实习, 3 兼职). */
    private static int jobType(int searched) {
        return searched == 3 ? 1 : searched == 4 ? 3 : searched;
    }

    /** A filter left out or at index 0 ("不限") takes every value. */
    private static boolean picked(Request req, String key, String value) {
        return req.get(key).isEmpty() || req.get(key).equals("0") || req.get(key).equals(value);
    }

    /** Whether the job title is one of the picked industries' titles or lies below one of them. */
    private static boolean inIndustry(JSONArray tree, String[] picked, String title, boolean below) {
        for (Object o : tree == null ? new JSONArray() : tree) {
            JSONObject node = (JSONObject) o;
            boolean in = below || java.util.Arrays.asList(picked).contains(node.getString("index"));
            if (in && node.getString("title").equals(title) || inIndustry(node.getJSONArray("children"), picked, title, in)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject seeker(int id) {
        return byId(data.getJSONArray("seekers"), String.valueOf(id));
    }

    private JSONObject resumeBean(JSONObject s, Company c) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", s.getIntValue("id"));
        bean.put("rid", s.getIntValue("id"));
        bean.put("avatar", s.getString("avatar"));
        bean.put("res_jobseeker", s.getString("name"));
        bean.put("res_sex_label", s.getString("sex_label"));
        bean.put("res_city_label", cityLabel(s.getIntValue("city")));
        bean.put("res_education_label", label(conf("education"), s.getString("education")));
        bean.put("res_salary_label", s.getString("salary_label"));
        bean.put("res_ctype", s.getIntValue("res_ctype"));
        bean.put("pos_name", s.getString("job_title"));
        for (String key : new String[]{"school", "major_label", "job_status_label", "course"}) {
            bean.put(key, s.get(key));
        }
        String entry = s.getString("entrytime");
        bean.put("entrytime", entry == null || entry.isEmpty() ? 0
                : LocalDate.parse(entry).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond());
        bean.put("ctime", day(s.getString("ctime")));
        bean.put("is_interest", c != null && c.interests.contains(s.getIntValue("id")));
        return bean;
    }

    // -------------------------------------------------------------------------- dictionaries

    private JSONArray conf(String name) {
        return data.getJSONObject("conf").getJSONArray(name);
    }

    private static JSONObject byId(JSONArray rows, String id) {
        for (Object o : rows) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The title at the end of a path of indexes through a {index,title,children} tree. */
    private static String label(JSONArray tree, String... path) {
        String title = "";
        for (String index : path) {
            JSONObject found = null;
            for (Object o : tree == null ? new JSONArray() : tree) {
                if (((JSONObject) o).getString("index").equals(index == null ? "" : index.trim())) {
                    found = (JSONObject) o;
                }
            }
            if (found == null) {
                return title;
            }
            title = found.getString("title");
            tree = found.getJSONArray("children");
        }
        return title;
    }

    private String cityLabel(int city) {
        for (Object o : data.getJSONArray("region")) {
            String title = label(((JSONObject) o).getJSONArray("children"), String.valueOf(city));
            if (!title.isEmpty()) {
                return title;
            }
        }
        return "";
    }

    /** A data file's date ("yyyy-MM-dd") as epoch seconds, as the app's beans read times. */
    private static long day(String date) {
        return LocalDate.parse(date).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static String str(String text) {
        return text == null ? "" : text;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
