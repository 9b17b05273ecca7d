/*
 * Holds a list of record entries under a status, message and result map; each entry has two times,
 * a note, a urls string and a nested user with name, sex, age, address, idCode, mobile, headImage
 * and source. The entry and user classes implement Serializable while the response and result map
 * do not, so one entry with its user can be serialized apart from the response. All members are
 * plain fields with getters and setters, and setters store values as given, with no checks.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class InspectionRecordContentBean {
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
         * Null until set; the getter returns the stored reference, so changes through it reach
         * this bean.
         */
        private List<PatrolRecordsServiceListBean> patrolRecordsServiceList;

        public List<PatrolRecordsServiceListBean> getPatrolRecordsServiceList() {
            return patrolRecordsServiceList;
        }

        public void setPatrolRecordsServiceList(List<PatrolRecordsServiceListBean> patrolRecordsServiceList) {
            this.patrolRecordsServiceList = patrolRecordsServiceList;
        }

        /**
         * Serializing an entry also serializes its user, since user is a non-transient field of a
         * Serializable type.
         */
        public static class PatrolRecordsServiceListBean implements Serializable {
            /**
             * inputTime and eventTime are separate longs that each read 0 when never set; nothing
             * here orders or compares them.
             */
            private long inputTime;
            private long eventTime;
            private String note;
            /**
             * urls is one string, not a list; this class does not split it, so any split into
             * separate links happens in the caller.
             */
            private String urls;
            /**
             * Null until setUser is called, so reading a name needs a null check on the user
             * first.
             */
            private UserBean user;

            public long getInputTime() {
                return inputTime;
            }

            public void setInputTime(long inputTime) {
                this.inputTime = inputTime;
            }

            public long getEventTime() {
                return eventTime;
            }

            public void setEventTime(long eventTime) {
                this.eventTime = eventTime;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getUrls() {
                return urls;
            }

            public void setUrls(String urls) {
                this.urls = urls;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Every field is a string, age included, so an age of 30 is stored as "30" and callers
             * parse it to compare or count.
             */
            public static class UserBean implements Serializable {
                private String name;
                private String sex;
                private String age;
                private String address;
                /**
                 * idCode and mobile are stored as given, with no format check.
                 */
                private String idCode;
                private String mobile;
                private String headImage;
                private String source;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getAge() {
                    return age;
                }

                public void setAge(String age) {
                    this.age = age;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getIdCode() {
                    return idCode;
                }

                public void setIdCode(String idCode) {
                    this.idCode = idCode;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getHeadImage() {
                    return headImage;
                }

                public void setHeadImage(String headImage) {
                    this.headImage = headImage;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }
            }
        }
    }
}
