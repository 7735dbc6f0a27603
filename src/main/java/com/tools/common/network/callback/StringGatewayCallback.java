package com.tools.common.network.callback;

/**
 * 网关请求的文本回调。网关出错时以非 2xx 状态返回出错报文（BaseGatewayBean），
 * 以 RequestCall.execute(callback, true) 发出时，该报文先经 parseNetworkResponse 读出，再调用 onError。
 */
public abstract class StringGatewayCallback extends StringCallback {
}
