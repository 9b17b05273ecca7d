// Stands in for the app's backend: safety monitoring and patrol records.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class MonitoringApi implements Server.Api {

    /** A camera watching one patient ("patients" of the seed), assigned to one staff user. */
    static class Equipment {
        String id;
        String userId;
        String patientId;
        String equipmentNumber;
        String equipmentChannel;
        /** "1" online, "0" offline. */
        String status;
        String lastTime;
        transient long last;
    }


    static class Record {
        String id;
        String doctorId;
        String patientId;
        String inputTime;
        String eventTime;
        String note;
        List<String> urls;
        transient long input;
        transient long event;
    }

    /** The app's own emoji ranges (NewPatrolInspectionActivity's filter). */
    private static final Pattern EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

    private List<Equipment> equipment;
    private List<Record> records;

    @Override
    public void routes(Server server, Store store) {
        equipment = store.list("monitorEquipment", new TypeToken<List<Equipment>>() {}.getType());
        records = store.list("patrolRecords", new TypeToken<List<Record>>() {}.getType());
        for (Equipment e : equipment) {
            e.last = Store.time(e.lastTime);
        }
        for (Record r : records) {
            r.input = Store.time(r.inputTime);
            r.event = Store.time(r.eventTime);
        }

        server.on("oa/equipment/getByUserIdData", req -> {
            List<Equipment> found = new ArrayList<>();
            for (Equipment e : equipment) {
                Store.Patient p = store.patient(e.patientId);
                if (e.userId.equals(req.p("userId")) && p != null
                        && (req.p("isReceive").isEmpty() || req.p("isReceive").equals(e.status))
                        && p.name.contains(req.p("name"))
                        && (req.p("sex").isEmpty() || req.p("sex").equals(p.sex))
                        && (req.p("age").isEmpty() || req.p("age").equals(p.age))
                        && p.mobile.contains(req.p("mobile"))) {
                    found.add(e);
                }
            }
            found.sort((a, b) -> Long.compare(b.last, a.last));
            JsonArray list = new JsonArray();
            for (Equipment e : found) {
                list.add(Reply.obj("equipmentId", e.id, "lastTime", e.last, "equipment", Reply.obj(
                        "equipmentUserId", e.patientId, "equipmentNumber", e.equipmentNumber,
                        "equipmentChannel", e.equipmentChannel, "status", e.status,
                        "patientUser", patientJson(req, store.patient(e.patientId)))));
            }
            return Reply.ok("查询成功", Reply.obj("equipmentPerList", list));
        });
        // The video cloud's access token (the camera and its cloud are a device not rebuilt).
        server.on("oa/equipment/getYingshiToken", req -> Reply.ok("获取成功",
                Reply.obj("accessToken", "stand-in-" + store.nextId(), "expireTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        server.on("oa/equipment/upEquipmentLastTime", req -> {
            for (Equipment e : equipment) {
                if (e.id.equals(req.p("equipmentId")) && e.userId.equals(req.p("userId"))) {
                    e.last = System.currentTimeMillis();
                    return Reply.ok("更新成功", null);
                }
            }
            return Reply.fail("设备不存在");
        });

        server.on("oa/patrolrecords/list", req -> {
            String keyword = req.p("comprehensive");
            List<Record> found = new ArrayList<>();
            for (Record r : records) {
                Store.Patient p = store.patient(r.patientId);
                if (r.doctorId.equals(req.p("fkDoctorId"))
                        && (req.p("inputTime").isEmpty() || day(r.input).equals(req.p("inputTime")))
                        && (req.p("eventTime").isEmpty() || day(r.event).equals(req.p("eventTime")))
                        && (p.name.contains(keyword) || p.mobile.contains(keyword) || p.idCode.contains(keyword)
                        || r.note.contains(keyword))) {
                    found.add(r);
                }
            }
            found.sort((a, b) -> Long.compare(b.input, a.input));
            JsonArray list = new JsonArray();
            for (Record r : found) {
                JsonObject user = patientJson(req, store.patient(r.patientId));
                user.addProperty("source", r.urls.size() + "张");
                List<String> urls = new ArrayList<>();
                for (String u : r.urls) {
                    urls.add(req.abs(u));
                }
                list.add(Reply.obj("id", r.id, "inputTime", r.input, "eventTime", r.event, "note", r.note,
                        "urls", String.join(",", urls), "user", user));
            }
            return Reply.ok("查询成功", Reply.obj("patrolRecordsServiceList", list));
        });
        server.on("oa/patrolrecords/save", req -> {
            if (store.user(req.p("fkDoctorId")) == null) {
                return Reply.fail("请先登录");
            }
            boolean watched = false;
            for (Equipment e : equipment) {
                watched |= e.userId.equals(req.p("fkDoctorId")) && e.patientId.equals(req.p("fkUserId"));
            }
            if (!watched) {
                return Reply.fail("请选择姓名");
            }
            long event;
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                f.setLenient(false);
                event = f.parse(req.p("eventTime")).getTime();
            } catch (ParseException e) {
                return Reply.fail("请选择事件时间");
            }
            List<String> urls = req.list("urls");
            if (urls.isEmpty()) {
                return Reply.fail("请添加事件图像");
            }
            if (urls.size() > 9) {
                return Reply.fail("最多上传9张图片");
            }
            String note = req.p("note");
            if (note.isEmpty()) {
                return Reply.fail("请描述事件信息");
            }
            if (note.codePointCount(0, note.length()) > 200) {
                return Reply.fail("您最多能输入200个字");
            }
            if (EMOJI.matcher(note).find()) {
                return Reply.fail("不支持输入表情");
            }
            Record r = new Record();
            r.id = String.valueOf(store.nextId());
            r.doctorId = req.p("fkDoctorId");
            r.patientId = req.p("fkUserId");
            r.input = System.currentTimeMillis();
            r.event = event;
            r.note = note;
            r.urls = new ArrayList<>();
            for (String u : urls) {
                r.urls.add(u.startsWith(req.base) ? u.substring(req.base.length()) : u);
            }
            records.add(r);
            return Reply.ok("保存成功", null);
        });
    }


    private static JsonObject patientJson(Req req, Store.Patient p) {
        return Reply.obj("name", p.name, "sex", p.sex, "age", p.age, "address", p.address, "idCode", p.idCode,
                "mobile", p.mobile, "headImage", req.abs(p.headImage));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

}
