/*
 * Groups two lists of content items, one for the top and one for the bottom. Each item pairs a
 * text with an int img, and top items also carry a memo. Lists are stored and returned by
 * reference, and they read null until set.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, so writing one with Java
 * serialization throws NotSerializableException.
 */
public class HomeTopAndBottomBean {
    private List<TopContentBean> topContentResult;
    private List<BottomContentBean> bottomContentResult;

    public List<TopContentBean> getTopContentResult() {
        return topContentResult;
    }

    public void setTopContentResult(List<TopContentBean> topContentResult) {
        this.topContentResult = topContentResult;
    }

    public List<BottomContentBean> getBottomContentResult() {
        return bottomContentResult;
    }

    public void setBottomContentResult(List<BottomContentBean> bottomContentResult) {
        this.bottomContentResult = bottomContentResult;
    }

    public static class TopContentBean {

        private String homeContentText;
        /**
         * img is an int, not a String path, and the class leaves its meaning to the caller.
         */
        private int img;
        private String memo;

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getHomeContentText() {
            return homeContentText;
        }

        public void setHomeContentText(String homeContentText) {
            this.homeContentText = homeContentText;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

    /**
     * Repeats TopContentBean's fields without memo. The two classes share no supertype, so code
     * cannot treat them interchangeably.
     */
    public static class BottomContentBean {

        private String homeContentText;
        private int img;

        public String getHomeContentText() {
            return homeContentText;
        }

        public void setHomeContentText(String homeContentText) {
            this.homeContentText = homeContentText;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }
}
