package cn.com.elrotor.news;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
