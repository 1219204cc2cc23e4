// Stand-in part of slf4j's Android binding: the slf4j 2 service provider handing out AndroidLogger.
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.IMarkerFactory;
import org.slf4j.helpers.BasicMDCAdapter;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.spi.MDCAdapter;
import org.slf4j.spi.SLF4JServiceProvider;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AndroidLoggerProvider implements SLF4JServiceProvider {
    private final ConcurrentMap<String, AndroidLogger> loggers = new ConcurrentHashMap<>();
    private final ILoggerFactory factory = name -> loggers.computeIfAbsent(name, AndroidLogger::new);
    private final IMarkerFactory markers = new BasicMarkerFactory();
    private final MDCAdapter mdc = new BasicMDCAdapter();

    public ILoggerFactory getLoggerFactory() {
        return factory;
    }

    public IMarkerFactory getMarkerFactory() {
        return markers;
    }

    public MDCAdapter getMDCAdapter() {
        return mdc;
    }

    public String getRequestedApiVersion() {
        return "2.0.99";
    }

    public void initialize() {
    }
}
