/*
 * Models the latest-version reply: the entity wraps one app_version object with the download
 * location, release notes, a display version, a forced-update flag and an integer version code,
 * reached through getEntity().getApp_version().
 */
package com.selvobex.entity;

/**
 * 最新版本
 */
public class UpVersionEntity extends BaseBean<UpVersionEntity.EntityBean> {
    public static class EntityBean {
        private AppVersionBean app_version;

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public void setApp_version(AppVersionBean app_version) {
            this.app_version = app_version;
        }

        public static class AppVersionBean {
            private String download_url;
            private String version_content;
            /**
             * Version name kept as text for display; compared as text, 1.10 would sort before 1.9,
             * so version_code is the field fit for ordering.
             */
            private String version_number;
            /**
             * Forced-update flag as a string, not a boolean; no code here reads its values.
             */
            private String is_forcibly_update;
            /**
             * Integer code, 0 when absent, so such a reply compares below any installed code above
             * 0.
             */
            private int version_code;

            public String getDownload_url() {
                return download_url;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public String getVersion_content() {
                return version_content;
            }

            public void setVersion_content(String version_content) {
                this.version_content = version_content;
            }

            public String getVersion_number() {
                return version_number;
            }

            public void setVersion_number(String version_number) {
                this.version_number = version_number;
            }

            public String getIs_forcibly_update() {
                return is_forcibly_update;
            }

            public void setIs_forcibly_update(String is_forcibly_update) {
                this.is_forcibly_update = is_forcibly_update;
            }

            public int getVersion_code() {
                return version_code;
            }

            public void setVersion_code(int version_code) {
                this.version_code = version_code;
            }
        }
    }
}
