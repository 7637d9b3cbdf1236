package com.oppo.upgrade.model;

/** Reply of the status check: server_status 0 means the server is up. */
public class ServerStatusInfo {
    public int server_status;
    public String maintain_msg;
}
