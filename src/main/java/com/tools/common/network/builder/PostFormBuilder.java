/*
 * Collects form fields and files, then picks the body type at build time. With no file it sends a
 * URL-encoded form; otherwise it sends multipart with the fields first and the files after. Both
 * keep insertion order because the maps are LinkedHashMaps.
 */
package com.tools.common.network.builder;

import com.tools.common.network.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 表单 POST 请求构造器：有文件时以 multipart/form-data 发出，否则以普通表单发出
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private String mFileKey;
    private final Map<String, File> mFiles = new LinkedHashMap<>();

    /**
     * 添加文件，都放在表单字段 key 下
     *
     * @param key   表单字段名
     * @param files 文件名 -> 文件
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        // The key is replaced on every call, so files from all calls go under the last key given.
        // A file name added twice keeps only the later file.
        mFileKey = key;
        if (files != null) {
            mFiles.putAll(files);
        }
        return this;
    }

    public PostFormBuilder params(Map<String, Object> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than dropping the
                // field.
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : mParams.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            for (Map.Entry<String, File> file : mFiles.entrySet()) {
                // The content type is guessed from the map key, which is the file name. For
                // example, "a.png" gives image/png, and a name with no known extension falls back
                // to application/octet-stream.
                String contentType = URLConnection.guessContentTypeFromName(file.getKey());
                MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
                multipart.addFormDataPart(mFileKey, file.getKey(), RequestBody.create(mediaType, file.getValue()));
            }
            body = multipart.build();
        }
        return new RequestCall(newRequestBuilder().post(body).build());
    }
}
