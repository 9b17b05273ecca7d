/*
 * Models a reply listing monitored equipment entries, each with an id, a long lastTime and an
 * equipment record that in turn nests the patient's details. Reading goes from the envelope to
 * resultMap, equipmentPerList, equipment and then patientUser, and any step can be null when its
 * setter was never called. From EquipmentPerListBean inward every class is Serializable, so one
 * entry serializes together with its equipment and patient. The envelope and resultMap are not
 * Serializable.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class MonitoringListBean {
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

    /**
     * Not Serializable, unlike the entry types it holds, so passing this wrapper itself to Java
     * serialization throws NotSerializableException.
     */
    public static class ResultMapBean {
        private List<EquipmentPerListBean> equipmentPerList;

        public List<EquipmentPerListBean> getEquipmentPerList() {
            return equipmentPerList;
        }

        public void setEquipmentPerList(List<EquipmentPerListBean> equipmentPerList) {
            this.equipmentPerList = equipmentPerList;
        }

        public static class EquipmentPerListBean implements Serializable {
            /**
             * Kept apart from the equipment's own fields; nothing checks it against
             * equipmentNumber or equipmentUserId.
             */
            private String equipmentId;
            /**
             * A primitive long, so an unset value reads 0 rather than null, and its unit is
             * whatever the source sent; nothing here converts it. For example, an entry with no
             * lastTime comes first when entries are sorted ascending by this value.
             */
            private long lastTime;
            /**
             * Must stay a Serializable type, because serializing an entry also writes this field,
             * and a non-serializable class here would make that fail whenever the field is
             * non-null.
             */
            private EquipmentBean equipment;

            public String getEquipmentId() {
                return equipmentId;
            }

            public void setEquipmentId(String equipmentId) {
                this.equipmentId = equipmentId;
            }

            public long getLastTime() {
                return lastTime;
            }

            public void setLastTime(long lastTime) {
                this.lastTime = lastTime;
            }

            public EquipmentBean getEquipment() {
                return equipment;
            }

            public void setEquipment(EquipmentBean equipment) {
                this.equipment = equipment;
            }

            public static class EquipmentBean implements Serializable {
                private String equipmentUserId;
                private String equipmentNumber;
                private String equipmentChannel;
                /**
                 * Separate from the status string at the top of the reply; both are free strings
                 * and neither is derived from the other.
                 */
                private String status;
                /**
                 * Written out along with the equipment when it is serialized, so PatientUserBean
                 * must stay Serializable as well; a null value is simply written as null.
                 */
                private PatientUserBean patientUser;

                public String getEquipmentUserId() {
                    return equipmentUserId;
                }

                public void setEquipmentUserId(String equipmentUserId) {
                    this.equipmentUserId = equipmentUserId;
                }

                public String getEquipmentNumber() {
                    return equipmentNumber;
                }

                public void setEquipmentNumber(String equipmentNumber) {
                    this.equipmentNumber = equipmentNumber;
                }

                public String getEquipmentChannel() {
                    return equipmentChannel;
                }

                public void setEquipmentChannel(String equipmentChannel) {
                    this.equipmentChannel = equipmentChannel;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public PatientUserBean getPatientUser() {
                    return patientUser;
                }

                public void setPatientUser(PatientUserBean patientUser) {
                    this.patientUser = patientUser;
                }

                /**
                 * Has the same personal fields as PatientBean's list entry except id, but it is a
                 * separate class, so the two are not interchangeable by type.
                 */
                public static class PatientUserBean implements Serializable {
                    private String name;
                    private String sex;
                    /**
                     * A string, so no numeric range is enforced and any text is stored as is.
                     */
                    private String age;
                    private String address;
                    private String idCode;
                    private String mobile;
                    private String headImage;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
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

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getIdCode() {
                        return idCode;
                    }

                    public void setIdCode(String idCode) {
                        this.idCode = idCode;
                    }

                    public String getMobile() {
                        return mobile;
                    }

                    public void setMobile(String mobile) {
                        this.mobile = mobile;
                    }

                    public String getHeadImage() {
                        return headImage;
                    }

                    public void setHeadImage(String headImage) {
                        this.headImage = headImage;
                    }
                }
            }
        }
    }
}
