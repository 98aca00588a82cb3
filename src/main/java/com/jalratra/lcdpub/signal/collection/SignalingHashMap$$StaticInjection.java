package com.jalratra.lcdpub.signal.collection;

import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@code StaticInjection} of {@code com.jalratra.lcdpub.signal.collection.SignalingHashMap},
 * which the module lists but which has no static members to inject (Dagger's reflective
 * fallback refuses such a class).
 */
public final class SignalingHashMap$$StaticInjection extends StaticInjection {
  @Override public void attach(Linker linker) {
  }

  @Override public void inject() {
  }
}
