/*
 * Only the request's origin changes: for example, port 8007 in the property sends every call to
 * port 8007, whatever port the app's URL named.
 */
package com.jalrevia.huazhong.Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置项 huazhong.server（如 http://127.0.0.1:8007）存在时，把请求转到该服务器，保留路径和参数。
 */
public class ServerInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = HttpUrl.parse(System.getProperty("huazhong.server", ""));
        // HttpUrl.parse gives null for the empty default or for an unparsable value, and the
        // request then goes out exactly as it was built.
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
