package com.dradador.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside a test run: brings up the device and cloud stand-ins on loopback, points the app's
 * settings at them, then runs the Robolectric session {@link AppSession} through JUnitCore.
 * mvn -q test-compile exec:exec@run-app [-Dapp.activity=...] [-Dapp.taps=turn,experience,item:10] [-Dapp.cloud=folder]
 * [-Dapp.qualifiers=zh-rCN]
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        standin.DeviceStandIn.start();
        String cloud = System.getProperty("app.cloud", "");
        standin.CloudStandIn.start(8787, cloud.isEmpty() ? null : new java.io.File(cloud));
        System.setProperty("device.address", standin.DeviceStandIn.addresses());
        System.setProperty("cloud.server", "http://127.0.0.1:8787");
        standin.CloudSeed seed = new standin.CloudSeed("http://127.0.0.1:8787");
        seed.homeRows();
        seed.toolRows();
        seed.dosingRows();
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getException() instanceof IllegalArgumentException ? f.getMessage()
                    : f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("app session " + (result.wasSuccessful() ? "ok" : "FAILED") + " in " + result.getRunTime() + " ms");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
