package com.welreren.aircallreceive;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
