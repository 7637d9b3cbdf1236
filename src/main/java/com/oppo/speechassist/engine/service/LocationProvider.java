/*
 * Contract for location engines: the init, start and stop lifecycle calls, plus getters that
 * return the last known address parts and coordinates as strings.
 */
package com.oppo.speechassist.engine.service;

public interface LocationProvider {
    void init();

    void start();

    void stop();

    String getAddress();

    String getLatitude();

    String getLongitude();

    String getCity();

    String getStreet();
}
