package com.galrivio.answerbook;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
