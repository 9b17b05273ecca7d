/*
 * Holds a reply that lists consultation departments as sections, each with an id and a name,
 * alongside a status and a message; the types only store and return values.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class UserConsultationDepartmentListBean {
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
         * Null until set and returned by reference, so callers must null-check it, and changes
         * made through the returned list show in this bean.
         */
        private List<SectionListBean> sectionList;

        public List<SectionListBean> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<SectionListBean> sectionList) {
            this.sectionList = sectionList;
        }

        public static class SectionListBean {
            /**
             * The id is text, so matching a selected section needs equals, not ==; an id or name
             * that was never set reads null.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
