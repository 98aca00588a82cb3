/*
 * Sets BitmapFactory's static _deviceUtils field. attach requests the DeviceUtils binding, and
 * inject then copies its value into the static field, so inject depends on attach having run
 * first.
 */
package com.jalratra.lcdpub.image;

import com.jalratra.lcdpub.utils.DeviceUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * A {@code StaticInjection} of {@code com.jalratra.lcdpub.image.BitmapFactory}.
 */
public final class BitmapFactory$$StaticInjection extends StaticInjection {
  private Binding<DeviceUtils> _deviceUtils;

  public BitmapFactory$$StaticInjection() {
  }

  @Override public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.jalratra.lcdpub.utils.DeviceUtils", BitmapFactory.class);
  }

  @Override public void inject() {
    BitmapFactory._deviceUtils = _deviceUtils.get();
  }
}
