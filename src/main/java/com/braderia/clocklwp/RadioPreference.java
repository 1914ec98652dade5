/*
 * A Preference that shows a radio button bound to one static checked flag shared by every
 * instance. Its own persistence is switched off; instead, onClick writes true under the preference
 * key. It then checks the button when the flag was false, or disables the button when the flag was
 * already true. onBindView must have run first, since onClick uses the view it found.
 */
package com.braderia.clocklwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class RadioPreference extends Preference {

    /**
     * Static, so checking one instance changes what every RadioPreference shows at its next bind.
     */
    public static boolean checked = false;
    private View radioButton;

    public RadioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.preference.Preference#isPersistent()
     */
    @Override
    public boolean isPersistent() {
        return false;
    }
    /*
     * (non-Javadoc)
     *
     * @see android.preference.Preference#onBindView(android.view.View)
     */
    @Override
    protected void onBindView(View view) { 
        super.onBindView(view); 
        radioButton = view.findViewById(R.id.radiobutton);
        // try find a checkable view
        if (radioButton != null && radioButton instanceof Checkable) {
            // and set it's state
            ((Checkable)radioButton).setChecked(checked);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.preference.Preference#onClick()
     */
    @Override
    protected void onClick() {
        super.onClick();
        // toggle
        boolean newValue = !checked;
        SharedPreferences.Editor editor = getEditor();
        // Both branches below leave the button checked, so a click stores true.
        editor.putBoolean(getKey(),true);
        editor.commit();
        System.out.println("---getKey()---"+getKey()+"---mChecked---"+checked);
        if (checked){
            radioButton.setEnabled(false);
            radioButton.setClickable(false);
        }else {
            checked = newValue;
            ((Checkable)radioButton).setChecked(newValue);
        }
    }
}
