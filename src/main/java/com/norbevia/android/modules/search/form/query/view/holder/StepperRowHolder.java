/*
 * Drives a plus/minus stepper row: the two buttons move a count held in this holder between a
 * minimum and a maximum, show it in a value TextView, switch the buttons off at the bounds, and
 * then report the step to an optional StepListener. Callers can set the count and the bounds
 * directly, and each setter refreshes the button states.
 */
package com.norbevia.android.modules.search.form.query.view.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbevia.android.R;

import lombok.Getter;

public class StepperRowHolder {

    public interface StepListener {
        /**
         * plus is the clicked direction and value the count after the step, which is unchanged
         * when that bound was already reached.
         */
        void onStep(boolean plus, int value);
    }

    @Getter
    private TextView stepperText;
    private ImageButton minusButton;
    private ImageButton plusButton;

    private TextView valueText;

    /**
     * Default range is 2 to 10; setMinValue and setMaxValue change it.
     */
    private int maxValue = 10;
    private int minValue = 2;

    private int count;

    private StepListener listener;

    public StepperRowHolder(View v) {
        stepperText = (TextView) v.findViewById(R.id.stepper_item);
        minusButton = (ImageButton) v.findViewById(R.id.ser_for_p_row_stepper_minus);
        plusButton = (ImageButton) v.findViewById(R.id.ser_for_p_row_stepper_plus);
        valueText = (TextView) v.findViewById(R.id.ser_for_p_row_item_value);

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(false);
                if(listener != null) {
                    listener.onStep(false, count);

                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(true);
                if(listener != null) {
                    listener.onStep(true, count);

                }
            }
        });
    }

    public void setMaxValue(int i) {
        maxValue = i;
        updateButtons(count);
    }

    public void setMinValue(int i) {
        minValue = i;
        updateButtons(count);
    }

    public void setCount(int i) {
        count = i;
        valueText.setText(String.valueOf(i));
        updateButtons(i);
    }

    private void setMinusEnabled(boolean enabled) {
        minusButton.setEnabled(enabled);
    }

    private void setPlusEnabled(boolean enabled) {
        plusButton.setEnabled(enabled);
    }

    /**
     * A step moves only when count differs from the bound in that direction; with max 10, plus at
     * 9 gives 10 and at 10 stays 10. The result goes back through setCount so the text and buttons
     * update.
     */
    private int step(boolean increase) {
        if( increase ) {
            if( count != maxValue) {
                count++;
            }
        }
        else {
            if( count != minValue) {
                count--;
            }
        }
        setCount(count);
        return count;
    }

    /**
     * The max check comes first, so when min equals max, plus is off and minus on. With range 2 to
     * 10: 2 disables minus, 10 disables plus, 5 enables both.
     */
    private void updateButtons(int i) {
        if( i == maxValue ) {
            setPlusEnabled(false);
            setMinusEnabled(true);
        }
        else if( i == minValue ) {
            setPlusEnabled(true);
            setMinusEnabled(false);
        }
        else {

            setMinusEnabled(true);
            setPlusEnabled(true);
        }
    }

    public void setListener(StepListener l) {
        listener = l;
    }
}
