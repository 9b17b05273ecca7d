// Stands in for the app's backend: its state in memory (users, catalogue, carts, addresses, orders), seeded from /seed.json.
package huazhong.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * All state of one running server. Handlers run under this object's lock (see Server). The whole
 * seed stays readable in {@link #seed}, so an area can load its own part of seed.json from there.
 */
public class Store {

    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Dict> dicts;
    public final JsonObject appVersion;
    public final Map<Integer, Drug> drugs = new LinkedHashMap<>();
    public final Map<Integer, Meal> meals = new LinkedHashMap<>();
    public final List<Category> categories;
    public final List<Banner> banners;
    public final List<Section> sections;
    public final List<Integer> hot;
    public final List<String> hotWords;
    public final Postage postage;
    public final List<CartItem> carts = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Express> express = new LinkedHashMap<>();
    /** The staff users' patients, shared by the staff, consultation and monitoring areas. */
    public final List<Patient> patients;

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> smsVerified = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            reader.setLenient(true);
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (User u : this.<User>list("users", new TypeToken<List<User>>() {}.getType())) {
            users.put(u.id, u);
        }
        dicts = list("stores", new TypeToken<List<Dict>>() {}.getType());
        appVersion = seed.has("appVersion") ? seed.getAsJsonObject("appVersion") : new JsonObject();
        for (Drug d : this.<Drug>list("drugs", new TypeToken<List<Drug>>() {}.getType())) {
            drugs.put(d.rec, d);
        }
        for (Meal m : this.<Meal>list("meals", new TypeToken<List<Meal>>() {}.getType())) {
            meals.put(m.id, m);
        }
        categories = list("categories", new TypeToken<List<Category>>() {}.getType());
        banners = list("banners", new TypeToken<List<Banner>>() {}.getType());
        sections = list("sections", new TypeToken<List<Section>>() {}.getType());
        hot = list("hot", new TypeToken<List<Integer>>() {}.getType());
        hotWords = list("hotWords", new TypeToken<List<String>>() {}.getType());
        patients = list("patients", new TypeToken<List<Patient>>() {}.getType());
        postage = seed.has("postage") ? Server.GSON.fromJson(seed.get("postage"), Postage.class) : new Postage();
        addresses.addAll(this.<Address>list("addresses", new TypeToken<List<Address>>() {}.getType()));
        carts.addAll(this.<CartItem>list("carts", new TypeToken<List<CartItem>>() {}.getType()));
        for (Express e : this.<Express>list("express", new TypeToken<List<Express>>() {}.getType())) {
            express.put(e.courierNum, e);
        }
        if (seed.has("orders")) {
            for (JsonElement e : seed.getAsJsonArray("orders")) {
                orders.add(seedOrder(e.getAsJsonObject()));
            }
        }
    }

    /** A list of the seed under that key (empty when the seed has none). */
    <T> List<T> list(String key, Type type) {
        if (!seed.has(key)) {
            return new ArrayList<>();
        }
        return Server.GSON.fromJson(seed.get(key), type);
    }

    /** A new id, unique within this store (seed ids stay below 1000). */
    public int nextId() {
        return ++seq;
    }

    // ---- users, SMS gateway stand-in, tokens ----

    public User userByCode(String userCode) {
        for (User u : users.values()) {
            if (u.userCode.equals(userCode)) {
                return u;
            }
        }
        return null;
    }

    public User user(String id) {
        return users.get(id);
    }

    /** The password as the login reply hands it back (and token/save receives it). */
    public static String passwordDigest(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Generates and keeps a code for the phone and writes it to the log (the SMS gateway stand-in). */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsVerified.remove(phone);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code matches; the phone then counts as verified until {@link #takeVerified}. */
    public boolean checkSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        smsVerified.add(phone);
        return true;
    }

    public boolean takeVerified(String phone) {
        return smsVerified.remove(phone);
    }

    public String newToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.id);
        return token;
    }

    /** The user a token was given to, or null. */
    public User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    // ---- files ----

    /** Keeps an uploaded file and returns its server path ("/files/up/..."). */
    public String saveFile(byte[] data, String fileName, String contentType) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/files/up/" + nextId() + "_" + safe;
        files.put(path, new StoredFile(data, contentType == null ? "application/octet-stream" : contentType));
        return path;
    }

    /** An uploaded file, or a plain coloured PNG for any seed picture under /files/img/. */
    public StoredFile file(String path) {
        StoredFile f = files.get(path);
        if (f == null && path.startsWith("/files/img/")) {
            f = new StoredFile(png(path.hashCode()), "image/png");
            files.put(path, f);
        }
        return f;
    }

    private static byte[] png(int seed) {
        int w = 64;
        int h = 64;
        int r = 80 + (seed & 0x7f);
        int g = 80 + ((seed >> 8) & 0x7f);
        int b = 80 + ((seed >> 16) & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(r);
                    z.write(g);
                    z.write(b);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, w);
            writeInt(ihdr, h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- catalogue: packages, stock, postage ----

    public BigDecimal mealPrice(Meal m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (MealItem item : m.items) {
            sum = sum.add(item.presentPrice.multiply(BigDecimal.valueOf(item.drugNum)));
        }
        return sum;
    }

    public BigDecimal mealOriginalPrice(Meal m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (MealItem item : m.items) {
            sum = sum.add(drugs.get(item.rec).retailPrice.multiply(BigDecimal.valueOf(item.drugNum)));
        }
        return sum;
    }

    /** How many of the package the stock allows. */
    public int mealStock(Meal m) {
        int n = Integer.MAX_VALUE;
        for (MealItem item : m.items) {
            n = Math.min(n, drugs.get(item.rec).qty / Math.max(1, item.drugNum));
        }
        return n == Integer.MAX_VALUE ? 0 : n;
    }

    public boolean expired(Meal m) {
        return "0".equals(m.type);
    }

    /** A line priced at today's prices; null when the drug or package does not exist. */
    public Line line(Integer rec, Integer mealId, int num) {
        Line l = new Line();
        l.rec = rec;
        l.mealId = mealId;
        l.num = num;
        if (mealId != null) {
            Meal m = meals.get(mealId);
            if (m == null) {
                return null;
            }
            l.unitPrice = mealPrice(m);
            l.unitOriginal = mealOriginalPrice(m);
        } else {
            Drug d = rec == null ? null : drugs.get(rec);
            if (d == null) {
                return null;
            }
            l.unitPrice = d.retailPrice;
            l.unitOriginal = d.retailPrice;
        }
        return l;
    }

    /** Drug id to units needed by these lines. */
    private Map<Integer, Integer> needs(List<Line> lines) {
        Map<Integer, Integer> need = new LinkedHashMap<>();
        for (Line l : lines) {
            if (l.mealId != null) {
                for (MealItem item : meals.get(l.mealId).items) {
                    need.merge(item.rec, item.drugNum * l.num, Integer::sum);
                }
            } else {
                need.merge(l.rec, l.num, Integer::sum);
            }
        }
        return need;
    }

    /** The name of the first drug whose stock does not cover the lines, or null when all is in stock. */
    public String shortOfStock(List<Line> lines) {
        for (Map.Entry<Integer, Integer> e : needs(lines).entrySet()) {
            Drug d = drugs.get(e.getKey());
            if (d.qty < e.getValue()) {
                return d.fullName;
            }
        }
        return null;
    }

    /** Takes the lines out of stock (sign 1, counting them as sold) or puts them back (sign -1). */
    public void moveStock(List<Line> lines, int sign) {
        for (Map.Entry<Integer, Integer> e : needs(lines).entrySet()) {
            Drug d = drugs.get(e.getKey());
            d.qty -= sign * e.getValue();
            d.sales += sign * e.getValue();
        }
    }

    /** The postage rule for a province (or city), else the default one. */
    public PostageRule ruleFor(String place) {
        if (place != null && !place.isEmpty()) {
            for (PostageRule r : postage.rules) {
                if (place.startsWith(r.city) || r.city.startsWith(place)) {
                    return r;
                }
            }
        }
        PostageRule def = new PostageRule();
        def.city = place == null ? "" : place;
        def.price = postage.price;
        def.carriage = postage.carriage;
        return def;
    }

    /** True when every line is a package sold with free shipping (isMail 1). */
    public boolean freeMail(List<Line> lines) {
        for (Line l : lines) {
            if (l.mealId == null || meals.get(l.mealId).isMail != 1) {
                return false;
            }
        }
        return !lines.isEmpty();
    }

    /** Freight for goods worth {@code goods}: free by rule type 1 or from the threshold {@code price} on. */
    public static BigDecimal freight(BigDecimal goods, int type, BigDecimal price, BigDecimal carriage) {
        if (type == 1 || carriage.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        if (price.signum() > 0 && goods.compareTo(price) >= 0) {
            return BigDecimal.ZERO;
        }
        return carriage;
    }

    // ---- addresses and orders ----

    /** The user's addresses, the default one first. */
    public List<Address> addressesOf(String userId) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId.equals(userId)) {
                out.add(a);
            }
        }
        Collections.sort(out, (x, y) -> y.isDefault - x.isDefault);
        return out;
    }

    public Address address(String id) {
        for (Address a : addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public Order order(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** Fills the order's money fields from its lines and the postage rule of its address. */
    public void price(Order o, String province) {
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal original = BigDecimal.ZERO;
        int count = 0;
        for (Line l : o.lines) {
            paid = paid.add(l.unitPrice.multiply(BigDecimal.valueOf(l.num)));
            original = original.add(l.unitOriginal.multiply(BigDecimal.valueOf(l.num)));
            count += l.num;
        }
        PostageRule rule = ruleFor(province);
        o.price = original;
        o.discountMoney = original.subtract(paid);
        o.deliverMoney = freeMail(o.lines) ? BigDecimal.ZERO : freight(paid, rule.type, rule.price, rule.carriage);
        o.totalMoney = paid.add(o.deliverMoney);
        o.itemCount = count;
    }

    public void deliverTo(Order o, Address a) {
        o.aid = a.id;
        o.orderUser = a.userName;
        o.phone = a.userPhone;
        o.address = a.province + a.city + a.town + a.detailAddr;
        o.province = a.province;
    }

    static long time(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in seed: " + text);
        }
    }

    private Order seedOrder(JsonObject s) {
        Order o = new Order();
        o.orderId = s.get("orderId").getAsString();
        o.userId = s.get("userId").getAsString();
        o.orderType = s.get("orderType").getAsString();
        o.fromType = str(s, "fromType");
        o.payFrom = str(s, "payFrom");
        o.orderRemarks = str(s, "orderRemarks");
        o.comName = str(s, "comName");
        o.comCode = str(s, "comCode");
        o.courierNum = str(s, "courierNum");
        o.orderTime = time(str(s, "orderTime"));
        o.payTime = time(str(s, "payTime"));
        o.deliveryTime = time(str(s, "deliveryTime"));
        o.completionTime = time(str(s, "completionTime"));
        if (s.has("invoice")) {
            o.invoice = s.getAsJsonObject("invoice");
        }
        for (JsonElement e : s.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            Integer rec = l.has("rec") ? l.get("rec").getAsInt() : null;
            Integer mealId = l.has("mealId") ? l.get("mealId").getAsInt() : null;
            o.lines.add(line(rec, mealId, l.get("num").getAsInt()));
        }
        Address a = address(s.get("aid").getAsString());
        deliverTo(o, a);
        price(o, a.province);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---- records ----

    public static class User {
        public String id;
        public String userCode;
        public String password;
        public String userName;
        public String phone;
        public int type;
        public String deptId;
        public String deptName;
        public String fkSectionId;
        public String sectionName;
        public String fkRoleName;
        public String headImage;
        public String inviteStore;
        /** Account application codes: "drugstore", "ycyl". */
        public List<String> applications = new ArrayList<>();
    }

    public static class Dict {
        public String id;
        public String name;
    }

    public static class Drug {
        public int rec;
        public String fullName;
        public String standard;
        public String type;
        public String unit1;
        public BigDecimal retailPrice;
        public String manufacturer;
        public String permitNo;
        public String validityPeriod;
        public int qty;
        public int sales;
        public String typeId;
        public String categoryId;
        public String memo;
        public List<String> imgs = new ArrayList<>();
        public List<String> infoImgs = new ArrayList<>();
    }

    public static class Meal {
        public int id;
        public String mealName;
        public String mealIntroduce;
        /** "1" on sale, "0" expired. */
        public String type;
        public int isMail;
        public List<MealItem> items = new ArrayList<>();
        public List<String> mainPictures = new ArrayList<>();
        public List<String> detailedPictures = new ArrayList<>();
    }

    public static class MealItem {
        public int rec;
        public int drugNum;
        public BigDecimal presentPrice;
    }

    public static class Category {
        public int id;
        public String name;
        public String imgUrl;
        public List<SubCategory> children = new ArrayList<>();
    }

    public static class SubCategory {
        public String categoryId;
        public String name;
        public String imgUrl;
    }

    public static class Banner {
        /** 1 drug, 2 package. */
        public int accessType;
        public String accessPath;
        public String title;
        public String bannerUrl;
    }

    public Patient patient(String id) {
        for (Patient p : patients) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public static class Patient {
        public String id;
        public String doctorId;
        public String name;
        public String sex;
        public String age;
        public String mobile;
        public String idCode;
        public String address;
        public String headImage;
    }

    public static class Section {
        public String title;
        public List<Integer> drugs = new ArrayList<>();
        public List<Integer> bottom = new ArrayList<>();
    }

    public static class Postage {
        public String memo = "";
        public BigDecimal price = BigDecimal.ZERO;
        public BigDecimal carriage = BigDecimal.ZERO;
        public List<PostageRule> rules = new ArrayList<>();
    }

    public static class PostageRule {
        public String city;
        /** 1 free shipping. */
        public int type;
        public BigDecimal carriage = BigDecimal.ZERO;
        /** Free shipping from this amount on (0: no threshold). */
        public BigDecimal price = BigDecimal.ZERO;
    }

    public static class CartItem {
        public int cid;
        public String userId;
        public Integer drugId;
        public Integer mealId;
        public int drugNum;
    }

    public static class Address {
        public String id;
        public String userId;
        public String userName;
        public String userPhone;
        public String province;
        public String city;
        public String town;
        public String detailAddr;
        public String label;
        public int isDefault;
    }

    public static class Line {
        public Integer rec;
        public Integer mealId;
        public int num;
        public BigDecimal unitPrice;
        public BigDecimal unitOriginal;
    }

    public static class Order {
        public String orderId;
        public String userId;
        /** "1" to pay, "2" to ship, "3" shipped, "4" received, "5" cancelled. */
        public String orderType;
        public String fromType;
        public List<Line> lines = new ArrayList<>();
        public String aid;
        public String orderUser;
        public String phone;
        public String address;
        public String province;
        public String payType;
        public String payFrom;
        public long orderTime;
        public long payTime;
        public long deliveryTime;
        public long completionTime;
        public String comName;
        public String comCode;
        public String courierNum;
        public String orderRemarks;
        public JsonObject invoice;
        public BigDecimal price;
        public BigDecimal discountMoney;
        public BigDecimal deliverMoney;
        public BigDecimal totalMoney;
        public int itemCount;
    }

    public static class Express {
        public String comCode;
        public String comName;
        public String courierNum;
        public List<Trace> traces = new ArrayList<>();
    }

    public static class Trace {
        public String AcceptTime;
        public String AcceptStation;
    }

    public static class StoredFile {
        public final byte[] data;
        public final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }
}
