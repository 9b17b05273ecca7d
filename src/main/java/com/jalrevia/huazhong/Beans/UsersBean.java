/*
 * Carries a reply with a status, a message and a resultMap that holds one user record plus a list
 * of application codes. Each nested class is static, so it can be built without an enclosing
 * instance. All members are bare getters and setters, and nothing is validated or defaulted beyond
 * Java's own defaults. Callers therefore reach user fields through resultMap and then user, and
 * either may be null.
 */
package com.jalrevia.huazhong.Beans;

import java.util.List;

public class UsersBean {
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
         * The single user record, null when resultMap was filled without one.
         */
        private UserBean user;
        /**
         * Each element wraps only one application code; the list itself may be null, and duplicate
         * codes are kept as given.
         */
        private List<AccountApplicationListBean> accountApplicationList;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<AccountApplicationListBean> getAccountApplicationList() {
            return accountApplicationList;
        }

        public void setAccountApplicationList(List<AccountApplicationListBean> accountApplicationList) {
            this.accountApplicationList = accountApplicationList;
        }

        public static class UserBean {
            private String id;
            /**
             * A primitive int, so an unset type reads as 0 rather than null, and code that treats
             * 0 as a real type cannot tell the two cases apart.
             */
            private int type;
            /**
             * Department and section each come as an id plus a separately held display name, so
             * setting one does not update the other.
             */
            private String deptId;
            private String deptName;
            private String fkSectionId;
            private String sectionName;
            /**
             * Holds a role name string, not an id, unlike the two id fields above it.
             */
            private String fkRoleName;
            private String userName;
            private String userCode;
            /**
             * Stored as a plain String like every other field, with no transformation on set or
             * get.
             */
            private String password;
            private String phone;
            /**
             * An image reference kept as a string, which matches the String url parameter of
             * GlideUtil's loaders.
             */
            private String headImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDeptId() {
                return deptId;
            }

            public void setDeptId(String deptId) {
                this.deptId = deptId;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getFkSectionId() {
                return fkSectionId;
            }

            public void setFkSectionId(String fkSectionId) {
                this.fkSectionId = fkSectionId;
            }

            public String getSectionName() {
                return sectionName;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public String getFkRoleName() {
                return fkRoleName;
            }

            public void setFkRoleName(String fkRoleName) {
                this.fkRoleName = fkRoleName;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }
        }

        /**
         * Wrapper that holds a single applicationCode string for each list element.
         */
        public static class AccountApplicationListBean {
            private String applicationCode;

            public String getApplicationCode() {
                return applicationCode;
            }

            public void setApplicationCode(String applicationCode) {
                this.applicationCode = applicationCode;
            }
        }
    }
}
