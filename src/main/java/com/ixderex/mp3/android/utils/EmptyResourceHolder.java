package com.ixderex.mp3.android.utils;

/**
 * Declares a final class with no members.
 */
public final class EmptyResourceHolder 
{
}
