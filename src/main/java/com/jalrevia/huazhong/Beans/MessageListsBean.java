/*
 * Models a reply whose result is a list of titled groups, each with a count and its own list of
 * messages. Data is read from the outer status and message strings through resultMap to list, then
 * to each group's messageList. Every level is a separate object filled through setters, and any
 * list that is never set stays null rather than empty. Only the innermost message type is
 * Serializable, so a single message can be serialized on its own, but the groups and the envelope
 * cannot.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;
import java.util.List;

public class MessageListsBean {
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

    /**
     * Static, so it holds no hidden reference to an outer instance and can be created alone
     * through the implicit no-argument constructor.
     */
    public static class ResultMapBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String title;
            /**
             * A plain int set apart from messageList; nothing ties it to the list's size, and it
             * reads 0 if never set. For example, a group given total 5 and two messages keeps both
             * values exactly as given.
             */
            private int total;
            private List<MessageListBean> messageList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<MessageListBean> getMessageList() {
                return messageList;
            }

            public void setMessageList(List<MessageListBean> messageList) {
                this.messageList = messageList;
            }

            /**
             * Its fields are all Strings, so Java serialization of one message needs nothing from
             * the enclosing classes, which are not Serializable.
             */
            public static class MessageListBean implements Serializable {
                private String id;
                private String title;
                private String content;
                /**
                 * Stored as a string in whatever format it arrives in; nothing here parses or
                 * orders it.
                 */
                private String creatTime;
                /**
                 * A String, not a boolean, so its values are not limited here, and it is null
                 * until set.
                 */
                private String ifRead;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCreatTime() {
                    return creatTime;
                }

                public void setCreatTime(String creatTime) {
                    this.creatTime = creatTime;
                }

                public String getIfRead() {
                    return ifRead;
                }

                public void setIfRead(String ifRead) {
                    this.ifRead = ifRead;
                }
            }
        }
    }
}
