// Stand-in for the ad SDK's ScriptBridge (ironSource ad quality SDK): only the members its script handlers
// ScriptBridge$2 and $5 call. It must declare no anonymous class, since ScriptBridge$2 and $5 are taken.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

public class ScriptBridge {
    /** A handler the scripts call with their arguments. */
    interface Handler2 {
        Object execute(List<Object> paramList, CallContext context);
    }

    private String value;

    void setValue(String value) {
        this.value = value;
    }

    /** Looks up a script object by name; the stand-in has none registered. */
    static Object access$3000(ScriptBridge bridge, String name) {
        return null;
    }

    /** The first argument, as the given type. */
    static Object access$2900(List<Object> paramList, Class<?> type) {
        return type.cast(paramList.get(0));
    }

    /** The value last set. */
    static Object access$4600(ScriptBridge bridge) {
        return bridge.value;
    }
}
