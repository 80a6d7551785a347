/*
 * Checks two rules the SDK's listeners rely on: LoginErrors maps a server code to its error text,
 * and ApiResponse reads a server body even when it is not JSON or has no data object.
 */
package com.melretec.vjpsdk.agent.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirodex.projectc.SdkTestCase;

import org.junit.Test;

/** The rules the listeners rest on: error texts by server code, and reading a server answer. */
public class ApiRulesTest extends SdkTestCase {
    @Test
    public void errorMessagesComeFromTheStringResources() {
        assertEquals("Token expired. Please log in again.", LoginErrors.getErrorMessage(-2209));
        // A code with no text of its own falls back to the generic message.
        assertEquals("Unknown error.", LoginErrors.getErrorMessage(-3004));
    }

    @Test
    public void answersWithoutJsonOrDataAreReadSafely() {
        ApiResponse invalid = new ApiResponse("<html>502</html>");
        assertFalse(invalid.isSuccess());
        assertEquals(-1, invalid.code);
        ApiResponse noData = new ApiResponse("{\"code\":1,\"message\":\"ok\"}");
        assertTrue(noData.isSuccess());
        // A missing data field reads as the placeholder "errorMsg" rather than throwing.
        assertEquals("errorMsg", noData.getString("userid"));
    }
}
