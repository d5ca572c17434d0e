// Stand-in for the ad SDK's CallContext (ironSource ad quality SDK): the context a script call runs in; it carries nothing here.
package com.ironsource.adqualitysdk.sdk.bridge;

public class CallContext {
}
