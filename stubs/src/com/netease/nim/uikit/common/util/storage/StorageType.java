// Stand-in for NetEase uikit's StorageType: the kinds of files and their sub-folders.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG("log/");

    final String path;

    StorageType(String path) {
        this.path = path;
    }
}
