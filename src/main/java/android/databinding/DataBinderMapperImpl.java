/*
 * Turns a layout resource id plus its inflated root view into the matching generated binding
 * object, and turns a layout tag string back into that resource id. getDataBinder and getLayoutId
 * are mirror tables over the same fourteen layouts. For example, the tag "layout/rv_iv_app_0"
 * leads to R.layout.bs, and getDataBinder for R.layout.bs accepts only a root view carrying that
 * same tag. convertBrIdToString resolves numeric binding-variable ids to names through a fixed
 * string array. The class holds no state, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdGoneBinding;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdNoneBinding;
import com.lorrivex.sunflower.xad.helper.databinding.ActManagerBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvAdGoneAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvAdNoneAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvBaJieRulesBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvDonateBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvIgnoreAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvLocalAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvRecommendAppBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvRulesBinding;
import com.lorrivex.sunflower.xad.helper.databinding.RvIvTopAppBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Chooses the binding class by layoutId, then checks the root view's tag before building it, so
   * a view inflated from another layout than the id claims is rejected rather than bound to the
   * wrong fields.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Every case runs the same two checks. A null tag throws RuntimeException, and any tag other
    // than the exact "layout/<name>_0" string throws IllegalArgumentException that names the
    // received tag.
    switch(layoutId) {
      // This is the only case whose binding class lives in com.recycler.adapter.databinding; the
      // other thirteen come from the app's own databinding package.
      case R.layout.ah: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/data_binding_variable_id_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for data_binding_variable_id is invalid. Received: " + tag);
        }
        return new com.recycler.adapter.databinding.DataBindingVariableIdBinding(component, view);
      }
      case R.layout.a5: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/act_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for act_manager is invalid. Received: " + tag);
        }
        return new ActManagerBinding(component, view);
      }
      case R.layout.a6: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // For example, R.layout.a6 with a root tagged "layout/act_manager_ad_gone_0" yields an
        // ActManagerAdGoneBinding, while the same id with the tag "layout/rv_iv_app_0" throws
        // here.
        if(!"layout/act_manager_ad_gone_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for act_manager_ad_gone is invalid. Received: " + tag);
        }
        return new ActManagerAdGoneBinding(component, view);
      }
      case R.layout.a7: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/act_manager_ad_none_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for act_manager_ad_none is invalid. Received: " + tag);
        }
        return new ActManagerAdNoneBinding(component, view);
      }
      case R.layout.bq: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_ad_gone_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_ad_gone_app is invalid. Received: " + tag);
        }
        return new RvIvAdGoneAppBinding(component, view);
      }
      case R.layout.br: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_ad_none_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_ad_none_app is invalid. Received: " + tag);
        }
        return new RvIvAdNoneAppBinding(component, view);
      }
      case R.layout.bs: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_app is invalid. Received: " + tag);
        }
        return new RvIvAppBinding(component, view);
      }
      case R.layout.bt: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_ba_jie_rules_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_ba_jie_rules is invalid. Received: " + tag);
        }
        return new RvIvBaJieRulesBinding(component, view);
      }
      case R.layout.bu: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_donate_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_donate is invalid. Received: " + tag);
        }
        return new RvIvDonateBinding(component, view);
      }
      case R.layout.bv: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_ignore_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_ignore_app is invalid. Received: " + tag);
        }
        return new RvIvIgnoreAppBinding(component, view);
      }
      case R.layout.bw: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_local_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_local_app is invalid. Received: " + tag);
        }
        return new RvIvLocalAppBinding(component, view);
      }
      case R.layout.bx: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_recommend_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_recommend_app is invalid. Received: " + tag);
        }
        return new RvIvRecommendAppBinding(component, view);
      }
      case R.layout.by: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_rules_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_rules is invalid. Received: " + tag);
        }
        return new RvIvRulesBinding(component, view);
      }
      case R.layout.bz: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/rv_iv_top_app_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for rv_iv_top_app is invalid. Received: " + tag);
        }
        return new RvIvTopAppBinding(component, view);
      }
    }
    // Layout ids not in the switch fall through to null instead of throwing.
    return null;
  }

  /**
   * Inverse of getDataBinder: the tag strings here must stay identical to those checked there, or
   * a tag resolved here would be rejected when its binding is built.
   */
  @Override
  public int getLayoutId(String tag) {
    // A missing tag yields 0, the same value as an unknown tag, so a caller cannot tell the two
    // cases apart.
    if (tag == null) {
      return 0;
    }
    // A switch on String matches exactly and case-sensitively, so "layout/rv_iv_app_1" falls
    // through and returns 0.
    switch(tag) {
      case "layout/act_manager_ad_gone_0": {
        return R.layout.a6;
      }
      case "layout/rv_iv_local_app_0": {
        return R.layout.bw;
      }
      case "layout/act_manager_ad_none_0": {
        return R.layout.a7;
      }
      case "layout/data_binding_variable_id_0": {
        return R.layout.ah;
      }
      case "layout/rv_iv_ad_gone_app_0": {
        return R.layout.bq;
      }
      case "layout/rv_iv_ignore_app_0": {
        return R.layout.bv;
      }
      case "layout/rv_iv_donate_0": {
        return R.layout.bu;
      }
      case "layout/rv_iv_top_app_0": {
        return R.layout.bz;
      }
      case "layout/rv_iv_rules_0": {
        return R.layout.by;
      }
      case "layout/rv_iv_recommend_app_0": {
        return R.layout.bx;
      }
      case "layout/rv_iv_ba_jie_rules_0": {
        return R.layout.bt;
      }
      case "layout/rv_iv_app_0": {
        return R.layout.bs;
      }
      case "layout/rv_iv_ad_none_app_0": {
        return R.layout.br;
      }
      case "layout/act_manager_0": {
        return R.layout.a5;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The check guards both ends: 0 gives "_all" and 4 gives "viewModel", while -1 or 5 return
    // null instead of throwing ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

  /**
   * Returns null for every layout id, so none of these layouts is ever bound from an array of root
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Holder for the id-to-name table; a name's position in the array is its id, so inserting a name
   * shifts every later id by one.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"app"
      ,"onClickPresenter"
      ,"onLongClickPresenter"
      ,"viewModel"};
  }
}
