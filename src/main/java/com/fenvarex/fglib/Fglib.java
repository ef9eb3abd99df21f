/*
 * Empty final class with no members, fields or behaviour.
 */
package com.fenvarex.fglib;

public final class Fglib {
}
