package com.sc.icbc.base;

import com.sc.icbc.TestBackend;

/** The application under test: the backend replacement runs before the app reads its address. */
public class TestGbcpApplication extends GbcpApplication {
    @Override
    public void onCreate() {
        TestBackend.start();
        super.onCreate();
    }
}
