// Stand-in for RongCloud IMLib's MessageContent: the base of a message body (the app's CustomizeMessage extends it).
package io.rong.imlib.model;

/**
 * RongCloud's MessageContent requires subclasses to implement encode(); this stub requires
 * nothing.
 */
public abstract class MessageContent {
}
