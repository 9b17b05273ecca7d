/*
 * Holds a logistics reply as nested objects: a status and message at the top, a resultMap that
 * wraps one expressMessage, and that message's codes, state, success flag and a list of trace
 * entries, each with an accept station and accept time. Every level implements Serializable so the
 * whole tree can be serialized together, and each getter returns the stored reference, so a nested
 * object or list read from one bean is shared rather than copied.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field here or in a nested class changes it and stops older serialized copies from
 * being read back.
 */
public class LogisticsMessageBean implements Serializable {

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

    public static class ResultMapBean implements Serializable {
        private ExpressMessageBean expressMessage;

        public ExpressMessageBean getExpressMessage() {
            return expressMessage;
        }

        public void setExpressMessage(ExpressMessageBean expressMessage) {
            this.expressMessage = expressMessage;
        }

        public static class ExpressMessageBean implements Serializable {

            private String LogisticCode;
            private String ShipperCode;
            private String State;
            private String EBusinessID;
            /**
             * A primitive boolean, so it reads false until setSuccess is called, and an unset
             * value looks the same as a false one.
             */
            private boolean Success;
            /**
             * Serializing this bean also needs the list object itself to be serializable, since
             * the field type only promises List.
             */
            private List<TracesBean> Traces;

            public String getLogisticCode() {
                return LogisticCode;
            }

            public void setLogisticCode(String logisticCode) {
                LogisticCode = logisticCode;
            }

            public String getShipperCode() {
                return ShipperCode;
            }

            public void setShipperCode(String shipperCode) {
                ShipperCode = shipperCode;
            }

            public String getState() {
                return State;
            }

            public void setState(String state) {
                State = state;
            }

            public String getEBusinessID() {
                return EBusinessID;
            }

            public void setEBusinessID(String EBusinessID) {
                this.EBusinessID = EBusinessID;
            }

            public boolean isSuccess() {
                return Success;
            }

            public void setSuccess(boolean success) {
                Success = success;
            }

            public List<TracesBean> getTraces() {
                return Traces;
            }

            public void setTraces(List<TracesBean> Traces) {
                this.Traces = Traces;
            }

            public static class TracesBean implements Serializable {

                private String AcceptStation;
                private String AcceptTime;

                public String getAcceptStation() {
                    return AcceptStation;
                }

                public void setAcceptStation(String AcceptStation) {
                    this.AcceptStation = AcceptStation;
                }

                public String getAcceptTime() {
                    return AcceptTime;
                }

                public void setAcceptTime(String AcceptTime) {
                    this.AcceptTime = AcceptTime;
                }
            }
        }
    }
}
