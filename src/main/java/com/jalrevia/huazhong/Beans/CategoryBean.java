/*
 * Holds a reply that lists categories: status and message strings plus a resultMap wrapping a list
 * of id and name pairs. Getters return the stored list itself.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class CategoryBean {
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
         * Null until set; callers must tell it apart from an empty list before iterating.
         */
        private List<CommodityTypeListBean> commodityTypeList;

        public List<CommodityTypeListBean> getCommodityTypeList() {
            return commodityTypeList;
        }

        public void setCommodityTypeList(List<CommodityTypeListBean> commodityTypeList) {
            this.commodityTypeList = commodityTypeList;
        }

        public static class CommodityTypeListBean {
            /**
             * An int, so an entry without an id reads as 0, which cannot be told apart from a real
             * id of 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
