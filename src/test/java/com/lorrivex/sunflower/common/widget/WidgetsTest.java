package com.lorrivex.sunflower.common.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    static ShapeDrawable mark() {
        ShapeDrawable mark = new ShapeDrawable();
        mark.setIntrinsicWidth(24);
        mark.setIntrinsicHeight(24);
        return mark;
    }

    static CustomCheckedTextView checkedText(String gravity, boolean checked, ShapeDrawable mark) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.markGravity, gravity)
                .addAttribute(R.attr.markChecked, String.valueOf(checked))
                .addAttribute(R.attr.markSpacing, "4px")
                .build();
        CustomCheckedTextView view = new CustomCheckedTextView(RuntimeEnvironment.getApplication(), attrs);
        view.setPadding(8, 0, 8, 0);
        view.setCheckMarkDrawable(mark);
        view.setPadding(8, 0, 8, 0);
        view.layout(0, 0, 200, 48);
        return view;
    }

    static Rect drawnMark(CustomCheckedTextView view, ShapeDrawable mark) {
        view.draw(new Canvas());
        return mark.getBounds();
    }

    @Test
    public void checkMarkOnTheLeftOrRightKeepsTheTextClearOfIt() {
        ShapeDrawable leftMark = mark();
        CustomCheckedTextView left = checkedText("0", true, leftMark);
        assertTrue(left.isChecked());
        assertEquals(8 + 24 + 4, left.getPaddingLeft());
        assertEquals(8, left.getPaddingRight());
        assertEquals(new Rect(8, 0, 32, 24), drawnMark(left, leftMark));

        ShapeDrawable rightMark = mark();
        CustomCheckedTextView right = checkedText("1", false, rightMark);
        assertFalse(right.isChecked());
        assertEquals(8, right.getPaddingLeft());
        assertEquals(8 + 24 + 4, right.getPaddingRight());
        right.setGravity(android.view.Gravity.CENTER_VERTICAL);
        assertEquals(new Rect(200 - 24 - 8, 12, 200 - 8, 36), drawnMark(right, rightMark));

        CustomCheckedTextView none = checkedText("2", false, mark());
        assertEquals(8, none.getPaddingLeft());
        assertEquals(8, none.getPaddingRight());
    }

    @Test
    public void checkedStateReachesTheMarkAndToggles() {
        ShapeDrawable mark = mark();
        CustomCheckedTextView view = checkedText("0", false, mark);
        assertFalse(contains(mark.getState(), android.R.attr.state_checked));
        view.toggle();
        assertTrue(view.isChecked());
        assertTrue(contains(mark.getState(), android.R.attr.state_checked));
        view.toggle();
        assertFalse(contains(mark.getState(), android.R.attr.state_checked));
    }

    static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tickerLineShowsLabelAndValueFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tickerLabel, "  最新版本 ")
                .build();
        TickerLineView view = new TickerLineView(RuntimeEnvironment.getApplication(), attrs);
        view.onFinishInflate();
        assertEquals("最新版本", ((TextView) view.findViewById(R.id.fd)).getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.fe)).getText().toString());
        view.setValueText(" 2.1 ");
        assertEquals("2.1", ((TextView) view.findViewById(R.id.fe)).getText().toString());
    }
}
