// Stand-in for MPAndroidChart 2.x (not served on Maven Central; the code uses the 2.x API):
// the legend (the stand-in never draws one, it only keeps the switch).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
