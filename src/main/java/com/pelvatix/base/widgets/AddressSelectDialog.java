/*
 * Shows a dimmed, bottom-anchored list for picking an address one level at a time, driven by the
 * integer step: 2 lists provinces, 3 cities, 4 counties, and 5 signals cancel or close. Tapping a
 * row fills that level's header label, increments step and hands the tapped area to the
 * AreaSelectListener. updateAreas then swaps in a new list and step. Tapping the province or city
 * label goes back a level: it resets the labels and asks the AreaQueryListener for that level's
 * list. The click handlers and updateAreas share areas, step and selectedArea, so updateAreas must
 * only run after onCreate has built areaAdapter and the list view.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvatix.base.R;
import com.pelvatix.base.data.protocol.response.AreaModel;
import com.pelvatix.base.widgets.adapter.AdapterViewHolder;
import com.pelvatix.base.widgets.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog {
    private Context context;
    private ArrayList<AreaModel.Area> areas;
    /**
     * The last city row tapped at step 3; the city label's handler re-queries with its parent id.
     */
    AreaModel.Area selectedArea;
    public AreaSelectListener areaSelectListener;
    public AreaQueryListener areaQueryListener;
    /**
     * Current level. Row taps branch on it before incrementing it, and the cancel paths set it to
     * 5.
     */
    private int step;
    AreaAdapter areaAdapter;

    public void setAreaSelectListener(AreaSelectListener areaSelectListener) {
        this.areaSelectListener = areaSelectListener;
    }

    public void setAreaQueryListener(AreaQueryListener queryListener) {
        this.areaQueryListener = queryListener;
    }

    public AddressSelectDialog(Context context, ArrayList<AreaModel.Area> myAreas, int myStep) {
        super(context, R.style.dialogFullscreen);
        this.context = context;
        areas = myAreas;
        step = myStep;
    }

    /**
     * Needs onCreate to have run, since it uses areaAdapter and the list view. The old list is
     * emptied before the field points at the new one, and setSelection(0) scrolls back to the
     * first row of the new level.
     */
    public void updateAreas(ArrayList<AreaModel.Area> myAreas, int myStep) {
        if (areas != null) {
            areas.clear();
            areas = myAreas;
        }
        areaAdapter.setData(areas);
        areaAdapter.notifyDataSetChanged();
        step = myStep;
        ((ListView) this.findViewById(R.id.listview)).setSelection(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_address_card_dialog_bottom);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning rather than OR-ing replaces any flags the window had with dimming alone;
        // dimAmount 0.5 darkens the content behind by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon does not dismiss the dialog; it reports a null area with step 5
                // so the listener can react.
                step = 5;
                if (areaSelectListener != null) {
                    areaSelectListener.onAreaSelected(null, step);
                }
            }
        });

        // The adapter and row handler exist only when the constructor received a list.
        if (areas != null) {
            areaAdapter = new AreaAdapter(context, areas,
                    R.layout.item_address_list_listview);
            ((ListView) this.findViewById(R.id.listview)).setAdapter(areaAdapter);
            ((ListView) this.findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Each branch below writes the header for the level just picked. All three then
                // share the increment and callback at the end.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //请选择
                    if (step == 2) {
                        //省份
                        String province = areas.get(position).getAreaName();
                        //设置title

                        ((TextView) findViewById(R.id.mSelectAreaTv)).setText("选择城市");
                        //设置省
                        ((TextView) findViewById(R.id.mProvinceTv)).setText(province);
                        ((TextView) findViewById(R.id.mProvinceTv)).setTextColor(Color.parseColor("#393E51"));
                        //限定选“市”
                        ((TextView) findViewById(R.id.mCityTv)).setVisibility(View.VISIBLE);
                    }
                    // Only this level records selectedArea, so a later tap on the city label can
                    // re-query using this city's parent id.
                    if (step == 3) {
                        //市
                        AreaModel.Area myArea = areas.get(position);
                        String city = myArea.getAreaName();
                        selectedArea = myArea;
                        //title
                        ((TextView) findViewById(R.id.mSelectAreaTv)).setText("选择地区");
                        //设置市
                        ((TextView) findViewById(R.id.mCityTv)).setText(city);
                        ((TextView) findViewById(R.id.mCityTv)).setTextColor(Color.parseColor("#393E51"));
                        ((TextView) findViewById(R.id.mCountyTv)).setVisibility(View.VISIBLE);
                    }
                    if (step == 4) {
                        //区
                        String county = areas.get(position).getAreaName();
                        ((TextView) findViewById(R.id.mCountyTv)).setText(county);
                        ((TextView) findViewById(R.id.mCountyTv)).setTextColor(Color.parseColor("#393E51"));
                    }
                    // Example: tapping a province at step 2 reports that province with step 3, and
                    // tapping a county at step 4 reports step 5.
                    step = step + 1;
                    if (areaSelectListener != null) {
                        areaSelectListener.onAreaSelected(areas.get(position), step);
                    }
                }
            });
        }
        ((TextView) this.findViewById(R.id.mCityTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) findViewById(R.id.mSelectAreaTv)).setText("选择城市");
                ((TextView) findViewById(R.id.mCountyTv)).setVisibility(View.GONE);
                // Read before the labels are reset. The county label holds 请选择 until a county is
                // tapped at step 4, and only while it still does is step set back to 3 and the
                // city list re-queried.
                String choose = ((TextView) findViewById(R.id.mCountyTv)).getText().toString();
                ((TextView) findViewById(R.id.mCityTv)).setText("请选择");
                ((TextView) findViewById(R.id.mCityTv)).setTextColor(Color.parseColor("#CD8D28"));
                //限定选“市”
                ((TextView) findViewById(R.id.mCityTv)).setVisibility(View.VISIBLE);
                if (choose.equals("请选择")) {

                    step = 3;
                    // Needs a city tapped earlier. Without selectedArea, step still becomes 3 but
                    // nothing is queried.
                    if (areaQueryListener != null && selectedArea != null) {
                        String queryCityID = selectedArea.getAreaParentId();
                        areaQueryListener.onAreaQuery(queryCityID, step);
                    }
                }
            }
        });
        ((TextView) this.findViewById(R.id.mProvinceTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) findViewById(R.id.mSelectAreaTv)).setText("选择省份");
                ((TextView) findViewById(R.id.mCountyTv)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mCityTv)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.mProvinceTv)).setText("请选择");
                ((TextView) findViewById(R.id.mProvinceTv)).setTextColor(Color.parseColor("#CD8D28"));
                ((TextView) findViewById(R.id.mProvinceTv)).setVisibility(View.VISIBLE);
                // Going back to provinces always queries with the fixed id ZP1, whatever
                // selectedArea holds.
                step = 2;
                if (areaQueryListener != null) {
                    areaQueryListener.onAreaQuery("ZP1", step);
                }
            }
        });
    }


    public interface AreaSelectListener {
        void onAreaSelected(AreaModel.Area area, int currentStep);
    }

    public interface AreaQueryListener {
        void onAreaQuery(String queryID, int currentStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog gets only the touches no child view consumed, such as taps outside the list.
        // Every event is consumed, but only the finger lift reports step 5 with a null area, so
        // one tap reports once.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        step = 5;
        if (areaSelectListener != null) {
            areaSelectListener.onAreaSelected(null, step);
        }
        return true;
    }

    class AreaAdapter extends BaseListAdapter<AreaModel.Area> {

        public AreaAdapter(Context context, List<AreaModel.Area> data,
                           int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(AdapterViewHolder helper, AreaModel.Area t, int position) {
            // A null entry leaves the row's text as it was.
            if (t != null)
                helper.setText(R.id.mAreaTv, t.getAreaName());
        }

    }
}
