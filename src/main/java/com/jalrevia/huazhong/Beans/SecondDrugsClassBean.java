/*
 * Holds a reply whose result map lists commodity categories, each with a category id, a name and
 * an image URL; the types only store and return what they are given.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class SecondDrugsClassBean {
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
         * Stays null until set, so callers that iterate it need a null check; an empty list and an
         * absent one are different states here.
         */
        private List<CommodityCategoryTypeListBean> commodityCategoryTypeList;

        public List<CommodityCategoryTypeListBean> getCommodityCategoryTypeList() {
            return commodityCategoryTypeList;
        }

        /**
         * Stores the caller's list by reference, so later changes to that list show through
         * getCommodityCategoryTypeList.
         */
        public void setCommodityCategoryTypeList(List<CommodityCategoryTypeListBean> commodityCategoryTypeList) {
            this.commodityCategoryTypeList = commodityCategoryTypeList;
        }

        /**
         * One category entry. categoryId is kept as text, so comparing ids needs equals rather
         * than ==, and an imgUrl that was never set reads null.
         */
        public static class CommodityCategoryTypeListBean {
            private String categoryId;
            private String name;
            private String imgUrl;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
