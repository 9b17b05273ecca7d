package com.jalrevia.huazhong;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    private static IllegalStateException crash() {
        return new IllegalStateException("boom");
    }

    @Test
    public void anUncaughtCrashIsSavedOncePerTraceWithItsCount() throws Exception {
        File dir = new File(StorageUtil.getWritePath("x", StorageType.TYPE_LOG)).getParentFile();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), crash());
        File[] logs = dir.listFiles((d, name) -> name.endsWith(".crashlog"));
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).startsWith("count:1"));
        handler.uncaughtException(Thread.currentThread(), crash());
        assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".crashlog")).length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).startsWith("count:2"));
    }
}
