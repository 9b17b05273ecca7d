/*
 * Holds a group name and a father group name as plain strings. No constructor sets them, so both
 * read null until their setters run.
 */
package com.jalrevia.huazhong.Beans;

public class CloudImageHospitalBean {

    private String GroupName;
    private String FatherGroupName;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getFatherGroupName() {
        return FatherGroupName;
    }

    public void setFatherGroupName(String FatherGroupName) {
        this.FatherGroupName = FatherGroupName;
    }
}
