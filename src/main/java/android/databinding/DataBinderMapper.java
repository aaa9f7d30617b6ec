/*
 * Resolves data-binding layouts to binding classes: the act_coordinates and activity_settings
 * layouts are handled here, and every other id or tag goes to one shared DataBinderMapperImpl.
 * getLayoutId turns a "layout/<name>_0" tag into a layout id, and getDataBinder builds the binding
 * for that id. Both methods try the local cases first and fall back to impl(), so a new local
 * layout needs a case in each method.
 */
package android.databinding;

import android.view.View;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.databinding.ActCoordinatesBinding;
import com.lorrivex.sunflower.xad.databinding.ActivitySettingsBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // the coordinates and settings layouts (xad/ui), which the Impl does not hold
    if (layoutId == R.layout.act_coordinates) {
      return new ActCoordinatesBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.activity_settings) {
      return new ActivitySettingsBinding(bindingComponent, view);
    }
    return impl().getDataBinder(bindingComponent, view, layoutId);
  }

  /**
   * Always returns null, so no layout is bound from a views array through this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    if ("layout/act_coordinates_0".equals(tag)) {
      return R.layout.act_coordinates;
    }
    if ("layout/activity_settings_0".equals(tag)) {
      return R.layout.activity_settings;
    }
    return impl().getLayoutId(tag);
  }
  String convertBrIdToString(int localId) {
    // Indexes into sKeys, so 0 gives "_all" and 4 gives "viewModel"; -1 or 5 fall outside the
    // array and return null.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }
    private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"app"
      ,"onClickPresenter"
      ,"onLongClickPresenter"
      ,"viewModel"};
  }
  private static DataBinderMapper impl;

  /**
   * The library creates this class; the mappings are DataBinderMapperImpl's, so it answers with them.
   */
  private static DataBinderMapper impl() {
    // The delegate is created on the first lookup and reused by every later call.
    if (impl == null) {
      impl = new DataBinderMapperImpl();
    }
    return impl;
  }
}
