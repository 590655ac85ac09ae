// Part of the server replacement (see AppServer): profile, coins, contacts and feedback (issue 7).
package com.td.muticalendar.server;

public class Profile {
    void install(AppServer server) {
    }
}
