// Stand-in for NetEase uikit's ToolBarOptions: the app only passes it through setToolBar.
package com.netease.nim.uikit.common.activity;

public class ToolBarOptions {
}
