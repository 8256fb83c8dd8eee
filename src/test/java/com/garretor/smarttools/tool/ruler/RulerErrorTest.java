/*
 * Checks that a RulerError built with ERROR_OVER keeps that value in its code field and carries
 * "Error" as its message.
 */
package com.garretor.smarttools.tool.ruler;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RulerErrorTest {

    @Test
    public void errorKeepsItsCode() {
        RulerError error = new RulerError(RulerError.ERROR_OVER);
        assertEquals(RulerError.ERROR_OVER, error.code);
        assertEquals("Error", error.errorMsg);
    }
}
