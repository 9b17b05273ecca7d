/*
 * Groups a payment option's title, content text and an int image value. None of them is validated,
 * and payImg reads 0 when it is never set.
 */
package com.jalrevia.huazhong.Beans;

public class PayMethodBean {
    private String payTitle;
    private String payContent;
    private int payImg;

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public int getPayImg() {
        return payImg;
    }

    public void setPayImg(int payImg) {
        this.payImg = payImg;
    }
}
