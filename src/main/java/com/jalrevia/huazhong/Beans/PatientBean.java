/*
 * Models a reply carrying a list of patient records, each holding an id and personal details as
 * strings. The list sits under resultMap in the status and message envelope, and unset fields and
 * lists stay null. Only the record type is Serializable, so a single record can be serialized on
 * its own while the envelope and resultMap cannot.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class PatientBean {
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
        private List<PatinfoListBean> patinfoList;

        public List<PatinfoListBean> getPatinfoList() {
            return patinfoList;
        }

        public void setPatinfoList(List<PatinfoListBean> patinfoList) {
            this.patinfoList = patinfoList;
        }

        /**
         * Every field is a String, so serializing a record needs no other class to be
         * Serializable.
         */
        public static class PatinfoListBean implements Serializable {
            /**
             * The only field that tells records apart, but nothing here requires it to be present
             * or unique, so two records with the same id both stay in the list.
             */
            private String id;
            private String name;
            private String sex;
            /**
             * A string, so no numeric range is checked.
             */
            private String age;
            private String mobile;
            private String idCode;
            private String address;
            /**
             * Stored as given; nothing checks that it is well-formed.
             */
            private String headImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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
