/*
 * Holds a list of types under a status, message and result map; each TypesBean carries only a
 * wname string. Nothing here sorts, filters or checks the list.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class MessageListTypeBean {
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
         * Null until setTypes is called, and getTypes hands back the stored reference, so changes
         * through it reach this bean.
         */
        private List<TypesBean> types;

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {
            private String wname;

            public String getWname() {
                return wname;
            }

            public void setWname(String wname) {
                this.wname = wname;
            }
        }
    }
}
