/*
 * Holds a product detail reply: status and message strings, a resultMap with one commodity record
 * and two lists of image urls, and a separate top-level mealList of package offers. Each package
 * lists its own items, so the data nests from the reply to a package group, then to each package,
 * then to its items. The commodity record mixes a double retail price and an int quantity with
 * string fields, while package and item prices are strings. Getters return stored objects and
 * lists directly, so changes to a returned list show up here.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class DrugsDetailsBean {
    private String status;
    private String message;
    private ResultMapBean resultMap;
    /**
     * mealList sits beside resultMap rather than inside it, so packages are read through
     * getMealList on this object, not through getResultMap.
     */
    private MealListBeanX mealList;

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

    public MealListBeanX getMealList() {
        return mealList;
    }

    public void setMealList(MealListBeanX mealList) {
        this.mealList = mealList;
    }

    public static class ResultMapBean {
        /**
         * Null when never set, so reading commodity fields needs a null check first.
         */
        private CommodityInfoBean commodityInfo;
        /**
         * commodityImgList and commodityInfoImgList hold different types with the same single
         * fileUrl field, so a list of one cannot be assigned to the other even though the entries
         * look alike.
         */
        private List<CommodityImgListBean> commodityImgList;
        private List<CommodityInfoImgListBean> commodityInfoImgList;

        public CommodityInfoBean getCommodityInfo() {
            return commodityInfo;
        }

        public void setCommodityInfo(CommodityInfoBean commodityInfo) {
            this.commodityInfo = commodityInfo;
        }

        public List<CommodityImgListBean> getCommodityImgList() {
            return commodityImgList;
        }

        public void setCommodityImgList(List<CommodityImgListBean> commodityImgList) {
            this.commodityImgList = commodityImgList;
        }

        public List<CommodityInfoImgListBean> getCommodityInfoImgList() {
            return commodityInfoImgList;
        }

        public void setCommodityInfoImgList(List<CommodityInfoImgListBean> commodityInfoImgList) {
            this.commodityInfoImgList = commodityInfoImgList;
        }

        public static class CommodityInfoBean {
            private String rec;
            private String fullName;
            private String standard;
            private String type;
            private String unit1;
            /**
             * A double, so an unset price reads as 0.0, and arithmetic on it can show binary
             * rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
             */
            private double retailPrice;
            private String manufacturer;
            private String permitNo;
            /**
             * validityPeriod is a plain string; nothing here parses it as a date or a duration.
             */
            private String validityPeriod;
            /**
             * An int, so a missing quantity reads as 0, the same as an explicit 0.
             */
            private int qty;

            public String getRec() {
                return rec;
            }

            public void setRec(String rec) {
                this.rec = rec;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUnit1() {
                return unit1;
            }

            public void setUnit1(String unit1) {
                this.unit1 = unit1;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getPermitNo() {
                return permitNo;
            }

            public void setPermitNo(String permitNo) {
                this.permitNo = permitNo;
            }

            public String getValidityPeriod() {
                return validityPeriod;
            }

            public void setValidityPeriod(String validityPeriod) {
                this.validityPeriod = validityPeriod;
            }

            public int getQty() {
                return qty;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }
        }

        public static class CommodityImgListBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }

        public static class CommodityInfoImgListBean {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }

    /**
     * Named with an X so it does not clash with MealListBean nested further in; the field name
     * mealList is used at both levels, once on the reply and once on each DrugMealListBean.
     */
    public static class MealListBeanX {
        private List<DrugMealListBean> drugMealList;

        public List<DrugMealListBean> getDrugMealList() {
            return drugMealList;
        }

        public void setDrugMealList(List<DrugMealListBean> drugMealList) {
            this.drugMealList = drugMealList;
        }

        public static class DrugMealListBean {
            private String id;
            /**
             * totalPrice, discountPrice and originalPrice are strings, so a caller checking that
             * they add up must parse each one first; nothing here relates them to each other or to
             * the items' prices.
             */
            private String totalPrice;
            private String discountPrice;
            private String originalPrice;
            /**
             * The items of this package; null until set, and getMealList returns the list itself.
             */
            private List<MealListBean> mealList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public List<MealListBean> getMealList() {
                return mealList;
            }

            public void setMealList(List<MealListBean> mealList) {
                this.mealList = mealList;
            }

            public static class MealListBean {
                private String fileUrl;
                private String drugName;
                /**
                 * presentPrice and drugPrice are both strings, kept separately with no rule here
                 * about which is larger or how they relate.
                 */
                private String presentPrice;
                private String drugPrice;
                /**
                 * parentId is a string with no link enforced here to any id field; nothing checks
                 * that it matches the package that holds the item.
                 */
                private String parentId;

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

                public String getPresentPrice() {
                    return presentPrice;
                }

                public void setPresentPrice(String presentPrice) {
                    this.presentPrice = presentPrice;
                }

                public String getDrugPrice() {
                    return drugPrice;
                }

                public void setDrugPrice(String drugPrice) {
                    this.drugPrice = drugPrice;
                }

                public String getParentId() {
                    return parentId;
                }

                public void setParentId(String parentId) {
                    this.parentId = parentId;
                }
            }
        }
    }
}
