/*
 * A script-bridge handler that passes its first argument, as a String, to a ScriptBridge helper
 * and returns that helper's result.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class ScriptBridge$2 implements ScriptBridge.Handler2 {
    private ScriptBridge scriptBridge;

    ScriptBridge$2(ScriptBridge scriptBridge) {
        this.scriptBridge = scriptBridge;
    }

    @Override
    public final Object execute(List<Object> paramList, CallContext context) {
        // The call context is ignored; an empty list or a non-String first element throws here.
        return ScriptBridge.access$3000(scriptBridge, (String) paramList.get(0));
    }
}
