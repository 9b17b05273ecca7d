// Stand-in for NetEase avchatkit's team video call screen: holds the listener the app registers; no call is made.
package com.netease.nim.avchatkit.teamavchat.activity;

import android.app.Activity;

public class TeamAVChatActivity extends Activity {

    public interface OnChangedListener {
        EventBean onChanged();
    }

    private static OnChangedListener onChangedListener;

    public static void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }
}
