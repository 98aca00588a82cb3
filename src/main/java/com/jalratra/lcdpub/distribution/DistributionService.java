/*
 * An authentication provider with no members beyond its injectable constructor; the graph makes a
 * single shared instance.
 */
package com.jalratra.lcdpub.distribution;

import com.jalratra.lcdpub.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Authentication of a content viewer.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    @Inject
    public DistributionService() {}
}
