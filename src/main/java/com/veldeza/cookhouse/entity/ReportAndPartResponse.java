package com.veldeza.cookhouse.entity;

import java.util.List;

/**
 * One post in a try-eat report list or a participation list.
 */
public class ReportAndPartResponse {
    /**
     * userinfo : 发布人，不为 null
     * created_date : 发布时间
     * content : 内容
     * is_top : 置顶
     * is_essence : 精华
     * resource : 图片，或一个视频
     */

    private UserinfoBean userinfo;
    private String created_date;
    private String content;
    private boolean is_top;
    private boolean is_essence;
    private List<ResourceBean> resource;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getContent() {
        return content;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public boolean isIs_essence() {
        return is_essence;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public static class UserinfoBean {

        private String headimgurl;
        private String name;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getName() {
            return name;
        }
    }

    public static class ResourceBean {
        /**
         * imgurl : 图片，视频时为封面
         * VideoId : 视频 id，图片时为空
         * mp4 : 视频地址
         * duration : 视频时长，秒
         */

        private String imgurl;
        private String VideoId;
        private String mp4;
        private double duration;

        public String getImgurl() {
            return imgurl;
        }

        public String getVideoId() {
            return VideoId;
        }

        public String getMp4() {
            return mp4;
        }

        public double getDuration() {
            return duration;
        }
    }
}
