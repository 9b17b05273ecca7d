/*
 * Holds the reply to an upload of several images: a status, a message and a result map with a list
 * of URL strings.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class UpLoadImgsBean {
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
         * Kept in the order it was set and stored by reference; it is null until set, so callers
         * must check before reading entries.
         */
        private List<String> imageUrl;

        public List<String> getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(List<String> imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
