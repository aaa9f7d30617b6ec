package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;
  public DataBinderMapper() {
  }
  /**
   * The library creates this class; the mappings are DataBinderMapperImpl's, so it answers with them.
   */
  private static DataBinderMapper impl() {
    if (impl == null) {
      impl = new DataBinderMapperImpl();
    }
    return impl;
  }
  private static DataBinderMapper impl;
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return impl().getDataBinder(bindingComponent, view, layoutId);
  }

  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return impl().getDataBinder(bindingComponent, views, layoutId);
  }
  int getLayoutId(String tag) {
    return impl().getLayoutId(tag);
  }
  String convertBrIdToString(int localId) {
    return impl().convertBrIdToString(localId);
  }
}
