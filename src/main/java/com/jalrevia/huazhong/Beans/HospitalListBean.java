/*
 * Holds a result code, a result message and a list of group entries, each entry carrying a group
 * name and a father group name as plain strings; the outer object only stores these values and
 * checks none of them.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class HospitalListBean {
    private int ResultCode;
    private String ResultMessage;
    /**
     * Null until setResultData is called; the getter hands back this same list, so edits made
     * through it change this bean.
     */
    private List<ResultDataBean> ResultData;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> resultData) {
        ResultData = resultData;
    }

    public static class ResultDataBean {
        private String GroupName;
        private String FatherGroupName;

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String groupName) {
            GroupName = groupName;
        }

        public String getFatherGroupName() {
            return FatherGroupName;
        }

        public void setFatherGroupName(String fatherGroupName) {
            FatherGroupName = fatherGroupName;
        }
    }
}
