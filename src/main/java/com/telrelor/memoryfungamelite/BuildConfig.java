package com.telrelor.memoryfungamelite;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
