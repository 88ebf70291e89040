/*
 * Shows local image files full screen in a popup, one ViewPager page per path, with a dot
 * indicator when there is more than one image. The opened image zooms in from its source
 * rectangle. The constructor copies the position, source rectangle and paths from ShowImageParams
 * and builds one SmoothPhoto per path up front. It hands them to a pager adapter that decodes each
 * file, downsampled to the screen size, when its page is created. Tapping a photo plays its exit
 * transition and dismisses the popup once that finishes, tapping the backdrop dismisses at once,
 * and page scrolls recolor the dots.
 */
package com.obdera.accmobile.localimage.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdera.accmobile.R;
import com.obdera.baseui.picture.imagewidget.PhotoAttacher;
import com.obdera.baseui.picture.imagewidget.model.ImageInfo;
import com.obdera.baseui.picture.imagewidget.model.ShowImageParams;
import com.obdera.baseui.picture.imagewidget.view.ImageViewPager;
import com.obdera.baseui.picture.imagewidget.view.SmoothPhoto;
import com.obdera.framework.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地图片时，图片预览的POPPUPWINDOW
 * 
 */
@SuppressWarnings("deprecation")
public class ImagePreviewWindow extends PopupWindow {

	private Context context;
	private View contentView;
	private List<String> imagePaths;
	private ImageViewPager viewPager;
	private ImageInfo imageInfo;
	private int currentIndex;
	private ArrayList<SmoothPhoto> photoViews;
	private boolean fullScreen;
	private LinearLayout dotContainer;

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param params
	 */
	public ImagePreviewWindow(Context context, ShowImageParams params) {
		fullScreen = params.fullScreen;
		imageInfo = params.imageInfo;
		currentIndex = params.position;
		imagePaths = params.imagePaths;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.view_showimage_ppw, null);
		this.context = context;
		setContentView(contentView);

		// A transparent background leaves only the inflated layout visible, and match-parent width
		// and height make the popup cover the screen.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		// 为蒙板控件添加点击事件，点击后关闭弹窗
		contentView.findViewById(R.id.rl_showimage_bg).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		// photoViews, viewPager and dotContainer must be set before initPhotos runs, because it
		// ends by calling initPager, which uses all three.
		photoViews = new ArrayList<SmoothPhoto>();
		viewPager = (ImageViewPager) contentView
				.findViewById(R.id.image_viewpager);
		dotContainer = (LinearLayout) contentView
				.findViewById(R.id.image_doteroot);
		initPhotos(); // 初始化SmoothPhoto
		initPageListener(); // 为pager添加滑动事件
	}

	/**
	 * 初始化viewpager中的图片的数据
	 */
	private void initPhotos() {
		for (int i = 0; i < imagePaths.size(); i++) {
			// 为viewpager添加SmoothPhoto控件
			SmoothPhoto photo = new SmoothPhoto(context);
			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			// Every photo gets the same start rectangle from imageInfo, the area its transition
			// grows from and shrinks back to.
			photo.setOriginalInfo(imageInfo.x, imageInfo.y, imageInfo.width, imageInfo.height);
			// Only the page at the opening index animates in; the others are prepared hidden so
			// swiping to them shows no transition.
			if (i == currentIndex) {
				// 当前显示的图片才显示动画
				photo.transformIn();
			} else {
				// 其余图片放大图片，使其不可见
				photo.hideForTransform();
			}

			photo.setOnViewTapListener(new PhotoAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					zoomCurrentPhoto();
				}
			});
			photo.setLayoutParams(lp);
			photoViews.add(photo);
		}
		initPager();
	}

	/**
	 * 当前图片退出的动画
	 */
	private void zoomCurrentPhoto() {
		// Reads the pager's current page rather than the field, so the exit plays on the page the
		// user swiped to, not the one the popup opened with.
		int currentIndex = viewPager.getCurrentItem();
		SmoothPhoto currentPhotoView = photoViews.get(currentIndex);
		currentPhotoView.transformOut();
		currentPhotoView.setOntransformListener(new SmoothPhoto.OnTransformListener() {
			@Override
			public void onTransformComplete(int whichView) {
				// The popup is dismissed only when the callback reports the exit transform, not on
				// other transform completions.
				if (whichView == SmoothPhoto.TRANSFORM_OUT) {
					dismiss();
				}
			}
		});
	}

	/**
	 * viewpager的滑动事件
	 */
	private void initPageListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float percent, int offsetPixels) {
				// ViewPager passes the index of the leftmost page currently shown, so during a
				// swipe the highlighted dot follows that page.
				updateDots(position);
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initPager() {
		PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// The opening page is selected after the adapter is set; dots are built only for more than
		// one path, matching the guard in updateDots.
		viewPager.setCurrentItem(currentIndex);
		if (imagePaths.size() > 1) {
			buildDots(currentIndex);
		}
	}

	/**
	 * viewpager的adapter
	 * 
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return instantiatePhoto(container, position);
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
			// so pages are rebuilt rather than kept.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view here lets instantiatePhoto add the same cached SmoothPhoto back
			// later, since a view can't be added while it still has a parent.
			container.removeView((View) object);
		}

		// 实例化一个页面程序，根据传进来的SmoothPhoto控件，以及ViewGroup
		public SmoothPhoto instantiatePhoto(ViewGroup container, int position) {
			// The SmoothPhoto is reused from photoViews, but its file is decoded again each time
			// the page is created.
			SmoothPhoto iv = photoViews.get(position);
			// 按屏幕大小取样解码，大图不按原尺寸载入内存
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size into outWidth and outHeight, without
			// allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePaths.get(position), options);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			options.inSampleSize = 1;
			// The sample size doubles while half the sampled image still reaches the screen size
			// on both axes. For a 4320x7680 file on a 1080x1920 screen: at 1, halves are 2160 and
			// 3840, so it becomes 2; at 2 they are 1080 and 1920, still enough, so 4; at 4, 540
			// fails, leaving 4 and a 1080x1920 bitmap. If either side is under twice the screen,
			// it stays 1.
			while (options.outWidth / 2 / options.inSampleSize >= metrics.widthPixels
					&& options.outHeight / 2 / options.inSampleSize >= metrics.heightPixels) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			iv.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options)); // 加载图片
			container.addView(iv);
			return iv;
		}
	}

	/**
	 * 生成指示器
	 * 
	 * @param currentPosition
	 *            当前图片位置
	 */
	private void buildDots(int currentPosition) {
		// Clearing first keeps a rebuild from appending a second set of dots.
		dotContainer.removeAllViews();
		for (int i = 0; i < imagePaths.size(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each dot gets a 3dp right margin; the dot at the current position is blue and the
			// rest are white.
			lp.rightMargin = DensityUtil.dp2px(3);
			if (i != currentPosition) {
				dot.setBackgroundResource(R.drawable.image_dote_white);
			} else {
				dot.setBackgroundResource(R.drawable.image_dote_blue);
			}
			dot.setLayoutParams(lp);
			dotContainer.addView(dot);
		}
	}

	private void updateDots(int currentPosition) {
		// With a single path no dots were built, and this guard skips the loop the same way.
		if (imagePaths.size() > 1) {
			for (int i = 0; i < dotContainer.getChildCount(); i++) {
				ImageView iv = (ImageView) dotContainer.getChildAt(i);
				if (i == currentPosition) {
					iv.setBackgroundResource(R.drawable.image_dote_blue);
				} else {
					iv.setBackgroundResource(R.drawable.image_dote_white);
				}
			}
		}
	}
}
