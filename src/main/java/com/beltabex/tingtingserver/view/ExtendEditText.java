/*
 * An EditText with only the constructor that layout inflation calls, so it can be declared in XML.
 */
package com.beltabex.tingtingserver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendEditText extends EditText {
    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
