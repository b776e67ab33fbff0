/*
 * Holds one lazily created OkHttpClient for the whole process, with a 30 s connect timeout and 120
 * s read and write timeouts. upLoadFile builds a multipart form from a file path and two text
 * fields, then enqueues it. The call returns at once, and the result reaches the Callback later.
 */
package com.velnofen.pdftransfor.tools;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shared OkHttpClient for the multipart file upload.
 */
public class OkUtils {

    /**
     * volatile is what makes the double-checked creation in getInstance sound: another thread
     * never sees a partly built instance.
     */
    private static volatile OkUtils instance;
    private final OkHttpClient client;

    private OkUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();
    }

    public static OkUtils getInstance() {
        if (instance == null) {
            synchronized (OkUtils.class) {
                if (instance == null) {
                    instance = new OkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Posts multipart/form-data with parts file, format and user_id; the answer goes to callback
     * on OkHttp's thread.
     */
    public void upLoadFile(String url, String path, String format, String userid, Callback callback) {
        File file = new File(path);
        // The file's bytes are read when OkHttp writes the request, not here.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // A null format or userid is sent as an empty part, because addFormDataPart needs a
        // non-null value.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("format", format == null ? "" : format)
                .addFormDataPart("user_id", userid == null ? "" : userid)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }
}
