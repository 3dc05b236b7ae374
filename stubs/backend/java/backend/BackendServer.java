/*
 * Stand-in for the shop's backend server (the real one cannot be had). It answers the app's API
 * (registration, shifts, login, store data zip, invoice numbers, order / void upload, shift
 * hand-over) from the data files in stubs/backend/data, checks every check_code it can, and keeps
 * what it receives so tests can list it. Runs on the JDK's built-in HTTP server, loopback only.
 */
package backend;

import com.opencsv.CSVParser;
import com.opencsv.CSVReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class BackendServer {

    /** Path of the registration endpoint; it does not depend on any store. */
    public static final String REGISTER_PATH = "/webpos_main/app/register/";

    /** Header of the orders CSV (Upload.csv), 43 columns, as the app writes it. */
    public static final List<String> ORDER_COLUMNS = List.of("sale_type", "sale_no", "sale_date", "sale_state",
            "attendance", "pay_date", "cust_num", "cust_name", "machine_number", "employeid", "employename",
            "pro_price", "total_price", "pay_price", "nopay_price", "pre-tax_price", "service_price",
            "discount_price", "discount", "pay_cash_price", "pay_credit_price", "pay_gift_price", "pay_free_price",
            "pay_over_price", "tax", "note", "inv_price", "inv_random", "inv_num", "inv_date", "inv_msg",
            "inv_type", "inv_code", "inv_cancel", "inv_cancel_date", "inv_print", "inv_Identifier", "inv_upload",
            "adder", "adddate", "editer", "editdate", "tax_price");

    /** Header of the order lines CSV (UploadItem.csv), 16 columns. */
    public static final List<String> LINE_COLUMNS = List.of("sale_no", "free", "number", "pro_id", "pro_num",
            "pro_name", "pro_taste", "pro_taste_num", "unit_price", "qty", "discount", "price", "adder",
            "adddate", "editer", "editdate");

    /** Header of UploadCancel.csv. */
    public static final List<String> CANCEL_COLUMNS = List.of("sale_no", "cancel_time");

    /** Fields of a shift hand-over besides user_id, user_token and check_code. */
    public static final List<String> HANDOVER_FIELDS = List.of("device_id", "open_date", "close_date",
            "order_counter", "total_price", "pay_price", "nopay_price", "pre_tax_price", "discount_price",
            "discount", "pay_cash_price", "pay_credit_price", "pay_gift_price", "pay_free_price", "pay_over_price",
            "start_inv_num", "end_inv_num");

    /** The json files of a catalog, copied as they are into json_data/ of the store zip. */
    static final List<String> CATALOG_FILES = List.of("company.json", "pro_kind.json", "product.json",
            "taste.json", "member.json");

    /** Name of the nested picture zip inside json_data/ of the store zip. */
    public static final String PICTURE_ZIP = "product.zip";

    /** One store as described in data/stores.json. */
    static final class Store {
        String store, storeName, apiKey, catalog, invTitle;
        long invFirst;
        int invCount;
        List<Map<String, String>> shifts, users;
    }

    private final File dataDir;
    private final Map<String, String> codes = new LinkedHashMap<>(); // regis_number -> STORE
    private final Map<String, Store> byStore = new LinkedHashMap<>(), byName = new LinkedHashMap<>();

    // What the server has issued and received (guarded by this).
    private final Map<String, String> tokens = new LinkedHashMap<>();         // token -> STORE + "\n" + user_id
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>(); // sale_no -> row
    private final List<Map<String, String>> lines = new ArrayList<>(), voids = new ArrayList<>(),
            handovers = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    /**
     * Loads registration codes, stores and catalogs from dataDir (the folder holding
     * registration.json).
     */
    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            JSONObject registration = (JSONObject) json("registration.json");
            for (Iterator<String> k = registration.keys(); k.hasNext(); ) {
                String code = k.next();
                codes.put(code, registration.getString(code));
            }
            JSONArray stores = (JSONArray) json("stores.json");
            for (int i = 0; i < stores.length(); i++) {
                JSONObject m = stores.getJSONObject(i);
                Store s = new Store();
                s.store = m.getString("STORE");
                s.storeName = m.getString("STORENAME");
                s.apiKey = m.getString("APIKEY");
                s.catalog = m.getString("catalog");
                s.invTitle = m.getString("inv_title");
                s.invFirst = Long.parseLong(m.getString("inv_first"));
                s.invCount = Integer.parseInt(m.getString("inv_count"));
                s.shifts = strings(m.getJSONArray("shifts"));
                s.users = strings(m.getJSONArray("users"));
                for (String f : CATALOG_FILES) json("catalog/" + s.catalog + "/json_data/" + f); // fail early
                byStore.put(s.store, s);
                byName.put(s.storeName, s);
            }
        } catch (JSONException e) {
            throw new IOException("bad stores.json or registration.json: " + e.getMessage(), e);
        }
        for (String store : codes.values()) {
            if (!byStore.containsKey(store)) throw new IOException("registration.json names unknown store " + store);
        }
    }

    /** Loads the data (see the constructor) and starts listening on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(dataDir).listen(port);
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port); returns this. */
    public synchronized BackendServer listen(int port) throws IOException {
        if (http != null) throw new IllegalStateException("already listening on " + port());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public synchronized int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" -- what the app's ORGURL setting should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The registration URL: baseUrl() + "webpos_main/app/register/". */
    public String registerUrl() {
        return baseUrl() + REGISTER_PATH.substring(1);
    }

    // ---------------------------------------------------------------- what was received

    /** Order rows (column name -> value, the 43 ORDER_COLUMNS), one per sale_no, newest upload last. */
    public synchronized List<Map<String, String>> orders() {
        return copy(orders.values());
    }

    /** Order line rows (the 16 LINE_COLUMNS), in arrival order; a re-sent sale replaces its older lines. */
    public synchronized List<Map<String, String>> orderLines() {
        return copy(lines);
    }

    /** Voids received: sale_no, cancel_time (a sale voided again replaces its older entry). */
    public synchronized List<Map<String, String>> voids() {
        return copy(voids);
    }

    public synchronized boolean isVoided(String saleNo) {
        return voids.stream().anyMatch(v -> saleNo.equals(v.get("sale_no")));
    }

    /** Shift hand-overs: user_id plus the HANDOVER_FIELDS, in arrival order. */
    public synchronized List<Map<String, String>> handovers() {
        return copy(handovers);
    }

    /** Forgets received orders, lines, voids and hand-overs (issued tokens stay valid). */
    public synchronized void clearReceived() {
        orders.clear();
        lines.clear();
        voids.clear();
        handovers.clear();
    }

    private static List<Map<String, String>> copy(Iterable<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(new LinkedHashMap<>(r));
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String[] seg = path.split("/", -1); // "/a/b/c" -> ["", "a", "b", "c"]
            if (seg.length == 4 && seg[2].equals("app_upload") && byStore.containsKey(seg[1])
                    && seg[3].equals(zipName(byStore.get(seg[1])))) {
                if (!method.equals("GET") && !method.equals("POST")) {
                    send(ex, 405, "application/json; charset=utf-8", json(err("請使用 GET 或 POST")));
                    return;
                }
                byte[] zip = storeZip(byStore.get(seg[1]));
                send(ex, 200, "application/zip", zip);
                return;
            }
            String endpoint = seg.length >= 4 && seg[2].equals("app") ? path.substring(seg[1].length() + 5) : null;
            boolean register = path.equals(REGISTER_PATH);
            if (!register && (endpoint == null || !List.of("/attendance/index.php", "/login/", "/invoice/index.php",
                    "/order/create.php", "/order/cancel.php", "/change/create.php").contains(endpoint))) {
                send(ex, 404, "application/json; charset=utf-8", json(err("not found")));
                return;
            }
            if (!method.equals("POST")) {
                send(ex, 405, "application/json; charset=utf-8", json(err("請使用 POST")));
                return;
            }
            Mini.Form f = Mini.parseForm(ex.getRequestHeaders().getFirst("Content-Type"), body);
            Map<String, Object> reply;
            Store s = byName.get(seg[1]);
            if (register) {
                reply = register(f);
            } else if (s == null) {
                reply = err("商店不存在: " + seg[1]);
            } else {
                // a refused login or void still answers every key the app reads (the login's empty, success_count "0")
                switch (endpoint) {
                    case "/attendance/index.php": reply = attendance(s, f); break;
                    case "/login/":
                        reply = login(s, f, host(ex));
                        for (String k : List.of("user_id", "user_name", "user_token", "download")) reply.putIfAbsent(k, "");
                        break;
                    case "/invoice/index.php": reply = invoice(s, f); break;
                    case "/order/create.php": reply = createOrders(s, f); break;
                    case "/order/cancel.php": reply = cancelOrders(s, f); reply.putIfAbsent("success_count", "0"); break;
                    default: reply = handover(s, f); break;
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (IllegalArgumentException e) { // unreadable body or CSV: an ordinary error answer
            send(ex, 200, "application/json; charset=utf-8", json(err(e.getMessage())));
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8", json(err("伺服器錯誤: " + e)));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        } catch (IOException ignored) {
            // the app's first (POST "aaa") zip request never reads its answer
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * POST /webpos_main/app/register/ : regis_number, machine_number, check_code. The check_code
     * here is MD5(app key + "$" + regis_number + "$" + machine_number), where the key is hidden
     * inside the app; the server cannot know it, so this check_code is NOT verified.
     */
    private synchronized Map<String, Object> register(Mini.Form f) {
        String code = f.get("regis_number"), machine = f.get("machine_number");
        Store s = code == null ? null : byStore.get(codes.get(code));
        if (s == null) return err("註冊碼錯誤");
        if (machine == null || machine.isEmpty()) return err("缺少機器序號 machine_number");
        Map<String, Object> r = ok("註冊成功");
        r.put("APIKEY", s.apiKey);
        r.put("STORE", s.store);
        r.put("STORENAME", s.storeName);
        return r;
    }

    /** POST {STORENAME}/app/attendance/index.php : todo=list, check_code = MD5(APIKEY + "$list"). */
    private Map<String, Object> attendance(Store s, Mini.Form f) {
        if (!"list".equals(f.get("todo"))) return err("todo 錯誤");
        if (!checkOk(f, s.apiKey + "$list")) return err("check_code 錯誤");
        Map<String, Object> r = ok("");
        r.put("data", s.shifts);
        return r;
    }

    /** POST {STORENAME}/app/login/ : check_code = MD5(APIKEY + "$" + login_id + "$" + login_password). */
    private synchronized Map<String, Object> login(Store s, Mini.Form f, String host) {
        String id = nz(f.get("login_id")), pwd = nz(f.get("login_password"));
        if (!checkOk(f, s.apiKey + "$" + id + "$" + pwd)) return err("check_code 錯誤");
        Map<String, String> user = null;
        for (Map<String, String> u : s.users) {
            if (u.get("login_id").equals(id) && u.get("login_password").equals(pwd)) user = u;
        }
        if (user == null) return err("帳號或密碼錯誤");
        byte[] t = new byte[16];
        random.nextBytes(t);
        String token = HexFormat.of().formatHex(t);
        tokens.put(token, s.store + "\n" + user.get("user_id"));
        Map<String, Object> r = ok("登入成功");
        r.put("user_id", user.get("user_id"));
        r.put("user_name", user.get("user_name"));
        r.put("user_token", token);
        r.put("download", "http://" + host + "/" + s.store + "/app_upload/" + zipName(s));
        return r;
    }

    /**
     * POST {STORENAME}/app/invoice/index.php : todo=list, user_machine,
     * check_code = MD5(APIKEY + "$list$" + user_machine). Gives inv_count numbers for the current
     * two-month period.
     */
    private Map<String, Object> invoice(Store s, Mini.Form f) {
        if (!"list".equals(f.get("todo"))) return err("todo 錯誤");
        String machine = f.get("user_machine");
        if (machine == null) return err("缺少 user_machine");
        if (!checkOk(f, s.apiKey + "$list$" + machine)) return err("check_code 錯誤");
        LocalDate today = LocalDate.now();
        int end = (today.getMonthValue() + 1) / 2 * 2; // Jan,Feb -> 2 ... Nov,Dec -> 12
        String yearMonth = String.format("%03d%02d", today.getYear() - 1911, end);
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < s.invCount; i++) {
            data.add(row("year_month", yearMonth, "inv_title", s.invTitle,
                    "invnumber", String.format("%08d", s.invFirst + i),
                    "start_month", String.format("%02d", end - 1), "end_month", String.format("%02d", end)));
        }
        Map<String, Object> r = ok("");
        r.put("data", data);
        return r;
    }

    /** POST {STORENAME}/app/order/create.php : multipart, orders CSV and lines CSV as upload_file[] parts. */
    private synchronized Map<String, Object> createOrders(Store s, Mini.Form f) throws IOException {
        Map<String, Object> denied = checkUser(s, f);
        if (denied != null) return denied;
        List<List<Map<String, String>>> orderFiles = new ArrayList<>(), lineFiles = new ArrayList<>();
        for (Mini.FilePart p : f.files) {
            if (!"upload_file[]".equals(p.field)) continue;
            List<String[]> csv = readCsv(p);
            List<String> header = csv.isEmpty() ? List.of() : Arrays.asList(csv.get(0));
            if (header.equals(ORDER_COLUMNS)) orderFiles.add(table(csv));
            else if (header.equals(LINE_COLUMNS)) lineFiles.add(table(csv));
            else return err("無法辨識的檔案 " + p.filename + "，表頭: " + String.join(",", header));
        }
        int n = 0;
        for (List<Map<String, String>> rows : orderFiles) {
            for (Map<String, String> r : rows) {
                orders.remove(r.get("sale_no"));
                orders.put(r.get("sale_no"), r);
                n++;
            }
        }
        for (List<Map<String, String>> rows : lineFiles) {
            Set<String> sales = new LinkedHashSet<>();
            for (Map<String, String> r : rows) sales.add(r.get("sale_no"));
            lines.removeIf(r -> sales.contains(r.get("sale_no")));
            lines.addAll(rows);
        }
        return ok("上傳成功 " + n + " 筆");
    }

    /** POST {STORENAME}/app/order/cancel.php : multipart, UploadCancel.csv (sale_no, cancel_time). */
    private synchronized Map<String, Object> cancelOrders(Store s, Mini.Form f) throws IOException {
        Map<String, Object> denied = checkUser(s, f);
        if (denied != null) return denied;
        List<Map<String, String>> received = new ArrayList<>();
        boolean anyFile = false;
        for (Mini.FilePart p : f.files) {
            if (!"upload_file[]".equals(p.field)) continue;
            anyFile = true;
            List<String[]> csv = readCsv(p);
            if (csv.isEmpty() || !Arrays.asList(csv.get(0)).equals(CANCEL_COLUMNS)) {
                return err("無法辨識的檔案 " + p.filename + "，表頭應為 sale_no,cancel_time");
            }
            received.addAll(table(csv));
        }
        if (!anyFile) return err("沒有上傳檔案");
        for (Map<String, String> v : received) {
            voids.removeIf(old -> old.get("sale_no").equals(v.get("sale_no")));
            voids.add(v);
        }
        Map<String, Object> r = ok("作廢成功");
        r.put("success_count", String.valueOf(received.size()));
        return r;
    }

    /** POST {STORENAME}/app/change/create.php : urlencoded shift hand-over. */
    private synchronized Map<String, Object> handover(Store s, Mini.Form f) {
        Map<String, Object> denied = checkUser(s, f);
        if (denied != null) return denied;
        Map<String, String> h = new LinkedHashMap<>();
        h.put("user_id", f.get("user_id"));
        for (String k : HANDOVER_FIELDS) {
            if (f.get(k) == null) return err("缺少欄位 " + k);
            h.put(k, f.get(k));
        }
        handovers.add(h);
        return ok("交班成功");
    }

    /** check_code = MD5(APIKEY + "$" + user_id + "$" + user_token), and a token issued to that user. */
    private Map<String, Object> checkUser(Store s, Mini.Form f) {
        String id = nz(f.get("user_id")), token = nz(f.get("user_token"));
        if (!checkOk(f, s.apiKey + "$" + id + "$" + token)) return err("check_code 錯誤");
        if (!(s.store + "\n" + id).equals(tokens.get(token))) return err("user_token 無效，請重新登入");
        return null;
    }

    private static boolean checkOk(Mini.Form f, String signed) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(md5).equals(f.get("check_code"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records of an uploaded CSV part as opencsv's CSVWriter writes them by default (quotes doubled, no escape character). */
    private static List<String[]> readCsv(Mini.FilePart p) throws IOException {
        return new CSVReader(new StringReader(new String(p.data, StandardCharsets.UTF_8)), ',', '"', CSVParser.NULL_CHARACTER).readAll();
    }

    /** Rows of a CSV (first row = header) as maps; a row with the wrong column count is refused. */
    private static List<Map<String, String>> table(List<String[]> csv) {
        String[] header = csv.get(0);
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 1; i < csv.size(); i++) {
            String[] r = csv.get(i);
            if (r.length != header.length) {
                throw new IllegalArgumentException("CSV 第 " + (i + 1) + " 行有 " + r.length + " 欄，應為 " + header.length);
            }
            Map<String, String> m = new LinkedHashMap<>();
            for (int c = 0; c < header.length; c++) m.put(header[c], r[c]);
            out.add(m);
        }
        return out;
    }

    // ---------------------------------------------------------------- the store data zip

    static String zipName(Store s) {
        return s.store + "_data.zip";
    }

    /**
     * Builds the store zip: json_data/ (directory entry), json_data/<catalog json files>, and
     * json_data/product.zip holding product/<picture> for every picture named in product.json.
     */
    byte[] storeZip(Store s) throws IOException {
        String base = "catalog/" + s.catalog + "/";
        Set<String> pics = new LinkedHashSet<>();
        JSONArray products = (JSONArray) json(base + "json_data/product.json");
        for (int i = 0; i < products.length(); i++) {
            for (String k : new String[] {"pic1", "pic2", "pic3"}) {
                Object name = products.optJSONObject(i).opt(k);
                if (name instanceof String && !((String) name).isEmpty()) pics.add((String) name);
            }
        }
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(inner)) {
            for (String pic : pics) {
                byte[] data = read(base + "product/" + pic);
                if (data == null) throw new IOException("picture missing from data: " + base + "product/" + pic);
                put(z, "product/" + pic, data);
            }
        }
        ByteArrayOutputStream outer = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(outer)) {
            z.putNextEntry(new ZipEntry("json_data/"));
            z.closeEntry();
            for (String name : CATALOG_FILES) put(z, "json_data/" + name, read(base + "json_data/" + name));
            put(z, "json_data/" + PICTURE_ZIP, inner.toByteArray());
        }
        return outer.toByteArray();
    }

    private static void put(ZipOutputStream z, String name, byte[] data) throws IOException {
        z.putNextEntry(new ZipEntry(name));
        z.write(data);
        z.closeEntry();
    }

    // ---------------------------------------------------------------- data files

    /** Bytes of a data file (path relative to the data folder), or null if there is none. */
    byte[] read(String rel) throws IOException {
        File file = new File(dataDir, rel);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    private Object json(String rel) throws IOException {
        byte[] data = read(rel);
        if (data == null) throw new IOException("data file missing: " + rel + " (in " + dataDir + ")");
        try {
            return new JSONTokener(new String(data, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IOException("bad JSON in " + rel + ": " + e.getMessage(), e);
        }
    }

    /** The objects of a JSON array, each as its keys and values as strings. */
    private static List<Map<String, String>> strings(JSONArray a) throws JSONException {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Iterator<String> k = a.getJSONObject(i).keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, a.getJSONObject(i).getString(key));
            }
            out.add(m);
        }
        return out;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, Object> ok(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("response", "success");
        r.put("msg", msg);
        return r;
    }

    private static Map<String, Object> err(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("response", "error");
        r.put("msg", msg);
        return r;
    }

    private static byte[] json(Map<String, Object> reply) {
        return new JSONObject(reply).toString().getBytes(StandardCharsets.UTF_8);
    }
}
