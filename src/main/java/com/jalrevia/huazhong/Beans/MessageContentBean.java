/*
 * Holds one message as four strings, type, content, teamId and applyId, and implements
 * Serializable so an instance can be written whole; each field is null until set, and nothing
 * checks that teamId or applyId fit type.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

public class MessageContentBean implements Serializable {
    private String type;
    private String content;
    private String teamId;
    private String applyId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
