// Part of the server replacement (see AppServer): channels and subscription messages (issue 10).
package com.td.muticalendar.server;

public class Channels {
    void install(AppServer server) {
    }
}
