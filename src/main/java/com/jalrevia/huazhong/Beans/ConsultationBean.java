/*
 * Models a consultation list response: a status string, a message, and a resultMap holding a total
 * count and a list of application entries. Each entry is a flat record of applicant, assignee,
 * patient and scheduling fields. Every class here has only the default constructor plus getters
 * and setters, and nothing validates the values or links them to each other. A whole response can
 * be written and read back with Java object serialization, as long as the List object stored in
 * applyInfoList is itself serializable; otherwise writing fails with NotSerializableException.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's structure. Adding, removing or retyping a field changes that value, and instances
 * serialized before the change then fail to read back with InvalidClassException.
 */
public class ConsultationBean implements Serializable {

    /**
     * Stays null until setResultMap is called, so callers need a null check before reading total
     * or applyInfoList through it.
     */
    private ResultMapBean resultMap;
    private String message;
    /**
     * Kept as a String, so any success check is a string comparison left to the caller; nothing in
     * this class interprets it.
     */
    private String status;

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
     * The outer ConsultationBean and its nested classes all declare Serializable.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * An int, so a value that was never set reads as 0. Nothing here keeps it equal to
         * applyInfoList.size(), and the two can differ.
         */
        private int total;
        /**
         * Null until set. The getter returns this same list object, not a copy, so a change made
         * through it is seen by every holder of this ResultMapBean.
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

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show through getApplyInfoList.
         */
        public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
        }

        /**
         * No field is transient, so serialization writes every value below. Fields typed int or
         * long default to 0 and String fields default to null, so for the numeric ones a value
         * that was never set cannot be told apart from a real 0.
         */
        public static class ApplyInfoListBean implements Serializable {

            /**
             * id is a String, while applyDoctorId, patientId and the other id fields below are
             * ints, so comparing them requires a conversion first.
             */
            private String id;
            private String applyNo;
            private String conClass;
            private String conType;
            /**
             * conStatus and conStatusName are independent strings; setting one never updates the
             * other, so keeping them consistent is up to whoever fills the object.
             */
            private String conStatus;
            private String conStatusName;
            /**
             * conStringive and conStringiveStatus are likewise separate strings with no link
             * between their setters.
             */
            private String conStringive;
            private String conStringiveStatus;
            /**
             * The apply fields form a group of doctor, section and hospital values. Each id is
             * stored apart from its name, so updating one leaves the other unchanged.
             */
            private int applyDoctorId;
            private String applyDoctorName;
            private String applyDoctorCode;
            private int applySectionId;
            private String applySectionName;
            private int applyHospitalId;
            private String applyHospitalName;
            private String applyTelephone;
            /**
             * The assign fields mirror the apply group with the same id and name split, and
             * neither group is checked against the other.
             */
            private int assignHospitalId;
            private String assignHospitalName;
            private int assignSectionId;
            private String assignSectionName;
            private int assignDoctorId;
            private String assignDoctorName;
            /**
             * An int, so an entry without a patient id reads as 0 rather than null.
             */
            private int patientId;
            private String patientCondition;
            private String patientConditionType;
            /**
             * reasonId and reason are two independent strings; setting the id does not fill in the
             * text.
             */
            private String reasonId;
            private String reason;
            private String expectType;
            private String emergency;
            /**
             * The only long field. The apply start and end times below are kept as text, so
             * comparing inputTime with them needs parsing.
             */
            private long inputTime;
            /**
             * An int rather than a boolean, so how a nonzero value is treated is decided by the
             * caller.
             */
            private int isDeleted;
            private String patientName;
            private String chiefComplaint;
            private String personalHistory;
            private String physicalExamination;
            /**
             * sex and age are both Strings, so age must be parsed before any arithmetic, and a
             * non-numeric value is not rejected here.
             */
            private String sex;
            private String age;
            /**
             * Stored as plain strings like every other field, so they are included whenever the
             * object is serialized.
             */
            private String patientTelephone;
            private String patientIdNumber;
            /**
             * timeInterval is a separate string from applyStartTime and applyEndTime, and no code
             * here derives one from the other.
             */
            private String timeInterval;
            private String applyStartTime;
            private String applyEndTime;
            private String memo;
            /**
             * headImage and teamId are plain strings with no format checks.
             */
            private String headImage;
            private String teamId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public int getPatientId() {
                return patientId;
            }

            public void setPatientId(int patientId) {
                this.patientId = patientId;
            }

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
             * Returns 0 when inputTime was never set.
             */
            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            /**
             * Returns 0 when isDeleted was never set, which is indistinguishable from an explicit
             * 0.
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

            public String getTimeInterval() {
                return timeInterval;
            }

            public void setTimeInterval(String timeInterval) {
                this.timeInterval = timeInterval;
            }

            public String getApplyStartTime() {
                return applyStartTime;
            }

            public void setApplyStartTime(String applyStartTime) {
                this.applyStartTime = applyStartTime;
            }

            public String getApplyEndTime() {
                return applyEndTime;
            }

            public void setApplyEndTime(String applyEndTime) {
                this.applyEndTime = applyEndTime;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            /**
             * Returns null when teamId was never set.
             */
            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }
        }
    }
}
