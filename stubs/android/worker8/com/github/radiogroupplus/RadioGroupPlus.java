// Stand-in for worker8.com.github.radiogroupplus.RadioGroupPlus (a layout library that is not served): a
// LinearLayout whose RadioButtons, nested at any depth in the views added to it, behave as one group.
package worker8.com.github.radiogroupplus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class RadioGroupPlus extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean settingCheck;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!settingCheck && isChecked) {
                select(button.getId());
            }
        }
    };

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every addView overload ends here, inflation from XML included. A button that arrives checked
     * becomes the group's choice.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        join(child);
    }

    /**
     * Removing the checked button leaves the group with no choice.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (checkedId != View.NO_ID && findViewById(checkedId) == null) {
            checkedId = View.NO_ID;
        }
    }

    private void join(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                select(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                join(group.getChildAt(i));
            }
        }
    }

    /**
     * An id that names no RadioButton in the group, -1 included, changes nothing in this stub,
     * unlike RadioGroupPlus, which works as Android's RadioGroup does and clears the choice on
     * check(-1).
     */
    public void check(int id) {
        View button = findViewById(id);
        if (button instanceof RadioButton) {
            ((RadioButton) button).setChecked(true);
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    private void select(int id) {
        if (id == checkedId) {
            return;
        }
        View previous = checkedId == View.NO_ID ? null : findViewById(checkedId);
        if (previous instanceof RadioButton) {
            settingCheck = true;
            ((RadioButton) previous).setChecked(false);
            settingCheck = false;
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
