package br.com.ixveno.zombiepuzzlefree;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
