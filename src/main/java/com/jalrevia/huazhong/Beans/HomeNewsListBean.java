/*
 * Holds a news list response: a status and message beside a result map whose newsList holds the
 * entries, each with id, title, titleSub, createTime and fileUrl. Everything is plain fields with
 * getters and setters, and nothing here sorts, filters or checks, so entries come back in the
 * order they were set.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class HomeNewsListBean {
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
         * Null until setNewsList is called; getNewsList returns the same reference, so changes
         * through it reach this bean.
         */
        private List<NewsListBean> newsList;

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<NewsListBean> newsList) {
            this.newsList = newsList;
        }

        public static class NewsListBean {
            private String id;
            private String title;
            private String titleSub;
            /**
             * createTime is a long that reads 0 if never set; this class does no date formatting
             * and fixes no unit for it.
             */
            private long createTime;
            private String fileUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitleSub() {
                return titleSub;
            }

            public void setTitleSub(String titleSub) {
                this.titleSub = titleSub;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }
    }
}
