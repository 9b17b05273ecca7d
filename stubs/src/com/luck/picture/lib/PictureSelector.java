// Stand-in for PictureSelector (com.luck.picture.lib): opens the system's image picker and turns its result into files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    /** The last picker's maxSelectNum: a larger pick is refused past it, as the library's own grid does. */
    static int maxSelectNum = 9;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    /**
     * Reads the system picker's ClipData or data URI, whereas the library reads the list of picked
     * media that its own picker activity put into the result Intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(new LocalMedia(toPath(uri)));
                }
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(toPath(data.getData())));
        }
        if (result.size() > maxSelectNum) {
            if (appContext != null) {
                Toast.makeText(appContext, "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            }
            return new ArrayList<>(result.subList(0, maxSelectNum));
        }
        return result;
    }

    /** file: URIs give their path; content: URIs are copied into the picker's cache folder. */
    private static String toPath(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // When no selector has been created yet, or the copy below fails, the result is the URI
        // text rather than a file path, unlike the file paths the library returns.
        if (appContext == null) {
            return uri.toString();
        }
        String name = String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.-]", "_");
        File dir = PictureFileUtils.getCacheDir(appContext);
        dir.mkdirs();
        File out = new File(dir, System.nanoTime() + "_" + (name.contains(".") ? name : name + ".jpg"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
