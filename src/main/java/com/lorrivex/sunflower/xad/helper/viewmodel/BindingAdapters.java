/*
 * Data-binding adapters used from layouts. imageUrl loads a remote image into an ImageView through
 * Picasso. adType2 sets a TextView to the app name followed by a label chosen from the AdInfo's
 * type and enabled state.
 */
package com.lorrivex.sunflower.xad.helper.viewmodel;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivex.sunflower.assistant.model.AdInfo;
import com.lorrivex.sunflower.xad.R;
import com.squareup.picasso.Picasso;

public class BindingAdapters {
	@BindingAdapter("imageUrl")
	public static void loadImage(ImageView view, String url) {
		// Picasso loads asynchronously, and into() ties the request to the view, so a recycled
		// row's older request is replaced by the new one.
		Picasso.with(view.getContext()).load(url).into(view);
	}

	@BindingAdapter("adType2")
	public static void setAdTypeText(TextView view, AdInfo adInfo) {
		Context context = view.getContext();
		// A null AdInfo leaves the text untouched, so a recycled view keeps whatever text it
		// showed before.
		if (adInfo != null) {
			if (adInfo.isEnable) {
				// Types 222, 333, 444, 555 and 666 get the same suffix in both branches. The
				// enabled state only matters for other types, e.g. type 100 uses R.string.ad when
				// enabled and R.string.a8 when not.
				switch (adInfo.adType) {
					case 222:
						view.setText(adInfo.appName + context.getString(R.string.a7));
						break;
					case 333:
						view.setText(adInfo.appName + context.getString(R.string.ac));
						break;
					case 444:
						view.setText(adInfo.appName + context.getString(R.string.a_));
						break;
					case 555:
						view.setText(adInfo.appName + context.getString(R.string.a9));
						break;
					case 666:
						view.setText(adInfo.appName + context.getString(R.string.a6));
						break;
					default:
						view.setText(adInfo.appName + context.getString(R.string.ad));
						break;
				}
			} else {
				switch (adInfo.adType) {
					case 222:
						view.setText(adInfo.appName + context.getString(R.string.a7));
						break;
					case 333:
						view.setText(adInfo.appName + context.getString(R.string.ac));
						break;
					case 444:
						view.setText(adInfo.appName + context.getString(R.string.a_));
						break;
					case 555:
						view.setText(adInfo.appName + context.getString(R.string.a9));
						break;
					case 666:
						view.setText(adInfo.appName + context.getString(R.string.a6));
						break;
					default:
						view.setText(adInfo.appName + context.getString(R.string.a8));
						break;
				}
			}
		}
	}
}
