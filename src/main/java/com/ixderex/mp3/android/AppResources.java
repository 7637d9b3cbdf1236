/*
 * An empty final class that declares no fields or methods.
 */
package com.ixderex.mp3.android;

public final class AppResources {
}
