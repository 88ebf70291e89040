/*
 * Shows a full-screen ad image loaded through the app-wide Volley queue. The request is tagged
 * with this activity so onDestroy can cancel it. Either tap closes the screen; tapping the image
 * first opens the H5 page when a URL is present.
 */
package com.obdera.accmobile.home.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.obdera.accmobile.R;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.util.StringUtil;

/**
 * 首页弹出的广告（对话框样式的界面）：extra "imgUrl"的图片，点图片打开extra "h5Url"的活动页，点“关闭”关闭
 */
public class AdvertisementDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_advertisement_dialog);
        // Declared final so the anonymous listeners can use it.
        final ImageView image = (ImageView) findViewById(R.id.adv_image);
        final String h5Url = getIntent().getStringExtra("h5Url");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        if (StringUtil.isNotEmpty(imgUrl)) {
            // A max width and height of 0 decode the bitmap without downscaling. This activity is
            // passed as the tag, the same object later given to cancelPendingRequests.
            BaseVolleyApplication.getInstance().addToRequestQueue(new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }
            }, 0, 0, null, null), this);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without h5Url, tapping the image only closes the dialog.
                if (StringUtil.isNotEmpty(h5Url)) {
                    PubH5DetailAcitivty.start(AdvertisementDialog.this, h5Url, null, true);
                }
                // finish comes after the start call, so the H5 page opens and the dialog does not
                // stay behind it.
                finish();
            }
        });
        findViewById(R.id.adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels this activity's queued requests so onResponse does not set a bitmap on a
        // destroyed screen.
        BaseVolleyApplication.getInstance().cancelPendingRequests(this);
        super.onDestroy();
    }
}
