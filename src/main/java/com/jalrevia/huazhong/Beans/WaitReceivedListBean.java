/*
 * Carries a reply whose resultMap lists apply-info entries, each with an id, an input time, a
 * patient name, an expected type, an applying hospital name and a head image. All classes are
 * passive holders with getters and setters. The lists and strings may be null, while the time
 * defaults to 0.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class WaitReceivedListBean {
    private String status;
    private String message;
    private ResultMapBean resultMap;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public static class ResultMapBean {
        /**
         * The entries keep whatever order the list was filled with; nothing here sorts them, for
         * example by inputTime.
         */
        private List<ApplyInfoListBean> applyInfoList;

        public List<ApplyInfoListBean> getApplyInfoList() {
            return applyInfoList;
        }

        public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
            this.applyInfoList = applyInfoList;
        }

        public static class ApplyInfoListBean {
            private String id;
            /**
             * A long, unlike the String timestamp in WXPayBean. DateUtil.getDateToString reads its
             * long as milliseconds, so a value of 0 formats as the epoch start in the device time
             * zone.
             */
            private long inputTime;
            private String patientName;
            /**
             * Kept as a raw string, so any mapping from type to label happens outside this class.
             */
            private String expectType;
            private String applyHospitalName;
            /**
             * An image reference string, matching the String url parameter of GlideUtil's loaders.
             */
            private String headImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public String getExpectType() {
                return expectType;
            }

            public void setExpectType(String expectType) {
                this.expectType = expectType;
            }

            public String getApplyHospitalName() {
                return applyHospitalName;
            }

            public void setApplyHospitalName(String applyHospitalName) {
                this.applyHospitalName = applyHospitalName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }
        }
    }
}
