/*
 * Holds a payment reply made of status, message and resultMap.map, which carries the string fields
 * appid, mch_id, newnoncestr, packageX, prepay_id, sign and timestamp. Every value is a String
 * with a plain getter and setter, and the values are only carried, never built or checked here.
 */
package com.jalrevia.huazhong.Beans;

public class WXPayBean {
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
         * An extra level between resultMap and the fields, so both resultMap and map must be
         * non-null before any payment value is read.
         */
        private MapBean map;

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        public static class MapBean {
            private String appid;
            private String mch_id;
            private String newnoncestr;
            /**
             * Named packageX because package is a reserved word in Java and cannot be a field
             * name, so a key called package does not match this name by itself.
             */
            private String packageX;
            private String prepay_id;
            /**
             * Carried exactly as set; this class neither computes nor verifies it, so changing
             * another map value leaves sign unchanged.
             */
            private String sign;
            /**
             * A String, not a number, so it passes through exactly as received with no parsing or
             * range check.
             */
            private String timestamp;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public void setMch_id(String mch_id) {
                this.mch_id = mch_id;
            }

            public String getNewnoncestr() {
                return newnoncestr;
            }

            public void setNewnoncestr(String newnoncestr) {
                this.newnoncestr = newnoncestr;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public void setPrepay_id(String prepay_id) {
                this.prepay_id = prepay_id;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
