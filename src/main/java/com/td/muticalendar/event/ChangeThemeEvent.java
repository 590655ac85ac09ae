/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.td.muticalendar.event;

public class ChangeThemeEvent {
}
