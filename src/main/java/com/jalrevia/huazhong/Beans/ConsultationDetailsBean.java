/*
 * Carries one consultation response as plain data: the wrapper holds a ResultMapBean, which in
 * turn holds a single ApplyInfoBean and a list of ApplyImageListBean entries. Values go in only
 * through setters and come out through getters, and no method computes, checks or converts
 * anything. Each instance keeps its own state and needs no call order. A getter used before its
 * setter returns the Java default: null for objects and strings, 0 for int and long. Setters keep
 * the references they are given, so objects and lists passed in stay shared with the caller.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper holding a status string, a message and one ResultMapBean payload. This
 * outer type and the nested bean classes all declare Serializable.
 */
public class ConsultationDetailsBean implements Serializable{

    /**
     * No serialVersionUID is declared here or in the nested classes, so Java derives one from each
     * class's structure; adding, removing or retyping a field changes it, and bytes written with
     * the old shape then fail to deserialize with InvalidClassException.
     */
    private String status;
    /**
     * The message text is stored as received; nothing here relates it to status.
     */
    private String message;
    /**
     * Null until setResultMap runs, so a chained call such as getResultMap().getApplyInfo() throws
     * NullPointerException on a bean whose payload was never set.
     */
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any value, including null and the empty string; nothing restricts it.
     */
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
     * Returns the stored object itself, so setters called on the result change this response.
     */
    public ResultMapBean getResultMap() {
        return resultMap;
    }

    /**
     * Keeps the passed object itself, so later changes made through the caller's reference show up
     * here; null is accepted.
     */
    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * A static nested class, so it is created as new ConsultationDetailsBean.ResultMapBean()
     * without an outer instance and holds no reference back to the wrapper.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * The single apply record; null until set.
         */
        private ApplyInfoBean applyInfo;
        /**
         * Null until set, and null is a different state from an empty list, so loops over
         * getApplyImageList() need a null check first. The elements serialize with the bean only
         * if the List implementation is itself Serializable, as java.util.ArrayList is.
         */
        private List<ApplyImageListBean> applyImageList;

        public ApplyInfoBean getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(ApplyInfoBean applyInfo) {
            this.applyInfo = applyInfo;
        }

        /**
         * Returns the stored list, not a copy, so add or remove on the result changes this bean's
         * contents.
         */
        public List<ApplyImageListBean> getApplyImageList() {
            return applyImageList;
        }

        /**
         * Stores the reference without copying or validating it; null is accepted.
         */
        public void setApplyImageList(List<ApplyImageListBean> applyImageList) {
            this.applyImageList = applyImageList;
        }

        /**
         * Mixes String and primitive fields. The int and long fields default to 0 and cannot hold
         * null, so a 0 cannot be told apart from a value that was never set.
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
            private String patientId;
            private String patientName;
            private String patientCondition;
            private String patientConditionType;
            /**
             * reasonId and reason are set independently, so one may be filled while the other
             * stays null; no code keeps them consistent.
             */
            private String reasonId;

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

            /**
             * Declared after its accessors. Java resolves field names anywhere in the class body,
             * so the position has no effect on behaviour.
             */
            private String reason;
            private String expectType;
            private String emergency;
            /**
             * Defaults to 0 when absent; this class fixes no time unit or epoch for the stored
             * long.
             */
            private long inputTime;
            /**
             * An int here but a String in ApplyImageListBean, so comparing the two needs
             * conversion. For example, Integer.parseInt on the image's value throws
             * NumberFormatException for null or non-numeric text.
             */
            private int isDeleted;
            /**
             * The doctor and hospital IDs and every assign ID are int, while applySectionId is a
             * String; putting them in one lookup needs String.valueOf or parsing.
             */
            private int applyDoctorId;
            private String applyDoctorName;
            private String applyDoctorCode;
            private String applySectionId;
            private String applySectionName;
            private int applyHospitalId;
            private String applyHospitalName;
            /**
             * applyTelephone and patientTelephone are separate String fields with no format check;
             * any text or null is stored.
             */
            private String applyTelephone;
            private int assignHospitalId;
            private String assignHospitalName;
            private int assignSectionId;
            private String assignSectionName;
            private int assignDoctorId;
            private String assignDoctorName;

            private String chiefComplaint;
            private String sex;
            /**
             * A String, so a value such as "30" must be parsed before arithmetic, while
             * DevaiceListDetailsBean keeps its patinfoAge as an int.
             */
            private String age;
            private String physicalExamination;
            private String personalHistory;
            private String patientTelephone;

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

            /**
             * Declared after its accessors, like reason; the placement does not change how the
             * getter or setter works.
             */
            private String patientIdNumber;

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

            public String getChiefComplaint() {
                return chiefComplaint;
            }

            public void setChiefComplaint(String chiefComplaint) {
                this.chiefComplaint = chiefComplaint;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }


            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }



            /**
             * A String here but an int in ApplyImageListBean, so matching an image id against this
             * id needs a conversion.
             */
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

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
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
        }

        /**
         * Each entry is independent of the ApplyInfoBean beside it in ResultMapBean; no method
         * here links an image to the apply record.
         */
        public static class ApplyImageListBean implements Serializable {

            /**
             * sessionId, sort, order, offset and limit are all Strings. To use offset or limit as
             * numbers they must go through Integer.parseInt, which throws NumberFormatException
             * for null or for text such as "ten".
             */
            private String sessionId;
            private String sort;
            private String order;
            private String offset;
            private String limit;
            private int id;
            private String fkApplyId;
            private String imgType;
            /**
             * imgHost and imgUrl are stored apart and no method joins them; callers decide how the
             * two are combined.
             */
            private String imgHost;
            private String imgUrl;
            /**
             * imgUserId is an int while imgDeptId is a String, so a missing user reads as 0 but a
             * missing department reads as null.
             */
            private int imgUserId;
            private String imgDeptId;
            /**
             * A String, whereas ApplyInfoBean.inputTime is a long, so ordering images against the
             * apply record needs a conversion.
             */
            private String imgTime;
            private String imgMemo;
            /**
             * A String here, so values are compared with equals, not with ==, which checks
             * identity for strings.
             */
            private String isDeleted;
            private String imgUserName;

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getOffset() {
                return offset;
            }

            public void setOffset(String offset) {
                this.offset = offset;
            }

            public String getLimit() {
                return limit;
            }

            public void setLimit(String limit) {
                this.limit = limit;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFkApplyId() {
                return fkApplyId;
            }

            public void setFkApplyId(String fkApplyId) {
                this.fkApplyId = fkApplyId;
            }

            public String getImgType() {
                return imgType;
            }

            public void setImgType(String imgType) {
                this.imgType = imgType;
            }

            public String getImgHost() {
                return imgHost;
            }

            public void setImgHost(String imgHost) {
                this.imgHost = imgHost;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getImgUserId() {
                return imgUserId;
            }

            public void setImgUserId(int imgUserId) {
                this.imgUserId = imgUserId;
            }

            public String getImgDeptId() {
                return imgDeptId;
            }

            public void setImgDeptId(String imgDeptId) {
                this.imgDeptId = imgDeptId;
            }

            public String getImgTime() {
                return imgTime;
            }

            public void setImgTime(String imgTime) {
                this.imgTime = imgTime;
            }

            public String getImgMemo() {
                return imgMemo;
            }

            public void setImgMemo(String imgMemo) {
                this.imgMemo = imgMemo;
            }

            public String getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getImgUserName() {
                return imgUserName;
            }

            public void setImgUserName(String imgUserName) {
                this.imgUserName = imgUserName;
            }
        }
    }
}
