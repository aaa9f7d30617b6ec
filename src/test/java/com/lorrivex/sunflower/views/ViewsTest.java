/*
 * Checks the touch behaviour of three custom views. The tests feed them MotionEvents built by
 * hand, or a real drag dispatched through a laid-out activity. DisableSwipeViewPager turns pages
 * from a drag only once horizontal scrolling is switched on. FakeScrollLinearLayout answers down
 * and cancel but not move. FixedNestedScrollView leaves sideways moves to its child but intercepts
 * when a second finger comes down.
 */
package com.lorrivex.sunflower.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * One-pointer event with down and event times of 0 and no meta state; only the action and
     * position matter to these views.
     */
    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void swipePagingIsOffUntilTurnedOn() {
        DisableSwipeViewPager pager = new DisableSwipeViewPager(RuntimeEnvironment.getApplication());
        // A new pager reports no horizontal scroll in either direction until
        // setCanScrollHorizontally(true).
        assertFalse(pager.canScrollHorizontally(1));
        assertFalse(pager.canScrollHorizontally(-1));
        pager.setCanScrollHorizontally(true);
        assertTrue(pager.canScrollHorizontally(1));
    }

    @Test
    public void aSidewaysDragTurnsThePageOnlyWhenSwipingIsOn() {
        // The same drag runs once with swiping off and once with it on, each time in a fresh
        // activity and pager, so the two runs do not affect each other.
        for (boolean on : new boolean[]{false, true}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            DisableSwipeViewPager pager = new DisableSwipeViewPager(activity);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View page = new View(container.getContext());
                    container.addView(page);
                    return page;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            pager.setCanScrollHorizontally(on);
            activity.setContentView(pager);
            // Idling the main looper lets the pager lay out inside the activity, so getWidth() is
            // real before the drag is sized from it.
            shadowOf(Looper.getMainLooper()).idle();
            int width = pager.getWidth();
            // Drags leftward from 90% to 5% of the width at y = 100. For a 400 px pager that is x
            // = 360, 320, 160, 40, 20, which is far enough to turn to page 1 when swiping is
            // allowed.
            for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 90}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_UP, 5}}) {
                pager.dispatchTouchEvent(event(step[0], width * step[1] / 100f, 100));
            }
            // Page 1 only when swiping is on; when it is off, the same drag leaves the pager on
            // page 0.
            assertEquals(on ? 1 : 0, pager.getCurrentItem());
        }
    }

    @Test
    public void fakeScrollLayoutClaimsEveryGesture() {
        FakeScrollLinearLayout layout = new FakeScrollLinearLayout(RuntimeEnvironment.getApplication(), null);
        // Down and cancel are reported as handled, while a move is not.
        assertTrue(layout.onTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));
        assertTrue(layout.onTouchEvent(event(MotionEvent.ACTION_CANCEL, 5, 5)));
        assertFalse(layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 9, 9)));
    }

    @Test
    public void nestedScrollLeavesMostlySidewaysGesturesToItsChild() {
        FixedNestedScrollView view = new FixedNestedScrollView(RuntimeEnvironment.getApplication(), null);
        // The down event sets the start point that later moves are compared with; its own result
        // is not checked.
        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // Moves of (5, 2) and (9, 5) are mostly sideways, so they are not intercepted and stay
        // with the child.
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 5, 2)));
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 9, 5)));

        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The second pointer has id 1 and sits at x = 50, while the first stays at (0, 0).
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 50;
        // ACTION_POINTER_DOWN for pointer index 1, with pointer count 2, x/y precision 1 and the
        // other fields 0.
        MotionEvent twoFingers = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        // A second finger going down is intercepted by the scroll view itself.
        assertTrue(view.onInterceptTouchEvent(twoFingers));
    }
}
