// Stand-in for the WeChat OpenSDK's BaseResp: the answer WeChat hands back; errCode 0 is paid, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
