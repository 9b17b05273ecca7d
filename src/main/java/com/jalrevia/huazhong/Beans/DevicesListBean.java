/*
 * Holds a reply that lists reviews: status and message strings and a resultMap wrapping a list of
 * review entries. Each entry keeps an id, status, code, patient name and image as strings, a
 * review time as a string and an input time as a long, plus a nested record naming the hospital
 * and equipment type.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class DevicesListBean {
    private String status;
    private String message;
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

    public static class ResultMapBean {
        /**
         * Named reviewList rather than list, unlike the other list replies in this package, so it
         * is read through getReviewList.
         */
        private List<ReviewListBean> reviewList;

        public List<ReviewListBean> getReviewList() {
            return reviewList;
        }

        public void setReviewList(List<ReviewListBean> reviewList) {
            this.reviewList = reviewList;
        }

        public static class ReviewListBean {
            private String id;
            /**
             * reviewStatus is free text with no set of allowed values enforced here, so a caller
             * switching on it must handle unknown strings and null.
             */
            private String reviewStatus;
            private String reviewCode;
            private String patinfoName;
            private String patinfoImage;
            /**
             * reviewTime is a String while inputTime is a long; nothing here converts between them
             * or keeps them consistent.
             */
            private String reviewTime;
            /**
             * A long, so an unset value reads as 0; nothing here states its unit, so formatting it
             * is up to the caller.
             */
            private long inputTime;
            /**
             * Null when never set, so reading its hospital or equipment type needs a null check
             * first.
             */
            private EquipmentInfoBean equipmentInfo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getReviewCode() {
                return reviewCode;
            }

            public void setReviewCode(String reviewCode) {
                this.reviewCode = reviewCode;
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

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public EquipmentInfoBean getEquipmentInfo() {
                return equipmentInfo;
            }

            public void setEquipmentInfo(EquipmentInfoBean equipmentInfo) {
                this.equipmentInfo = equipmentInfo;
            }

            /**
             * Carries only a hospital and an equipment type as strings, fewer fields than
             * EquipmentBean in DeviceDetailsBean; the two types are unrelated, so one cannot stand
             * in for the other.
             */
            public static class EquipmentInfoBean {
                private String hospital;
                private String equipmentType;

                public String getHospital() {
                    return hospital;
                }

                public void setHospital(String hospital) {
                    this.hospital = hospital;
                }

                public String getEquipmentType() {
                    return equipmentType;
                }

                public void setEquipmentType(String equipmentType) {
                    this.equipmentType = equipmentType;
                }
            }
        }
    }
}
