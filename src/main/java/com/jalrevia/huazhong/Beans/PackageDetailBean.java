/*
 * Describes one drug package returned in a reply: drugMeal carries a name, an introduction, three
 * prices, an int flag, two picture lists and an item list. The package prices are doubles, while
 * the per-item prices in mealList are strings, so the two groups are read differently and nothing
 * here relates them. None of the three package prices is computed from another or from the items,
 * and each keeps whatever value was set.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class PackageDetailBean {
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
         * A single object, not a list; it is null when no package was set.
         */
        private DrugMealBean drugMeal;

        public DrugMealBean getDrugMeal() {
            return drugMeal;
        }

        public void setDrugMeal(DrugMealBean drugMeal) {
            this.drugMeal = drugMeal;
        }

        public static class DrugMealBean {
            private String id;
            private String mealName;
            private String mealIntroduce;
            /**
             * Independent of discountPrice and originalPrice. For example, totalPrice 90,
             * discountPrice 10 and originalPrice 100 are stored as three separate values, and no
             * check confirms that 100 minus 10 equals 90.
             */
            private double totalPrice;
            private double discountPrice;
            private double originalPrice;
            /**
             * An int rather than a boolean; it reads 0 when unset, and nothing here limits it to
             * particular values.
             */
            private int isMail;
            /**
             * mainPictures and detailedPictures have the same one-field shape but use distinct
             * classes, so a list of one cannot be assigned to the other.
             */
            private List<MainPicturesBean> mainPictures;
            private List<DetailedPicturesBean> detailedPictures;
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

            public String getMealIntroduce() {
                return mealIntroduce;
            }

            public void setMealIntroduce(String mealIntroduce) {
                this.mealIntroduce = mealIntroduce;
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

            public int getIsMail() {
                return isMail;
            }

            public void setIsMail(int isMail) {
                this.isMail = isMail;
            }

            public List<MainPicturesBean> getMainPictures() {
                return mainPictures;
            }

            public void setMainPictures(List<MainPicturesBean> mainPictures) {
                this.mainPictures = mainPictures;
            }

            public List<DetailedPicturesBean> getDetailedPictures() {
                return detailedPictures;
            }

            public void setDetailedPictures(List<DetailedPicturesBean> detailedPictures) {
                this.detailedPictures = detailedPictures;
            }

            public List<MealListBean> getMealList() {
                return mealList;
            }

            public void setMealList(List<MealListBean> mealList) {
                this.mealList = mealList;
            }

            /**
             * Static nested one-field wrapper around fileUrl, one instance per picture; no order
             * or count of pictures is enforced.
             */
            public static class MainPicturesBean {
                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }
            }

            public static class DetailedPicturesBean {
                private String fileUrl;

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }
            }

            /**
             * Its fileUrl is separate from the picture lists above, and nothing links an item to a
             * picture entry.
             */
            public static class MealListBean {
                private String fileUrl;
                private String drugName;
                /**
                 * presentPrice and drugPrice are strings, so any arithmetic needs parsing first,
                 * and sorting them as text compares characters: "9" sorts after "12".
                 */
                private String presentPrice;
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
            }
        }
    }
}
