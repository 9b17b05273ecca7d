// Stand-in for NetEase nimlib's UserInfo: the app only names the type.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
