/*
 * Loads a remotely configured skin into the skin-support library and serves font settings from it.
 * updateSkinInfo posts the package name and platform, and a successful response goes to
 * dealDataSkinData. That method parses the response on an IO thread into the shared static
 * sAppSkinModel and saves or deletes the local copy. Then, on the main thread, it either loads the
 * colors into SkinCompatUserThemeManager or clears them, and applies the result.
 * getFontConfigByType reads sAppSkinModel and reloads it from the saved file when it has no theme
 * color.
 */
package support;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSONObject;
import com.tools.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import support.app.SkinAppCompatViewInflater;
import support.app.SkinCardViewInflater;
import support.app.SkinConstraintViewInflater;
import support.app.SkinMaterialViewInflater;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.model.AppSkinModel;
import support.widget.model.SkinFont;

public class Na517SkinManager {

    /**
     * Latest parsed config, shared by every method; it is replaced on each non-empty response,
     * even one that disables skinning.
     */
    private static AppSkinModel sAppSkinModel = new AppSkinModel();
    /**
     * Set true as soon as a response starts being processed, whatever it contains; nothing here
     * sets it back to false.
     */
    public static boolean sIsInit = false;

    /**
     * Registers the view inflaters and turns on status-bar and all-activity skinning; it does not
     * fetch or apply a skin itself.
     */
    public static void init(Application mApplication) {
        SkinCompatManager.withoutActivity(mApplication)                         // 基础控件换肤初始化
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                .setSkinStatusBarColorEnable(true)                      // 开启状态栏换肤[可选]
                .setSkinAllActivityEnable(true);                         // 开启所有页面换肤[可选]
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);    // 矢量图兼容
    }

    /**
     * 创建更新皮肤信息
     */
    private static final String QUERY_SKIN_URL = "https://skin-config.example/user/api";
    private static final String QUERY_SKIN_CONFIGURATION_INFO = "querySkinConfigurationInfo";
    /**
     * Name of the serialized AppSkinModel under getFilesDir(); the file is written when the skin
     * is enabled and deleted otherwise.
     */
    private static final String LOCAL_SKIN_FILE_NAME = "local_skin_name.na517";
    /**
     * Returns at once, and the callbacks decide what happens; an error is only logged, so the
     * current colors and the saved file stay as they were.
     */
    public static void updateSkinInfo(Context context) {
        JSONObject object = new JSONObject();
        //包名
        object.put("packageName", PackageUtils.getPackageName(context));
        //  "platform": "Ios #或Android#",
        object.put("platform", "Android");
        NetWorkUtils.start(context, QUERY_SKIN_URL, QUERY_SKIN_CONFIGURATION_INFO, object, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dealDataSkinData(context, result);
            }

            @Override
            public void onError(ErrorInfo info) {
                LogUtils.e("skinlog-----换肤出错"+info.getMessage()+"  code="+info.getErrorCode());
            }
        });
    }

    /**
     * 更新本地皮肤配置
     */
    private static void dealDataSkinData(final Context context, final String result) {
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                LogUtils.e("skinlog-----"+result);
                sIsInit = true;
                // An empty body means no skin: the saved file is deleted and false is emitted, so
                // the main thread clears the user colors.
                if (TextUtils.isEmpty(result)) {
                    FileUtils.deleteFile(context.getFilesDir().getPath() + "/", LOCAL_SKIN_FILE_NAME);
                    e.onNext(false);
                } else {
                    sAppSkinModel = JSONObject.parseObject(result, AppSkinModel.class);
                    // isEnabled must equal exactly 1 to keep the skin; any other value is handled
                    // like an empty response.
                    if (sAppSkinModel.isEnabled == 1) {
                        saveSkinToFile(context);
                        e.onNext(true);
                        LogUtils.e("skinlog-----皮肤配置存储文件成功");
                    } else {
                        FileUtils.deleteFile(context.getFilesDir().getPath() + "/", LOCAL_SKIN_FILE_NAME);
                        e.onNext(false);
                        LogUtils.e("skinlog-----禁用皮肤  清除本地皮肤配置");
                    }
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())//在IO线程中
                .observeOn(AndroidSchedulers.mainThread())//从主线程观察
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isEnable) throws Exception {
                        // Runs on the main thread after the IO work; both branches end in apply(),
                        // so views refresh whether colors were loaded or removed.
                        if (isEnable) {
                            saveSkinConfigToSupport();
                        } else {
                            SkinCompatUserThemeManager.get().clearColors();
                        }
                        SkinCompatUserThemeManager.get().apply();
                        LogUtils.e("skinlog-----更新皮肤-------");
                    }
                }, new Consumer<Throwable>() {
                    // Errors thrown while parsing or saving arrive here and are dropped; the
                    // main-thread consumer is then not called, and the applied colors stay
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


    }


    /**
     * 存文件
     */
    private static void saveSkinToFile(Context context) {
        // Saved under the app's files directory, the same path getSkinConfigFromFile reads back.
        String skinCacheDir = context.getFilesDir().getPath() + "/";
        FileUtils.saveObjectToFile(skinCacheDir, LOCAL_SKIN_FILE_NAME, sAppSkinModel);
    }

    /**
     * 存储字体和颜色配置
     */
    private static void saveSkinConfigToSupport() {
        // Cleared first, so a font color skipped below for malformed data does not keep its value
        // from an earlier config.
        SkinCompatUserThemeManager.get().clearColors();
        // Plain color fields get a '#' prefix as they are, e.g. themeColor '1E90FF' becomes
        // '#1E90FF'; a null field becomes '#null'.
        SkinCompatUserThemeManager.get().addColorState(R.color.main_theme_color, "#" + sAppSkinModel.themeColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.main_theme_color_pressed, "#" + sAppSkinModel.mainButtonPressColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.primary_auxiliary_color, "#" + sAppSkinModel.mainAuxiliaryColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.primary_auxiliary_color_pressed, "#" + sAppSkinModel.secondaryButtonPressColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.secondary_auxiliary_color, "#" + sAppSkinModel.secondaryAccessoryColor);
        SkinCompatUserThemeManager.get().addColorState(R.color.ordinary_prompt, "#" + sAppSkinModel.commonHints);
        SkinCompatUserThemeManager.get().addColorState(R.color.important_hint, "#" + sAppSkinModel.importantHints);
        SkinCompatUserThemeManager.get().addColorState(R.color.warning_hint, "#" + sAppSkinModel.warningHints);
        SkinCompatUserThemeManager.get().addColorState(R.color.bottom_navigation_background_color, "#" + sAppSkinModel.bgColorOfBottomNavigationBar);
        SkinCompatUserThemeManager.get().addColorState(R.color.due_to_public_choice, "#" + sAppSkinModel.publicOrPrivateSeleCorlor);
        //字体类
        setColorFromFontData(R.color.header_font, "#" + sAppSkinModel.titleBarFont);
        setColorFromFontData(R.color.main_content_regular_font, "#" + sAppSkinModel.mainContentsOfRegularFonts);
        setColorFromFontData(R.color.minor_content_font, "#" + sAppSkinModel.secondaryContentFont);
        setColorFromFontData(R.color.note_the_content_font, "#" + sAppSkinModel.noteDescriptionContentFont);
        setColorFromFontData(R.color.link_the_font, "#" + sAppSkinModel.linkFont);
        setColorFromFontData(R.color.secondary_link_font, "#" + sAppSkinModel.secondaryLinkFont);
        setColorFromFontData(R.color.main_button_font, "#" + sAppSkinModel.mainButtonFont);
        setColorFromFontData(R.color.secondary_button_font, "#" + sAppSkinModel.secondaryButtonFont);
        setColorFromFontData(R.color.booking_font, "#" + sAppSkinModel.reservationFont);
        setColorFromFontData(R.color.general_prompt_font, "#" + sAppSkinModel.commonHintFont);
        setColorFromFontData(R.color.important_prompt_font, "#" + sAppSkinModel.importantHintFont);
        setColorFromFontData(R.color.warning_prompt_font, "#" + sAppSkinModel.warningHintFont);
        setColorFromFontData(R.color.the_amount_of_the_font, "#" + sAppSkinModel.amountFonts);
    }

    /**
     * 通过字体data拿到字体颜色
     */
    private static void setColorFromFontData(int colorId, String fontData) {
        // Every caller prepends '#', so fontData is never empty here; a null model field arrives
        // as '#null', splits into one part and is skipped.
        if (TextUtils.isEmpty(fontData)) return;
        // Example: '#333333|14|正常' splits into three parts and registers '#333333', while
        // '#333333|14' has two parts and registers nothing.
        String[] fontDatas = fontData.split("\\|");
        // 格式：颜色|字号|粗细
        if (fontDatas.length != 3) return;
        SkinCompatUserThemeManager.get().addColorState(colorId, fontDatas[0]);
    }

    /**
     * 通过字体data配置拿到字体文字配置
     */
    private static SkinFont getFontFromData(String fontData) {
        // Gets the raw field without '#', so the prefix is added when the color is parsed; null or
        // empty input gives null.
        if (TextUtils.isEmpty(fontData)) return null;
        String[] fontDatas = fontData.split("\\|");
        // 格式：颜色|字号|粗细
        if (fontDatas.length != 3) return null;
        SkinFont skinFont = new SkinFont();
        // One catch is enough for both parsers, since Integer.parseInt's NumberFormatException is
        // an IllegalArgumentException, like the one Color.parseColor throws.
        try {
            skinFont.fontColor = Color.parseColor("#" + fontDatas[0]);
            // A size of "0" maps to -1. A bad color or any other non-integer size returns null.
            skinFont.fontSize = fontDatas[1].equals("0") ? -1 : Integer.parseInt(fontDatas[1]);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Only the exact text '正常' gives 1 and any other weight gives 0; e.g. '333333|14|正常'
        // yields color 0xFF333333, size 14, thickness 1.
        skinFont.thickness = fontDatas[2].equals("正常") ? 1 : 0;
        return skinFont;
    }

    /**
     * 获取字体颜色、字号和粗细
     */
    public static SkinFont getFontConfigByType(Context context, int fontType) {
        // Reloads from the saved file when the in-memory model is null or has no theme color; the
        // loader never returns null, so the switch can read fields directly.
        if (sAppSkinModel == null || TextUtils.isEmpty(sAppSkinModel.themeColor)) {
            sAppSkinModel = getSkinConfigFromFile(context);
        }
        // Each case maps a type constant to one font field; BLACK, CUSTOM and any unknown value
        // fall through to null.
        switch (fontType) {
            case TITLE_FONT:
                return getFontFromData(sAppSkinModel.titleBarFont);
            case MAIN_CONTENT_ROUTINE:
                return getFontFromData(sAppSkinModel.mainContentsOfRegularFonts);
            case SECONDARY_CONTENT:
                return getFontFromData(sAppSkinModel.secondaryContentFont);
            case REMARKS:
                return getFontFromData(sAppSkinModel.noteDescriptionContentFont);
            case LINK:
                return getFontFromData(sAppSkinModel.linkFont);
            case SECONDARY_LINK:
                return getFontFromData(sAppSkinModel.secondaryLinkFont);
            case MAIN_BUTTON:
                return getFontFromData(sAppSkinModel.mainButtonFont);
            case SECONDARY_BUTTON:
                return getFontFromData(sAppSkinModel.secondaryButtonFont);
            case BOOKING_FONT:
                return getFontFromData(sAppSkinModel.reservationFont);
            case ORDINARY_PROMPT:
                return getFontFromData(sAppSkinModel.commonHintFont);
            case IMPORTANT_HINT:
                return getFontFromData(sAppSkinModel.importantHintFont);
            case WARNING:
                return getFontFromData(sAppSkinModel.warningHintFont);
            case AMOUNT:
                return getFontFromData(sAppSkinModel.amountFonts);
        }
        return null;
    }

    /**
     * 读取本地皮肤配置
     */
    private static AppSkinModel getSkinConfigFromFile(Context context) {
        String skinCacheDir = context.getFilesDir().getPath() + "/";
        // A null result from FileUtils is replaced by an empty AppSkinModel.
        AppSkinModel appSkinModel = (AppSkinModel) FileUtils.getObjectFromFile(skinCacheDir + LOCAL_SKIN_FILE_NAME);
        return appSkinModel == null ? new AppSkinModel() : appSkinModel;
    }

    /**
     * 获取颜色值
     */
    public static int getColorArgb(int resColor, ColorState colorState) {
        // resColor is returned unchanged, so it must already be a color value, not a resource id;
        // a malformed default string makes Color.parseColor throw.
        return colorState != null ? Color.parseColor(colorState.getColorDefault()) : resColor;
    }

    /**
     * 获取颜色值
     */
    public static int getColorArgb(int resColor, int resColorId) {
        // Same as the overload above, but it first looks the state up by resource id in
        // SkinCompatUserThemeManager.
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(resColorId);
        return colorState != null ? Color.parseColor(colorState.getColorDefault()) : resColor;
    }

    /**
     * 获取颜色
     */
    public static int getColorArgbByContext(Context context, int resColorId) {
        ColorState colorState = SkinCompatUserThemeManager.get().getColorState(resColorId);
        // Id 0 returns 0 without touching resources, and any failure, such as a missing resource
        // or a bad color string, also returns 0.
        if (resColorId == 0) return 0;
        try {
            // A registered user color wins over the app's resource color.
            return colorState == null ? context.getResources().getColor(resColorId) : Color.parseColor(colorState.getColorDefault());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 主内容常规字号枚举
     */
    public static final int MAIN_CONTENT_ROUTINE = 1001;
    /**
     * 次要内容字号枚举
     */
    public static final int SECONDARY_CONTENT = 1002;

    /**
     * 备注说明内容字号枚举
     */
    public static final int REMARKS = 1003;

    /**
     * 链接地址字号枚举
     */
    public static final int LINK = 1004;

    /**
     * 次要链接字号枚举
     */
    public static final int SECONDARY_LINK = 1005;

    /**
     * 主要按钮字号枚举
     */
    public static final int MAIN_BUTTON = 1006;

    /**
     * 次要按钮字号枚举
     */
    public static final int SECONDARY_BUTTON = 1007;

    /**
     * 预订按钮字号枚举
     */
    public static final int BOOKING_FONT = 1008;


    /**
     * 普通提示字号枚举
     */
    public static final int ORDINARY_PROMPT = 1009;

    /**
     * 重要提示字号枚举
     */
    public static final int IMPORTANT_HINT = 1010;

    /**
     * 警告提示字号枚举
     */
    public static final int WARNING = 1011;

    /**
     * 金额字体字号枚举
     */
    public static final int AMOUNT = 1012;

    /**
     * 黑色字体字号枚举
     */
    public static final int BLACK = 1014;

    /**
     * 自定义字体字号枚举
     */
    public static final int CUSTOM = 1013;
    /**
     * 标题字体字号枚举
     */
    public static final int TITLE_FONT = 1000;

    /**
     * Source-retained annotation with no members, so it has no effect at runtime; of the int type
     * constants above, getFontConfigByType handles only 1000 to 1012.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkinFontType {

    }
}
