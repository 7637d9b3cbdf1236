package com.iflytek.business.operation.entity;

/**
 * Application settings handed to the MSC engine (MscRecognizer.setAppConfig). It carries no
 * values of its own in this app.
 */
public class AppConfig {
}
