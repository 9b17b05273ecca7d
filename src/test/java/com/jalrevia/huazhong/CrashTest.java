/*
 * Checks the crash handler that the application installs in onCreate. An uncaught exception is
 * written to a single .crashlog file in the log directory. A second crash of the same kind raises
 * the count inside that file and adds no new file. Each crash is still passed on to the handler
 * that was the default before.
 */
package com.jalrevia.huazhong;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    private static IllegalStateException crash() {
        return new IllegalStateException("boom");
    }

    @Test
    public void anUncaughtCrashIsSavedOncePerTraceWithItsCount() throws Exception {
        // The log directory is taken as the parent of the path StorageUtil gives for a log-type
        // name, and only .crashlog files in it are compared.
        File dir = new File(StorageUtil.getWritePath("x", StorageType.TYPE_LOG)).getParentFile();
        // Files left there by earlier runs are removed from the list at the removeAll step, so the
        // size check sees only what this crash adds.
        List<File> before = logs(dir);
        // as at the process's start: the handler that was there before, then the app installs its own around it
        List<Throwable> handedOn = new ArrayList<>();
        // The earlier handler only records what it receives, so handedOn reaching 2 at the end
        // shows that both crashes were passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        RuntimeEnvironment.getApplication().onCreate();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        handler.uncaughtException(Thread.currentThread(), crash());
        List<File> saved = logs(dir);
        saved.removeAll(before);
        assertEquals(1, saved.size());
        assertTrue(new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.UTF_8).startsWith("count:1"));
        // The second crash comes from the same helper. No file may be added, and the existing
        // file's count must become 2.
        handler.uncaughtException(Thread.currentThread(), crash());
        assertEquals(before.size() + 1, logs(dir).size());
        assertTrue(new String(Files.readAllBytes(saved.get(0).toPath()), StandardCharsets.UTF_8).startsWith("count:2"));
        assertEquals(2, handedOn.size());
    }

    private static List<File> logs(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".crashlog"));
        return new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
    }
}
