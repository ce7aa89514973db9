// Plain stand-in for the Fabric SDK, which can't be had here: the base type of the kits Fabric takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
