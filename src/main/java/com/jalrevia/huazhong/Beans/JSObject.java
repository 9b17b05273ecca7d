/*
 * Exposes one method to WebView JavaScript that shows a short toast through the stored Context and
 * returns a fixed string.
 */
package com.jalrevia.huazhong.Beans;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JSObject
{
    private Context context;
    public JSObject(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String JsCallAndroid() {

        Toast.makeText(context, "JsCallAndroid", Toast.LENGTH_SHORT).show();
        return "JS call Andorid";
    }
}
