/*
 * Holds a result string, a result message and a content object describing one app release: its
 * name, code, version, download URL, description and creation time.
 */
package com.beltabex.tingtingserver.bean;

/**
 * @desc : 检查软件的新版本 的api返回bean
 */
public class CheckVersionBean {

    public ContentBean content;
    public String result;
    public String resultMessage;

    public static class ContentBean {
        public String isDel;
        public String $type$;
        public String id;
        public long createTime;
        public String appName;
        public String appUrl;
        public String description;
        public String appCode;
        public String appVersion;
        /**
         * Typed as Object rather than boolean, so readers must check the runtime type before
         * treating it as a flag.
         */
        public Object isForceUpdate;
    }
}
