/*
 * Holds a response made of a status string, a message string and a nested result map, which in
 * turn wraps a single record of application details; everything is kept as plain mutable fields
 * behind getters and setters. Data goes in only through the setters and comes out only through the
 * getters, and no method validates, converts or copies anything, so whatever is stored is returned
 * as is. The outer type and both nested types implement Serializable, so the whole tree can go
 * through Java serialization because every reachable field is a String, int, long or one of these
 * types. No method depends on another being called first, and an unset field reads as null for
 * references and 0 for numbers.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

/**
 * Top of a three-level tree: this object, ResultMapBean, then ApplyInfoBean. Reaching the record
 * takes getResultMap().getApplyInfo(), and either step returns null if its setter was never
 * called, so callers need a null check at each level.
 */
public class SuccessfulAppointementBean implements Serializable {

    /**
     * status and message are free strings; nothing in this class restricts their values or
     * compares them, so any meaning they carry is decided by the code that reads them.
     */
    private String status;
    private String message;
    /**
     * The declared type must stay Serializable: Java serialization of this object walks into this
     * field, and a non-serializable value here would make writeObject throw
     * NotSerializableException.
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

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object are
     * seen by this bean too.
     */
    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Holds exactly one ApplyInfoBean, with no count field, unlike the list-based result map in
     * WaitConsultationListBean.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * Stays null until setApplyInfo is called.
         */
        private ApplyInfoBean applyInfo;

        public ApplyInfoBean getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(ApplyInfoBean applyInfo) {
            this.applyInfo = applyInfo;
        }

        /**
         * Flat record of String, int and long fields. The id fields do not share one type:
         * applySectionId is a String here, while applyHospitalId, assignSectionId and the doctor
         * ids are int. Code that compares them across records, or with WaitConsultationListBean,
         * where applySectionId is int, has to convert explicitly.
         */
        public static class ApplyInfoBean implements Serializable {

            private String id;
            private String applyNo;
            private String conClass;
            private String conType;
            private String conStatus;
            private String conStatusName;
            private String conStringive;
            private String conStringiveStatus;
            /**
             * The int ids default to 0 when never set, so through the getter a 0 cannot be told
             * apart from a value that was never set.
             */
            private int applyDoctorId;
            private String applyDoctorName;
            private String applyDoctorCode;
            private String applySectionId;
            private String applySectionName;
            private int applyHospitalId;
            private String applyHospitalName;
            private String applyTelephone;
            private int assignHospitalId;
            private String assignHospitalName;
            private int assignSectionId;
            private String assignSectionName;
            private int assignDoctorId;
            private String assignDoctorName;
            private String patientId;
            private String patientCondition;
            private String patientConditionType;
            private String reasonId;
            private String reason;
            private String expectType;
            private String emergency;
            /**
             * inputTime is the only long field; this class fixes no unit for it, and it defaults
             * to 0L.
             */
            private long inputTime;
            /**
             * isDeleted is an int rather than a boolean, so any value is accepted and stored; the
             * class gives no meaning to particular values.
             */
            private int isDeleted;
            private String patientName;
            private String chiefComplaint;
            private String personalHistory;
            private String physicalExamination;
            private String sex;
            /**
             * age is held as a String, so any numeric comparison needs parsing by the caller,
             * which must also handle null and non-numeric text.
             */
            private String age;
            private String patientTelephone;
            /**
             * patientIdNumber and patientTelephone are plain strings with no format check in this
             * class.
             */
            private String patientIdNumber;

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

            /**
             * Returns a String, unlike the int getter of the same name in
             * WaitConsultationListBean.ApplyInfoListBean, so one accessor-based mapping cannot
             * serve both records without conversion.
             */
            public String getApplySectionId() {
                return applySectionId;
            }

            public void setApplySectionId(String applySectionId) {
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

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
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
             * Returns the raw long as stored; any conversion to a date or time is left to the
             * caller.
             */
            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            /**
             * Returns the stored int unchanged; callers that test it as a flag have to decide
             * which values count as set.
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

            /**
             * Like every setter here, stores the argument as given, including null, without
             * trimming or validation.
             */
            public void setPatientIdNumber(String patientIdNumber) {
                this.patientIdNumber = patientIdNumber;
            }
        }
    }
}
