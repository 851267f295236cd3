// Stand-in for the Aliyun short-video upload SDK's VodSessionCreateInfo
// (com.alibaba.sdk.android.vod.upload.session): what one upload sends.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {
    private final String imagePath;
    private final String videoPath;
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expriedTime;
    private final SvideoInfo svideoInfo;
    private final long partSize;
    private final VodHttpClientConfig vodHttpClientConfig;

    private VodSessionCreateInfo(Builder builder) {
        imagePath = builder.imagePath;
        videoPath = builder.videoPath;
        accessKeyId = builder.accessKeyId;
        accessKeySecret = builder.accessKeySecret;
        securityToken = builder.securityToken;
        expriedTime = builder.expriedTime;
        svideoInfo = builder.svideoInfo;
        partSize = builder.partSize;
        vodHttpClientConfig = builder.vodHttpClientConfig;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpriedTime() {
        return expriedTime;
    }

    public SvideoInfo getSvideoInfo() {
        return svideoInfo;
    }

    /** Bytes written between two progress reports. */
    public long getPartSize() {
        return partSize;
    }

    public VodHttpClientConfig getVodHttpClientConfig() {
        return vodHttpClientConfig;
    }

    public static class Builder {
        private String imagePath;
        private String videoPath;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expriedTime;
        private SvideoInfo svideoInfo = new SvideoInfo();
        private long partSize = 1024 * 1024;
        private VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder().build();

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        /** The request id is made by the server here. */
        public Builder setRequestID(String requestID) {
            // The id is dropped in this stub, whereas the Aliyun SDK builder stores it with the
            // other session settings.
            return this;
        }

        public Builder setExpriedTime(String expriedTime) {
            this.expriedTime = expriedTime;
            return this;
        }

        /** The server stand-in keeps the file as sent. */
        public Builder setIsTranscode(boolean isTranscode) {
            // The flag is dropped in this stub, whereas the Aliyun SDK builder stores it with the
            // session settings it sends.
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo svideoInfo) {
            this.svideoInfo = svideoInfo;
            return this;
        }

        public Builder setPartSize(long partSize) {
            this.partSize = partSize;
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig vodHttpClientConfig) {
            this.vodHttpClientConfig = vodHttpClientConfig;
            return this;
        }

        public VodSessionCreateInfo build() {
            return new VodSessionCreateInfo(this);
        }
    }
}
