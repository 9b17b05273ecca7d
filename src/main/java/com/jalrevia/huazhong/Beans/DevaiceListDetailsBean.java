/*
 * Carries one review response as plain data: the wrapper's ResultMapBean holds a single
 * ReviewInfoBean, which holds one EquipmentInfoBean and a list of RpListBean entries. Values enter
 * only through setters and leave through getters, and no method computes, checks or converts
 * anything. Totals and IDs stored at different levels are not kept in step. Each instance has its
 * own state and needs no call order, but a getter used before its setter returns null for objects
 * and strings and 0 for numeric fields. Setters keep the references they are given, so nested
 * beans and lists stay shared with the caller.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper with the same status, message and resultMap layout as ConsultationDetailsBean,
 * but its payload holds a single reviewInfo. The outer type and its nested types declare Serializable.
 */
public class DevaiceListDetailsBean implements Serializable{

    /**
     * No serialVersionUID is declared in any class of this file, so each one is derived from the
     * class structure; changing a field makes previously serialized bytes fail with
     * InvalidClassException.
     */
    private String status;
    private String message;
    /**
     * Null until setResultMap runs, so getResultMap().getReviewInfo() throws NullPointerException
     * on an unfilled bean.
     */
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any String, including null. This class shares no base class with
     * ConsultationDetailsBean, so status handling written against one type does not apply to the
     * other.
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

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * A static nested class, so it is built as new DevaiceListDetailsBean.ResultMapBean() without
     * an outer instance. Unlike the payload in ConsultationDetailsBean, it holds one object and no
     * list.
     */
    public static class ResultMapBean implements Serializable {

        /**
         * Null until set; the only field at this level.
         */
        private ReviewInfoBean reviewInfo;

        public ReviewInfoBean getReviewInfo() {
            return reviewInfo;
        }

        /**
         * Stores the reference as given, so changes made through the caller's ReviewInfoBean show
         * up here.
         */
        public void setReviewInfo(ReviewInfoBean reviewInfo) {
            this.reviewInfo = reviewInfo;
        }

        /**
         * Holds equipment both as an int equipmentId and as an EquipmentInfoBean object, plus a
         * price total and a list of priced items. Each is set on its own and none is derived from
         * another.
         */
        public static class ReviewInfoBean implements Serializable {

            private String id;
            /**
             * Set separately from equipmentId, so nothing keeps equipmentId equal to
             * equipmentInfo.getId(). For example, setEquipmentId(5) with an equipmentInfo whose id
             * was never set leaves the two reading 5 and 0.
             */
            private EquipmentInfoBean equipmentInfo;
            private String brief;
            private String physical;
            private String reviewCode;
            private String reviewType;
            private String reviewTimeId;
            private String reviewTime;
            private String reviewProject;
            private String reviewAddress;
            private String patinfoName;
            private String patinfoImage;
            private String patinfoSex;
            /**
             * An int, so an unset age reads 0, the same as an explicit 0; ConsultationDetailsBean
             * keeps age as a String.
             */
            private int patinfoAge;
            private String patinfoMobile;
            /**
             * patinfoMobile and patinfoIdcode are unchecked Strings; any text or null is stored.
             */
            private String patinfoIdcode;
            /**
             * Stored as given; no method sums rpList prices into it. As a double, decimal amounts
             * are binary approximations: 0.1 + 0.2 evaluates to 0.30000000000000004, so compare
             * with a tolerance or round before display.
             */
            private double totalPrice;
            private String reviewStatus;
            private String reviewMemo;
            /**
             * reviewUserId and reviewDeptId are Strings, while inputUserId and inputDeptId are
             * ints, so matching a reviewer against an input user needs a conversion.
             */
            private String reviewUserId;
            private String reviewDeptId;
            /**
             * Defaults to 0, and the class fixes no unit or epoch for this long. reviewTime beside
             * it is a String with no tie to it.
             */
            private long inputTime;
            private int inputUserId;
            private int inputDeptId;
            /**
             * A String here and in EquipmentInfoBean, so comparisons use equals rather than ==.
             */
            private String isDeleted;
            private String reviewUrl;
            /**
             * isReject, isHandle and isAction accept any int, not only 0 and 1, and read 0 when
             * unset.
             */
            private int isReject;
            private int isHandle;
            private int isAction;
            /**
             * Null until set. Null and an empty list are different states, so iterate only after a
             * null check.
             */
            private List<RpListBean> rpList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(int equipmentId) {
                this.equipmentId = equipmentId;
            }

            /**
             * Declared after its accessors, which Java allows; the getter and setter work the same
             * wherever the field sits in the class body.
             */
            private int equipmentId;

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            public void setEquipmentInfo(EquipmentInfoBean equipmentInfo) {
                this.equipmentInfo = equipmentInfo;
            }

            public String getReviewCode() {
                return reviewCode;
            }

            public void setReviewCode(String reviewCode) {
                this.reviewCode = reviewCode;
            }

            public String getReviewType() {
                return reviewType;
            }

            public void setReviewType(String reviewType) {
                this.reviewType = reviewType;
            }

            public String getReviewTimeId() {
                return reviewTimeId;
            }

            public void setReviewTimeId(String reviewTimeId) {
                this.reviewTimeId = reviewTimeId;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }

            public String getReviewProject() {
                return reviewProject;
            }

            public void setReviewProject(String reviewProject) {
                this.reviewProject = reviewProject;
            }

            public String getReviewAddress() {
                return reviewAddress;
            }

            public void setReviewAddress(String reviewAddress) {
                this.reviewAddress = reviewAddress;
            }

            public String getPatinfoName() {
                return patinfoName;
            }

            public void setPatinfoName(String patinfoName) {
                this.patinfoName = patinfoName;
            }

            public String getPatinfoImage() {
                return patinfoImage;
            }

            public void setPatinfoImage(String patinfoImage) {
                this.patinfoImage = patinfoImage;
            }

            public String getPatinfoSex() {
                return patinfoSex;
            }

            public void setPatinfoSex(String patinfoSex) {
                this.patinfoSex = patinfoSex;
            }

            public int getPatinfoAge() {
                return patinfoAge;
            }

            public void setPatinfoAge(int patinfoAge) {
                this.patinfoAge = patinfoAge;
            }

            public String getPatinfoMobile() {
                return patinfoMobile;
            }

            public void setPatinfoMobile(String patinfoMobile) {
                this.patinfoMobile = patinfoMobile;
            }

            public String getPatinfoIdcode() {
                return patinfoIdcode;
            }

            public void setPatinfoIdcode(String patinfoIdcode) {
                this.patinfoIdcode = patinfoIdcode;
            }

            public String getBrief() {
                return brief;
            }

            public void setBrief(String brief) {
                this.brief = brief;
            }

            public String getPhysical() {
                return physical;
            }

            public void setPhysical(String physical) {
                this.physical = physical;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getReviewMemo() {
                return reviewMemo;
            }

            public void setReviewMemo(String reviewMemo) {
                this.reviewMemo = reviewMemo;
            }

            public String getReviewUserId() {
                return reviewUserId;
            }

            public void setReviewUserId(String reviewUserId) {
                this.reviewUserId = reviewUserId;
            }

            public String getReviewDeptId() {
                return reviewDeptId;
            }

            public void setReviewDeptId(String reviewDeptId) {
                this.reviewDeptId = reviewDeptId;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public int getInputUserId() {
                return inputUserId;
            }

            public void setInputUserId(int inputUserId) {
                this.inputUserId = inputUserId;
            }

            public int getInputDeptId() {
                return inputDeptId;
            }

            public void setInputDeptId(int inputDeptId) {
                this.inputDeptId = inputDeptId;
            }

            public String getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getReviewUrl() {
                return reviewUrl;
            }

            public void setReviewUrl(String reviewUrl) {
                this.reviewUrl = reviewUrl;
            }

            public int getIsReject() {
                return isReject;
            }

            public void setIsReject(int isReject) {
                this.isReject = isReject;
            }

            public int getIsHandle() {
                return isHandle;
            }

            public void setIsHandle(int isHandle) {
                this.isHandle = isHandle;
            }

            public int getIsAction() {
                return isAction;
            }

            public void setIsAction(int isAction) {
                this.isAction = isAction;
            }

            /**
             * Returns the stored list, not a copy, so changes to the result change this bean.
             */
            public List<RpListBean> getRpList() {
                return rpList;
            }

            /**
             * Keeps the caller's list reference without copying it.
             */
            public void setRpList(List<RpListBean> rpList) {
                this.rpList = rpList;
            }

            /**
             * A static nested class inside ReviewInfoBean. Its int and long fields default to 0
             * and its String fields to null.
             */
            public static class EquipmentInfoBean implements Serializable {

                private int id;
                private String hospital;
                private int hospitalId;
                private String equipmentModel;
                private String equipmentBrand;
                private String inspectProject;
                private String name;
                private String detailedInfo;
                private String yyks;
                private int typeId;
                private String yyzt;
                /**
                 * A long defaulting to 0, while startTime and endTime are Strings; comparing a
                 * reservation against them needs a conversion this class does not supply.
                 */
                private long reservationDate;
                /**
                 * Independent of ReviewInfoBean.totalPrice and of any RpListBean price; the same
                 * double rounding applies when values are added.
                 */
                private double price;
                private String equipmentType;
                private String equipmentNumber;
                /**
                 * equipmentState and equipmentNum are ints, whereas equipmentNumber and num are
                 * Strings. The names are similar but the fields differ, so setEquipmentNum and
                 * setEquipmentNumber write different values.
                 */
                private int equipmentState;
                private int equipmentNum;
                private String equipmentName;
                private String equipmentUrl;
                private String isDeleted;
                /**
                 * start, startTime, endTime and num hold text as received, with no parsing or
                 * range check.
                 */
                private String start;
                private String startTime;
                private String endTime;
                private String num;
                /**
                 * A String session value carried inside the equipment record, like the one in
                 * ConsultationDetailsBean's image entries; nothing in this class reads it.
                 */
                private String sessionId;
                private String inspectAddress;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getHospital() {
                    return hospital;
                }

                public void setHospital(String hospital) {
                    this.hospital = hospital;
                }

                public int getHospitalId() {
                    return hospitalId;
                }

                public void setHospitalId(int hospitalId) {
                    this.hospitalId = hospitalId;
                }

                public String getEquipmentModel() {
                    return equipmentModel;
                }

                public void setEquipmentModel(String equipmentModel) {
                    this.equipmentModel = equipmentModel;
                }

                public String getEquipmentBrand() {
                    return equipmentBrand;
                }

                public void setEquipmentBrand(String equipmentBrand) {
                    this.equipmentBrand = equipmentBrand;
                }

                public String getInspectProject() {
                    return inspectProject;
                }

                public void setInspectProject(String inspectProject) {
                    this.inspectProject = inspectProject;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDetailedInfo() {
                    return detailedInfo;
                }

                public void setDetailedInfo(String detailedInfo) {
                    this.detailedInfo = detailedInfo;
                }

                public String getYyks() {
                    return yyks;
                }

                public void setYyks(String yyks) {
                    this.yyks = yyks;
                }

                public int getTypeId() {
                    return typeId;
                }

                public void setTypeId(int typeId) {
                    this.typeId = typeId;
                }

                public String getYyzt() {
                    return yyzt;
                }

                public void setYyzt(String yyzt) {
                    this.yyzt = yyzt;
                }

                public long getReservationDate() {
                    return reservationDate;
                }

                public void setReservationDate(long reservationDate) {
                    this.reservationDate = reservationDate;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getEquipmentType() {
                    return equipmentType;
                }

                public void setEquipmentType(String equipmentType) {
                    this.equipmentType = equipmentType;
                }

                public String getEquipmentNumber() {
                    return equipmentNumber;
                }

                /**
                 * Writes the String field, not the int equipmentNum.
                 */
                public void setEquipmentNumber(String equipmentNumber) {
                    this.equipmentNumber = equipmentNumber;
                }

                public int getEquipmentState() {
                    return equipmentState;
                }

                public void setEquipmentState(int equipmentState) {
                    this.equipmentState = equipmentState;
                }

                public int getEquipmentNum() {
                    return equipmentNum;
                }

                public void setEquipmentNum(int equipmentNum) {
                    this.equipmentNum = equipmentNum;
                }

                public String getEquipmentName() {
                    return equipmentName;
                }

                public void setEquipmentName(String equipmentName) {
                    this.equipmentName = equipmentName;
                }

                public String getEquipmentUrl() {
                    return equipmentUrl;
                }

                public void setEquipmentUrl(String equipmentUrl) {
                    this.equipmentUrl = equipmentUrl;
                }

                public String getIsDeleted() {
                    return isDeleted;
                }

                public void setIsDeleted(String isDeleted) {
                    this.isDeleted = isDeleted;
                }

                public String getStart() {
                    return start;
                }

                public void setStart(String start) {
                    this.start = start;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getSessionId() {
                    return sessionId;
                }

                public void setSessionId(String sessionId) {
                    this.sessionId = sessionId;
                }

                public String getInspectAddress() {
                    return inspectAddress;
                }

                public void setInspectAddress(String inspectAddress) {
                    this.inspectAddress = inspectAddress;
                }
            }

            /**
             * Each entry carries its own int id, a String fkApplyId and a double projectPrice.
             * Nothing here checks that fkApplyId matches the enclosing ReviewInfoBean's id.
             */
            public static class RpListBean implements Serializable {

                private int id;
                private String fkApplyId;
                private String project;
                private String projectDetail;
                /**
                 * Summing these across rpList is left to callers and is subject to double
                 * rounding: adding 0.1 three times gives 0.30000000000000004, not 0.3.
                 */
                private double projectPrice;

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

                public String getProject() {
                    return project;
                }

                public void setProject(String project) {
                    this.project = project;
                }

                public String getProjectDetail() {
                    return projectDetail;
                }

                public void setProjectDetail(String projectDetail) {
                    this.projectDetail = projectDetail;
                }

                public double getProjectPrice() {
                    return projectPrice;
                }

                /**
                 * Accepts negative values and NaN; no range check is applied.
                 */
                public void setProjectPrice(double projectPrice) {
                    this.projectPrice = projectPrice;
                }
            }
        }
    }
}
