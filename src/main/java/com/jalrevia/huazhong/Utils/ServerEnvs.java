/*
 * Fixes the active environment that ServerConfig.testServer checks against.
 */
package com.jalrevia.huazhong.Utils;

final class ServerEnvs {

    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;

}
