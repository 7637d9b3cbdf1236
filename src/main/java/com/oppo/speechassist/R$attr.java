package com.oppo.speechassist;

/**
 * No custom attributes are declared, so none can be referenced through this class.
 */
public final class R$attr {
}
