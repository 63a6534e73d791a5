/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.hk3.i3.View;

public class GradientTextView {
}
