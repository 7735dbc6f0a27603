/*
 * Shares a web link to the WeChat timeline with a thumbnail taken from the content's image URL.
 * share creates and registers a WeChat API client and stops with a toast if the app is missing.
 * Otherwise it fetches the decoded image through Fresco while a loading dialog is shown. Fresco
 * calls back on the UI thread: success passes a copied bitmap through an AsyncTask, and failure
 * falls back to a bundled default image. Both paths dismiss the dialog before shareToWxFriend
 * builds and sends the request with the client stored in api.
 */
package com.tools.share.platform.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.R;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.IShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.util.WxBitmapUtil;
import com.tools.share.view.dialog.LoadingDialog;

public class WeixinFriendAction implements IShareAction {
    private LoadingDialog mLoadingDialog;
    /**
     * Set by each share call and read later by shareToWxFriend from the callbacks, so the request
     * goes through the client made by the latest share.
     */
    private IWXAPI api;

    @Override
    public void share(final Context context, final ShareContent content) {
        // The third argument asks the SDK to check the app signature; the same configured app id
        // is used for both creation and registration.
        api = WXAPIFactory.createWXAPI(context, Na517SharePlatformConfig.getWeixin(context).appId,true);
        api.registerApp(Na517SharePlatformConfig.getWeixin(context).appId);

        // Returns before the fetch and the dialog, so this path leaves nothing to dismiss.
        if(!api.isWXAppInstalled()){
            Toast.makeText(context,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }

        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(content.mShareImage.getUrl())).build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, context);

        mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();

        // The UI-thread executor runs both callbacks on the main thread, where the dialog is
        // dismissed and the AsyncTask is started.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                // execute's argument copies the bitmap while the pipeline still holds it. RGB_565
                // stores 2 bytes per pixel instead of 4 and has no alpha; a 1000x1000 image drops
                // from about 4 MB to 2 MB.
                new AsyncTask<Bitmap, Void, Bitmap>() {

                    @Override
                    protected Bitmap doInBackground(Bitmap... bitmaps) {
                        // This is a private copy made before onNewResultImpl returned; null
                        // selects the default image.
                        Bitmap source = bitmaps[0];
                        if(source == null || source.isRecycled()){
                            return null;
                        }
                        return source;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        mLoadingDialog.dismiss();
                        if(bitmap != null){
                            shareToWxFriend(content, bitmap);
                        } else{
                            shareToWxFriend(content, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default_img));
                        }
                    }
                }.execute(bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(Bitmap.Config.RGB_565, false));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // On a failed fetch the share still goes out, with the bundled default image as
                // the thumbnail source.
                mLoadingDialog.dismiss();
                shareToWxFriend(content, BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default_img));
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }

    private void shareToWxFriend(ShareContent content, Bitmap bitmap){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.mTargetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.mTitle;
        msg.description = content.mText;
        // Scales to exactly 150x150 whatever the source ratio, so a 300x200 image is distorted
        // rather than cropped; the result is then turned into bytes by WxBitmapUtil.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150,150, true);
        msg.thumbData = WxBitmapUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp labels the request, so two sends in the same millisecond would
        // carry the same label.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The timeline scene posts the link to the user's moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
