/*
 * Stand-in for Fabric's Kit (the crash-reporting and analytics SDK, a service that is not rebuilt
 * here): a part that Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
