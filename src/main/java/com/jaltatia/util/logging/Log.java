package com.jaltatia.util.logging;

/**
 * The logger every SDK class keeps; obtained from LogFactory.
 */
public interface Log {

    boolean isTraceEnabled();

    void trace(Object message);

    boolean isDebugEnabled();

    void debug(Object message);

    boolean isInfoEnabled();

    void info(Object message);

    boolean isWarnEnabled();

    void warn(Object message);

    void error(Object message);
}
