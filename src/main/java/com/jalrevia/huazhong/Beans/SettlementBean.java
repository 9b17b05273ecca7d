/*
 * Holds a settlement reply: a status, a message and a result map with delivery addresses, one
 * package's details, order totals, a single-drug summary and an image URL. Every type below
 * ResultMapBean implements Serializable, so the result map can be written with Java serialization
 * even though the outer bean cannot. MealListBean is also the base of the package-drug entries in
 * the cart settlement and shopping list replies, so they share its fields.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class SettlementBean {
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
     * Java serialization walks every non-null field, so the address and mealList lists and their
     * elements must also be serializable, or writing throws NotSerializableException. No
     * serialVersionUID is declared, so the runtime derives one from the class shape; adding or
     * removing a field makes copies serialized earlier fail to read back.
     */
    public static class ResultMapBean implements Serializable {
        private List<AddressBean> address;
        private MealInfoBean mealInfo;
        /**
         * The money fields are doubles stored exactly as given. Nothing here computes
         * amountPayable from totalPrice and express, so they agree only if the sender made them
         * agree.
         */
        private double totalPrice;
        private double express;
        /**
         * Defaults to 0 when not set, which is the same value as a real count of zero.
         */
        private int goodNum;
        private double amountPayable;
        /**
         * Null when not set. Unlike mealInfo, it holds a single fullName, standard, drugPrice and
         * number.
         */
        private MapBean map;
        private String imgUrl;

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public MealInfoBean getMealInfo() {
            return mealInfo;
        }

        public void setMealInfo(MealInfoBean mealInfo) {
            this.mealInfo = mealInfo;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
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

        public MapBean getMap() {
            return map;
        }

        public void setMap(MapBean map) {
            this.map = map;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        // the same fields as a saved address
        public static class AddressBean extends AddressListBean.ResultMapBean.ListBean {
        }

        /**
         * Its totalPrice is independent of the result map's totalPrice; the two are set separately
         * and no code here keeps them equal.
         */
        public static class MealInfoBean implements Serializable {
            private String mealName;
            private double totalPrice;
            private double discountPrice;
            private double originalPrice;
            /**
             * Null until set, so callers must check before iterating.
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

            public List<MealListBean> getMealList() {
                return mealList;
            }

            public void setMealList(List<MealListBean> mealList) {
                this.mealList = mealList;
            }

            /**
             * Every value here is text, including presentPrice, drugNum and drugPrice, so a line
             * total needs both parsed first; for example "2" and "12.50" give 25.0. The subclasses
             * in SettlementCartBean and ShoppingDrugsListBean add no fields, so a change here
             * changes their shape too.
             */
            public static class MealListBean implements Serializable {
                private String fileUrl;
                private String drugName;
                private String specs;
                private String unit;
                private String presentPrice;
                private String drugNum;
                private String drugPrice;

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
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

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public String getPresentPrice() {
                    return presentPrice;
                }

                public void setPresentPrice(String presentPrice) {
                    this.presentPrice = presentPrice;
                }

                public String getDrugNum() {
                    return drugNum;
                }

                public void setDrugNum(String drugNum) {
                    this.drugNum = drugNum;
                }

                public String getDrugPrice() {
                    return drugPrice;
                }

                public void setDrugPrice(String drugPrice) {
                    this.drugPrice = drugPrice;
                }
            }
        }

        /**
         * Unlike the package entries, drugPrice here is a double while number stays text, so
         * multiplying the two needs number parsed first.
         */
        public static class MapBean implements Serializable {
            private String fullName;
            private String standard;
            private double drugPrice;
            private String number;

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

            public double getDrugPrice() {
                return drugPrice;
            }

            public void setDrugPrice(double drugPrice) {
                this.drugPrice = drugPrice;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
