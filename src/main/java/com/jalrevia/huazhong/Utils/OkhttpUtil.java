/*
 * Wraps one shared OkHttpClient for GET, form-POST and multipart upload calls, plus helpers for
 * query strings, form bodies, headers, a network check and a TLS socket factory. Callers get the
 * instance through getInstance, which builds the client once with fixed timeouts and an
 * interceptor. The synchronous methods block and hand back the raw Response, or null on an I/O
 * error. The asynchronous methods enqueue the call and report through MyNetCall: transport errors,
 * non-200 codes and, for GET and form POST, non-JSON bodies all become failed with the same retry
 * message. setGetUrlParams and setRequestBody turn the caller's map into the query string or form
 * body before each request is built.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发送okhttp请求
 */

public class OkhttpUtil {
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile OkhttpUtil mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * Empty array that serves only as the monitor for the lazy creation in getInstance.
     */
    private static final byte[] LOCKER = new byte[0];


    /**
     * Private so the client is built only through getInstance; every request in this class shares
     * its connection pool, timeouts and interceptor.
     */
    private OkhttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A connect attempt gives up after 6 s and a stalled read after 20 s; writes get the
        // longest limit, 60 s, which also applies to the multipart upload bodies.
        builder.readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(6, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor());
        mOkHttpClient = builder.build();


    }


    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from building two clients.
     */
    public static OkhttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new OkhttpUtil();
                }
            }
        }
        return mInstance;

    }

//--------------------------------------------------------------------------------同步请求方式
    /**
     * get同步提交方式，须在子线程中调用
     * @param stringUrl
     * @return
     */
    public Response getDataSynFromNet(String stringUrl) {
        // Blocks the calling thread until the server answers or a timeout fires; no Authorization
        // header is added here, unlike the asynchronous methods.
        Request request = new Request.Builder().get()
                .url(stringUrl)
                .build();
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            // On an IOException the trace is printed and null is returned, so callers must
            // null-check the result and close a non-null Response themselves.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Callback contract for the asynchronous methods; both methods are invoked on OkHttp's
     * dispatcher thread, not on the thread that started the request.
     */
    public interface MyNetCall{
        /**
         * Receives the body text; for getDataAsynFromNet and postDataAsynToNet it has already
         * passed IsJsonUtil.isJson.
         */
        void success(Call call, String response) throws IOException;
        /**
         * message is always the same generic retry text in this class; e is the real exception
         * only for transport failures, otherwise a new IOException with no message.
         */
        void failed(Call call, IOException e, String message);
    }

    /**
     * post同步请求方式
     * @param stringUrl
     * @param params
     * @return
     */
    public Response postDataSynToNet(String stringUrl, Map<String, String> params) {
        // A null map gives an empty form body, so the POST still carries a body.
        RequestBody requestBody = setRequestBody(params);
        Request request = new Request.Builder().post(requestBody)
                .url(stringUrl).build();
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

//--------------------------------------------------------------------------------异步请求方式

    public void getDataAsynFromNet(final Context context, String stringUrl,String token, Map<String, String> MapParams, final MyNetCall myNetCall) {
        // token goes into the Authorization header exactly as passed, with no scheme prefix added.
        Request request = new Request.Builder().get()
                .addHeader("Authorization", token)
                .url(stringUrl + "?" + setGetUrlParams(MapParams))
                .build();
        Log.i("stringUrl", request.toString());
        // This method returns at once; the outcome reaches the caller only through myNetCall.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //在这里对异常情况进行处理
                Log.d("张三Message",e.getMessage());
                myNetCall.failed(call,e,"网络异常，请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    // isSuccessful accepts any 2xx code, but only 200 is read; 201 to 299 fall
                    // through to the failure branch below.
                    if (response.code()==200){
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    String result = response.body().string();
                        //判断请求的结果是否为标准的json格式，是的话再返回json
                        boolean isJson = IsJsonUtil.isJson(result);
                        if (isJson){
                            myNetCall.success(call,result);
                        }else {
                            Log.d("张三ResultMessage",result);
                            // A 200 whose body is not JSON is reported as a failure with a fresh,
                            // message-less IOException.
                            myNetCall.failed(call,new IOException(),"网络异常，请重试");
                        }


                }else {
                        Log.d("张三ResultCode:","resultCode--------"+ response.code()+"----------"+response.message());
                        // The unread body is closed before reporting so the connection can be
                        // released.
                        response.body().close();
                        myNetCall.failed(call,new IOException(),"网络异常，请重试");
                    }

                }else {
                    Log.d("张三ResultCode:","resultCode--------"+ response.code()+"----------"+response.message());
                    response.body().close();
                    myNetCall.failed(call,new IOException(),"网络异常，请重试");
                 }


            }
        });


    }


    /**
     *@parm：
        stringUrl：网络请求接口
     *  MapParams:网络请求参数
     */

    public void postDataAsynToNet(final Context context, String stringUrl,String token, Map<String, String> MapParams, final MyNetCall myNetCall) {
        // Unlike the GET variant, the parameters travel in an urlencoded form body and the URL is
        // used unchanged.
        RequestBody requestBody = setRequestBody(MapParams);
        Request request = new Request.Builder()
                .post(requestBody)
                .addHeader("Authorization", token)
                .url(stringUrl)
                .build();
        Log.i("stringUrl11", request.toString());
        // Same response handling as getDataAsynFromNet: only a 200 with a JSON body reaches
        // success.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call,final IOException e) {
                //在这里对异常情况进行处理
                Log.d("张三Message",e.getMessage());
                myNetCall.failed(call,e,"网络异常，请重试");


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {//回调的方法执行在子线程。
                    if (response.code()==200){
                        String result = response.body().string();
                        //判断请求的结果是否为标准的json格式，是的话再返回json
                        boolean isJson = IsJsonUtil.isJson(result);
                        if (isJson){
                            myNetCall.success(call,result);
                        }else {
                            Log.d("张三ResultMessage",result);
                            myNetCall.failed(call,new IOException(),"网络异常，请重试");

                        }

                    }else {
                        Log.d("张三ResultCode:","resultCode--------"+ response.code() +"----------"+response.message());
                        response.body().close();
                        myNetCall.failed(call,new IOException(),"网络异常，请重试");
                    }

                }else {
                    Log.d("张三ResultCode:","resultCode--------"+ response.code() +"----------"+response.message());
                    response.body().close();
                    myNetCall.failed(call,new IOException(),"网络异常，请重试");
                }

            }
        });


    }


    /**
     * 上传一个File
     */
    public void postUploadImage(String url, String imagePath,final MyNetCall myNetCall) throws IOException {
        // 构造上传请求
        Log.d("imagePath",imagePath);
        // mime这个属性是设置文件生成的类型
        final String fileType = "image/jpg";

        final File file = new File(imagePath);

        RequestBody requestBody = RequestBody.create(MediaType.parse(fileType), file);
        // The part is always declared image/jpg whatever the file holds, and its filename is the
        // full imagePath rather than only the last path segment.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", imagePath, requestBody)
                .build();

        // No Authorization header is added to the upload requests.
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

       mOkHttpClient.newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(Call call, final IOException e) {
               //在这里对异常情况进行处理

              myNetCall.failed(call,e,"网络异常，请重试");
           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
                   // Any 2xx counts as success here, and the body is passed on without a JSON
                   // check.
                   if (!response.isSuccessful()) {
                       response.body().close();
                       myNetCall.failed(call,new IOException(),"网络异常，请重试");
                       return;
                   }
                   String   result = response.body().string();
               //在这里对返回的结果进行处理
                        myNetCall.success(call,result);

           }
       });



    }




    /**
     * 上传单个文件
     */
    public void postUploadFile(String url, String filePath,final MyNetCall myNetCall) {
        // Sent as application/octet-stream under file.getName(), so the server sees only the last
        // path segment; the file is read only when OkHttp writes the body.
        File file = new File(filePath);
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        multipartBody.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"),
                        file));

        MultipartBody uploadFileBody = multipartBody.build();
        Request request = new Request.Builder()
                .url(url)
                .post(uploadFileBody)
                .build();


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call,e,"网络异常，请重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses close the body and fail; the early return keeps success from
                // also being called.
                if (!response.isSuccessful()) {
                    response.body().close();
                    myNetCall.failed(call,new IOException(),"网络异常，请重试");
                    return;
                }
                String result = response.body().string();
                myNetCall.success(call,result);
            }
        });
    }








/******************************************其他方法******************************/


    /**
     * 拼接get请求的参数
     *
     * @param params 请求的参数
     * @return 参数字符串
     */
    private String setGetUrlParams(Map<String, String> params) {
        // Both key and value are UTF-8 URL-encoded and each pair is prefixed with '&', so {q=a b}
        // becomes &q=a+b; a null value becomes the text null through String.valueOf.
        String get_Params = "";
        if (params != null) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String keys = iter.next().toString();
                get_Params += "&" + encodeParam(keys) + "=" + encodeParam(String.valueOf(params.get(keys)));
            }
        }
        return get_Params;
    }

    /**
     * The Java platform always supports UTF-8, so the branch that returns the raw value is not
     * expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 创建请求的header
     *
     * @param mapHead
     * @return
     */
    private Headers SetHeaders(Map<String, String> mapHead) {
        // Adds one header per map key; a null map gives an empty Headers.
        Headers.Builder builder = new Headers.Builder();

        if (mapHead != null) {
            Iterator iter = mapHead.keySet().iterator();
            while (iter != null && iter.hasNext()) {
                String key = iter.next().toString();
                builder.add(key, mapHead.get(key));
                Log.d("get http", "get_Params===" + key);
            }
        }
        return builder.build();
    }

    /**
     * 创建请求的post的body
     *
     * @param params
     * @return
     */
    private RequestBody setRequestBody(Map<String, String> params) {

        // Always returns a FormBody, empty when params is null; only the keys are logged, not the
        // values.
        RequestBody body = null;
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                builder.add(key, params.get(key));
                Log.d("post http", "post_Params===" + key);
            }
        }
        body = builder.build();
        return body;
    }


    /**
     * @return 判断网络是否可用
     * 需要<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>权限
     * @Param context
     */

    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service or a null or
        // empty array gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }




 /*****************************https*****************************/

    // 使用系统默认的证书校验
    public SSLSocketFactory createSSLSocketFactory() {
        // init with null key and trust managers uses the platform defaults; any exception is
        // swallowed and null is returned, and the client built in the constructor does not use
        // this factory.
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null,
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }

        return sSLSocketFactory;
    }


}
