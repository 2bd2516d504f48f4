// Stand-in for MPAndroidChart 3.x (not served; JitPack only), written from the report screens' calls:
// told when a value is tapped, or the tap hits none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
