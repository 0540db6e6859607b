/*
 * Supplies the long-link hosts, a debug host, and one port shared by all hosts.
 */
package com.tencent.mars.link;

public interface ServerProfile {
    String[] longLinkHosts();

    String longLinkDebugHost();
    int port();
}
