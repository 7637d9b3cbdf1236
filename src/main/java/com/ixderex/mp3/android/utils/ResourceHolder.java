package com.ixderex.mp3.android.utils;

/**
 * An empty final class; it declares no fields, methods or constructors.
 */
public final class ResourceHolder 
{
}
