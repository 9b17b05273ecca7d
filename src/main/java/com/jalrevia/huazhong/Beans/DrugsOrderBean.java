/*
 * Models one page of drug orders: a status and message beside a result map with a total count and
 * a list of orders. Each order holds buyer, delivery, payment, money and courier details plus a
 * list of invoices and a list of product lines, and each product line may point to one package
 * object that lists its drugs. Every member is a plain field with a getter and setter, and nothing
 * is computed or checked. The order, product and package classes implement Serializable but the
 * response and result map do not, so one order can be serialized apart from the response that
 * carried it.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * No constant or check here says which status values mean success; status and message are kept as
 * whatever strings were set.
 */
public class DrugsOrderBean {
    private String status;
    private String message;
    /**
     * Null until setResultMap is called, so readers must check it before reaching total or list.
     */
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
         * total is a separate int and is not derived from list, so a total of 25 beside a list of
         * 10 is stored as it is; an unset total reads 0.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean; it is null until setList is called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializing an order also serializes its invoice and product lists, so the list objects
         * and their elements must be serializable too, or writing fails with
         * NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String orderId;
            private String orderType;
            private String orderUser;
            private String phone;
            private String address;
            /**
             * itemCount is stored on its own and is not counted from drugOrderProductList, so the
             * two can differ; an unset value reads 0.
             */
            private int itemCount;
            /**
             * orderTime, payTime, deliveryTime and completionTime are longs that read 0 when never
             * set, so 0 cannot be told apart from a real value; this class fixes no unit and does
             * no formatting.
             */
            private long orderTime;
            private String payFrom;
            private long payTime;
            /**
             * The four amounts are doubles kept as given, and no method relates them, so
             * totalMoney is not checked against price, discountMoney and deliverMoney; a caller
             * adding them can see rounding, as 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double price;
            private double discountMoney;
            private double deliverMoney;
            private double totalMoney;
            private String orderRemarks;
            private long deliveryTime;
            private long completionTime;
            private String comName;
            private String comCode;
            private String courierNum;
            /**
             * A list, so an order may carry zero, one or several InvoiceBean entries; null until
             * set.
             */
            private List<InvoiceBean> invoice;
            private List<DrugOrderProductListBean> drugOrderProductList;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getOrderUser() {
                return orderUser;
            }

            public void setOrderUser(String orderUser) {
                this.orderUser = orderUser;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public long getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(long orderTime) {
                this.orderTime = orderTime;
            }

            public String getPayFrom() {
                return payFrom;
            }

            public void setPayFrom(String payFrom) {
                this.payFrom = payFrom;
            }

            public long getPayTime() {
                return payTime;
            }

            public void setPayTime(long payTime) {
                this.payTime = payTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscountMoney() {
                return discountMoney;
            }

            public void setDiscountMoney(double discountMoney) {
                this.discountMoney = discountMoney;
            }

            public double getDeliverMoney() {
                return deliverMoney;
            }

            public void setDeliverMoney(double deliverMoney) {
                this.deliverMoney = deliverMoney;
            }

            public double getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(double totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getOrderRemarks() {
                return orderRemarks;
            }

            public void setOrderRemarks(String orderRemarks) {
                this.orderRemarks = orderRemarks;
            }

            public long getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(long deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public long getCompletionTime() {
                return completionTime;
            }

            public void setCompletionTime(long completionTime) {
                this.completionTime = completionTime;
            }

            public String getComName() {
                return comName;
            }

            public void setComName(String comName) {
                this.comName = comName;
            }

            public String getComCode() {
                return comCode;
            }

            public void setComCode(String comCode) {
                this.comCode = comCode;
            }

            public String getCourierNum() {
                return courierNum;
            }

            public void setCourierNum(String courierNum) {
                this.courierNum = courierNum;
            }

            public List<InvoiceBean> getInvoice() {
                return invoice;
            }

            public void setInvoice(List<InvoiceBean> invoice) {
                this.invoice = invoice;
            }

            public List<DrugOrderProductListBean> getDrugOrderProductList() {
                return drugOrderProductList;
            }

            public void setDrugOrderProductList(List<DrugOrderProductListBean> drugOrderProductList) {
                this.drugOrderProductList = drugOrderProductList;
            }

            /**
             * drugPrice is a double while drugNum and mealNum are strings, so callers needing
             * numbers parse them, for example "2" to 2; a string that is not a number fails at
             * that parse, not here.
             */
            public static class DrugOrderProductListBean implements Serializable {
                private String drugUrl;
                private String drugName;
                private String specs;
                private double drugPrice;
                private String drugNum;
                private String mealNum;
                /**
                 * A single MealListBeanX, not a list, despite the name; null until setMealList is
                 * called.
                 */
                private MealListBeanX mealList;

                public String getDrugUrl() {
                    return drugUrl;
                }

                public void setDrugUrl(String drugUrl) {
                    this.drugUrl = drugUrl;
                }

                public String getDrugName() {
                    return drugName;
                }

                public void setDrugName(String drugName) {
                    this.drugName = drugName;
                }

                public String getSpecs() {
                    return specs;
                }

                public void setSpecs(String specs) {
                    this.specs = specs;
                }

                public double getDrugPrice() {
                    return drugPrice;
                }

                public void setDrugPrice(double drugPrice) {
                    this.drugPrice = drugPrice;
                }

                public String getDrugNum() {
                    return drugNum;
                }

                public void setDrugNum(String drugNum) {
                    this.drugNum = drugNum;
                }

                public String getMealNum() {
                    return mealNum;
                }

                public void setMealNum(String mealNum) {
                    this.mealNum = mealNum;
                }

                public MealListBeanX getMealList() {
                    return mealList;
                }

                public void setMealList(MealListBeanX mealList) {
                    this.mealList = mealList;
                }

                /**
                 * mealName names the package and its own mealList field holds the drugs, so
                 * reaching them from a product line takes two steps, getMealList().getMealList().
                 */
                public static class MealListBeanX implements Serializable {
                    private String mealName;
                    private List<MealListBean> mealList;

                    public String getMealName() {
                        return mealName;
                    }

                    public void setMealName(String mealName) {
                        this.mealName = mealName;
                    }

                    /**
                     * Returns the stored list reference, not a copy; null until setMealList is
                     * called.
                     */
                    public List<MealListBean> getMealList() {
                        return mealList;
                    }

                    public void setMealList(List<MealListBean> mealList) {
                        this.mealList = mealList;
                    }

                    // the same fields as a settlement's package drug
                    public static class MealListBean extends SettlementBean.ResultMapBean.MealInfoBean.MealListBean {
                    }
                }
            }
        }
    }
}
