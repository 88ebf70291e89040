/*
 * List dialog for the player's color depth. setData builds a ListView from the given labels and
 * sets it as the content. A tap saves the matching PixelFormat to AppConfig, updates the given
 * TextView and closes the dialog. Call setData before show().
 */
package com.obdera.accmobile.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.app.config.AppConfig;

/**
 * 播放器色彩位数的选择：选项依次为16位（RGB_565）和32位（RGBA_8888），选中后存入AppConfig并显示在textView里
 */
public class ChrominanceDialog extends Dialog {

    private static final int[] FORMATS = {PixelFormat.RGB_565, PixelFormat.RGBA_8888};
    private static final String[] NAMES = {"16位", "32位"};

    public ChrominanceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param settingType 设置项（3为色彩位数）
     * @param items       各选项的文字
     * @param textView    显示所选位数的文字
     */
    public void setData(int settingType, String[] items, final TextView textView) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes FORMATS and NAMES together. Position 0 saves RGB_565
                // and shows 16位, and position 1 saves RGBA_8888 and shows 32位. The strings in
                // items are only displayed.
                AppConfig.getInstance().setChrominance(FORMATS[position]);
                textView.setText(NAMES[position]);
                dismiss();
            }
        });
        setContentView(list);
    }
}
