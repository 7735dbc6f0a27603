/*
 * Turns share channel codes into display data for a share menu. getPlatformInfo and
 * getNewPlatformInfo map the six PLATFORM_ codes to a SharePlatform holding the code, a drawable
 * id, the caller's index, a localized label and a keyword string. The two differ only in which
 * drawables and string resources they pick. getShareKeyByChannalID and getShareIcon use a separate
 * scheme where codes "1" to "5" name other channels, so the same code can mean a different channel
 * depending on which method reads it.
 */
package com.tools.share.util;

import android.content.Context;

import com.tools.R;
import com.tools.share.model.SharePlatform;

public class PlatformInfoUtil {

    /**
     * Codes are not in declaration order: QQ is "6" and QQ zone is "3". getShareKeyByChannalID
     * reads "2" to "5" as different channels.
     */
    public static final String PLATFORM_WEIXIN = "1";
    public static final String PLATFORM_WEIXIN_FRIEND = "2";
    public static final String PLATFORM_QQ = "6";
    public static final String PLATFORM_QQ_AREA = "3";
    public static final String PLATFORM_MESSAGE = "4";
    public static final String PLATFORM_EMAIL = "5";

    /**
     * Compares with type.equals, so a null type throws NullPointerException; an unknown code
     * returns a SharePlatform with only mType set and the other fields at their defaults.
     */
    public static SharePlatform getPlatformInfo(Context context, String type, int index) {
        SharePlatform info = new SharePlatform();
        info.mType = type;
        // Each branch sets mIndex itself, so the passed index is stored only for known codes.
        if (type.equals(PLATFORM_WEIXIN)) {
            info.mId = R.drawable.na517_share_wechat;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_weixin);
            info.mKeyword = "Na517Weixin";
        } else if (type.equals(PLATFORM_WEIXIN_FRIEND)) {
            info.mId = R.drawable.na517_share_wxcircle;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_weixin_friend);
            info.mKeyword = "Na517WeixinFriend";
        }else if (type.equals(PLATFORM_QQ)) {
            info.mId = R.drawable.na517_share_qq_on;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_qq);
            info.mKeyword = "Na517QQShare";
         } else if (type.equals(PLATFORM_QQ_AREA)) {
            info.mId = R.drawable.na517_share_qzone_on;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_qzone);
            info.mKeyword = "Na517QZone";
        } else if(type.equals(PLATFORM_MESSAGE)){
            info.mId = R.drawable.na517_share_message_on;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_message);
            info.mKeyword = "Na517MessageFriend";
        }else if(type.equals(PLATFORM_EMAIL)){
            info.mId = R.drawable.na517_share_email;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_by_email);
            info.mKeyword = "Na517EmailFriend";
        }
        return info;
    }

    /**
     * Uses the same codes, indices and keyword strings as getPlatformInfo; only the drawable and
     * label resources differ, e.g. "4" gets icon_share_msg_logo.
     */
    public static SharePlatform getNewPlatformInfo(Context context, String type, int index) {
        SharePlatform info = new SharePlatform();
        info.mType = type;
        if (type.equals(PLATFORM_WEIXIN)) {
            info.mId = R.drawable.icon_share_wechat_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_weixin);
            info.mKeyword = "Na517Weixin";
        } else if (type.equals(PLATFORM_WEIXIN_FRIEND)) {
            info.mId = R.drawable.icon_share_wx_friend_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_weixin_friend);
            info.mKeyword = "Na517WeixinFriend";
        }else if (type.equals(PLATFORM_QQ)) {
            info.mId = R.drawable.icon_share_qq_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_qq);
            info.mKeyword = "Na517QQShare";
         } else if (type.equals(PLATFORM_QQ_AREA)) {
            info.mId = R.drawable.icon_share_qzone_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_qzone);
            info.mKeyword = "Na517QZone";
        } else if(type.equals(PLATFORM_MESSAGE)){
            info.mId = R.drawable.icon_share_msg_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_message);
            info.mKeyword = "Na517MessageFriend";
        }else if(type.equals(PLATFORM_EMAIL)){
            info.mId = R.drawable.icon_share_email_logo;
            info.mIndex = index;
            info.mShowWord = context.getString(R.string.share_platform_by_email);
            info.mKeyword = "Na517EmailFriend";
        }
        return info;
    }

    /**
     * Codes follow the channel list in the branch comments, not the PLATFORM_ constants. For
     * example, "5" returns the keyword that getPlatformInfo gives PLATFORM_MESSAGE ("4"), and "2"
     * returns a keyword no PLATFORM_ code gets. An unknown code returns the empty string, and a
     * null code throws.
     */
    public static String getShareKeyByChannalID(String type){
        if (type.equals("1")) {//微信
           return  "Na517Weixin";
        } else if (type.equals("2")) {//飞书
           return  "Na517FeiShu";
        }else if (type.equals("3")) {//钉钉
            return  "Na517DingDing";
        } else if(type.equals("4")){//企业微信
            return  "Na517QYWechat";
        }else if(type.equals("5")){//短信
            return "Na517MessageFriend";
        }
        return "" ;
    }

    /**
     * Uses the same code scheme as getShareKeyByChannalID; an unknown code returns 0, which is not
     * a drawable id.
     */
    public static int getShareIcon(String type){
        if (type.equals("1")) {//微信
            return R.drawable.share_wechat_logo;
        } else if (type.equals("2")) {//飞书
            return R.drawable.share_feishu;
        }else if (type.equals("3")) {//钉钉
            return R.drawable.share_dingding;
        } else if(type.equals("4")){//企业微信
            return R.drawable.share_companywechat_logo;
        }else if(type.equals("5")){//短信
            return R.drawable.share_duanxin_logo;
        }
        return 0 ;
    }

}
