/*
 * Holds a reply that lists entries: status and message strings and a resultMap wrapping a list.
 * The entry type only extends NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean and adds
 * nothing, so all its fields and behaviour come from that type.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class CordycepsSinensisListBean {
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
         * Null until setList runs; getList returns the stored list itself, not a copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        // the same fields as a section's drug list
        public static class ListBean extends NewPharmacyContentBean.ResultMapBean.ListBean.DrugListBean {
        }
    }
}
