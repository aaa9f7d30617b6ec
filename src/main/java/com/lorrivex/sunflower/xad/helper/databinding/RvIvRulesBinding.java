/*
 * Fills a rule row from a RuleItem. The short text comes from the rule's d. The detail joins c, v
 * and l. The button's label, visibility and click target depend on the item's isSave flag and on
 * the presenter held by the base binding when bind runs.
 */
package com.lorrivex.sunflower.xad.helper.databinding;

import android.databinding.DataBindingComponent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.assistant.rule.AdRule;
import com.lorrivex.sunflower.xad.helper.viewmodel.RuleItem;
import com.recycler.adapter.OnRuleChildClickListener;

/**
 * Binding of layout by (rv_iv_rules): one rule, and its button (e9) when the list has a rule
 * presenter; the button publishes the rule, or saves it when the manager picks rules.
 */
public class RvIvRulesBinding extends BaseBinding {
    private final TextView desc;
    private final TextView detail;
    private final Button button;

    public RvIvRulesBinding(DataBindingComponent component, View root) {
        super(component, root);
        desc = (TextView) root.findViewById(R.id.rule_desc);
        detail = (TextView) root.findViewById(R.id.rule_detail);
        button = (Button) root.findViewById(R.id.e9);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bind() {
        final RuleItem item = (RuleItem) viewModel;
        if (item == null) {
            return;
        }
        AdRule rule = item.app;
        desc.setText(rule.d);
        StringBuilder text = new StringBuilder();
        // Only non-empty parts are joined, newline-separated, in the order c, v, l. With c "a", v
        // empty and l "b" the detail reads "a\nb"; all three empty give an empty detail.
        for (String part : new String[]{rule.c, rule.v, rule.l}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        detail.setText(text);

        // The presenter is read once, so the click handler uses the one present at bind time even
        // if the field changes later.
        final Object presenter = onClickPresenter;
        button.setText(item.isSave ? R.string.ao : R.string.bm);
        // Without an OnRuleChildClickListener presenter the button is GONE, so its listener, which
        // casts the presenter, cannot be reached by a tap.
        button.setVisibility(presenter instanceof OnRuleChildClickListener ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> ((OnRuleChildClickListener<RuleItem>) presenter).onRuleChildClick(v, item));
    }
}
