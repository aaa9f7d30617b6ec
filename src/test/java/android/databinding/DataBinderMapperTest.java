/*
 * Checks under Robolectric that layouts inflated through DataBindingUtil get this app's binding
 * classes. It also checks that a root tagged for another layout is rejected, and that a layout tag
 * string maps back to its layout id.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdNoneBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvRulesBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void libraryMapperAnswersWithTheAppsBindings() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewDataBinding rules = DataBindingUtil.inflate(inflater, R.layout.by, null, false);
        assertEquals(RvIvRulesBinding.class, rules.getClass());
        // getBinding on the root must return the same instance, so the binding stays attached to
        // its view.
        assertSame(rules, DataBindingUtil.getBinding(rules.getRoot()));
        assertEquals(ActManagerAdNoneBinding.class, DataBindingUtil.inflate(inflater, R.layout.a7, null, false).getClass());

        // The row is inflated plainly and then given rv_iv_top_app's tag, so its tag no longer
        // matches layout by.
        View wrongTag = inflater.inflate(R.layout.by, null);
        wrongTag.setTag("layout/rv_iv_top_app_0");
        try {
            // Asking for layout by's binder from that mismatched root must throw
            // IllegalArgumentException; reaching fail() means it did not.
            new DataBinderMapper().getDataBinder(null, wrongTag, R.layout.by);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The tag "layout/rv_iv_top_app_0" must map to bz, the layout RvIvTopAppBinding is written
        // for.
        assertEquals(R.layout.bz, new DataBinderMapper().getLayoutId("layout/rv_iv_top_app_0"));
    }
}
