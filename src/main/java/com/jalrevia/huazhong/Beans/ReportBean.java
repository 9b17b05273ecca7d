/*
 * Holds a result code, a result message and result data as one string; it is Serializable with no
 * declared serialVersionUID, so changing its fields changes the derived id.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

public class ReportBean implements Serializable{

    private int ResultCode;
    private String ResultMessage;
    private String ResultData;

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

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String resultData) {
        ResultData = resultData;
    }

}
