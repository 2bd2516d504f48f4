// Stand-in for MPAndroidChart 3.x (not served; JitPack only), written from the report screens' calls:
// a value axis, left or right of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
