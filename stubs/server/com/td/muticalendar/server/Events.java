// Part of the server replacement (see AppServer): calendar events: create, edit, list, invitations, participants, sign-in (issue 9).
package com.td.muticalendar.server;

public class Events {
    void install(AppServer server) {
    }
}
