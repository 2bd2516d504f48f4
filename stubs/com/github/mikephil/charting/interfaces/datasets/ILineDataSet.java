// Stand-in for MPAndroidChart 3.x (not served; JitPack only), written from the report screens' calls:
// what a line chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    float getYMin();

    float getYMax();
}
