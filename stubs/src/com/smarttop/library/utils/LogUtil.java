// Stand-in for the smarttop address selector (com.smarttop.library): debug logging.
package com.smarttop.library.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
