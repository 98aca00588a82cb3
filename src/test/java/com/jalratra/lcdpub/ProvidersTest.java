/*
 * Checks which bindings the application graph provides. The download manager is a
 * StackDownloadManager shared across injections. The authentication provider is the entitlement
 * service by default, but the distribution service when settings mark the app as a content viewer.
 * Consumers adds the injectable Consumer to a graph, and ContentViewer overrides the settings
 * binding.
 */
package com.jalratra.lcdpub;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.jalratra.lcdpub.auth.AuthenticationProvider;
import com.jalratra.lcdpub.configuration.SettingsService;
import com.jalratra.lcdpub.distribution.DistributionService;
import com.jalratra.lcdpub.entitlement.EntitlementService;
import com.jalratra.lcdpub.library.operation.DownloadManager;
import com.jalratra.lcdpub.library.operation.StackDownloadManager;

import javax.inject.Inject;

import org.junit.Test;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

public class ProvidersTest extends AppTestCase {

    public static class Consumer {
        @Inject DownloadManager _downloadManager;
        @Inject AuthenticationProvider _authenticationProvider;
    }

    @Module(addsTo = ApplicationModule.class, injects = Consumer.class)
    public static class Consumers {
    }

    // The setting flipped: a content viewer.
    @Module(overrides = true, library = true)
    public static class ContentViewer {
        @Provides
        SettingsService provideSettings(Resources resources) {
            return new SettingsService(resources) {
                @Override
                public boolean isAdobeContentViewer() {
                    // Only this method is replaced; every other setting keeps the behaviour
                    // inherited from SettingsService.
                    return true;
                }
            };
        }
    }

    @Test
    public void providers() {
        ObjectGraph graph = app().getApplicationGraph().plus(new Consumers());
        Consumer one = graph.get(Consumer.class);
        Consumer two = graph.get(Consumer.class);
        assertTrue(one._downloadManager instanceof StackDownloadManager);
        // Two separate Consumer injections get the same manager instance, so it is bound once per
        // graph.
        assertSame(one._downloadManager, two._downloadManager);
        assertSame(get(EntitlementService.class), one._authenticationProvider);

        // A new graph built with ContentViewer uses the overriding settings binding. Its
        // authentication provider therefore comes from the content-viewer path, not the
        // entitlement one.
        Consumer viewer = ObjectGraph.create(new ApplicationModule(app()), new ContentViewer(), new Consumers())
                .get(Consumer.class);
        assertSame(get(DistributionService.class), viewer._authenticationProvider);
    }
}
