/*
 * Dagger binding that creates FolioViewGestureDetector through its constructor. attach looks up
 * the Context and FolioViewGestureListener bindings through the linker, getDependencies reports
 * them, and get calls the constructor with their current values. attach must run before get, or
 * get dereferences null fields.
 */
package com.jalratra.lcdpub.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector>
        implements Provider<FolioViewGestureDetector> {
    private Binding<Context> context;
    private Binding<FolioViewGestureListener> listener;

    public FolioViewGestureDetector$$InjectAdapter() {
        // The true flag matches the class's @Singleton annotation.
        super("com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector",
                "members/com.jalratra.lcdpub.folioview.gesture.FolioViewGestureDetector", true,
                FolioViewGestureDetector.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context",
                FolioViewGestureDetector.class);
        listener = (Binding<FolioViewGestureListener>) linker.requestBinding(
                "com.jalratra.lcdpub.folioview.gesture.FolioViewGestureListener",
                FolioViewGestureDetector.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> notInjectedBindings) {
        // Both bindings count as injected because they feed the constructor, and no fields are
        // injected, so notInjectedBindings stays untouched.
        injectedBindings.add(context);
        injectedBindings.add(listener);
    }

    @Override
    public FolioViewGestureDetector get() {
        return new FolioViewGestureDetector(context.get(), listener.get());
    }
}
