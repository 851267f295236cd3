/*
 * Sends WeChat mini program cards to a chat and opens a mini program page, using the WeChat open
 * SDK. getInstance keeps one shared instance, but on every call it unregisters the previous
 * IWXAPI, stores the new context and registers a fresh one. The share methods therefore use the
 * API tied to the latest caller's context. Every request takes the mini program id from AppConfig
 * and targets the release build.
 */
package com.veldeza.cookhouse.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldeza.cookhouse.constant.AppConfig;

public class WeChatShareMiniProgramUtil {
    private IWXAPI api;
    public static WeChatShareMiniProgramUtil weChatShareUtil;
    private static final int TIMELINE_SUPPORTED_VERSION = 0X21020001;
    private Context context;

    public static WeChatShareMiniProgramUtil getInstance(Context context) {
        if (weChatShareUtil == null){
            weChatShareUtil = new WeChatShareMiniProgramUtil();
        }
        if (weChatShareUtil.api!=null){
            weChatShareUtil.api.unregisterApp();
        }
        weChatShareUtil.context = context;
        weChatShareUtil.regToWx();
        return weChatShareUtil;
    }

    /**
     * 将应用的appId注册到微信
     */
    private void regToWx() {

        //通过appId得到IWXAPI这个对象
        api = WXAPIFactory.createWXAPI(context, AppConfig.getWeiXinKey(), true);

        //将应用的appId注册到微信
        api.registerApp(AppConfig.getWeiXinKey());
    }


    /**
     * 微信分享小程序
     */
    public void shareMiniProgramObject(String title, Bitmap thumb, String productId) {

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = AppConfig.getMiniProgramId();     // 小程序原始id
        // The product id is appended as the pid query value of the details page path.
        miniProgramObject.path = "pages/details/index?pid=" + productId; // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);

        msg.title = title;                    // 小程序消息title
        msg.description = "商品介绍";               // 小程序消息desc
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" plus the current milliseconds, which lets a response be
        // matched to its request.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);


    }


    /**
     * 微信分享小程序
     */
    public void shareMiniProgramObject(String title,String url, Bitmap thumb, String imgUrl) {

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = AppConfig.getMiniProgramId();     // 小程序原始id
        // url, title and imgUrl are joined into the path as given, with no encoding, and the path
        // is logged before sending.
        miniProgramObject.path = "pages/webview/index?url=" + url + "&title=" + title +"&imgurl=" + imgUrl; // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        LogUtil.byq(miniProgramObject.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);

        msg.title = title;                    // 小程序消息title
        // The title also serves as the description.
        msg.description = title;               // 小程序消息desc
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);


    }


    /**
     * 微信分享小程序  到朋友圈
     */
    public void shareMiniProgramToCircle(String productId) {

        // Unlike the share methods, this sends a WXLaunchMiniProgram request, which opens the mini
        // program at the product path rather than sending a message.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = AppConfig.getMiniProgramId(); // 填小程序原始id
        req.path ="pages/details/index?pid=" + productId;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    private static String buildTransaction(final String type) {
        // A null type gives just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
