// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// a y axis, drawn as a plain line at its side when enabled.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
