/*
 * Holds a list of top content items, each pairing a text with an int image value; the outer getter
 * returns the stored list itself, so callers editing it change this bean.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class MyContentTopBean {
    private List<TopContentBean> topContentResult;

    public List<TopContentBean> getTopContentResult() {
        return topContentResult;
    }

    public void setTopContentResult(List<TopContentBean> topContentResult) {
        this.topContentResult = topContentResult;
    }

    public static class TopContentBean {
        private String homeContentText;
        /**
         * An int that reads 0 when never set.
         */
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
