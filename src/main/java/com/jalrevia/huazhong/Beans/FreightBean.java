/*
 * Wraps one postage entry under status, message and a result map: resultMap holds drugPostage,
 * which holds price and carriage. Each level is null until set, so reading carriage means checking
 * resultMap and drugPostage first.
 */
package com.jalrevia.huazhong.Beans;

public class FreightBean {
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
        private DrugPostageBean drugPostage;

        public DrugPostageBean getDrugPostage() {
            return drugPostage;
        }

        public void setDrugPostage(DrugPostageBean drugPostage) {
            this.drugPostage = drugPostage;
        }

        public static class DrugPostageBean {
            /**
             * price and carriage are strings, not doubles as in the drug order types, so callers
             * parse them, for example "12.5" to 12.5; an empty or non-numeric string fails at that
             * parse.
             */
            private String price;
            private String carriage;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCarriage() {
                return carriage;
            }

            public void setCarriage(String carriage) {
                this.carriage = carriage;
            }
        }
    }
}
