package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 21;
  public DataBinderMapper() {
  }
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      case  com.lorrivex.sunflower.xad.R.layout.act_manager:
        return com.lorrivex.sunflower.xad.helper.databinding.ActManagerBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.act_manager_ad_none:
        return com.lorrivex.sunflower.xad.helper.databinding.ActManagerAdNoneBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.data_binding_variable_id:
        return com.b.a.a.a.a.DataBindingVariableIdBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_ad_none_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvAdNoneAppBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvAppBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_donate:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvDonateBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_ignore_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvIgnoreAppBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_local_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvLocalAppBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_recommend_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvRecommendAppBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_rules:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvRulesBinding.bind(view, bindingComponent);
      case  com.lorrivex.sunflower.xad.R.layout.rv_iv_top_app:
        return com.lorrivex.sunflower.xad.helper.databinding.RvIvTopAppBinding.bind(view, bindingComponent);
    }
    return null;
  }

  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/act_manager_0":
        return com.lorrivex.sunflower.xad.R.layout.act_manager;
      case "layout/act_manager_ad_none_0":
        return com.lorrivex.sunflower.xad.R.layout.act_manager_ad_none;
      case "layout/data_binding_variable_id_0":
        return com.lorrivex.sunflower.xad.R.layout.data_binding_variable_id;
      case "layout/rv_iv_ad_none_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_ad_none_app;
      case "layout/rv_iv_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_app;
      case "layout/rv_iv_donate_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_donate;
      case "layout/rv_iv_ignore_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_ignore_app;
      case "layout/rv_iv_local_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_local_app;
      case "layout/rv_iv_recommend_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_recommend_app;
      case "layout/rv_iv_rules_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_rules;
      case "layout/rv_iv_top_app_0":
        return com.lorrivex.sunflower.xad.R.layout.rv_iv_top_app;
    }
    return 0;
  }
  String convertBrIdToString(int localId) {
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
}
