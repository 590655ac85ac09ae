// Part of the server replacement (see AppServer): energy tree, addresses, rings and wallpapers, goods and orders (issue 12).
package com.td.muticalendar.server;

public class Shop {
    void install(AppServer server) {
    }
}
