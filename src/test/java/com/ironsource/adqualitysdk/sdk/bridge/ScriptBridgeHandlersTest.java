/*
 * Runs the script handler classes ScriptBridge$2 and $5 against a bridge. Both read the first
 * element of the argument list. The lookup handler yields null for "name", and a later integer
 * argument is ignored. $5 returns "value" for the argument "value". An empty list throws
 * IndexOutOfBoundsException, and a non-String first argument throws ClassCastException.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ScriptBridgeHandlersTest {
    @Test
    public void handlersReadTheirFirstArgument() {
        ScriptBridge bridge = new ScriptBridge();
        ScriptBridge$2 lookup = new ScriptBridge$2(bridge);
        assertNull(lookup.execute(Arrays.asList("name", 5), new CallContext()));
        assertEquals("value", new ScriptBridge$5(bridge).execute(Arrays.asList("value"), new CallContext()));
        assertThrows(IndexOutOfBoundsException.class, () -> lookup.execute(Collections.emptyList(), null));
        assertThrows(ClassCastException.class, () -> lookup.execute(Arrays.asList(1), null));
    }
}
