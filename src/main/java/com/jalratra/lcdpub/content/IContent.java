package com.jalratra.lcdpub.content;

import android.view.View;

import com.jalratra.lcdpub.content.delegates.IContentLifecycle;

/**
 * Content shown on an article's page.
 */
public interface IContent {
    View getView();

    IContentLifecycle getLifecycleDelegate();

    /**
     * @return whether the layer type was taken.
     */
    boolean setLayerType(int layerType);

    int getMemoryEstimate(IContentLifecycle.LifecycleState lifecycleState);
}
