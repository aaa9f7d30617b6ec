/*
 * Tests two custom widgets. CustomCheckedTextView places its check mark left, right or nowhere
 * according to the markGravity attribute. It widens the padding on that side by the mark width
 * plus markSpacing, and it passes its checked state on to the drawable. TickerLineView trims the
 * label from its tickerLabel attribute and the value from setValueText. All mark tests share one
 * ShapeDrawable, so each test can read back the bounds and state the view gave it.
 */
package com.lorrivex.sunflower.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * State set used with StateSet.stateSetMatches to ask whether the mark drawable currently
     * includes state_checked.
     */
    private static final int[] CHECKED = {android.R.attr.state_checked};
    /**
     * One drawable per test instance; checkedText resets its size each time, and drawnMark reads
     * the bounds the view gave it while drawing.
     */
    private final ShapeDrawable mark = new ShapeDrawable();

    /** A 200 × 48 view, 8 px side padding, with a 24 px mark 4 px from its text. */
    private CustomCheckedTextView checkedText(String gravity, boolean checked) {
        mark.setIntrinsicWidth(24);
        mark.setIntrinsicHeight(24);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.markGravity, gravity)
                .addAttribute(R.attr.markChecked, String.valueOf(checked))
                .addAttribute(R.attr.markSpacing, "4px")
                .build();
        CustomCheckedTextView view = new CustomCheckedTextView(RuntimeEnvironment.getApplication(), attrs);
        // Padding is set before and after the mark drawable, so the test shows that setting the
        // same padding again does not add the mark width twice (36, not 60).
        view.setPadding(8, 0, 8, 0);
        view.setCheckMarkDrawable(mark);
        view.setPadding(8, 0, 8, 0);
        // Lays the view out at 200 × 48 by hand so that drawing has real bounds.
        view.layout(0, 0, 200, 48);
        return view;
    }

    private Rect drawnMark(CustomCheckedTextView view) {
        // A Canvas with no bitmap is enough, because only the bounds the view assigns to the mark
        // while drawing are read back.
        view.draw(new Canvas());
        return mark.getBounds();
    }

    @Test
    public void checkMarkOnTheLeftOrRightKeepsTheTextClearOfIt() {
        CustomCheckedTextView left = checkedText("0", true);
        assertTrue(left.isChecked());
        // Left padding is 8 + 24 + 4 = 36 on the mark's side; the other side keeps the 8 px as
        // given.
        assertEquals(8 + 24 + 4, left.getPaddingLeft());
        assertEquals(8, left.getPaddingRight());
        // With no gravity set, the mark sits at the top, starting at the 8 px padding: (8, 0) to
        // (32, 24).
        assertEquals(new Rect(8, 0, 32, 24), drawnMark(left));

        CustomCheckedTextView right = checkedText("1", false);
        assertEquals(8, right.getPaddingLeft());
        assertEquals(8 + 24 + 4, right.getPaddingRight());
        right.setGravity(Gravity.CENTER_VERTICAL);
        // With vertical centring, top = (48 − 24) / 2 = 12. The right edge is 200 − 8 = 192, so
        // the left edge is 192 − 24 = 168.
        assertEquals(new Rect(200 - 24 - 8, 12, 200 - 8, 36), drawnMark(right));

        CustomCheckedTextView none = checkedText("2", false);
        assertEquals(8, none.getPaddingLeft());
        assertEquals(8, none.getPaddingRight());

        // Padding is set twice with new values. Left still adds the mark (8 → 36), while top,
        // right and bottom stay as given.
        left.setPadding(8, 5, 6, 7);
        left.setPadding(8, 5, 6, 7);
        // The Rect only holds four padding values for one comparison; it is not a drawn area.
        assertEquals(new Rect(8 + 24 + 4, 5, 6, 7), new Rect(left.getPaddingLeft(), left.getPaddingTop(), left.getPaddingRight(), left.getPaddingBottom()));
    }

    @Test
    public void checkedStateReachesTheMarkAndToggles() {
        CustomCheckedTextView view = checkedText("0", false);
        assertFalse(StateSet.stateSetMatches(CHECKED, mark.getState()));
        // Toggling is expected to pass state_checked on to the mark drawable, not just to change
        // isChecked.
        view.toggle();
        assertTrue(view.isChecked());
        assertTrue(StateSet.stateSetMatches(CHECKED, mark.getState()));
    }

    @Test
    public void tickerLineShowsLabelAndValueFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tickerLabel, "  最新版本 ")
                .build();
        TickerLineView view = new TickerLineView(RuntimeEnvironment.getApplication(), attrs);
        // Called by hand because the view is built with its constructor, not inflated, and the
        // label is applied to the child views here.
        view.onFinishInflate();
        assertEquals("最新版本", ((TextView) view.findViewById(R.id.fd)).getText().toString());
        view.setValueText(" 2.1 ");
        assertEquals("2.1", ((TextView) view.findViewById(R.id.fe)).getText().toString());
    }
}
