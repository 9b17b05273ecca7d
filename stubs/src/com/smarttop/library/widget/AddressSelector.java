// Stand-in for the smarttop address selector (com.smarttop.library): tabs for province/city/county over a list of the current level, from AddressDictManager's table.
package com.smarttop.library.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.db.manager.AddressDictManager;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }

    private static final String[] HINTS = {"请选择", "请选择", "请选择"};
    private final AddressDictManager dict = new AddressDictManager();
    private final TextView[] tabs = new TextView[3];
    private final View[] indicators = new View[3];
    private final String[][] chosen = new String[3][];
    private final int[] positions = {-1, -1, -1};
    private final ArrayAdapter<String> adapter;
    private List<String[]> rows = new ArrayList<>();
    private int level;
    private int selectedColor = 0xff000000;
    private int unSelectedColor = 0xff999999;
    private int indicatorColor = 0xff1e91ed;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private onSelectorAreaPositionListener positionListener;

    public AddressSelector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout tabRow = new LinearLayout(context);
        LinearLayout indicatorRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(20, 20, 20, 20);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0 || chosen[index - 1] != null) {
                        showLevel(index);
                    }
                }
            });
            tabRow.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            indicators[i] = new View(context);
            indicatorRow.addView(indicators[i], new LayoutParams(0, 4, 1));
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(20, 20, 20, 20);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.dialogclose();
                }
            }
        });
        tabRow.addView(close);
        addView(tabRow);
        addView(indicatorRow);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (300 * getResources().getDisplayMetrics().density)));
        showLevel(0);
    }

    public AddressDictManager getAddressDictManager() {
        return dict;
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        rows = dict.getChildren(level == 0 ? "0" : chosen[level - 1][0]);
        adapter.clear();
        for (String[] row : rows) {
            adapter.add(row[1]);
        }
        for (int i = 0; i < 3; i++) {
            tabs[i].setText(chosen[i] != null ? chosen[i][1] : i == level ? HINTS[i] : "");
            tabs[i].setTextColor(i == level ? selectedColor : unSelectedColor);
            indicators[i].setBackgroundColor(i == level ? indicatorColor : 0);
        }
    }

    private void pick(int position) {
        chosen[level] = rows.get(position);
        positions[level] = position;
        for (int i = level + 1; i < 3; i++) {
            chosen[i] = null;
            positions[i] = -1;
        }
        if (level < 2 && !dict.getChildren(chosen[level][0]).isEmpty()) {
            showLevel(level + 1);
            return;
        }
        showLevel(level);
        if (listener != null) {
            // The street is always null and its position -1 because this stub stops at the county
            // level, unlike the library's selector, which also offers a street level.
            listener.onAddressSelected(new Province(chosen[0][0], chosen[0][1]),
                    chosen[1] == null ? null : new City(chosen[1][0], chosen[1][1]),
                    chosen[2] == null ? null : new County(chosen[2][0], chosen[2][1]), null);
        }
        if (positionListener != null) {
            positionListener.selectorAreaPosition(positions[0], positions[1], positions[2], -1);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        this.positionListener = listener;
    }

    public void setTextSize(float size) {
        for (TextView tab : tabs) {
            tab.setTextSize(size);
        }
    }

    public void setTextSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
        showLevel(level);
    }

    public void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        showLevel(level);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        indicatorColor = ContextCompat.getColor(getContext(), colorRes);
        showLevel(level);
    }
}
