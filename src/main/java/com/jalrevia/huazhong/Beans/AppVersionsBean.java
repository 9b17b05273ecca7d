/*
 * Holds a version-check reply: status and message strings and a resultMap wrapping one version
 * record with a number, a forced flag, detail text, a url and a memo. Nothing here compares
 * versions; callers read the record and decide.
 */
package com.jalrevia.huazhong.Beans;

public class AppVersionsBean {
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
         * Null when no version record was set, so callers must check it before reading the
         * record's fields.
         */
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public static class VersionBean {
            /**
             * An int, so a comparison against another version number is numeric; if the reply
             * never sets it, it reads as 0.
             */
            private int version;
            /**
             * A String rather than a boolean, so deciding on it takes a text comparison, and it is
             * null when never set.
             */
            private String isForced;
            private String versionDetail;
            private String url;
            private String memo;

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getIsForced() {
                return isForced;
            }

            public void setIsForced(String isForced) {
                this.isForced = isForced;
            }

            public String getVersionDetail() {
                return versionDetail;
            }

            public void setVersionDetail(String versionDetail) {
                this.versionDetail = versionDetail;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
        }
    }
}
