/*
 * Holds a reply listing consultation applications: a status and message, then a resultMap that
 * pairs a total count with a list of application entries. Each entry gathers the applying doctor,
 * section and hospital, the assigned hospital, section and doctor, the consultation fields and
 * patient details, and it only stores what is set without checking it. All three levels implement
 * Serializable, so one whole reply, nested list included, can be serialized as a unit, and getters
 * return the stored references rather than copies.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so each one's id is derived from
 * its shape; changing any field changes it and makes older serialized copies unreadable.
 */
public class MyAcceptListBean implements Serializable {

    /**
     * Kept as a String with no fixed set of values in this class; a null status means it was never
     * set.
     */
    private String status;
    /**
     * The message has no link to status, so a reply can carry a message whatever the status holds.
     */
    private String message;
    /**
     * Null until setResultMap is called, so callers reaching for the list or the total go through
     * this field and must expect null.
     */
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Implements Serializable like its parent, which is needed because the parent holds it in a
     * field and serializing the parent walks into it.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * Stored apart from applyInfoList and never computed from it, so it may differ from the
         * list's size, for example a total of 25 with a list of 10; it reads 0 when never set.
         */
        private int total;
        /**
         * Null until set; getApplyInfoList returns this same list object, so changes made through
         * it show up here, and serializing the bean also needs this list instance to be
         * serializable.
         */
        private List<ApplyInfoListBean> applyInfoList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
        }

        /**
         * One application entry in which every field is independent and no setter touches any
         * other field, so related pairs such as an id and its name, or conStatus and
         * conStatusName, agree only if callers set both.
         */
        public static class ApplyInfoListBean implements Serializable {
            /**
             * Both id and applyNo are plain strings with no format check here.
             */
            private String id;
            private String applyNo;
            /**
             * 会诊类型
             */
            private String conClass;
            /**
             * conType sits beside conClass as a separate String, and nothing here links the two.
             */
            private String conType;
            /**
             * conStatus and conStatusName are set independently, so changing one leaves the other
             * as it was.
             */
            private String conStatus;

            private String conStatusName;
            /**
             * conStringive and conStringiveStatus are two more independent strings, and neither is
             * derived from the status fields above.
             */
            private String conStringive;
            private String conStringiveStatus;
            /**
             * 申请医生Id
             */
            private int applyDoctorId;
            /**
             * 申请医生名字
             */
            private String applyDoctorName;
            /**
             * 医生编码
             */
            private String applyDoctorCode;
            /**
             * 申请科室Id
             */
            private int applySectionId;
            /**
             * 申请科室名字
             */
            private String applySectionName;
            /**
             * 申请医院Id
             */
            private int applyHospitalId;
            /**
             * 申请医院名字
             */
            private String applyHospitalName;
            /**
             * 申请电话
             */
            private String applyTelephone;
            /**
             * 被申请医院ID
             */
            private int assignHospitalId;
            /**
             * 被申请医院名字
             */
            private String assignHospitalName;
            /**
             * 被申请科室ID
             */
            private int assignSectionId;
            /**
             * 被申请科室名字
             */
            private String assignSectionName;
            /**
             * 被申请医生ID
             */
            private int assignDoctorId;
            /**
             * 被申请医生名字
             */
            private String assignDoctorName;
            /**
             * patientId is a String, unlike the int ids for doctors, sections and hospitals, so it
             * reads null when unset while those read 0.
             */
            private String patientId;

            /**
             * 病情描述
             */
            private String patientCondition;

            /**
             * 病情类型
             */
            private String patientConditionType;
            /**
             * 反馈类型ID
             */
            private String reasonId;
            /**
             * 反馈名字
             */
            private String reason;
            /**
             * 预期目标
             */
            private String expectType;
            /**
             * emergency is a String, so it defaults to null and any value is accepted as set.
             */
            private String emergency;
            /**
             * 创建时间
             */
            private long inputTime;
            /**
             * 0未删除，1已删除
             */
            private int isDeleted;
            /**
             * patient_info属性
             */
            private String headImage;
            /**
             * patient_info属性
             */
            private String patientName;
            /**
             * patient_info属性
             */
            private String chiefComplaint;
            /**
             * patient_info属性
             */
            private String personalHistory;
            /**
             * patient_info属性
             */
            private String physicalExamination;
            /**
             * sex, age, patientTelephone and patientIdNumber are plain strings; age in particular
             * is text, so comparing or sorting ages needs a parse first, and a null means it was
             * never set.
             */
            private String sex;
            private String age;
            private String patientTelephone;
            private String patientIdNumber;

            /**
             * Returns the stored string exactly as set; this class does no formatting of it.
             */
            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            /**
             * Returns the id string exactly as stored; it is not parsed to a number, so ids
             * compare as text, where "10" sorts before "9".
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * applyNo is returned as stored and is separate from id, so setting one never fills
             * the other.
             */
            public String getApplyNo() {
                return applyNo;
            }

            public void setApplyNo(String applyNo) {
                this.applyNo = applyNo;
            }

            public String getConClass() {
                return conClass;
            }

            public void setConClass(String conClass) {
                this.conClass = conClass;
            }

            public String getConType() {
                return conType;
            }

            public void setConType(String conType) {
                this.conType = conType;
            }

            public String getConStatus() {
                return conStatus;
            }

            public void setConStatus(String conStatus) {
                this.conStatus = conStatus;
            }

            public String getConStatusName() {
                return conStatusName;
            }

            public void setConStatusName(String conStatusName) {
                this.conStatusName = conStatusName;
            }

            public String getConStringive() {
                return conStringive;
            }

            public void setConStringive(String conStringive) {
                this.conStringive = conStringive;
            }

            public String getConStringiveStatus() {
                return conStringiveStatus;
            }

            public void setConStringiveStatus(String conStringiveStatus) {
                this.conStringiveStatus = conStringiveStatus;
            }

            /**
             * Returns 0 when no id was set, the int default, so 0 cannot tell an unset doctor from
             * one whose id is 0; the same holds for the other int ids below.
             */
            public int getApplyDoctorId() {
                return applyDoctorId;
            }

            public void setApplyDoctorId(int applyDoctorId) {
                this.applyDoctorId = applyDoctorId;
            }

            public String getApplyDoctorName() {
                return applyDoctorName;
            }

            public void setApplyDoctorName(String applyDoctorName) {
                this.applyDoctorName = applyDoctorName;
            }

            public String getApplyDoctorCode() {
                return applyDoctorCode;
            }

            public void setApplyDoctorCode(String applyDoctorCode) {
                this.applyDoctorCode = applyDoctorCode;
            }

            public int getApplySectionId() {
                return applySectionId;
            }

            public void setApplySectionId(int applySectionId) {
                this.applySectionId = applySectionId;
            }

            public String getApplySectionName() {
                return applySectionName;
            }

            public void setApplySectionName(String applySectionName) {
                this.applySectionName = applySectionName;
            }

            public int getApplyHospitalId() {
                return applyHospitalId;
            }

            public void setApplyHospitalId(int applyHospitalId) {
                this.applyHospitalId = applyHospitalId;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public void setApplyHospitalName(String applyHospitalName) {
                this.applyHospitalName = applyHospitalName;
            }

            /**
             * Returns the applying phone as a plain string, with no format check on set or get.
             */
            public String getApplyTelephone() {
                return applyTelephone;
            }

            public void setApplyTelephone(String applyTelephone) {
                this.applyTelephone = applyTelephone;
            }

            public int getAssignHospitalId() {
                return assignHospitalId;
            }

            public void setAssignHospitalId(int assignHospitalId) {
                this.assignHospitalId = assignHospitalId;
            }

            public String getAssignHospitalName() {
                return assignHospitalName;
            }

            public void setAssignHospitalName(String assignHospitalName) {
                this.assignHospitalName = assignHospitalName;
            }

            public int getAssignSectionId() {
                return assignSectionId;
            }

            public void setAssignSectionId(int assignSectionId) {
                this.assignSectionId = assignSectionId;
            }

            public String getAssignSectionName() {
                return assignSectionName;
            }

            public void setAssignSectionName(String assignSectionName) {
                this.assignSectionName = assignSectionName;
            }

            public int getAssignDoctorId() {
                return assignDoctorId;
            }

            public void setAssignDoctorId(int assignDoctorId) {
                this.assignDoctorId = assignDoctorId;
            }

            public String getAssignDoctorName() {
                return assignDoctorName;
            }

            public void setAssignDoctorName(String assignDoctorName) {
                this.assignDoctorName = assignDoctorName;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            /**
             * Returns the description as stored, which is null if it was never set, so display
             * code should guard before using it.
             */
            public String getPatientCondition() {
                return patientCondition;
            }

            public void setPatientCondition(String patientCondition) {
                this.patientCondition = patientCondition;
            }

            public String getPatientConditionType() {
                return patientConditionType;
            }

            public void setPatientConditionType(String patientConditionType) {
                this.patientConditionType = patientConditionType;
            }

            /**
             * reasonId and reason are set separately, so a reason text may be present without its
             * id or the other way round.
             */
            public String getReasonId() {
                return reasonId;
            }

            public void setReasonId(String reasonId) {
                this.reasonId = reasonId;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getExpectType() {
                return expectType;
            }

            public void setExpectType(String expectType) {
                this.expectType = expectType;
            }

            public String getEmergency() {
                return emergency;
            }

            public void setEmergency(String emergency) {
                this.emergency = emergency;
            }

            /**
             * A long, so it holds values past the int range; it reads 0 when never set, and this
             * class applies no unit or time zone to it.
             */
            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            /**
             * Returns the raw int; nothing here limits it to the two values listed on the field,
             * so any other number set is returned unchanged.
             */
            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getChiefComplaint() {
                return chiefComplaint;
            }

            public void setChiefComplaint(String chiefComplaint) {
                this.chiefComplaint = chiefComplaint;
            }

            public String getPersonalHistory() {
                return personalHistory;
            }

            public void setPersonalHistory(String personalHistory) {
                this.personalHistory = personalHistory;
            }

            public String getPhysicalExamination() {
                return physicalExamination;
            }

            public void setPhysicalExamination(String physicalExamination) {
                this.physicalExamination = physicalExamination;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            /**
             * patientTelephone is kept apart from applyTelephone, and the two are never copied
             * into each other.
             */
            public String getPatientTelephone() {
                return patientTelephone;
            }

            public void setPatientTelephone(String patientTelephone) {
                this.patientTelephone = patientTelephone;
            }

            public String getPatientIdNumber() {
                return patientIdNumber;
            }

            public void setPatientIdNumber(String patientIdNumber) {
                this.patientIdNumber = patientIdNumber;
            }
        }
    }
}
