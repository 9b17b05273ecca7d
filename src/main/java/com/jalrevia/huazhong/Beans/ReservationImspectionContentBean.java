/*
 * Pairs a content text with an int image value; both are plain fields with no checks, and the int
 * reads 0 until set.
 */
package com.jalrevia.huazhong.Beans;

public class ReservationImspectionContentBean {
    private String contentText;
    private int img;

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
