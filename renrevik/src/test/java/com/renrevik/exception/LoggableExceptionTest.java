package com.renrevik.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Test;

public class LoggableExceptionTest {

    private final Logger logger = Logger.getLogger(LoggableException.class.getName());

    @After
    public void resetAppenders() {
        logger.removeAllAppenders();
    }

    private StringWriter capture() {
        logger.removeAllAppenders();
        StringWriter out = new StringWriter();
        logger.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), out));
        return out;
    }

    @Test
    public void logWritesUidAndMessageOnce() {
        StringWriter out = capture();
        LoggableException e = new LoggableException("failed");
        e.log();
        String first = out.toString();
        assertTrue(first, first.startsWith("ERROR __UID::" + e.getUID() + "::UID__ failed\n"));
        assertTrue(first, first.contains("at " + getClass().getName()));
        assertTrue(e.isLogged());

        e.log();
        assertEquals(first, out.toString());

        e.log(false, true);
        assertEquals(first + "ERROR __UID::" + e.getUID() + "::UID__ failed\n", out.toString());
    }

    @Test
    public void wrapperSharesUidRootCauseAndLoggedFlag() {
        capture();
        IOException cause = new IOException("io");
        LoggableException inner = new LoggableException(cause);
        assertSame(cause, inner.getRootCause());
        inner.log(false);

        LoggableException outer = new LoggableException("outer", inner);
        assertEquals(inner.getUID(), outer.getUID());
        assertSame(cause, outer.getRootCause());
        assertTrue(outer.isLogged());

        StringWriter out = capture();
        LoggableException withCause = new LoggableException("failed", cause);
        assertSame(cause, withCause.getCause());
        withCause.log();
        assertTrue(out.toString(), out.toString().contains("Caused by: java.io.IOException: io"));

        LoggableException plain = new LoggableException("plain");
        assertNull(plain.getRootCause());
        assertFalse(plain.isLogged());
        assertFalse(plain.getUID().equals(inner.getUID()));
    }

    @Test
    public void consoleAppenderAddedWhenNoneConfigured() {
        logger.removeAllAppenders();
        new LoggableException("x");
        assertTrue(logger.getAllAppenders().nextElement() instanceof ConsoleAppender);
        new LoggableException("y");
        int count = java.util.Collections.list(logger.getAllAppenders()).size();
        assertEquals(1, count);
    }
}
