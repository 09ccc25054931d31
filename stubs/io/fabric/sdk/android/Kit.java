// Stand-in for Fabric: the base type of the SDK kits passed to Fabric.with.
package io.fabric.sdk.android;

/**
 * Not generic, unlike Fabric's Kit<Result>, and declares no abstract methods.
 */
public abstract class Kit {
}
