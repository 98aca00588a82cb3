/*
 * Fills the four injected service fields of a FolioPurchase from a Dagger object graph, then
 * passes the same instance to the binding for Operation's members so its superclass fields are
 * injected too. attach must run first: it looks up each binding from the Linker by key, and both
 * getDependencies and injectMembers read those fields, which stay null until then.
 */
package com.jalratra.lcdpub.library.operation;

import com.jalratra.lcdpub.analytics.TrackerService;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.purchasing.PurchasingServiceFactory;
import com.jalratra.lcdpub.utils.operation.Operation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for {@link FolioPurchase}.
 */
public final class FolioPurchase$$InjectAdapter extends Binding<FolioPurchase> implements MembersInjector<FolioPurchase> {
  private Binding<EntitlementService> _entitlementService;
  private Binding<TrackerService> _trackerService;
  private Binding<PurchasingServiceFactory> _purchasingServiceFactory;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<Operation> supertype;

  public FolioPurchase$$InjectAdapter() {
    // A null provide key with a "members/" key makes this a members-only binding, so it can fill
    // fields of an existing FolioPurchase but never construct one; false marks it as not a
    // singleton.
    super(null, "members/com.jalratra.lcdpub.library.operation.FolioPurchase", false, FolioPurchase.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("com.jalratra.lcdpub.entitlement.EntitlementService", FolioPurchase.class);
    _trackerService = (Binding<TrackerService>) linker.requestBinding("com.jalratra.lcdpub.analytics.TrackerService", FolioPurchase.class);
    _purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding("com.jalratra.lcdpub.purchasing.PurchasingServiceFactory", FolioPurchase.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.jalratra.lcdpub.persistence.PersistenceManager", FolioPurchase.class);
    // The extra flags let the lookup succeed even if Operation declares no injectable members of
    // its own.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.jalratra.lcdpub.utils.operation.Operation", FolioPurchase.class, false, true);
  }

  /**
   * Reports the bindings this adapter depends on for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // All five bindings go into injectMembers and none into get, because this adapter only fills
    // fields of an existing object and never builds an instance.
    injectMembers.add(_entitlementService);
    injectMembers.add(_trackerService);
    injectMembers.add(_purchasingServiceFactory);
    injectMembers.add(_persistenceManager);
    injectMembers.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any superclass {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(FolioPurchase object) {
    object._entitlementService = _entitlementService.get();
    object._trackerService = _trackerService.get();
    object._purchasingServiceFactory = _purchasingServiceFactory.get();
    object._persistenceManager = _persistenceManager.get();
    // Superclass fields are injected after the four subclass fields, on the same instance.
    supertype.injectMembers(object);
  }

}
