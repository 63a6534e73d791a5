/*
 * Declares an empty class with no fields or methods.
 */
package com.hk3.i3.Utils.Object;

public class NoteObject {
}
