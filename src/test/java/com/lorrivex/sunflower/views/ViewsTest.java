package com.lorrivex.sunflower.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void swipePagingIsOffUntilTurnedOn() {
        DisableSwipeViewPager pager = new DisableSwipeViewPager(RuntimeEnvironment.getApplication());
        assertFalse(pager.canScrollHorizontally(1));
        assertFalse(pager.canScrollHorizontally(-1));
        pager.setCanScrollHorizontally(true);
        assertTrue(pager.canScrollHorizontally(1));
    }

    @Test
    public void fakeScrollLayoutClaimsEveryGesture() {
        FakeScrollLinearLayout layout = new FakeScrollLinearLayout(RuntimeEnvironment.getApplication(), null);
        assertTrue(layout.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
        assertTrue(layout.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 5, 5)));
        assertFalse(layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 9, 9)));
    }

    @Test
    public void nestedScrollLeavesMostlySidewaysGesturesToItsChild() {
        FixedNestedScrollView view = new FixedNestedScrollView(RuntimeEnvironment.getApplication(), null);
        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 5, 2)));
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 9, 5)));

        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 50;
        MotionEvent twoFingers = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        assertTrue(view.onInterceptTouchEvent(twoFingers));
    }
}
