/*
 * Holds the screen size and a point as four ints and shows them through two formatted strings.
 * Each setter stores its value and calls invalidateAll, which marks the binding dirty and requests
 * a rebind. bind then formats all four values together, so width 1080 and height 1920 fill
 * coordinates_screen_size with 1080 and 1920.
 */
package com.lorrivex.sunflower.xad.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.databinding.BaseBinding;

/**
 * Binding of layout act_coordinates: the screen size and the chosen point, over the container that
 * holds the marker.
 */
public class ActCoordinatesBinding extends BaseBinding {
    public final RelativeLayout container;
    private final TextView screenSizeText;
    private final TextView pointText;
    private int screenWidth;
    private int screenHeight;
    private int pointX;
    private int pointY;

    public ActCoordinatesBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout's root view is itself the container, so it must be a RelativeLayout or this
        // cast fails.
        container = (RelativeLayout) root;
        screenSizeText = (TextView) root.findViewById(R.id.tv_screen_size);
        pointText = (TextView) root.findViewById(R.id.tv_point);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        invalidateAll();
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        invalidateAll();
    }

    public void setPointX(int pointX) {
        this.pointX = pointX;
        invalidateAll();
    }

    public void setPointY(int pointY) {
        this.pointY = pointY;
        invalidateAll();
    }

    @Override
    protected void bind() {
        screenSizeText.setText(screenSizeText.getContext().getString(R.string.coordinates_screen_size, screenWidth, screenHeight));
        pointText.setText(pointText.getContext().getString(R.string.coordinates_point, pointX, pointY));
    }
}
