// Stands in for the app's backend: remote consultation.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Consultation applications and their states: "1" applied, "2" rejected (with a reason), "3" accepted
 * (started once it has a team), "4" finished (with a report), "5" cancelled. Also the hospitals,
 * departments and doctors to apply to, and the patients a doctor may apply for.
 */
class ConsultationApi implements Server.Api {

    static class Hospital {
        String id;
        String name;
        String address;
        List<Section> sections = new ArrayList<>();
    }

    static class Section {
        String id;
        String name;
    }


    static class Cons {
        String id;
        String applyNo;
        String conStatus;
        String applyDoctorId;
        String assignDoctorId;
        String patientId;
        String expectType;
        String chiefComplaint;
        String personalHistory;
        String physicalExamination;
        List<String> images = new ArrayList<>();
        String inputTime;
        String reason;
        String conObjective;
        String teamId;
        boolean teamRemoved;
    }

    private List<Hospital> hospitals;
    private List<Cons> consultations;
    private Store store;

    @Override
    public void routes(Server server, Store store) {
        this.store = store;
        hospitals = store.list("hospitals", new TypeToken<List<Hospital>>() {}.getType());
        consultations = store.list("consultations", new TypeToken<List<Cons>>() {}.getType());

        server.on("sys/hospital/list", req -> {
            JsonArray list = new JsonArray();
            for (Hospital h : hospitals) {
                list.add(Reply.obj("id", h.id, "name", h.name, "address", h.address));
            }
            return Reply.ok("查询成功", Reply.obj("hospitalList", list));
        });
        server.on("sys/section/list", req -> {
            Hospital h = hospital(req.p("fkHospitalId"));
            if (h == null) {
                return Reply.fail("请选择会诊医院");
            }
            JsonArray list = new JsonArray();
            for (Section s : h.sections) {
                list.add(Reply.obj("id", s.id, "name", s.name, "fkHospitalId", h.id));
            }
            return Reply.ok("查询成功", Reply.obj("sectionList", list));
        });
        server.on("sys/user/list", req -> {
            if (req.p("fkSectionId").isEmpty()) {
                return Reply.fail("请选择会诊科室");
            }
            JsonArray list = new JsonArray();
            for (Store.User u : store.users.values()) {
                if (u.type == 1 && req.p("fkSectionId").equals(u.fkSectionId)) {
                    list.add(Reply.obj("id", u.id, "userName", u.userName, "fkSectionId", u.fkSectionId));
                }
            }
            return Reply.ok("查询成功", Reply.obj("userList", list));
        });
        server.on("oa/patinfo/consList", req -> StaffApi.patients(store, req));

        server.on("cons/applyInfo/save", this::save);
        server.on("cons/applyInfo/get", req -> {
            Cons c = cons(req.p("id"));
            if (c == null) {
                return Reply.fail("会诊申请不存在");
            }
            JsonArray images = new JsonArray();
            for (int i = 0; i < c.images.size(); i++) {
                images.add(Reply.obj("id", i + 1, "fkApplyId", c.id, "imgType", "1", "imgUrl", req.abs(c.images.get(i)),
                        "imgUserId", Integer.parseInt(c.applyDoctorId)));
            }
            return Reply.ok("查询成功", Reply.obj("applyInfo", info(c, req), "applyImageList", images));
        });
        server.on("cons/applyInfo/doingList", req -> list(req, "1", "3"));
        server.on("cons/applyInfo/listToReceived", req -> list(req, "1"));
        server.on("cons/applyInfo/listToCons", req -> list(req, "3"));
        server.on("cons/applyInfo/listRejected", req -> list(req, "2"));
        server.on("cons/applyInfo/listFinished", req -> list(req, "4"));
        server.on("cons/applyInfo/listCanceled", req -> list(req, "5"));

        server.on("cons/applyInfo/updateAdoptState", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !"1".equals(c.conStatus)) {
                return Reply.fail("该会诊不能接收");
            }
            if (!c.assignDoctorId.equals(req.p("operatorUser"))) {
                return Reply.fail("只有会诊医生能接收");
            }
            c.conStatus = "3";
            return Reply.ok("接收成功", null);
        });
        server.on("cons/applyInfo/updateRejectState", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !"1".equals(c.conStatus)) {
                return Reply.fail("该会诊不能拒绝");
            }
            if (!c.assignDoctorId.equals(req.p("operatorUser"))) {
                return Reply.fail("只有会诊医生能拒绝");
            }
            if (req.p("reason").isEmpty()) {
                return Reply.fail("拒绝理由不能为空");
            }
            c.conStatus = "2";
            c.reason = req.p("reason");
            return Reply.ok("拒绝成功", null);
        });
        server.on("cons/applyInfo/updateCancelState", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !("1".equals(c.conStatus) || "3".equals(c.conStatus)) || c.teamId != null) {
                return Reply.fail("该会诊不能取消");
            }
            if (!isParty(c, req.p("operatorUser"))) {
                return Reply.fail("只有申请医生或会诊医生能取消");
            }
            c.conStatus = "5";
            return Reply.ok("取消成功", null);
        });
        server.on("cons/applyInfo/createTeam", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !"3".equals(c.conStatus)) {
                return Reply.obj("code", "414", "desc", "会诊未接收，不能开始");
            }
            if (c.teamId == null) {
                c.teamId = "T" + store.nextId();
            }
            return Reply.obj("code", "200", "tid", c.teamId);
        });
        server.on("cons/applyInfo/update", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !(started(c) || "4".equals(c.conStatus))) {
                return Reply.fail("会诊未开始，不能提交报告");
            }
            if (req.p("conObjective").isEmpty()) {
                return Reply.fail("会诊报告不能为空");
            }
            c.conObjective = req.p("conObjective");
            return Reply.ok("提交成功", null);
        });
        server.on("cons/applyInfo/updateFinishState", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !started(c)) {
                return Reply.fail("会诊未开始，不能结束");
            }
            if (!isParty(c, req.p("operatorUser"))) {
                return Reply.fail("只有申请医生或会诊医生能结束会诊");
            }
            c.conStatus = "4";
            return Reply.ok("会诊已结束", null);
        });
        server.on("cons/applyInfo/removeTeam", req -> {
            Cons c = cons(req.p("id"));
            if (c == null || !"4".equals(c.conStatus) || c.teamId == null || !c.teamId.equals(req.p("teamId"))) {
                return Reply.obj("code", 414, "desc", "会诊群不存在或会诊未结束");
            }
            c.teamRemoved = true;
            return Reply.obj("code", 200);
        });
    }

    /** The applications in these states that the user applied for, was asked to, or (doctorId) either. */
    private Object list(Req req, String... states) {
        String applyDoctorId = req.p("applyDoctorId");
        String assignDoctorId = req.p("assignDoctorId");
        String doctorId = req.p("doctorId");
        if (applyDoctorId.isEmpty() && assignDoctorId.isEmpty() && doctorId.isEmpty()) {
            return Reply.fail("缺少医生参数");
        }
        List<Cons> found = new ArrayList<>();
        for (Cons c : consultations) {
            if (Arrays.asList(states).contains(c.conStatus)
                    && (applyDoctorId.isEmpty() || applyDoctorId.equals(c.applyDoctorId))
                    && (assignDoctorId.isEmpty() || assignDoctorId.equals(c.assignDoctorId))
                    && (doctorId.isEmpty() || isParty(c, doctorId))) {
                found.add(c);
            }
        }
        found.sort((a, b) -> b.inputTime.compareTo(a.inputTime));
        JsonArray list = new JsonArray();
        for (Cons c : found) {
            list.add(info(c, req));
        }
        return Reply.ok("查询成功", Reply.obj("total", found.size(), "applyInfoList", list));
    }

    private Object save(Req req) {
        Store.User applicant = store.user(req.p("applyDoctorId"));
        Store.User doctor = store.user(req.p("assignDoctorId"));
        Store.Patient patient = store.patient(req.p("patientId"));
        if (applicant == null) {
            return Reply.fail("请先登录");
        }
        if (patient == null || !patient.doctorId.equals(applicant.id)) {
            return Reply.fail("请选择患者");
        }
        if (doctor == null || doctor.type != 1 || !req.p("assignSectionId").equals(doctor.fkSectionId)
                || !req.p("assignHospitalId").equals(doctor.deptId)) {
            return Reply.fail("请选择会诊医生");
        }
        if (doctor.id.equals(applicant.id)) {
            return Reply.fail("不能向自己申请会诊");
        }
        if (req.p("expectType").isEmpty()) {
            return Reply.fail("期望会诊时间不能为空");
        }
        if (req.p("chiefComplaint").isEmpty() || req.p("personalHistory").isEmpty()
                || req.p("physicalExamination").isEmpty()) {
            return Reply.fail("主诉、个人史、体格检查不能为空");
        }
        List<String> images = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : JsonParser.parseString(req.p("file")).getAsJsonArray()) {
                images.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            return Reply.fail("辅助检查图片不能为空");
        }
        if (images.isEmpty()) {
            return Reply.fail("辅助检查图片不能为空");
        }
        if (images.size() > 9) {
            return Reply.fail("辅助检查图片最多9张");
        }
        Cons c = new Cons();
        c.id = String.valueOf(store.nextId());
        Date now = new Date();
        c.applyNo = "HZ" + new SimpleDateFormat("yyyyMMdd").format(now) + c.id;
        c.conStatus = "1";
        c.applyDoctorId = applicant.id;
        c.assignDoctorId = doctor.id;
        c.patientId = patient.id;
        c.expectType = req.p("expectType");
        c.chiefComplaint = req.p("chiefComplaint");
        c.personalHistory = req.p("personalHistory");
        c.physicalExamination = req.p("physicalExamination");
        c.images = images;
        c.inputTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        consultations.add(c);
        return Reply.ok("提交成功", Reply.obj("applyInfo", info(c, req)));
    }

    /** One application as the app's ApplyInfo beans read it. */
    private JsonObject info(Cons c, Req req) {
        Store.User apply = store.user(c.applyDoctorId);
        Store.User assign = store.user(c.assignDoctorId);
        Store.Patient p = store.patient(c.patientId);
        Hospital applyHospital = hospital(apply.deptId);
        Hospital assignHospital = hospital(assign.deptId);
        return Reply.obj(
                "id", c.id,
                "applyNo", c.applyNo,
                "conStatus", c.conStatus,
                "conStatusName", statusName(c),
                "applyDoctorId", Integer.parseInt(apply.id),
                "applyDoctorName", apply.userName,
                "applyDoctorCode", apply.userCode,
                "applyHospitalId", Integer.parseInt(apply.deptId),
                "applyHospitalName", applyHospital == null ? apply.deptName : applyHospital.name,
                "applySectionId", apply.fkSectionId,
                "applySectionName", apply.sectionName,
                "applyTelephone", apply.phone,
                "assignHospitalId", Integer.parseInt(assign.deptId),
                "assignHospitalName", assignHospital == null ? assign.deptName : assignHospital.name,
                "assignSectionId", Integer.parseInt(assign.fkSectionId),
                "assignSectionName", assign.sectionName,
                "assignDoctorId", Integer.parseInt(assign.id),
                "assignDoctorName", assign.userName,
                "patientId", p.id,
                "patientName", p.name,
                "sex", p.sex,
                "age", p.age,
                "patientTelephone", p.mobile,
                "patientIdNumber", p.idCode,
                "headImage", req.abs(p.headImage),
                "expectType", c.expectType,
                "chiefComplaint", c.chiefComplaint,
                "personalHistory", c.personalHistory,
                "physicalExamination", c.physicalExamination,
                "reason", c.reason,
                "conObjective", c.conObjective,
                "teamId", c.teamRemoved ? null : c.teamId,
                "inputTime", Store.time(c.inputTime),
                "isDeleted", 0);
    }

    private static String statusName(Cons c) {
        switch (c.conStatus) {
            case "1":
                return "待接收";
            case "2":
                return "已拒绝";
            case "3":
                return c.teamId == null ? "待会诊" : "会诊中";
            case "4":
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static boolean started(Cons c) {
        return "3".equals(c.conStatus) && c.teamId != null;
    }

    private static boolean isParty(Cons c, String userId) {
        return c.applyDoctorId.equals(userId) || c.assignDoctorId.equals(userId);
    }

    Cons cons(String id) {
        for (Cons c : consultations) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Hospital hospital(String id) {
        for (Hospital h : hospitals) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }


}
