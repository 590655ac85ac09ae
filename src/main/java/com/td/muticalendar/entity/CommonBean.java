/*
 * Empty serializable type with no fields or methods.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

public class CommonBean implements Serializable {
}
