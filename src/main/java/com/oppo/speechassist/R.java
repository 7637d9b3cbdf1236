package com.oppo.speechassist;

public final class R {

}
