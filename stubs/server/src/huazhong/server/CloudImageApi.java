// Stands in for the app's backend: the imaging archive, cloud images and reports.
package huazhong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The archive answers {"ResultCode":1,"ResultMessage":...,"ResultData":"<a JSON array as a string>"}. */
class CloudImageApi implements Server.Api {

    static class Hospital {
        String GroupName;
        String FatherGroupName;
    }

    static class Patient {
        String PatientID;
        String PName;
        String Sex;
        String Age;
        String IdentityID;
        String Telephone;
    }

    /** What an examination type reports: place, method and the report texts. */
    static class Kind {
        String ExamType;
        String ExamPlaceList;
        String ExamMethod;
        String ClinicDiagnosis;
        String ExamDesc;
        String ExamResult;
        String ExamDiagnosis;
    }

    static class Exam {
        String ExamID;
        String Hospital;
        String PatientID;
        String CheckNumber;
        String ExamType;
        String PhotoDate;
        String RptDate;
        String RptDoctor;
        String ReviewDoctor;
        String RptFlag;
    }

    private List<Hospital> hospitals;
    private List<Patient> patients;
    private List<Kind> kinds;
    private List<Exam> exams;

    @Override
    public void routes(Server server, Store store) {
        hospitals = store.list("imagingHospitals", new TypeToken<List<Hospital>>() {}.getType());
        patients = store.list("imagingPatients", new TypeToken<List<Patient>>() {}.getType());
        kinds = store.list("imagingKinds", new TypeToken<List<Kind>>() {}.getType());
        exams = store.list("imagingExams", new TypeToken<List<Exam>>() {}.getType());
        exams.sort((a, b) -> b.PhotoDate.compareTo(a.PhotoDate));

        server.on("img/browse/getHospitals", req -> result(1, "查询成功", Server.GSON.toJson(hospitals)));
        server.on("img/browse/getExamInfo", req -> {
            if (req.p("hospital").isEmpty()) {
                return result(0, "请选择医院", "");
            }
            String begin = req.p("beginTime");
            String end = req.p("endTime");
            if (!begin.isEmpty() && !end.isEmpty() && end.compareTo(begin) < 0) {
                return result(0, "结束时间不能小于起始时间", "");
            }
            List<Exam> found = new ArrayList<>();
            for (Exam e : exams) {
                Patient p = patient(e.PatientID);
                String day = e.PhotoDate.substring(0, 10);
                if (e.Hospital.equals(req.p("hospital"))
                        && (begin.isEmpty() || day.compareTo(begin) >= 0)
                        && (end.isEmpty() || day.compareTo(end) <= 0)
                        && p.IdentityID.contains(req.p("IDCard"))
                        && p.PName.contains(req.p("pName"))
                        && e.CheckNumber.contains(req.p("checkNumber"))) {
                    found.add(e);
                }
            }
            int size = Math.max(1, req.i("pageSize", 20));
            int from = (Math.max(1, req.i("pageIndex", 1)) - 1) * size;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                JsonObject row = exam(found.get(i));
                row.addProperty("TotalCount", String.valueOf(found.size()));
                row.addProperty("RowId", String.valueOf(i + 1));
                rows.add(row);
            }
            return result(1, "查询成功", rows.toString());
        });
        server.on("img/browse/getExamInfoByExamID", req -> {
            for (Exam e : exams) {
                if (e.ExamID.equals(req.p("examID"))) {
                    JsonArray rows = new JsonArray();
                    rows.add(exam(e));
                    return result(1, "查询成功", rows.toString());
                }
            }
            return result(0, "报告不存在", "[]");
        });
    }

    /** One examination with its patient and its report, in the archive's field names. */
    private JsonObject exam(Exam e) {
        Patient p = patient(e.PatientID);
        Kind k = kind(e.ExamType);
        JsonObject o = Server.GSON.toJsonTree(e).getAsJsonObject();
        o.addProperty("PName", p.PName);
        o.addProperty("Sex", p.Sex);
        o.addProperty("Age", p.Age);
        o.addProperty("IdentityID", p.IdentityID);
        o.addProperty("Telephone", p.Telephone);
        o.addProperty("ExamPlaceList", k.ExamPlaceList);
        o.addProperty("ExamMethod", k.ExamMethod);
        o.addProperty("ClinicDiagnosis", k.ClinicDiagnosis);
        o.addProperty("ExamDesc", k.ExamDesc);
        o.addProperty("ExamResult", k.ExamResult);
        o.addProperty("ExamDiagnosis", k.ExamDiagnosis);
        return o;
    }

    private Patient patient(String id) {
        for (Patient p : patients) {
            if (p.PatientID.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Kind kind(String type) {
        for (Kind k : kinds) {
            if (k.ExamType.equals(type)) {
                return k;
            }
        }
        return null;
    }

    private static JsonObject result(int code, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultCode", code);
        o.addProperty("ResultMessage", message);
        o.addProperty("ResultData", data);
        return o;
    }

}
