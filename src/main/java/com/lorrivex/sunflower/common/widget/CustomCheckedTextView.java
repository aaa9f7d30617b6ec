/*
 * A Checkable text view that draws a check mark drawable beside its text: on the left when the
 * mark gravity is 0, on the right when it is 1, and not at all otherwise. Room for the mark comes
 * from widening the padding on that side. savedPadding keeps the caller's padding there, and
 * setPadding and setCheckMarkDrawable add the mark width and spacing on top of it; onDraw uses the
 * same values to place the mark. setChecked refreshes the drawable state, onCreateDrawableState
 * adds state_checked, and drawableStateChanged pushes the result to the mark, so a state-list mark
 * can change its look.
 */
package com.lorrivex.sunflower.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewDebug;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;

import com.lorrivex.sunflower.xad.R;

public class CustomCheckedTextView extends AppCompatTextView implements Checkable {
    private boolean checked;
    private int     checkMarkResId;
    private int     checkMarkWidth;
    private Drawable checkMarkDrawable;
    private int     checkMarkGravity;
    /**
     * The caller's padding on the mark's side, without the mark width and spacing. onDraw uses it
     * as the mark's distance from that edge.
     */
    private int     savedPadding;
    private int     checkMarkSpacing;
    private static final int[] CHECKED_STATE = new int[]{android.R.attr.state_checked};

    public CustomCheckedTextView(Context context) {
        this(context, (AttributeSet)null);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styleable indices: 0 is gravity, 1 is the initial checked state, 2 is the mark drawable
        // and 3 is the spacing. Gravity and spacing are read before the drawable is applied
        // because setCheckMarkDrawable uses them to pick and widen the padding side.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckedTextView, defStyle, 0);
        this.checkMarkGravity = a.getInteger(0, 0);
        this.checkMarkSpacing = a.getDimensionPixelSize(3, 0);
        Drawable d = a.getDrawable(2);
        if(d != null) {
            this.setCheckMarkDrawable(d);
        }

        boolean b = a.getBoolean(1, false);
        this.setChecked(b);
        a.recycle();
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if(this.checked != checked) {
            this.checked = checked;
            this.refreshDrawableState();
        }

    }

    public void setCheckMarkDrawable(int resId) {
        // A resId of 0 always passes and clears the mark. Repeating the current nonzero id does
        // nothing.
        if(resId == 0 || resId != this.checkMarkResId) {
            this.checkMarkResId = resId;
            this.setCheckMarkDrawable(this.checkMarkResId != 0?this.getResources().getDrawable(this.checkMarkResId):null);
        }

    }

    public void setCheckMarkDrawable(Drawable d) {
        if(this.checkMarkDrawable != null) {
            this.checkMarkDrawable.setCallback((Drawable.Callback)null);
            this.unscheduleDrawable(this.checkMarkDrawable);
            // The mark's side gets the caller's padding back before a new mark widens it again.
            super.setPadding(this.checkMarkGravity == 0 ? this.savedPadding : this.getPaddingLeft(), this.getPaddingTop(), this.checkMarkGravity == 1 ? this.savedPadding : this.getPaddingRight(), this.getPaddingBottom());
        }

        if(d != null) {
            d.setCallback(this);
            d.setVisible(this.getVisibility() == VISIBLE, false);
            // The mark is put in its checked state before its size is read, so a state-list mark
            // is measured as checked. Its real state is applied after the padding is set.
            d.setState(CHECKED_STATE);
            this.setMinHeight(d.getIntrinsicHeight());
            this.checkMarkWidth = d.getIntrinsicWidth();
            switch(this.checkMarkGravity) {
                case 0:
                    this.savedPadding = this.getPaddingLeft();
                    // Example: left padding 8, mark width 24 and spacing 4 give savedPadding 8 and
                    // an applied left padding of 36, which keeps the text clear of the mark.
                    super.setPadding(this.getPaddingLeft() + this.checkMarkWidth + this.checkMarkSpacing, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
                    break;
                case 1:
                    this.savedPadding = this.getPaddingRight();
                    super.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight() + this.checkMarkWidth + this.checkMarkSpacing, this.getPaddingBottom());
                    break;
                default:
                    break;
            }

            d.setState(this.getDrawableState());
        }

        // Passing null clears the mark. Layout is requested in either case because the padding and
        // minimum height may have changed.
        this.checkMarkDrawable = d;
        this.requestLayout();
    }

    @Override
    public void setPadding(int l, int t, int r, int b) {
        // With a mark present, the padding passed in is treated as the caller's and the mark's
        // space is added again, so later padding changes keep room for the mark.
        if(this.checkMarkDrawable != null) {
            switch(this.checkMarkGravity) {
                case 0:
                    this.savedPadding = l;
                    super.setPadding(l + this.checkMarkWidth + this.checkMarkSpacing, t, r, b);
                    break;
                case 1:
                    this.savedPadding = r;
                    super.setPadding(l, t, r + this.checkMarkWidth + this.checkMarkSpacing, b);
                    break;
                default:
                    super.setPadding(l, t, r, b);
                    break;
            }
        } else {
            super.setPadding(l, t, r, b);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable checkMarkDrawable = this.checkMarkDrawable;
        if(checkMarkDrawable != null) {
            // The mark's vertical position follows the text's vertical gravity: centered, at the
            // bottom, or at the top when neither applies. Example: a view height of 48 and a mark
            // height of 24, centered, give y 12.
            int verticalGravity = this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int height = checkMarkDrawable.getIntrinsicHeight();
            int y = 0;
            switch(verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    y = (this.getHeight() - height) / 2;
                    break;
                case Gravity.BOTTOM:
                    y = this.getHeight() - height;
            }

            switch(this.checkMarkGravity) {
                case 0:
                    int left = this.savedPadding;
                    int right = left + this.checkMarkWidth;
                    checkMarkDrawable.setBounds(left, y, right, y + height);
                    checkMarkDrawable.draw(canvas);
                    break;
                case 1:
                    int rawWidth = this.getWidth();
                    // Example: width 200, mark width 24 and savedPadding 8 give horizontal bounds
                    // from 168 to 192.
                    checkMarkDrawable.setBounds(rawWidth - this.checkMarkWidth - this.savedPadding, y, rawWidth - this.savedPadding, y + height);
                    checkMarkDrawable.draw(canvas);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged into the returned array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(this.checkMarkDrawable != null) {
            int[] drawableState = this.getDrawableState();
            this.checkMarkDrawable.setState(drawableState);
            // Redraws the view so the mark's new state appears.
            this.invalidate();
        }

    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);
        // The checked state is added to the event only when the superclass did not already
        // populate it.
        if(!populated) {
            event.setChecked(this.checked);
        }

        return populated;
    }
}
