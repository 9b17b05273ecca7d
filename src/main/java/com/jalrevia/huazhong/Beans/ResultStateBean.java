/*
 * Holds the reply to a request as a status, a message and one nested result map. Values go in and
 * come out through plain getters and setters, with no checks or logic of their own. The nested map
 * carries an order's review code, order id, price, deliverMoney, total and bz.
 */
package com.jalrevia.huazhong.Beans;

public class ResultStateBean {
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
     * Amounts use mixed types: price is a double but deliverMoney is text, so any sum of the two
     * must parse deliverMoney first. Fields that are never set keep Java defaults: price reads
     * 0.0, total reads 0 and the strings read null.
     */
    public static class ResultMapBean {
        private String reviewCode;
        private String orderId;
        private double price;
        private String deliverMoney;
        private int total;
        private String bz;

        public String getReviewCode() {
            return reviewCode;
        }

        public void setReviewCode(String reviewCode) {
            this.reviewCode = reviewCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getDeliverMoney() {
            return deliverMoney;
        }

        public void setDeliverMoney(String deliverMoney) {
            this.deliverMoney = deliverMoney;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }
    }
}
