/*
 * Posts one file plus a userId field as a multipart form, blocks until the reply arrives, and
 * leaves the parsed reply in a static field for getUpLoadHeadImgBean to read afterwards. Requests
 * pass through ServerInterceptor, so the huazhong.server property redirects uploads too. The field
 * stays null unless a 2xx reply with a JSON body arrives, so null after the call covers network
 * errors, error statuses and non-JSON bodies alike.
 */
package com.jalrevia.huazhong.Utils;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.UpLoadHeadImgBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传头像(同步请求,须在子线程中调用)
 */
public class OkUtils {
    private static volatile UpLoadHeadImgBean upLoadHeadImgBean;

    public static void senfOkhttpRequest(String url, File file, String userId, String fileName) {
        // Cleared first so that a result left by an earlier upload is not read as the result of
        // this one.
        upLoadHeadImgBean = null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("file", fileName, fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                if (IsJsonUtil.isJson(result)) {
                    upLoadHeadImgBean = new Gson().fromJson(result, UpLoadHeadImgBean.class);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static UpLoadHeadImgBean getUpLoadHeadImgBean() {
        return upLoadHeadImgBean;
    }
}
