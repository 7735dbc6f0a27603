/*
 * Sends content to a WeChat chat in three forms: a web link with a thumbnail, plain text, and a
 * mini program card. share checks that the app is installed and that an image URL is present,
 * shows a loading dialog and loads the image with Fresco. It then passes either the fetched bitmap
 * or a bundled default to shareToWx. shareToWx sends through the api field, which share and
 * shareTextToWx set. The static shareMiniPro builds its own client and does its decoding and
 * sending on a new thread.
 */
package com.tools.share.platform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.R;
import com.tools.common.util.IntentShareUtils;
import com.tools.common.util.ToastUtils;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.util.WxBitmapUtil;
import com.tools.share.view.dialog.LoadingDialog;

public class WeixinShareAction implements IShareAction {

  private LoadingDialog mLoadingDialog;
  /**
   * Holds the client from the latest share or shareTextToWx call; shareToWx depends on share
   * having set it first.
   */
  private IWXAPI api;

  @Override public void share(final Context context, final ShareContent content) {
    api = WXAPIFactory.createWXAPI(context, Na517SharePlatformConfig.getWeixin(context).appId, true);
    api.registerApp(Na517SharePlatformConfig.getWeixin(context).appId);

    if(!api.isWXAppInstalled()){
        Toast.makeText(context,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
        return;
    }

    // Checked after the install test but before the dialog exists, so a missing content, image or
    // empty URL returns with no dialog to dismiss and no toast.
    if (content == null || content.mShareImage == null || TextUtils.isEmpty(content.mShareImage.getUrl())) {
      return;
    }
    final ImageRequest request =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(content.mShareImage.getUrl())).build();

    DataSource<CloseableReference<CloseableImage>> dataSource =
        Fresco.getImagePipeline().fetchDecodedImage(request, context);

    mLoadingDialog = new LoadingDialog(context);
    mLoadingDialog.show();

    // Callbacks run on the UI thread through the immediate executor, which is where the AsyncTask
    // is started and the dialog dismissed.
    dataSource.subscribe(new BaseBitmapDataSubscriber() {

      @Override public void onNewResultImpl(final Bitmap bitmap) {

        new AsyncTask<Bitmap, Void, Bitmap>() {
          @Override protected Bitmap doInBackground(Bitmap... bitmaps) {
            // This is a private copy made before onNewResultImpl returned; null makes
            // onPostExecute use the default image.
            Bitmap source = bitmaps[0];
            if (source == null || source.isRecycled()) {
              return null;
            }

            return source;
          }

          @Override protected void onPostExecute(Bitmap bitmap) {

            // The dialog is closed on both outcomes; a null from doInBackground means the copy was
            // missing or recycled, so the default drawable is decoded instead.
            mLoadingDialog.dismiss();
            if (bitmap != null) {
              shareToWx(content, bitmap);
            } else {
              shareToWx(content, BitmapFactory.decodeResource(context.getResources(),
                  R.drawable.share_default_img));
            }
          }
        }.execute(bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.RGB_565, false));
      }

      // A failed fetch still shares, using the default drawable as the thumbnail source.
      @Override public void onFailureImpl(DataSource dataSource) {
        mLoadingDialog.dismiss();
        shareToWx(content,
            BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default_img));
      }
    }, UiThreadImmediateExecutorService.getInstance());
  }

  private void shareToWx(ShareContent content, Bitmap bitmap) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = content.mTargetUrl;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = content.mTitle;
    msg.description = content.mText;
    // Forced to 150x150 regardless of aspect ratio, then converted to bytes for thumbData.
    Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
    msg.thumbData = WxBitmapUtil.bmpToByteArray(thumb, true);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = msg;
    // The session scene posts to a chat the user picks, unlike the timeline scene used for
    // moments.
    req.scene = SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }

  /**
   * Text-only variant with no image fetch or dialog; it reassigns the api field and sends from the
   * calling thread.
   */
  public void shareTextToWx(Context context,String text) {
    api = WXAPIFactory.createWXAPI(context,Na517SharePlatformConfig.getWeixin(context).appId,true);
    api.registerApp(Na517SharePlatformConfig.getWeixin(context).appId);
    if(!api.isWXAppInstalled()){
        Toast.makeText(context,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
        return;
    }

    // 初始化一个WXTextObject对象，填写分享的文本内容
    WXTextObject textObj = new WXTextObject();
    textObj.text = text;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = textObj;
    // A fixed description string is sent alongside the text object.
    msg.description =  "文字信息";

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.transaction = String.valueOf(System.currentTimeMillis());
    // 发送到聊天界面 —— WXSceneSession
    req.scene = SendMessageToWX.Req.WXSceneSession;
    api.sendReq(req);
  }

  /**
   * 分享小程序
   * @param context
   */
  public static void shareMiniPro(final Context context, final String userName, final String path, final String webUrl, final String title, final String content, final String bitmap) {

    // A local client, separate from the api field, lets this static method work without an
    // instance.
    final IWXAPI api = WXAPIFactory.createWXAPI(context,Na517SharePlatformConfig.getWeixin(context).appId,true);
    api.registerApp(Na517SharePlatformConfig.getWeixin(context).appId);
      if (!api.isWXAppInstalled()) {
      ToastUtils.showMessage("您还没有安装微信");
      return;
    }

    // Decoding the base64 cover, compressing it and sending all run on this new thread, off the
    // caller's thread.
    new Thread() {
      @Override public void run() {
        super.run();

        // Gives this worker thread a Looper so code that requires one can run here; the message
        // loop itself is not started.
        Looper.prepare();

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webUrl; // 网页链接
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        // Requests a share ticket to be attached to the card.
        miniProgramObj.withShareTicket = true;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = content;            // 小程序消息desc

        //封面
        Bitmap cover = IntentShareUtils.base64ToBitmap(bitmap);
        // The decoded cover is used at full size, without the 150x150 scaling that shareToWx
        // applies.
        Bitmap thumb = cover;
        msg.thumbData = WxBitmapUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
      }
    }.start();
  }
}
