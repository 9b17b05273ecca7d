/*
 * Wraps the context string of a single news item inside a status and message envelope. The text is
 * read through getResultMap().getNews().getContext(), and each link in that chain is null if it
 * was never set, so a caller must check every step.
 */
package com.jalrevia.huazhong.Beans;

public class NewsDetailsBean {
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
        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public void setNews(NewsBean news) {
            this.news = news;
        }

        public static class NewsBean {
            /**
             * A plain string; nothing here parses or alters its content.
             */
            private String context;

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
