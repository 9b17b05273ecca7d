package com.jalrevia.huazhong.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {

    /**
     * Runs the task once on a new Timer thread after the delay, then ends that thread.
     */
    public static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }
}
