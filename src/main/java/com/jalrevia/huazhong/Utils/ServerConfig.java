/*
 * Lists the server environments and reports whether the active one, set in ServerEnvs, is TEST.
 */
package com.jalrevia.huazhong.Utils;

public final class ServerConfig {

    /**
     * With ServerEnvs.SERVER set to REL, this returns false.
     */
    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    public enum ServerEnv {
        TEST("t"),
        PRE_REL("p"),
        REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }

}
