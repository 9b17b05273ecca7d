/*
 * Holds a single content string, null until setContent is called.
 */
package com.jalrevia.huazhong.Beans;

public class MessageContentListContentBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
