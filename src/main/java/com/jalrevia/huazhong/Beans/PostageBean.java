/*
 * Models a postage reply with two independent parts. drugPostage is a single memo string, and list
 * is a set of per-city entries, each with an int type and string carriage and price. Both sit in
 * resultMap under the status and message envelope, and nothing here computes one part from the
 * other or totals the prices.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class PostageBean {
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
        private DrugPostageBean drugPostage;
        private List<ListBean> list;

        public DrugPostageBean getDrugPostage() {
            return drugPostage;
        }

        public void setDrugPostage(DrugPostageBean drugPostage) {
            this.drugPostage = drugPostage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class DrugPostageBean {
            private String memo;

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
        }

        public static class ListBean {
            /**
             * Not checked for duplicates, so the list may hold two entries for the same city.
             */
            private String city;
            /**
             * Reads 0 when unset; the code here gives no meaning to its values.
             */
            private int type;
            /**
             * carriage and price are both strings, so nothing here checks that they are numbers;
             * for example, "8" and "8.00" are stored as different text and are unequal under
             * equals.
             */
            private String carriage;
            private String price;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCarriage() {
                return carriage;
            }

            public void setCarriage(String carriage) {
                this.carriage = carriage;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
