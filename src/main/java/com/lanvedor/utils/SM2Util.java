/*
 * Encrypts strings with SM2 under a public key fetched from the server. getPublicKey stores the
 * key in the static KEY, which all callers share, and only then calls back, so sm2Encrypt must run
 * after that callback. Encryption uses the library's named curve and a fresh SecureRandom, so the
 * same text gives different ciphertext on each call.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 国密SM2加密：密码提交前用服务端下发的公钥加密
 */
public class SM2Util {

    /**
     * 服务端下发的SM2公钥（十六进制的未压缩点，04开头），随加密数据一并提交，服务端据此找到对应私钥
     */
    public static String KEY = "";

    /**
     * 获取公钥完成
     */
    public interface Callback {
        void onSuccess();
    }

    /**
     * 向服务端获取SM2公钥，成功后保存到KEY并回调；失败时提示并关闭加载框
     */
    public static void getPublicKey(final Context context, final Callback callback) {
        NetWorkUtils.startLoginByGateway(context, "https://login-gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE", null, UrlUserPath.GET_PUBLIC_KEY,
                new JSONObject(), "", new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            // Sends an empty body down the error path, so the loading dialog is
                            // closed and a message is shown.
                            onError(new ErrorInfo("获取公钥失败"));
                            return;
                        }
                        // Trims the body so surrounding whitespace or line breaks cannot break the
                        // later hex decoding.
                        KEY = result.trim();
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only ParentActivity contexts have a loading dialog to close here. Other
                        // contexts just get the toast.
                        if (context instanceof ParentActivity) {
                            ((ParentActivity) context).dismissLoadingDialog();
                        }
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }

    /**
     * 用KEY加密，输出C1C3C2排列的密文（C1为04开头的未压缩点）的十六进制小写字符串
     *
     * @param data 明文，按UTF-8编码
     * @return 密文；公钥无效时返回空串
     */
    public static String sm2Encrypt(String data) {
        try {
            X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
            // Decodes the key hex to a curve point. An invalid or off-curve key throws and ends in
            // the catch.
            ECPublicKeyParameters publicKey = new ECPublicKeyParameters(x9.getCurve().decodePoint(Hex.decode(KEY)), domain);
            // Selects the C1C3C2 output order. The engine's other mode puts C2 before C3.
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(publicKey, new SecureRandom()));
            byte[] in = data.getBytes(StandardCharsets.UTF_8);
            // Output is a 65-byte C1, a 32-byte C3 and one byte per input byte. For example, 6
            // bytes of text give 103 bytes, or 206 hex characters.
            return Hex.toHexString(engine.processBlock(in, 0, in.length));
        } catch (Exception e) {
            // Every failure is logged and mapped to an empty string, so callers must treat "" as
            // failure.
            LogUtils.e("SM2Util", "sm2Encrypt: " + e);
            return "";
        }
    }
}
