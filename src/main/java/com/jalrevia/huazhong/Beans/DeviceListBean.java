/*
 * Holds a device list reply: status and message strings and a resultMap wrapping a list of short
 * entries, each with an id, yyzt, a hospital name and an equipment url, all strings. Unlike
 * DeviceDetailsBean, none of these classes implements Serializable.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class DeviceListBean {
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
         * Null until set; getList returns the stored list itself.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each field starts null and changes only through its setter; no field is parsed or
         * checked, so readers must handle null for any of them.
         */
        public static class ListBean {
            private String id;
            private String yyzt;
            private String hospital;
            private String equipmentUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getYyzt() {
                return yyzt;
            }

            public void setYyzt(String yyzt) {
                this.yyzt = yyzt;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getEquipmentUrl() {
                return equipmentUrl;
            }

            public void setEquipmentUrl(String equipmentUrl) {
                this.equipmentUrl = equipmentUrl;
            }
        }
    }
}
