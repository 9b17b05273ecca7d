/*
 * Wraps a response as an int ResultCode, a ResultMessage and a ResultData string, each with a
 * getter and setter. ResultCode reads 0 and both strings read null until set.
 */
package com.jalrevia.huazhong.Beans;

public class CloudImageHospitalListBean {

    private int ResultCode;
    private String ResultMessage;
    private String ResultData;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
    }

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String ResultData) {
        this.ResultData = ResultData;
    }
}
