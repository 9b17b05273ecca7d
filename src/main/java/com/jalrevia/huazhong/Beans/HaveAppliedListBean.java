/*
 * Models a response that carries a String status, a String message and a nested result holding a
 * total count and a list of application records. Reading goes from outer to inner: getResultMap,
 * then getApplyInfoList, then each record's getters. A null at any level must be checked before
 * going deeper. None of the classes has logic: each getter returns its field as stored and each
 * setter overwrites it, so an unset resultMap or applyInfoList reads as null. All three classes
 * implement Serializable, so the whole tree can be written with Java serialization, provided the
 * list placed in applyInfoList is itself serializable.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class HaveAppliedListBean implements Serializable {

    /**
     * status and message are plain Strings that this class never interprets. Whether a response
     * succeeded has to be judged by the caller comparing status.
     */
    private String status;
    private String message;
    /**
     * resultMap is null until set. A chained call such as getResultMap().getApplyInfoList() throws
     * NullPointerException when no result was stored.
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
     * Returns the same ResultMapBean instance that was stored, so changes made through it are
     * visible from this bean.
     */
    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * Declared static, so it can be created without an outer HaveAppliedListBean through its
     * default no-argument constructor, as reflection-based parsers require.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * total is kept separately from applyInfoList, and nothing ties the two together. The
         * total can therefore differ from the list's size, for example total 25 with 10 entries,
         * so loops should be bounded by applyInfoList.size().
         */
        private int total;
        private List<ApplyInfoListBean> applyInfoList;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * show up here. For Java serialization the list implementation must be serializable, as
         * ArrayList is.
         */
        public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
        }

        /**
         * One application record with no nesting of its own. Its identifiers mix types: id,
         * patientId and reasonId are Strings, while the doctor, section and hospital ids are ints.
         */
        public static class ApplyInfoListBean implements Serializable {

            private String headImage;
            private String id;
            private String applyNo;
            private String conClass;
            private String conType;
            private String conStatus;
            private String conStatusName;
            private String conStringive;
            private String conStringiveStatus;
            /**
             * The int ids default to 0 when never set, so a 0 cannot be told apart from an id
             * explicitly set to 0. The String fields read null in the same situation.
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
             * The assign fields mirror the apply fields as hospital, section and doctor ids and
             * names. The class does not keep an id consistent with its name, so each pair has to
             * be set together.
             */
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
             * inputTime is the record's only long field. Its unit is not fixed by this class.
             */
            private long inputTime;
            /**
             * isDeleted is an int, not a boolean, so its accessor is getIsDeleted and the
             * introspected property name is isDeleted.
             */
            private int isDeleted;
            private String patientName;
            private String chiefComplaint;
            private String personalHistory;
            private String physicalExamination;
            /**
             * sex and age are both Strings, so age is not numeric here. Comparing or sorting by
             * age needs parsing by the caller, and a non-numeric value would make that parse fail.
             */
            private String sex;
            private String age;
            /**
             * Telephone and ID number are Strings, which preserves leading zeros and non-digit
             * characters that an int or long field would lose.
             */
            private String patientTelephone;
            private String patientIdNumber;

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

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
             * Returns the stored long as is, and 0 when the setter was never called.
             */
            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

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

            /**
             * Returns the age text exactly as it was set, without trimming or parsing.
             */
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
        }
    }
}
