package com.fenbenix.android.Databases;

public final class BuildConfig {
public static final boolean DEBUG = false;
}
