/*
 * Writes a crash report for a throwable to the log storage area, keeping one file per distinct
 * stack trace. The trace text, with its parenthesized parts stripped, is hashed with MD5 to name
 * the file, so the same crash at different source lines maps to one file. The count line at the
 * top of an existing file is read and incremented. The file is then replaced by a fresh snapshot
 * from CrashSnapshot carrying that count. I/O failures are printed and swallowed rather than
 * passed to the caller.
 */
package com.jalrevia.huazhong;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

class CrashSaver {

    /**
     * appendCommonInfo is passed unchanged to CrashSnapshot.snapshot. The method returns without
     * writing when external storage is missing or the hash comes back empty.
     */
    public static final void save(Context context, Throwable ex, boolean appendCommonInfo) {
        if (!StorageUtil.isExternalStorageExist()) {
            return;
        }
        // 生成堆栈信息
        String strInfo = "";
        {
            Writer writer = null;
            PrintWriter printWriter = null;
            try {
                writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                // Each cause in the chain is printed after the top-level trace, so strInfo holds
                // the outer trace followed by the chained traces in order.
                Throwable cause = ex.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                strInfo = writer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }
        // 去掉括号内的文件名和行号，使md5的值具备通用性
        String tempMD5 = MD5.getStringMD5(strInfo.replaceAll("\\([^\\(]*\\)", ""));
        // An empty hash leaves no file name to build, so nothing is saved.
        if (TextUtils.isEmpty(tempMD5)) {
            return;
        }
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        BufferedWriter bw = null;
        try {
            // count is how many times this trace has been saved, starting at 1 for a new file.
            int count = 1;
            // The file name is the hash plus ".crashlog". For example, "at A.b(A.java:10)" and "at
            // A.b(A.java:12)" both reduce to "at A.b" before hashing and so share a file.
            File dst = new File(StorageUtil.getWritePath(tempMD5 + ".crashlog", StorageType.TYPE_LOG));
            File dstDir = dst.getParentFile();
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            if (dst.exists()) {
                LineNumberReader lnr = null;
                try {
                    lnr = new LineNumberReader(new FileReader(dst));
                    String line = lnr.readLine();
                    // Only a first line such as "count: 3" is parsed: the text after the first
                    // colon is trimmed to 3, and count becomes 4. An empty file makes readLine
                    // return null, and the resulting exception resets count to 1.
                    if (line.startsWith("count")) {
                        int pos = line.indexOf(":");
                        if (pos != -1) {
                            String stat = line.substring(pos + 1);
                            if (stat != null) {
                                count = Integer.parseInt(stat.trim());
                                count++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An unreadable or malformed count restarts the tally at 1 instead of
                    // abandoning the save.
                    count = 1;
                    e.printStackTrace();
                } finally {
                    if (lnr != null) {
                        try {
                            lnr.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The old file is removed so the new snapshot replaces it rather than following
                // it, which keeps only the latest trace and its running count.
                dst.delete();
            }
            dst.createNewFile();
            // Append mode makes no difference on the freshly created empty file, so the file ends
            // up holding exactly one snapshot.
            bw = new BufferedWriter(new FileWriter(dst, true));
            bw.append(CrashSnapshot.snapshot(context, appendCommonInfo, timestamp, strInfo, count));
            bw.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
