package com.cydaro.config;

public class BuildConfig {
    public static BuildType buildType = BuildType.REL;
}
