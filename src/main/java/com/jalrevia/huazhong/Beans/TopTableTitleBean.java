/*
 * Holds a list of items, each carrying one text string, behind plain getters and setters with no
 * copying or validation; unlike the other beans here, neither type implements Serializable.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class TopTableTitleBean {

    private List<TopTitleBean> topContentResult;

    public List<TopTitleBean> getTopContentResult() {
        return topContentResult;
    }

    public void setTopContentResult(List<TopTitleBean> topContentResult) {
        this.topContentResult = topContentResult;
    }

    public static class TopTitleBean {

        private String homeContentText;

        public String getHomeContentText() {
            return homeContentText;
        }

        public void setHomeContentText(String homeContentText) {
            this.homeContentText = homeContentText;
        }
    }
}
