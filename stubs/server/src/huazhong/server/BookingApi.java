// Stands in for the app's backend: examination booking.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equipment types, devices with their time slots and examination sites (seed keys "equipmentTypes",
 * "examDevices"), and bookings ("examBookings", days given as offsets from today). A device is full
 * on a day when every slot of that day is taken by a booking that is not revoked. Bookings move
 * 未处理 → 已处理 (staff of the device's hospital) → 爽约 or 已完成; the applicant may revoke an
 * untreated one (已撤回).
 */
class BookingApi implements Server.Api {

    static final String UNTREATED = "未处理";
    static final String HANDLED = "已处理";
    static final String NO_SHOW = "爽约";
    static final String DONE = "已完成";
    static final String REVOKED = "已撤回";
    /** Days offered for booking, from today on. */
    static final int DAYS = 7;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter ID_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private List<Type> types = new ArrayList<>();
    private List<Device> devices = new ArrayList<>();
    private final List<Booking> bookings = new ArrayList<>();

    @Override
    public void routes(Server server, Store store) {
        load(store);
        server.on("equipment/type/list", req -> {
            JsonArray list = new JsonArray();
            for (Type t : types) {
                list.add(Reply.obj("id", t.id, "equipmentType", t.equipmentType, "typeUrl", req.abs(t.typeUrl)));
            }
            return Reply.ok("查询成功", Reply.obj("list", list));
        });
        server.on("equipment/equipmentInfo/getListInfo", req -> {
            LocalDate day;
            try {
                day = req.p("start").isEmpty() ? LocalDate.now() : LocalDate.parse(req.p("start"), DAY);
            } catch (DateTimeParseException e) {
                return Reply.fail("日期格式不正确");
            }
            JsonArray list = new JsonArray();
            for (Device d : devices) {
                if (d.typeId.equals(req.p("typeId")) && (req.p("hospitalId").isEmpty() || d.hospitalId.equals(req.p("hospitalId")))) {
                    JsonObject h = hospital(store, d.hospitalId);
                    list.add(Reply.obj("id", d.id, "hospital", str(h, "name"), "equipmentUrl", req.abs(d.equipmentUrl),
                            "yyzt", freeSlots(d, day).isEmpty() ? "已满" : "可预约"));
                }
            }
            return Reply.ok("查询成功", Reply.obj("list", list));
        });
        server.on("review/toReview", req -> {
            Device d = device(req.p("equipmentId"));
            if (d == null) {
                return Reply.fail("设备不存在");
            }
            JsonObject h = hospital(store, d.hospitalId);
            JsonArray sites = new JsonArray();
            for (Site s : d.sites) {
                sites.add(Reply.obj("id", s.id, "inspectProject", s.inspectProject, "detailedInfo", s.detailedInfo,
                        "price", s.price, "isHide", false));
            }
            JsonArray times = new JsonArray();
            for (int i = 0; i < DAYS; i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                for (Slot s : freeSlots(d, day)) {
                    times.add(Reply.obj("timeId", day.format(ID_DAY) + "-" + s.id, "timeStr", day.format(DAY) + " " + s.time));
                }
            }
            return Reply.ok("查询成功", Reply.obj("equipment", equipment(store, d, req),
                    "hospital", Reply.obj("name", str(h, "name"), "address", str(h, "address")),
                    "eInfotList", sites, "reviewTimeList", times));
        });
        server.on("review/save", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            Device d = device(req.p("equipmentId"));
            if (d == null) {
                return Reply.fail("设备不存在");
            }
            List<Integer> siteIds = new ArrayList<>();
            for (String id : req.list("rpIds")) {
                Site s = site(d, id);
                if (s == null) {
                    return Reply.fail("检查部位不存在");
                }
                siteIds.add(s.id);
            }
            if (siteIds.isEmpty()) {
                return Reply.fail("检查部位不能为空");
            }
            String[] time = req.p("reviewTimeId").split("-");
            LocalDate day;
            try {
                day = LocalDate.parse(time[0], ID_DAY);
            } catch (DateTimeParseException e) {
                return Reply.fail("请选择检查时间");
            }
            Slot slot = time.length == 2 ? slot(d, time[1]) : null;
            if (slot == null || day.isBefore(LocalDate.now()) || !day.isBefore(LocalDate.now().plusDays(DAYS))) {
                return Reply.fail("请选择检查时间");
            }
            if (!freeSlots(d, day).contains(slot)) {
                return Reply.fail("该时间段已被预约，请重新选择");
            }
            if (req.p("patinfoName").isEmpty()) {
                return Reply.fail("请选择姓名");
            }
            Booking b = new Booking();
            b.id = String.valueOf(store.nextId());
            b.userId = u.id;
            b.deptId = u.deptId;
            b.deviceId = d.id;
            b.day = day;
            b.slotId = slot.id;
            b.sites = siteIds;
            b.patinfoName = req.p("patinfoName");
            b.patinfoImage = req.p("patinfoImage");
            b.patinfoSex = req.p("patinfoSex");
            b.patinfoAge = req.p("patinfoAge");
            b.patinfoMobile = req.p("patinfoMobile");
            b.patinfoIdcode = req.p("patinfoIdcode");
            b.brief = req.p("brief");
            b.physical = req.p("physical");
            b.status = UNTREATED;
            b.inputTime = System.currentTimeMillis();
            b.reviewCode = "YY" + LocalDate.now().format(ID_DAY) + b.id;
            bookings.add(b);
            return Reply.ok("提交成功", Reply.obj("reviewCode", b.reviewCode, "price", Reply.money(total(d, b))));
        });
        server.on("review/list", req -> {
            Store.User u = store.user(req.p("userId"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            List<String> states = "已申请".equals(req.p("reviewStatus")) ? Arrays.asList(UNTREATED, HANDLED)
                    : Arrays.asList(state(req.p("reviewStatus")));
            List<Booking> newest = new ArrayList<>(bookings);
            newest.sort((x, y) -> Long.compare(y.inputTime, x.inputTime));
            JsonArray list = new JsonArray();
            for (Booking b : newest) {
                Device d = device(b.deviceId);
                boolean mine = u.type == 1 ? d.hospitalId.equals(u.deptId) : b.userId.equals(u.id);
                if (mine && states.contains(b.status)) {
                    list.add(Reply.obj("id", b.id, "reviewStatus", b.status, "reviewCode", b.reviewCode,
                            "patinfoName", b.patinfoName, "patinfoImage", req.abs(b.patinfoImage), "reviewTime", time(d, b),
                            "inputTime", b.inputTime, "equipmentInfo", Reply.obj("hospital", str(hospital(store, d.hospitalId), "name"),
                                    "equipmentType", type(d.typeId).equipmentType)));
                }
            }
            return Reply.ok("查询成功", Reply.obj("reviewList", list));
        });
        server.on("review/detail", req -> {
            Store.User u = store.user(req.p("userId"));
            Booking b = booking(req.p("id"));
            if (u == null || b == null || !mayRead(u, b)) {
                return Reply.fail("预约不存在");
            }
            Device d = device(b.deviceId);
            JsonArray rp = new JsonArray();
            for (Integer id : b.sites) {
                Site s = site(d, String.valueOf(id));
                rp.add(Reply.obj("id", s.id, "fkApplyId", b.id, "project", s.inspectProject, "projectDetail", s.detailedInfo,
                        "projectPrice", s.price));
            }
            JsonObject info = Reply.obj("id", b.id, "equipmentId", Integer.parseInt(d.id), "equipmentInfo", equipment(store, d, req),
                    "rpList", rp, "reviewCode", b.reviewCode, "reviewType", type(d.typeId).equipmentType,
                    "reviewTimeId", b.day.format(ID_DAY) + "-" + b.slotId, "reviewTime", time(d, b),
                    "reviewAddress", str(hospital(store, d.hospitalId), "address"), "patinfoName", b.patinfoName,
                    "patinfoImage", req.abs(b.patinfoImage), "patinfoSex", b.patinfoSex, "patinfoAge", age(b.patinfoAge),
                    "patinfoMobile", b.patinfoMobile, "patinfoIdcode", b.patinfoIdcode, "brief", b.brief, "physical", b.physical,
                    "totalPrice", Reply.money(total(d, b)), "reviewStatus", b.status, "inputTime", b.inputTime,
                    "reviewUserId", b.userId, "reviewDeptId", b.deptId);
            return Reply.ok("查询成功", Reply.obj("reviewInfo", info));
        });
        server.on("review/action", req -> {
            Store.User u = store.user(req.p("userId"));
            Booking b = booking(req.p("id"));
            if (u == null || b == null || !mayRead(u, b)) {
                return Reply.fail("预约不存在");
            }
            String to = state(req.p("reviewStatus"));
            boolean staff = u.type == 1 && device(b.deviceId).hospitalId.equals(u.deptId);
            boolean allowed;
            if (HANDLED.equals(to)) {
                allowed = staff && UNTREATED.equals(b.status);
            } else if (NO_SHOW.equals(to) || DONE.equals(to)) {
                allowed = staff && HANDLED.equals(b.status);
            } else if (REVOKED.equals(to)) {
                allowed = b.userId.equals(u.id) && UNTREATED.equals(b.status);
            } else {
                allowed = false;
            }
            if (!allowed) {
                return Reply.fail("当前状态为" + b.status + "，不能" + req.p("reviewStatus"));
            }
            b.status = to;
            return Reply.ok("操作成功", null);
        });
    }

    private void load(Store store) {
        if (store.seed.has("equipmentTypes")) {
            types = Server.GSON.fromJson(store.seed.get("equipmentTypes"), new TypeToken<List<Type>>() {}.getType());
        }
        if (store.seed.has("examDevices")) {
            devices = Server.GSON.fromJson(store.seed.get("examDevices"), new TypeToken<List<Device>>() {}.getType());
        }
        if (store.seed.has("examBookings")) {
            for (JsonElement e : store.seed.getAsJsonArray("examBookings")) {
                JsonObject o = e.getAsJsonObject();
                Booking b = Server.GSON.fromJson(o, Booking.class);
                b.day = LocalDate.now().plusDays(o.get("dayOffset").getAsInt());
                b.inputTime = System.currentTimeMillis() - 3600_000L * (bookings.size() + 1);
                b.reviewCode = "YY" + LocalDate.now().format(ID_DAY) + "000" + b.id;
                bookings.add(b);
            }
        }
    }

    /** "撤销" (the applied list's button) and "已撤回" (the detail screen) are the same revoke. */
    private static String state(String s) {
        return "撤销".equals(s) ? REVOKED : s;
    }

    private boolean mayRead(Store.User u, Booking b) {
        return b.userId.equals(u.id) || (u.type == 1 && device(b.deviceId).hospitalId.equals(u.deptId));
    }

    private List<Slot> freeSlots(Device d, LocalDate day) {
        List<Slot> free = new ArrayList<>(d.slots);
        for (Booking b : bookings) {
            if (b.deviceId.equals(d.id) && b.day.equals(day) && !REVOKED.equals(b.status)) {
                free.remove(slot(d, b.slotId));
            }
        }
        return free;
    }

    private JsonObject equipment(Store store, Device d, Req req) {
        return Reply.obj("id", d.id, "typeId", d.typeId, "equipmentType", type(d.typeId).equipmentType,
                "equipmentName", d.equipmentName, "equipmentModel", d.equipmentModel, "equipmentBrand", d.equipmentBrand,
                "equipmentUrl", req.abs(d.equipmentUrl), "hospital", str(hospital(store, d.hospitalId), "name"),
                "hospitalId", d.hospitalId, "inspectAddress", d.inspectAddress);
    }

    private static BigDecimal total(Device d, Booking b) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Integer id : b.sites) {
            sum = sum.add(site(d, String.valueOf(id)).price);
        }
        return sum;
    }

    private static String time(Device d, Booking b) {
        return b.day.format(DAY) + " " + slot(d, b.slotId).time;
    }

    private static int age(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A hospital of the shared seed key "hospitals" (id, name, address); empty when unknown. */
    static JsonObject hospital(Store store, String id) {
        if (store.seed.has("hospitals")) {
            for (JsonElement e : store.seed.getAsJsonArray("hospitals")) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Type type(String id) {
        for (Type t : types) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return new Type();
    }

    private Device device(String id) {
        for (Device d : devices) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private Booking booking(String id) {
        for (Booking b : bookings) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private static Site site(Device d, String id) {
        for (Site s : d.sites) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static Slot slot(Device d, String id) {
        for (Slot s : d.slots) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    static class Type {
        String id;
        String equipmentType = "";
        String typeUrl;
    }

    static class Device {
        String id;
        String typeId;
        String hospitalId;
        String equipmentName;
        String equipmentModel;
        String equipmentBrand;
        String equipmentUrl;
        String inspectAddress;
        List<Slot> slots = new ArrayList<>();
        List<Site> sites = new ArrayList<>();
    }

    static class Slot {
        String id;
        /** "08:00-10:00". */
        String time;
    }

    static class Site {
        int id;
        String inspectProject;
        /** Items joined by ",". */
        String detailedInfo;
        BigDecimal price;
    }

    static class Booking {
        String id;
        String userId;
        String deptId;
        String deviceId;
        transient LocalDate day;
        String slotId;
        List<Integer> sites = new ArrayList<>();
        String patinfoName = "";
        String patinfoImage = "";
        String patinfoSex = "";
        String patinfoAge = "";
        String patinfoMobile = "";
        String patinfoIdcode = "";
        String brief = "";
        String physical = "";
        /** 未处理, 已处理, 爽约, 已完成 or 已撤回. */
        String status;
        long inputTime;
        String reviewCode;
    }
}
