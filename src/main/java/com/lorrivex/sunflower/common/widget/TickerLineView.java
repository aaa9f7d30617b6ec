/*
 * A label-and-value row. The constructor inflates a child layout into this LinearLayout and keeps
 * the two strings from the XML attributes. onFinishInflate then looks up the label and value text
 * views and shows those strings through TextFormatter.format. The setters write to those views, so
 * they work only after onFinishInflate has bound them.
 */
package com.lorrivex.sunflower.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivex.sunflower.xad.R;
import com.lorrivex.sunflower.xad.util.TextFormatter;

public class TickerLineView extends LinearLayout {


    TextView labelView;
    TextView valueView;

    String labelText;
    String valueText;

    public TickerLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickerLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TickerLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.bm, this, true);
        // Index 0 holds the label and index 1 the value. An unset attribute, or no attribute set
        // at all, leaves the matching field null, and that null still reaches the setters in
        // onFinishInflate.
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.TickerLineView);
            this.labelText = ta.getString(0);
            this.valueText = ta.getString(1);
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These children come from the layout inflated in the constructor, so the lookups find
        // them once inflation from XML has finished.
        labelView = (TextView) findViewById(R.id.fd);
        valueView = (TextView) findViewById(R.id.fe);

        setLabelAndValue(labelText, valueText);
    }


    public void setLabelAndValue(String labelText, String valueText) {
        setLabelText(labelText);
        setValueText(valueText);
    }

    public void setValueText(String text) {
        valueView.setText(TextFormatter.format(text));
    }

    public void setLabelText(String text) {
        labelView.setText(TextFormatter.format(text));
    }

}
