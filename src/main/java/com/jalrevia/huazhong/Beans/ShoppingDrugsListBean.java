/*
 * Holds a shopping list reply whose result map lists entries, each with ids, a quantity, a checked
 * flag, retailPrice and qty as text, display fields and an optional package InfoBean.
 * isExpiredPackage is the only method with logic: it reads info's type to flag an expired package.
 * Package-drug entries reuse SettlementBean's package entry fields, so they inherit Serializable,
 * while the other types here do not implement it.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class ShoppingDrugsListBean {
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
         * Returns the stored list itself, so removing or reordering entries through it changes
         * this bean; it is null until set.
         */
        private List<DrugInfoListBean> drugInfoList;

        public List<DrugInfoListBean> getDrugInfoList() {
            return drugInfoList;
        }

        public void setDrugInfoList(List<DrugInfoListBean> drugInfoList) {
            this.drugInfoList = drugInfoList;
        }

        public static class DrugInfoListBean {
            private int cid;
            private String drugId;
            /**
             * drugNum is an int but retailPrice and qty are text, so a line total needs
             * retailPrice parsed; for example 3 and "9.90" give about 29.7, subject to double
             * rounding.
             */
            private int drugNum;
            /**
             * Defaults to false, so entries built without setChecked start unchecked.
             */
            private boolean checked;
            private String retailPrice;
            private String qty;
            private String imgUrl;
            private String fullName;
            private String specs;
            /**
             * Null for entries with no package data; isExpiredPackage relies on this to treat such
             * entries as not expired.
             */
            private InfoBean info;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
            }

            public int getDrugNum() {
                return drugNum;
            }

            public void setDrugNum(int drugNum) {
                this.drugNum = drugNum;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(String retailPrice) {
                this.retailPrice = retailPrice;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public String getSpecs() {
                return specs;
            }

            public void setSpecs(String specs) {
                this.specs = specs;
            }

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /**
             * A package whose type is "0" has expired; it stays listed but counts in no total.
             */
            public boolean isExpiredPackage() {
                // The null check comes first, so plain drug entries return false instead of
                // throwing, and "0".equals also returns false when type is null. For example, type
                // "0" gives true, while type "1" or null gives false.
                return info != null && "0".equals(info.getType());
            }

            public static class InfoBean {
                private String id;
                private String mealName;
                /**
                 * Held as text and compared to "0" exactly, so values such as " 0" or "00" do not
                 * count as expired.
                 */
                private String type;
                /**
                 * The three prices are stored as given; nothing here derives countPrice or
                 * discountPrice from totalPrice.
                 */
                private double totalPrice;
                private double discountPrice;
                private double countPrice;
                /**
                 * Null until set, so callers need a null check before iterating it.
                 */
                private List<MealListBean> mealList;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getMealName() {
                    return mealName;
                }

                public void setMealName(String mealName) {
                    this.mealName = mealName;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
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

                public double getCountPrice() {
                    return countPrice;
                }

                public void setCountPrice(double countPrice) {
                    this.countPrice = countPrice;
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
