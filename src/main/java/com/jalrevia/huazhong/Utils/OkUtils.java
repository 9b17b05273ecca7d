package com.jalrevia.huazhong.Utils;

import com.google.gson.Gson;
import com.jalrevia.huazhong.Beans.UpLoadHeadImgBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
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
        upLoadHeadImgBean = null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", userId)
                .addFormDataPart("file", fileName, fileBody)
                .build();
        Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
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

    /**
     * 设置了huazhong.server时,保留路径和参数,改发到该服务器
     */
    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        String server = System.getProperty("huazhong.server");
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (httpUrl == null || serverUrl == null) {
            return httpUrl;
        }
        return httpUrl.newBuilder()
                .scheme(serverUrl.scheme())
                .host(serverUrl.host())
                .port(serverUrl.port())
                .build();
    }
}
