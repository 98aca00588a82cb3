package com.adobe.reader;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Part of the ARApp stand-in (see ARApp): the module lists ARApp for static injection, and the
 * stand-in has no static members to inject (Dagger's reflective fallback refuses such a class).
 */
public final class ARApp$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
