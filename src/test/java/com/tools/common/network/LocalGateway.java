/*
 * Answers each request in a fixed order: a registered per-service function first, then the next
 * queued reply, then a not-found failure. The dispatcher runs on the server's threads while tests
 * read from the test thread, so the answers, the queue and the sent log all use concurrent
 * collections. Tests can read traffic in arrival order through takeRequest, or by service through
 * sent and sentText.
 */
package com.tools.common.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.utils.FileConfigUtil;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;
import com.tools.common.network.request.NetworkRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.rules.ExternalResource;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 测试用的本地网关（JUnit 规则，@Rule）：每个测试前起本机的 MockWebServer，让 NetworkRequest 的请求都发到它，测试后关掉。
 * 请求按服务回复：服务是 URL 的 query，或路径末尾的一段或几段（如 "queryFlightInfo"、
 * "ruleController/queryBaseDataRuleList"）；没有给定回复的请求依次取 enqueue 的回复，再没有时回复“没有该服务”。
 * 首页起的文件更新检查（getFileConfigTables）默认回复没有新文件；它失败时每 10 秒重试，所以测试后等它结束，
 * 免得它的请求落到后面的测试里。
 * 每个请求体都记下，供测试查看。
 */
public final class LocalGateway extends ExternalResource {

    private final MockWebServer mServer = new MockWebServer();
    private final Map<String, Function<JSONObject, String>> mAnswers = new ConcurrentHashMap<>();
    private final Queue<MockResponse> mQueue = new ConcurrentLinkedQueue<>();
    /**
     * Copy-on-write, so sentText can scan this list backwards while the dispatcher appends to it.
     */
    private final List<Sent> mSent = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // 读副本：takeRequest 取到的请求体仍可读
                String body = request.getBody().clone().readUtf8();
                // Every request is logged before a reply is chosen, including the ones a
                // registered answer handles.
                mSent.add(new Sent(request.getRequestUrl(), body));
                // The first key whose service matches answers. Its function gets the parsed body,
                // or null when the body is not JSON.
                for (Map.Entry<String, Function<JSONObject, String>> answer : mAnswers.entrySet()) {
                    if (isService(request.getRequestUrl(), answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue().apply(parse(body)));
                    }
                }
                MockResponse queued = mQueue.poll();
                // Each unmatched request uses up one queued reply, so the queue's order must
                // follow the order requests arrive.
                return queued != null ? queued : new MockResponse().setBody(failure(404, "没有该服务"));
            }
        });
        // Registered before start, so the file update check never takes a queued reply meant for
        // the test.
        reply("getFileConfigTables", "{\"fileConfigBeans\":[]}");
        mServer.start();
        // Set after start, so the address includes the port the server is bound to.
        NetworkRequest.setBaseUrl(mServer.url("/").toString());
    }

    @Override
    protected void after() {
        // Waiting comes first, while the server still answers, so the check finishes against this
        // test's gateway.
        awaitFileUpdateCheck();
        // Cleared so that nothing keeps sending to a server about to close.
        NetworkRequest.setBaseUrl(null);
        try {
            mServer.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 服务回复成功和 data（JSON 文本，或转成 JSON 的对象）
     */
    public LocalGateway reply(String service, Object data) {
        // The reply text is built once, and every matching request gets that same body whatever it
        // sends.
        final String text = success(data);
        return answer(service, body -> text);
    }

    /**
     * 服务回复给定的全文
     */
    public LocalGateway replyText(String service, final String text) {
        return answer(service, body -> text);
    }

    /**
     * 服务的回复全文由请求体（JSON，不是 JSON 时为 null）算出
     */
    public LocalGateway answer(String service, Function<JSONObject, String> answer) {
        // put replaces any earlier answer for the same service, which lets a test override the
        // default getFileConfigTables reply. It returns this so calls can be chained.
        mAnswers.put(service, answer);
        return this;
    }

    /**
     * 没有给定回复的请求依次取这些回复
     */
    public void enqueue(MockResponse response) {
        mQueue.add(response);
    }

    public RecordedRequest takeRequest() throws InterruptedException {
        // Blocks until a request has arrived. Requests answered by a function and by the queue are
        // returned alike, in arrival order.
        return mServer.takeRequest();
    }

    public RecordedRequest takeRequest(long timeout, TimeUnit unit) throws InterruptedException {
        return mServer.takeRequest(timeout, unit);
    }

    public int getRequestCount() {
        // Counts every request the server has received, answered ones included; clear does not
        // reset it.
        return mServer.getRequestCount();
    }

    /**
     * 本地网关上某个路径的完整地址
     */
    public String url(String path) {
        return mServer.url(path).toString();
    }

    /**
     * 最近一次发给该服务的请求体，没有时为 null
     */
    public String sentText(String service) {
        // Scanning from the end returns the newest match: if queryFlightInfo was posted twice, the
        // second body comes back.
        for (int i = mSent.size() - 1; i >= 0; i--) {
            if (isService(mSent.get(i).url, service)) {
                return mSent.get(i).body;
            }
        }
        return null;
    }

    /**
     * 最近一次发给该服务的请求体（JSON），没有或不是 JSON 时为 null
     */
    public JSONObject sent(String service) {
        return parse(sentText(service));
    }

    /**
     * 忘掉已收到的请求
     */
    public void clear() {
        // Only the body log is emptied; takeRequest and getRequestCount still see earlier
        // requests.
        mSent.clear();
    }

    /**
     * 网关的成功回复
     */
    public static String success(Object data) {
        // A String is spliced in as raw JSON text and anything else is serialized:
        // success(Arrays.asList(1, 2)) gives {"success":true,"data":[1,2]}.
        return "{\"success\":true,\"data\":" + (data instanceof String ? data : JSON.toJSONString(data)) + "}";
    }

    /**
     * 网关的失败回复
     */
    public static String failure(int code, String message) {
        // Built through JSONObject, so the message is quoted and escaped.
        JSONObject reply = new JSONObject();
        reply.put("success", false);
        reply.put("code", code);
        reply.put("message", message);
        return reply.toJSONString();
    }

    /**
     * 运行主线程消息（每轮把时钟拨快 50 毫秒），直到条件成立（最多 10 秒）；条件每轮只问一次，它可能取走已启动的页面
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The 10 s limit is measured on the wall clock, while idleFor advances only the looper's
        // simulated clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is asked only after a round of idling, so at least 50 ms of looper
            // time always passes first.
            if (condition.call()) {
                return;
            }
            // Fails the test with this message once real time has run out.
            assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            // A short real sleep gives background threads time to progress between rounds.
            Thread.sleep(10);
        }
    }

    /**
     * 等 FileConfigUtil 起的线程（先写入内置文件，再由 UpdateDataManage 检查更新）结束，最多 30 秒
     */
    private static void awaitFileUpdateCheck() {
        long end = System.currentTimeMillis() + 30000;
        // Polls every 20 ms. It returns once no matching thread remains or when 30 s have passed,
        // and it never fails the test.
        while (System.currentTimeMillis() < end && fileUpdateCheckRunning()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean fileUpdateCheckRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // A thread that is an UpdateDataManage counts as the check itself.
            if (thread.getKey() instanceof UpdateDataManage) {
                return true;
            }
            for (StackTraceElement frame : thread.getValue()) {
                // A prefix match also catches nested classes of FileConfigUtil, whose names
                // continue after a $.
                if (frame.getClassName().startsWith(FileConfigUtil.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 收到的一个请求
     */
    private static final class Sent {
        final HttpUrl url;
        final String body;

        Sent(HttpUrl url, String body) {
            this.url = url;
            this.body = body;
        }
    }

    private static boolean isService(HttpUrl url, String service) {
        // Matches when the whole query equals the service, or when the encoded path ends with /
        // plus the service. /api/ruleController/queryBaseDataRuleList matches
        // ruleController/queryBaseDataRuleList, while /api/xqueryFlightInfo does not match
        // queryFlightInfo.
        return service.equals(url.query()) || url.encodedPath().endsWith("/" + service);
    }

    private static JSONObject parse(String text) {
        try {
            // null passes straight through. Text fastjson cannot parse as an object yields null
            // instead of an exception.
            return text == null ? null : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
