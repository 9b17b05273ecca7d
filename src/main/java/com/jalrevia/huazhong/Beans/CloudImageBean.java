package com.jalrevia.huazhong.Beans;

/**
 * Same shape as CloudImageHospitalListBean. ResultData is a raw string, and any nested structure
 * inside it must be parsed by the caller.
 */
public class CloudImageBean {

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
