package com.jalrevia.huazhong;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): the framework's own TabHost runs instead of Robolectric's stand-in shadow,
 * which puts tab indicators on the host rather than in its TabWidget, where the shells look them up.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    /** Its tab specs likewise keep their own indicator. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
