/*
 * Builds operations, injects them from the application's object graph, then calls postConstruct.
 * Injected members are therefore set before the operation's setup runs.
 */
package com.jalratra.lcdpub.utils.factories;

import com.jalratra.lcdpub.model.Folio;
import com.jalratra.lcdpub.model.operation.FolioParse;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.ObjectGraph;

/**
 * Creates operations with their members injected from the application graph.
 */
@Singleton
public class OperationFactory {
    private final ObjectGraph _graph;

    @Inject
    public OperationFactory(ObjectGraph graph) {
        _graph = graph;
    }

    public FolioParse createFolioParseOperation(Folio folio, int firstIndex) {
        FolioParse operation = new FolioParse(folio, firstIndex);
        // Without this the reader and view model fields of FolioParse stay null and doWork fails.
        _graph.inject(operation);
        operation.postConstruct();
        return operation;
    }
}
