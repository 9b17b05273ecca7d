/*
 * Holds a device detail reply: status and message strings and a resultMap that groups one
 * equipment record, one hospital record, a list of inspection items and a list of review time
 * slots. The outer class and every nested class implement Serializable, so the whole tree can go
 * through Java serialization as long as the lists it holds are serializable implementations.
 * Getters return the stored objects and lists themselves.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class DeviceDetailsBean implements Serializable {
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

    public static class ResultMapBean implements Serializable {
        private EquipmentBean equipment;
        /**
         * This hospital is a HospitalBean with a name and an address, whereas EquipmentBean has
         * its own hospital field that is a plain String; nothing here keeps the two in step.
         */
        private HospitalBean hospital;
        /**
         * The field starts with a lower-case e followed by a capital I, while its accessors are
         * getEInfotList and setEInfotList, so code that matches accessors to field names must
         * allow for that difference.
         */
        private List<EInfotListBean> eInfotList;
        /**
         * Either list is null until set, and an empty list stays distinct from null, so callers
         * must check before iterating.
         */
        private List<ReviewTimeListBean> reviewTimeList;

        public EquipmentBean getEquipment() {
            return equipment;
        }

        public void setEquipment(EquipmentBean equipment) {
            this.equipment = equipment;
        }

        public HospitalBean getHospital() {
            return hospital;
        }

        public void setHospital(HospitalBean hospital) {
            this.hospital = hospital;
        }

        public List<EInfotListBean> getEInfotList() {
            return eInfotList;
        }

        public void setEInfotList(List<EInfotListBean> eInfotList) {
            this.eInfotList = eInfotList;
        }

        public List<ReviewTimeListBean> getReviewTimeList() {
            return reviewTimeList;
        }

        public void setReviewTimeList(List<ReviewTimeListBean> reviewTimeList) {
            this.reviewTimeList = reviewTimeList;
        }

        public static class EquipmentBean implements Serializable {
            private String id;
            private String equipmentType;
            private String equipmentModel;
            private String equipmentBrand;
            private String equipmentUrl;
            private String hospital;
            private String inspectAddress;
            /**
             * price is a String on the equipment record but a double on each inspection item, so
             * summing or comparing the two needs a parse on this side.
             */
            private String price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEquipmentType() {
                return equipmentType;
            }

            public void setEquipmentType(String equipmentType) {
                this.equipmentType = equipmentType;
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

            public String getEquipmentUrl() {
                return equipmentUrl;
            }

            public void setEquipmentUrl(String equipmentUrl) {
                this.equipmentUrl = equipmentUrl;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getInspectAddress() {
                return inspectAddress;
            }

            public void setInspectAddress(String inspectAddress) {
                this.inspectAddress = inspectAddress;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        public static class HospitalBean implements Serializable {
            private String name;
            private String address;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        public static class EInfotListBean implements Serializable {
            /**
             * An int id, unlike the String id on EquipmentBean and the timeId of
             * ReviewTimeListBean, so an unset id reads as 0.
             */
            private int id;
            private String inspectProject;
            private String detailedInfo;
            /**
             * A double, so a missing value reads as 0.0, and sums of item prices can carry binary
             * rounding error.
             */
            private double price;
            /**
             * Defaults to false when never set. Its getter is getIsHide, so bean tooling sees a
             * property named isHide.
             */
            private boolean isHide;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInspectProject() {
                return inspectProject;
            }

            public void setInspectProject(String inspectProject) {
                this.inspectProject = inspectProject;
            }

            public String getDetailedInfo() {
                return detailedInfo;
            }

            public void setDetailedInfo(String detailedInfo) {
                this.detailedInfo = detailedInfo;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public boolean getIsHide() {
                return isHide;
            }

            public void setIsHide(boolean isHide) {
                this.isHide = isHide;
            }
        }

        public static class ReviewTimeListBean implements Serializable {
            /**
             * timeId and timeStr are both strings; nothing here parses timeStr or ties it to
             * timeId.
             */
            private String timeId;
            private String timeStr;

            public String getTimeId() {
                return timeId;
            }

            public void setTimeId(String timeId) {
                this.timeId = timeId;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }
        }
    }
}
