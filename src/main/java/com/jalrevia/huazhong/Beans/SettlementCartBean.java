/*
 * Holds a cart settlement reply: a status, a message and a result map with addresses, a list of
 * cart entries and order totals. Each entry carries a quantity, an image URL and a DrugInfoBean
 * with room for both package details and single-drug details. The result map and its nested types
 * implement Serializable. Package-drug entries reuse the fields of SettlementBean's package entry
 * type.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class SettlementCartBean {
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
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived
     * one, and copies serialized earlier no longer read back. The lists it holds must be
     * serializable too.
     */
    public static class ResultMapBean implements Serializable {
        /**
         * Each AddressBean inherits every field of AddressListBean's saved address entry, so this
         * list matches those entries field for field.
         */
        private List<AddressBean> address;
        private List<ListBean> list;
        /**
         * Unlike SettlementBean, this result map also carries discountPrice. The money fields are
         * plain stored doubles, and nothing here derives amountPayable from the others.
         */
        private double totalPrice;
        private double discountPrice;
        private double express;
        /**
         * goodNum is set on its own and is not computed from the entries' drugNum values, so it
         * matches their sum only if the sender made it so.
         */
        private int goodNum;
        private double amountPayable;

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public double getExpress() {
            return express;
        }

        public void setExpress(double express) {
            this.express = express;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public double getAmountPayable() {
            return amountPayable;
        }

        public void setAmountPayable(double amountPayable) {
            this.amountPayable = amountPayable;
        }

        // the same fields as a saved address
        public static class AddressBean extends AddressListBean.ResultMapBean.ListBean {
        }

        /**
         * drugNum is an int here, while the package entries hold their drugNum as text, so code
         * that merges the two must convert one side.
         */
        public static class ListBean implements Serializable {
            private int drugNum;
            private String imgUrl;
            private DrugInfoBean drugInfo;

            public int getDrugNum() {
                return drugNum;
            }

            public void setDrugNum(int drugNum) {
                this.drugNum = drugNum;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public DrugInfoBean getDrugInfo() {
                return drugInfo;
            }

            public void setDrugInfo(DrugInfoBean drugInfo) {
                this.drugInfo = drugInfo;
            }

            /**
             * Holds package fields (mealName, the three prices, mealList) and single-drug fields
             * (fullName, standard, retailPrice) side by side. Whichever set is not filled keeps
             * its defaults: null for text and lists, 0.0 for prices. A retailPrice of 0.0
             * therefore cannot be told apart from one that was never set.
             */
            public static class DrugInfoBean implements Serializable {
                private String mealName;
                private double totalPrice;
                private double discountPrice;
                private double originalPrice;
                private String fullName;
                private String standard;
                private double retailPrice;
                /**
                 * Null when not set, so iterating it needs a null check.
                 */
                private List<MealListBean> mealList;

                public String getMealName() {
                    return mealName;
                }

                public void setMealName(String mealName) {
                    this.mealName = mealName;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public double getDiscountPrice() {
                    return discountPrice;
                }

                public void setDiscountPrice(double discountPrice) {
                    this.discountPrice = discountPrice;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public String getFullName() {
                    return fullName;
                }

                public void setFullName(String fullName) {
                    this.fullName = fullName;
                }

                public String getStandard() {
                    return standard;
                }

                public void setStandard(String standard) {
                    this.standard = standard;
                }

                public double getRetailPrice() {
                    return retailPrice;
                }

                public void setRetailPrice(double retailPrice) {
                    this.retailPrice = retailPrice;
                }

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
