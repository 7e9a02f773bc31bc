/*
 * Stand-in for the Alipay SDK's EnvUtils (com.alipay.sdk.app). Alipay is a payment service that is
 * not rebuilt here; this only records which Alipay environment the app asked for.
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum environment) {
        env = environment;
    }
}
