/*
 * Shares text, images and web pages to WeChat through the open SDK. Each public method builds a
 * media object and passes it, with whatever title, thumbnail and description it has, to one
 * private share method. That method wraps them in a message, takes the scene from the caller's
 * type and returns whether the SDK accepted the request. getInstance works like the mini program
 * helper: one shared instance whose IWXAPI is unregistered and registered again with the latest
 * context on each call. It is the only place api is set, so it must run before any share.
 * Thumbnails are compressed to fit a byte budget before sending.
 */
package com.veldeza.cookhouse.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldeza.cookhouse.constant.AppConfig;

import java.io.ByteArrayOutputStream;

public class WeChatShareUtil {
    private IWXAPI api;
    public static WeChatShareUtil weChatShareUtil;
    private static final int TIMELINE_SUPPORTED_VERSION = 0X21020001;
    private Context context;

    public static WeChatShareUtil getInstance(Context context) {
        if (weChatShareUtil == null){
            weChatShareUtil = new WeChatShareUtil();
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
     * 分享文字
     * @param text
     */
    public boolean shareText(String text, int type)
    {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // The text also serves as the message title.
        return share(textObj, text, type);
    }

    // 分享图片
    public boolean sharePic(Bitmap bitmap, int type)
    {
        WXImageObject picObj = new WXImageObject(bitmap);
        // The full bitmap goes into the image object, while a scaled 60 by 60 copy serves as the
        // thumbnail.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
        return share(picObj, thumb, type);
    }


    /**分享网页
     * @param webpageUrl
     * @param title
     * @param thumb
     * @param description
     * @param type
     * @return
     */
    public boolean shareUrl(String webpageUrl,String title,Bitmap thumb,String description, int type)
    {

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = webpageUrl;
        return share(webpageObj, title, thumb, description, type);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject,Bitmap thumb, int type){
        return share(mediaObject,null,thumb,null, type);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, int type){
        return share(mediaObject,title,null,null, type);
    }

    /**
     * A null title, thumbnail or description leaves that message field unset. type is used
     * directly as the SendMessageToWX.Req scene, such as the chat or timeline constant.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb,String description, int type){
        // 用媒体对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null)
            msg.title = title;
        if (description != null)
            msg.description = description;
        if (thumb != null)
            msg.thumbData =bmpToByteArray(thumb,true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;

        // 调用api接口发送数据到微信
        return api.sendReq(req);
    }

    // 判断当前版本是否支持微信分享
    public boolean isSupportWX(){
        // Compares the API level supported by the installed WeChat with
        // TIMELINE_SUPPORTED_VERSION.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION)
            return true;
        return false;
    }

    // 将Bitmap转化成byte[]，超过32000字节时逐步降低JPEG质量
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        // The image is encoded as PNG first. While the bytes exceed 32000, the stream is cleared
        // and the image is re-encoded as JPEG at quality 100, then 90 and so on down to 20,
        // because the loop stops when quality reaches 10. The result can still be over 32000 bytes
        // if quality 20 is not small enough.
        for (int quality = 100; localByteArrayOutputStream.toByteArray().length > 32000 && quality != 10; quality -= 10) {
            localByteArrayOutputStream.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, localByteArrayOutputStream);
        }
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try {
            localByteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayOfByte;
    }
}
