/*
 * Models a storefront reply with two independent collections in resultMap. The first, list, holds
 * titled sections, each carrying two lists of banner-style drug entries. The second, listHot, is a
 * flat list of entries that also carry a price and a tag image. Neither collection is built from
 * the other. DrugListTBean and PharmacyHotSellListBean's ListBean reuse these shapes by
 * subclassing, so a field added to DrugListBean or ListHotBean also appears in those subtypes.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class NewPharmacyContentBean {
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
     * None of the types in this reply is Serializable, unlike the message and equipment entries in
     * sibling beans.
     */
    public static class ResultMapBean {
        private List<ListBean> list;
        private List<ListHotBean> listHot;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<ListHotBean> getListHot() {
            return listHot;
        }

        public void setListHot(List<ListHotBean> listHot) {
            this.listHot = listHot;
        }

        public static class ListBean {
            private String title;
            /**
             * drugList and drugListT are filled independently and may differ in length, and either
             * may be null when absent; for example, a section can carry three drugList entries and
             * none in drugListT.
             */
            private List<DrugListBean> drugList;
            private List<DrugListTBean> drugListT;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<DrugListBean> getDrugList() {
                return drugList;
            }

            public void setDrugList(List<DrugListBean> drugList) {
                this.drugList = drugList;
            }

            public List<DrugListTBean> getDrugListT() {
                return drugListT;
            }

            public void setDrugListT(List<DrugListTBean> drugListT) {
                this.drugListT = drugListT;
            }

            /**
             * Every field is a string; bannerUrl and accessPath are stored as given, and nothing
             * here checks that they are well-formed.
             */
            public static class DrugListBean {
                private String bannerUrl;
                private String title;
                private String memo;
                private String accessPath;

                public String getBannerUrl() {
                    return bannerUrl;
                }

                public void setBannerUrl(String bannerUrl) {
                    this.bannerUrl = bannerUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public String getAccessPath() {
                    return accessPath;
                }

                public void setAccessPath(String accessPath) {
                    this.accessPath = accessPath;
                }
            }

            // the same fields as a section's first list
            public static class DrugListTBean extends DrugListBean {
            }
        }

        /**
         * Not a subclass of DrugListBean, even though it shares accessPath, bannerUrl and title,
         * so code written for one type does not accept the other.
         */
        public static class ListHotBean {
            private String accessPath;
            private String bannerUrl;
            private String title;
            /**
             * A double, so an unset price reads 0.0, and sums carry binary rounding: 0.1 + 0.2
             * gives 0.30000000000000004, which shows if totals are printed unrounded.
             */
            private double price;
            /**
             * Held as a plain string; nothing here checks its form.
             */
            private String tagUrl;

            public String getAccessPath() {
                return accessPath;
            }

            public void setAccessPath(String accessPath) {
                this.accessPath = accessPath;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getTagUrl() {
                return tagUrl;
            }

            public void setTagUrl(String tagUrl) {
                this.tagUrl = tagUrl;
            }
        }
    }
}
