/*
 * Sends HTTP requests through OkHttpUtils and turns each outcome into ResponseCallback calls:
 * onLoading before sending, then either onSuccess with the raw body text or onError with an
 * ErrorInfo. start and startSync post a JSON string and do no gateway handling. The three gateway
 * methods build headers with RequestParamsUtils and cache the response text so their error
 * handlers can parse it. They map gateway status codes 500, 504 and 40463 to error callbacks and
 * to broadcasts whose action is the app's package name. Asynchronous timeouts come from
 * getConnTime, which reads and clears the shared one-shot connTime value, and error handlers
 * report to MobclickAgent unless they return early.
 */
package com.tools.common.network.request;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.config.ParamConfig;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.builder.GetBuilder;
import com.tools.common.network.builder.PostFormBuilder;
import com.tools.common.network.builder.PostStringBuilder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.callback.StringCallback;
import com.tools.common.network.callback.StringGatewayCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.model.BaseGatewayBean;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.RequestParamsUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetworkRequest {
    /**
     * Zero means there is no override. A non-zero value is returned by the next getConnTime call
     * only, which then clears it. It is a plain static that the gateway methods read and write
     * without any locking.
     */
    private static long connTime = 0;

    /**
     * 替换地址：不为 null 时，每个请求的协议、主机和端口都换成它的，路径和参数不变。默认 null，不替换。
     */
    private static HttpUrl baseUrl;

    /**
     * 把所有请求改发到另一个地址（协议、主机、端口），如 "http://127.0.0.1:8080/"；传 null 恢复代码所写的地址。
     */
    public static void setBaseUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException when the text is not a well-formed http or
        // https URL, so a bad value throws before the assignment and leaves the previous baseUrl
        // in place.
        baseUrl = url == null ? null : HttpUrl.get(url);
    }

    /**
     * Returns the value setBaseUrl last stored, or null if it was never set or was reset with
     * null.
     */
    public static HttpUrl getBaseUrl() {
        return baseUrl;
    }


    /**
     * 无网关-局部动态刷新方法 注意：此方法属于非网关业务--请勿使用
     *
     * @param url      入参
     * @param callback 出参
     */
    public synchronized static void start(final Context context, final String url, final String requestData, final ResponseCallback callback) {
        // With no active network, onError is delivered at once and no request is built, so
        // onLoading is never called for this attempt.
        if (!isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }

        PostStringBuilder postBuilder = OkHttpUtils.postString().url(url);
        // Only a ParentActivity context is attached as the request tag; any other context,
        // including null, leaves the request untagged.
        if (context instanceof ParentActivity) {
            postBuilder.tag(context);
        }

        // The three getConnTime calls run left to right and share the one-shot override. After
        // setConnTime(5000), the connect timeout gets 5000 and the value is cleared, so the read
        // and write timeouts fall back to ParamConfig.LONG_TIME_OUT.
        postBuilder.mediaType(MediaType.parse("application/json; charset=utf-8")).content(requestData).build().
                connTimeOut(getConnTime()).readTimeOut(getConnTime()).writeTimeOut(getConnTime())
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The caller only ever sees the generic R.string.net_error_str text. The
                        // exception detail goes to the stack trace and to two MobclickAgent
                        // reports, one with the exception and one with its text.
                        e.printStackTrace();
                        MobclickAgent.reportError(BaseApplication.getInstance(), e);
                        MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                        if (callback != null) {
                            callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body text is passed on unparsed, and no gateway code is inspected on
                        // this path.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });


    }

    /**
     * 判断是否有可用的网络
     *
     * @return 是否有可用网络
     */
    public static boolean isNetworkConnected() {
        // A null active network counts as offline. So does any RuntimeException, such as a
        // NullPointerException from a missing ConnectivityManager, which is printed and then
        // swallowed.
        try {
            ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取连接超时时间，自定义时间只生效一次
     *
     * @return 超时时间
     */
    private static long getConnTime() {
        // Example: connTime 8000 returns 8000 and resets the field to 0, and the following call
        // returns ParamConfig.LONG_TIME_OUT. Only zero is tested, so a negative value also counts
        // as an override.
        long time = connTime;
        if (time != 0) {
            connTime = 0;
        } else {
            time = ParamConfig.LONG_TIME_OUT;
        }
        return time;
    }

    /**
     * Passing zero cancels a pending override before any request consumes it.
     */
    public static void setConnTime(long connTime) {
        NetworkRequest.connTime = connTime;
    }

    /**
     * Runs on the calling thread and blocks until a response or an IOException. There is no
     * network pre-check, and the timeouts use ParamConfig.SHORT_TIME_OUT, so a pending connTime
     * override is left for the next asynchronous request.
     */
    public static void startSync(final String url, String requestData, final ResponseCallback callback) {

        Response response = null;
        try {
            response = OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/*; charset=utf-8")).content(requestData).build()
                    .connTimeOut(ParamConfig.SHORT_TIME_OUT).readTimeOut(ParamConfig.SHORT_TIME_OUT).writeTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .execute();
            // isSuccessful is true only for HTTP codes 200 to 299. Any other code goes to onError
            // with the reason phrase from response.message(), and the body is not read.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory. The finally block closes the response
                // whether or not this read succeeds.
                String responseStr = response.body().string();
                if (callback != null) {
                    callback.onSuccess(responseStr);
                }
            } else {
                //显示失败
                if (callback != null) {
                    callback.onError(new ErrorInfo(response.message()));
                }
            }
        } catch (IOException e) {
            // Only IOException is caught, and its message, which may be null, becomes the error
            // text. Other exceptions propagate to the caller after the finally block runs.
            if (callback != null && callback != null) {
                callback.onError(new ErrorInfo(e.getMessage()));
            }
            e.printStackTrace();
        } finally {

            // response is still null when execute itself throws, so there is nothing to close in
            // that case.
            if (response != null) {
                response.close();
            }
        }

    }


    /**
     * 网关请求方法
     *
     * @param url      地址
     * @param params   列顺封装--非必传
     * @param callback 回调
     */
    public static void startByGatewayForMediaType(final Context context, final String url, String method,
                                                  final HashMap<String, Object> params, HashMap<String, File> mediaType,
                                                  final ResponseCallback callback) {

        // Files from the mediaType map are attached under the part name pic_key, and params become
        // form fields. This method does no network pre-check.
        PostFormBuilder postBuiler = OkHttpUtils.post().url(url).files("pic_key", mediaType).params(params);
        if (context instanceof ParentActivity) {
            postBuiler.tag(context);
        }
        // A separate merged map is built for header creation, so the caller's params map is not
        // modified.
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (params != null) {
            paramsMap.putAll(params);
        }
        // mediaType must not be null, because HashMap.putAll throws NullPointerException on a null
        // map. Its File values join the form parameters in the header input.
        paramsMap.putAll(mediaType);
        // Header creation receives an empty method name and request id, a null body string, and
        // method as its last argument. The timeouts again take three getConnTime reads.
        postBuiler.headers(RequestParamsUtils.createStartByGatewayHeaders(paramsMap, "", "", null, method))
                .build().connTimeOut(getConnTime()).readTimeOut(getConnTime())
                .writeTimeOut(getConnTime()).execute(new StringGatewayCallback() {
					// Holds the body text read in parseNetworkResponse so that onError can still
					// parse it later, since an OkHttp response body can be consumed only once.
					private String mResultStr;

					@Override
					public void onBefore(Request request, int id) {
						if (callback != null) {
							callback.onLoading();
						}
					}

					@Override
					public void onAfter(int id) {

					}

					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {
						// A cached non-empty text is returned without touching the response. An
						// empty body never fills the cache, so later calls do not take this early
						// exit.
						if (!TextUtils.isEmpty(mResultStr)) {
							return mResultStr;
						}
						// A null response or body yields an empty string and leaves mResultStr
						// null.
						if (null == response) {
							return "";
						}
						ResponseBody body = response.body();
						if (null == body) {
							return "";
						}
						mResultStr = body.string();

						return mResultStr;
					}

					@Override
					public void onError(okhttp3.Call call, Exception e, int id) {
						// 输出后台返回的出错信息
						LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);
						try {
							// If no text was cached, mResultStr is null; like non-JSON text, that
							// case ends in the catch below with the generic network message.
							BaseGatewayBean gatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
							// Status 40463, or the exact no-enterprise message, sends a broadcast
							// carrying the fixed diaoXian extra and the server message as msg. It
							// then reports ErrorInfo with code 7.
							if (gatewayBean.status == 40463 || (StringUtils.isNotEmpty(gatewayBean.message) &&
									gatewayBean.message.equals("您当前不属于任何企业，请联系管理员加入！"))) {

								Intent mIntent = new Intent();
								mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
								mIntent.putExtra("diaoXian", "10010001010");
								mIntent.putExtra("msg", gatewayBean.message);
								context.sendBroadcast(mIntent);

								callback.onError(new ErrorInfo(gatewayBean.message, 7, gatewayBean.message));
								// Returning here skips the stack trace and the MobclickAgent
								// reports at the end of onError.
								return;
							}
							switch (gatewayBean.status) {
								case 500: // 网关服务异常
									// The message is matched by prefix, so GATEWAY_NEED_LOGIN
									// followed by any detail counts. This branch broadcasts
									// without a msg extra and reports R.string.dengluguoqi with
									// code 7, then breaks to the reporting below.
									if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {
										// 过期，提示去重新登录

										Intent mIntent = new Intent();
										mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
										mIntent.putExtra("diaoXian", "10010001010");
										context.sendBroadcast(mIntent);

										callback.onError(new ErrorInfo(context.getResources().getString(R.string.dengluguoqi),
												7, context
												.getResources().getString(R.string.dengluguoqi)));
									} else if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
										// 签名不对
										callback.onError(new ErrorInfo("验签不通过"));
										// A sign error also returns early and skips the
										// MobclickAgent reports. Other messages with status 500
										// get the plain server-error text and fall through to the
										// reporting.
										return;
									} else if (callback != null) {
										callback.onError(new ErrorInfo("服务器异常"));
									}
									break;
								case 504: // 网关调用服务超时
									if (callback != null) {
										callback.onError(new ErrorInfo("网关调用服务超时"));
									}
									break;
								default:
									if (callback != null) {
										// Any other status passes the bean's error field through
										// as the message.
										callback.onError(new ErrorInfo(gatewayBean.error));
									}
									break;
							}
						} catch (Exception e1) {
							// Reached when the cached text cannot be parsed into a bean, and when
							// any step of the handling above throws.
							if (callback != null) {
								callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
							}
						}
						e.printStackTrace();
						MobclickAgent.reportError(BaseApplication.getInstance(), e);
						MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
					}

					@Override
					public void onResponse(String response, int id) {
						if (callback != null) {
							callback.onSuccess(response);
						}
					}
				}, true);
    }


    /**
     * 非必传走网关请求方法
     *
     * @param url        地址
     * @param params     列顺封装--非必传
     * @param callback   回调
     * @param methodName 请求方法
     */
    public static void startByGateway(final Context context, final String url, final HashMap<String, Object> params,
                                      final ResponseCallback callback, Serializable requestBean, String methodName, String requestid, String requestPar) {


        // 判断是否有网络
        if (!isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }
        // The APP_REQUEST_NUMBER event is recorded only after the network check passes, once per
        // call.
        MobclickAgent.onEvent(context, "APP_REQUEST_NUMBER"); //网关请求的时候，PV+1

        PostStringBuilder postBuiler = OkHttpUtils.postString().url(url);
        // URLs containing api/queryHotelListNew get that fixed string as their tag instead of the
        // context, so all such requests share one tag whatever screen started them.
        if (url.contains("api/queryHotelListNew")) {
            postBuiler.tag("api/queryHotelListNew");
        } else if (context instanceof ParentActivity) {
            postBuiler.tag(context);
        }


        // Stays empty when requestBean is null. Both the header input and the request body then
        // get an empty string.
        String RequJsonStr = "";
        if (requestBean != null) {
            // 关闭循环引用检测
            RequJsonStr = JSON.toJSONString(requestBean, SerializerFeature.DisableCircularReferenceDetect);
            LogUtils.i("NetworkUtils", String.format("请求URL: %s \n请求内容: %s", url, RequJsonStr));
        }
        // The same JSON text goes into header creation and becomes the body, so both are built
        // from identical content.
        postBuiler.mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestParamsUtils.createStartByGatewayHeaders(params,
                        methodName, requestid, RequJsonStr, requestPar))
                .content(RequJsonStr)
                .build().connTimeOut(getConnTime()).readTimeOut(getConnTime())
                .writeTimeOut(getConnTime()).execute(new StringGatewayCallback() {
					// Caches the body text for onError in the same way as the multipart method.
					private String mResultStr;

					@Override
					public void onBefore(Request request, int id) {
						if (callback != null) {
							callback.onLoading();
						}
					}

					@Override
					public void onAfter(int id) {
					}

					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {

						if (!TextUtils.isEmpty(mResultStr)) {
							return mResultStr;
						}

						if (null == response) {
							return "";
						}
						ResponseBody body = response.body();
						if (null == body) {
							return "";
						}
						mResultStr = body.string();

						return mResultStr;
					}

					@Override
					public void onError(okhttp3.Call call, Exception e, int id) {
						// 输出后台返回的出错信息
						LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);
						try {
							// Null or non-JSON text ends in the catch, which reports the generic
							// network message with code 500 and an empty detail.
							BaseGatewayBean gatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
							// Unlike the multipart method, this branch reports code 40463 in the
							// ErrorInfo.
							if (gatewayBean.status == 40463 || (StringUtils.isNotEmpty(gatewayBean.message) &&
									gatewayBean.message.equals("您当前不属于任何企业，请联系管理员加入！"))) {

								Intent mIntent = new Intent();
								mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
								mIntent.putExtra("diaoXian", "10010001010");
								mIntent.putExtra("msg", gatewayBean.message);
								context.sendBroadcast(mIntent);

								callback.onError(new ErrorInfo(gatewayBean.message, 40463, gatewayBean.message));
								return;
							}
							switch (gatewayBean.status) {
								case 500: // 网关服务异常
									if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {
										// 过期，提示去重新登录

										Intent mIntent = new Intent();
										mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
										mIntent.putExtra("diaoXian", "10010001010");
										context.sendBroadcast(mIntent);

										callback.onError(new ErrorInfo(context.getResources().getString(R.string.dengluguoqi),
												7, context
												.getResources().getString(R.string.dengluguoqi)));
									} else if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
										// 签名不对
										callback.onError(new ErrorInfo("验签不通过", 500, "验签不通过"));
										// A sign error returns early with code 500 and skips the
										// MobclickAgent reports; every other outcome reaches them.
										return;
									} else if (callback != null) {
										callback.onError(new ErrorInfo("服务异常", 500, "服务异常"));
									}
									break;
								case 504: // 网关调用服务超时
									if (callback != null) {
										callback.onError(new ErrorInfo("网关调用服务超时", 504, "网关调用服务超时"));
									}
									break;
								default:
									if (callback != null) {
										// Any other status passes the bean's error, status and
										// message through unchanged.
										callback.onError(new ErrorInfo(gatewayBean.error, gatewayBean.status, gatewayBean.message));
									}
									break;
							}
						} catch (Exception e1) {
							if (callback != null) {
								callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str),
										500, ""));
							}
						}
						e.printStackTrace();
						MobclickAgent.reportError(BaseApplication.getInstance(), e);
						MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
					}

					@Override
					public void onResponse(String response, int id) {

                        try {
                            // A successful HTTP response can still carry a gateway error in its
                            // JSON. code is read with getString, so a numeric 500 and the string
                            // "500" both match the cases below.
                            JSONObject jsonObject = JSON.parseObject(response, Feature.OrderedField);
                            // Empty text parses to null, which gives a null code and goes straight
                            // to onSuccess.
                            String error_code = jsonObject == null ? null : jsonObject.getString("code");
                            String error_msg = jsonObject == null ? null : jsonObject.getString("message");
                            if (StringUtils.isNotEmpty(error_code)) {
                                // The switch handles only 500 and 504. Every other code moves on
                                // to the enterprise check below.
                                switch (error_code) {
                                    case "500": // 网关服务异常
                                        if (!TextUtils.isEmpty(error_msg) && error_msg.startsWith("GATEWAY_NEED_LOGIN")) {
                                            // 过期，提示去重新登录

                                            Intent mIntent = new Intent();
                                            mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
                                            mIntent.putExtra("diaoXian", "10010001010");
                                            context.sendBroadcast(mIntent);

                                            callback.onError(new ErrorInfo(context.getResources().getString(R.string.dengluguoqi),
                                                    7, context
                                                    .getResources().getString(R.string.dengluguoqi)));
                                        } else if (!TextUtils.isEmpty(error_msg) && error_msg.startsWith("GATEWAY_SIGN_ERROR")) {
                                            // 签名不对
                                            callback.onError(new ErrorInfo("验签不通过", 500, "验签不通过"));
                                            return;
                                        } else if (callback != null) {
                                            callback.onError(new ErrorInfo("服务异常", 500, "服务异常"));
                                        }
                                        break;
                                    case "504": // 网关调用服务超时
                                        if (callback != null) {
                                            callback.onError(new ErrorInfo("网关调用服务超时", 504, "网关调用服务超时"));
                                        }
                                        break;

                                }
                                // 未加入任何企业
                                if (error_code.equals("40463") || (StringUtils.isNotEmpty(error_msg) &&
                                        error_msg.equals("您当前不属于任何企业，请联系管理员加入！"))) {

                                    // Example: {"code":"40463","message":"x"} broadcasts msg x,
                                    // reports the fixed no-enterprise text with code 40463, and
                                    // returns before onSuccess.
                                    Intent mIntent = new Intent();
                                    mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
                                    mIntent.putExtra("diaoXian", "10010001010");
                                    mIntent.putExtra("msg", error_msg);
                                    context.sendBroadcast(mIntent);

                                    callback.onError(new ErrorInfo("您当前不属于任何企业，请联系管理员加入！", 40463, "您当前不属于任何企业，请联系管理员加入！"));
                                    return;
                                }
                                // Returning after a 500 or 504 error has been reported stops
                                // onSuccess from firing as well. For example, {"code":"504"}
                                // produces only the timeout onError.
                                if (error_code.equals("500") || error_code.equals("504")) {
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            // Non-JSON text is printed here and a ClassCastException is handled
                            // the same way. In both cases the raw text is still delivered through
                            // onSuccess.
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

						// Responses with any other code, no code at all, or unparsable text arrive
						// here as the raw response string.
						if (callback != null) {
							callback.onSuccess(response);
						}
					}
				}, true);
    }

    /**
     * get请求方式
     *
     * @param context    入参
     * @param url        入参
     * @param params     入参
     * @param callback   入参
     * @param requestBean 入参
     * @param methodName 入参
     * @param requestid  入参
     * @param requestPar 入参
     */
    public static void startByGatewayGet(final Context context, final String url, final HashMap<String, Object> params,
                                         final ResponseCallback callback, Serializable requestBean, String methodName, String requestid, String requestPar) {


        // 判断是否有网络
        if (!isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }
        // The APP_REQUEST_NUMBER event is recorded only after the network check passes, the same
        // as in startByGateway.
        MobclickAgent.onEvent(context, "APP_REQUEST_NUMBER"); //网关请求的时候，PV+1

        // Same flow as startByGateway, but sent as a GET with no body. The serialized bean reaches
        // only the log line and header creation, and params go only to header creation.
        GetBuilder getBiluer = OkHttpUtils.get().url(url);
        if (url.contains("api/queryHotelListNew")) {
            getBiluer.tag("api/queryHotelListNew");
        } else if (context instanceof ParentActivity) {
            getBiluer.tag(context);
        }

        String RequJsonStr = "";
        if (requestBean != null) {
            // Circular-reference detection is disabled here too, so repeated objects are written
            // out in full in the header input.
            RequJsonStr = JSON.toJSONString(requestBean, SerializerFeature.DisableCircularReferenceDetect);
            LogUtils.i("NetworkUtils", String.format("请求URL: %s \n请求内容: %s", url, RequJsonStr));
        }
        // The timeouts make three getConnTime reads, so any pending override is used for the
        // connect timeout and then cleared.
        getBiluer.headers(RequestParamsUtils.createStartByGatewayHeaders(params,
                methodName, requestid, RequJsonStr, requestPar))
                .build().connTimeOut(getConnTime()).readTimeOut(getConnTime())
                .writeTimeOut(getConnTime()).execute(new StringGatewayCallback() {
					// Caches the body text for onError, as the POST variants do.
					private String mResultStr;

					@Override
					public void onBefore(Request request, int id) {
						if (callback != null) {
							callback.onLoading();
						}
					}

					@Override
					public void onAfter(int id) {
					}

					@Override
					public String parseNetworkResponse(Response response, int id) throws IOException {

						if (!TextUtils.isEmpty(mResultStr)) {
							return mResultStr;
						}

						if (null == response) {
							return "";
						}
						ResponseBody body = response.body();
						if (null == body) {
							return "";
						}
						mResultStr = body.string();

						return mResultStr;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// 输出后台返回的出错信息
						LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);
						try {
							// Error mapping is the same as in startByGateway: 40463 and sign
							// errors return early and skip the MobclickAgent reports, and
							// unparsable text reports code 500.
							BaseGatewayBean gatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
							if (gatewayBean.status == 40463 || (StringUtils.isNotEmpty(gatewayBean.message) &&
									gatewayBean.message.equals("您当前不属于任何企业，请联系管理员加入！"))) {

								Intent mIntent = new Intent();
								mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
								mIntent.putExtra("diaoXian", "10010001010");
								mIntent.putExtra("msg", gatewayBean.message);
								context.sendBroadcast(mIntent);

								callback.onError(new ErrorInfo(gatewayBean.message, 40463, gatewayBean.message));
								return;
							}
							switch (gatewayBean.status) {
								case 500: // 网关服务异常
									if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {
										// 过期，提示去重新登录

										Intent mIntent = new Intent();
										mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
										mIntent.putExtra("diaoXian", "10010001010");
										context.sendBroadcast(mIntent);

										callback.onError(new ErrorInfo(context.getResources().getString(R.string.dengluguoqi),
												7, context
												.getResources().getString(R.string.dengluguoqi)));
									} else if (!TextUtils.isEmpty(gatewayBean.message) && gatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
										// 签名不对
										callback.onError(new ErrorInfo("验签不通过", 500, "验签不通过"));
										return;
									} else if (callback != null) {
										callback.onError(new ErrorInfo("服务异常", 500, "服务异常"));
									}
									break;
								case 504: // 网关调用服务超时
									if (callback != null) {
										callback.onError(new ErrorInfo("网关调用服务超时", 504, "网关调用服务超时"));
									}
									break;
								default:
									if (callback != null) {
										callback.onError(new ErrorInfo(gatewayBean.error, gatewayBean.status, gatewayBean.message));
									}
									break;
							}
						} catch (Exception e1) {
							if (callback != null) {
								callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str),
										500, ""));
							}
						}
						e.printStackTrace();
						MobclickAgent.reportError(BaseApplication.getInstance(), e);
						MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
					}

					@Override
					public void onResponse(String response, int id) {

						try {
							// Gateway codes inside a successful HTTP response are checked in the
							// same way as in startByGateway before any onSuccess call.
							JSONObject jsonObject = JSON.parseObject(response, Feature.OrderedField);
							String error_code = jsonObject == null ? null : jsonObject.getString("code");
							String error_msg = jsonObject == null ? null : jsonObject.getString("message");
							if (StringUtils.isNotEmpty(error_code)) {
								switch (error_code) {
									case "500": // 网关服务异常
										if (!TextUtils.isEmpty(error_msg) && error_msg.startsWith("GATEWAY_NEED_LOGIN")) {
											// 过期，提示去重新登录

											Intent mIntent = new Intent();
											mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
											mIntent.putExtra("diaoXian", "10010001010");
											context.sendBroadcast(mIntent);

											callback.onError(new ErrorInfo(context.getResources().getString(R.string.dengluguoqi),
													7, context
													.getResources().getString(R.string.dengluguoqi)));
										} else if (!TextUtils.isEmpty(error_msg) && error_msg.startsWith("GATEWAY_SIGN_ERROR")) {
											// 签名不对
											callback.onError(new ErrorInfo("验签不通过", 500, "验签不通过"));
											return;
										} else if (callback != null) {
											callback.onError(new ErrorInfo("服务异常", 500, "服务异常"));
										}
										break;
									case "504": // 网关调用服务超时
										if (callback != null) {
											callback.onError(new ErrorInfo("网关调用服务超时", 504, "网关调用服务超时"));
										}
										break;

								}
								// 未加入任何企业
								if (error_code.equals("40463") || (StringUtils.isNotEmpty(error_msg) &&
										error_msg.equals("您当前不属于任何企业，请联系管理员加入！"))) {

									Intent mIntent = new Intent();
									mIntent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
									mIntent.putExtra("diaoXian", "10010001010");
									mIntent.putExtra("msg", error_msg);
									context.sendBroadcast(mIntent);

									callback.onError(new ErrorInfo("您当前不属于任何企业，请联系管理员加入！", 40463, "您当前不属于任何企业，请联系管理员加入！"));
									return;
								}
								// Returns once a 500 or 504 error has been reported, so onSuccess
								// does not follow it.
								if (error_code.equals("500") || error_code.equals("504")) {
									return;
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} catch (ClassCastException e) {
							e.printStackTrace();
						}

						// The raw text reaches onSuccess for any other code, for a missing code,
						// or for a body that could not be parsed.
						if (callback != null) {
							callback.onSuccess(response);
						}
					}
				}, true);
    }
}
