/*
 * Dagger binding that creates and fills BitmapFactory instances. attach looks up the FileUtils,
 * BitmapUtils and BitmapPool bindings by key. get builds an instance with the no-argument
 * constructor and then sets those three fields through injectMembers. attach must run first, since
 * the binding fields stay null until it does.
 */
package com.jalratra.lcdpub.image;

import com.jalratra.lcdpub.utils.BitmapUtils;
import com.jalratra.lcdpub.utils.FileUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} of {@code com.jalratra.lcdpub.image.BitmapFactory}.
 */
public final class BitmapFactory$$InjectAdapter extends Binding<BitmapFactory> implements Provider<BitmapFactory>, MembersInjector<BitmapFactory> {
  private Binding<FileUtils> _fileUtils;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BitmapPool> _bitmapPool;

  public BitmapFactory$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, a singleton flag matching
    // @Singleton on BitmapFactory, and the class that requires the binding.
    super("com.jalratra.lcdpub.image.BitmapFactory", "members/com.jalratra.lcdpub.image.BitmapFactory", true, BitmapFactory.class);
  }

  @Override public void attach(Linker linker) {
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.jalratra.lcdpub.utils.FileUtils", BitmapFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.jalratra.lcdpub.utils.BitmapUtils", BitmapFactory.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.jalratra.lcdpub.image.BitmapPool", BitmapFactory.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies, so they go into the members set; get needs nothing for its
    // constructor.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_bitmapPool);
  }

  @Override public BitmapFactory get() {
    BitmapFactory result = new BitmapFactory();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BitmapFactory object) {
    object._fileUtils = _fileUtils.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._bitmapPool = _bitmapPool.get();
  }
}
