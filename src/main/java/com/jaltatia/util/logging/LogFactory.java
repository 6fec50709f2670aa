package com.jaltatia.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out Logs backed by java.util.logging. The SDK logs each call at info, which is call
 * tracing, so info maps to FINE and stays below the console's default level.
 */
public class LogFactory {

    public static Log getLog(String name) {
        final Logger logger = Logger.getLogger(name);
        return new Log() {
            public boolean isTraceEnabled() { return logger.isLoggable(Level.FINEST); }
            public void trace(Object message) { logger.finest(String.valueOf(message)); }
            public boolean isDebugEnabled() { return logger.isLoggable(Level.FINER); }
            public void debug(Object message) { logger.finer(String.valueOf(message)); }
            public boolean isInfoEnabled() { return logger.isLoggable(Level.FINE); }
            public void info(Object message) { logger.fine(String.valueOf(message)); }
            public boolean isWarnEnabled() { return logger.isLoggable(Level.WARNING); }
            public void warn(Object message) { logger.warning(String.valueOf(message)); }
            public void error(Object message) { logger.severe(String.valueOf(message)); }
        };
    }
}
