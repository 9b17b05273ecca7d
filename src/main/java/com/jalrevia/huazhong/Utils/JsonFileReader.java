/*
 * Reads an asset file as UTF-8 and joins its lines with no separator, which valid JSON tolerates
 * because line breaks only sit between tokens. On IOException it logs the error and returns what
 * was read so far, or an empty string if opening the file failed.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets下的json文件
 */
public class JsonFileReader {

    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
