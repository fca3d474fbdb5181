/*
 * Holds the latest-version data as four public strings with plain getters. Nothing is parsed or
 * checked here, so any field can be null.
 */
package version.model;

/**
 * 服务器上的最新版本信息。isUpdate 为 "true"（不区分大小写）时强制更新。
 */
public class VersionModel {

    /**
     * 版本号，如 "3.6.5"
     */
    public String version;
    public String description;
    /**
     * 安装包下载地址
     */
    public String url;
    /**
     * Kept as text rather than a boolean, so callers compare strings.
     */
    public String isUpdate;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getIsUpdate() {
        return isUpdate;
    }
}
