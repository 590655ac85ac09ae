// Part of the server replacement (see AppServer): calendar home data: festivals, channel filter, weather (issue 8).
package com.td.muticalendar.server;

public class Calendars {
    void install(AppServer server) {
    }
}
