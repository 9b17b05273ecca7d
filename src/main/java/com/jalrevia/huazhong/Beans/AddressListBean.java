/*
 * Holds a reply that lists saved addresses: status and message strings beside a resultMap that
 * wraps one list of address entries. Each entry stores a recipient name and phone, a default flag,
 * a label, province, city, town and a detail line, all as strings except the int flag. Getters
 * hand back the stored references, so editing a returned list changes this object.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class AddressListBean {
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
         * Null until setList is called, so callers must check for null before looping; an empty
         * list and a missing one are different states here.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This entry type is the only one in this file that implements Serializable, so a single
         * entry can be written by Java serialization on its own, while the outer reply and
         * resultMap cannot.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String userName;
            private String userPhone;
            /**
             * An int, so an absent value reads as 0; the matching field in ChangAdressBean is a
             * String, so copying between the two needs a conversion.
             */
            private int isDefault;
            private String label;
            private String province;
            private String city;
            private String town;
            private String detailAddr;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public String getDetailAddr() {
                return detailAddr;
            }

            public void setDetailAddr(String detailAddr) {
                this.detailAddr = detailAddr;
            }
        }
    }
}
