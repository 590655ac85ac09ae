// Part of the server replacement (see AppServer): friends, friend requests and groups (issue 11).
package com.td.muticalendar.server;

public class Friends {
    void install(AppServer server) {
    }
}
