// Stand-in for okhttputils (com.zhy.http.okhttp): multipart form builder (files and params).
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

/**
 * Only url, addFile and build exist here; the library's builder also takes params and headers.
 */
public class PostFormBuilder {
    private String url;
    private final MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        body.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
