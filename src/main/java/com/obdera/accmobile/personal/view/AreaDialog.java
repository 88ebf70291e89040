/*
 * Builds a dialog in code, with a title and a list, and walks a three-level place tree from
 * AreaModel.load. It shows the provinces first, then the chosen province's children, then the
 * chosen city's children. level and places track the list on screen, and area collects the id and
 * name picked at each level. The third pick dismisses the dialog and passes area to the callback,
 * if one is set.
 */
package com.obdera.accmobile.personal.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.personal.view.area.AreaModel;
import com.obdera.baseui.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择框：依次选省、市、区，选中区后把结果交给回调并关闭
 */
public class AreaDialog extends BaseDialog {

    private static final String[] TITLES = {"选择省份", "选择城市", "选择区县"};

    private final TextView titleView;
    private final ListView listView;
    /**
     * One instance per dialog: it is filled in place at each level, and this same object is handed
     * to the callback.
     */
    private final AreaModel.Area area = new AreaModel.Area();
    private List<AreaModel.Place> places;
    private int level;
    private SelectListener.Callback<AreaModel.Area> callback;

    public AreaDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setPadding(30, 30, 30, 30);
        titleView.setTextSize(17);
        layout.addView(titleView);
        listView = new ListView(activity);
        layout.addView(listView);
        setContentView(layout);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes places, the list last passed to show, so it matches the
                // adapter's names one for one.
                select(places.get(position));
            }
        });
        show(AreaModel.load(activity), 0);
    }

    public void setOnSelectListener(SelectListener.Callback<AreaModel.Area> callback) {
        this.callback = callback;
    }

    private void show(List<AreaModel.Place> places, int level) {
        this.places = places;
        this.level = level;
        // level picks the title: 0 for province, 1 for city, 2 for district.
        titleView.setText(TITLES[level]);
        List<String> names = new ArrayList<String>();
        for (AreaModel.Place place : places) {
            names.add(place.name);
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    private void select(AreaModel.Place place) {
        // Example: a tap at level 0 stores the province's id and name and shows its children at
        // level 1. A tap at level 1 does the same for the city, and a tap at level 2 completes the
        // selection.
        if (level == 0) {
            area.provinceId = place.id;
            area.provinceName = place.name;
            show(place.children, 1);
        } else if (level == 1) {
            area.cityId = place.id;
            area.cityName = place.name;
            show(place.children, 2);
        } else {
            area.areaId = place.id;
            area.areaName = place.name;
            dismiss();
            if (callback != null) {
                callback.onSelected(area);
            }
        }
    }
}
