/*
 * A script-bridge handler that stores a String taken from the call's arguments, then returns the
 * result of a ScriptBridge helper.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ScriptBridge$5 implements ScriptBridge.Handler2 {
    private ScriptBridge scriptBridge;

    ScriptBridge$5(ScriptBridge scriptBridge) {
        this.scriptBridge = scriptBridge;
    }

    @Override
    public final Object execute(List<Object> paramList, CallContext context) {
        // The value is pulled from the argument list by type, and setValue runs before the helper
        // call on the next line.
        scriptBridge.setValue((String) ScriptBridge.access$2900(paramList, String.class));
        return ScriptBridge.access$4600(scriptBridge);
    }
}
