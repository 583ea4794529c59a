/*
 * Stand-in for the TimePickerCompact view of the ru.ifr0z timepickercompact library: a time picker
 * read through getHour() and getMinute() (LaunchOfferFragment, OfferRecyclerFragment,
 * SelectWorkingTimeActivity). The platform TimePicker already does that work, so this is one.
 */
package ru.ifr0z.timepickercompact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class TimePickerCompact extends TimePicker {

    public TimePickerCompact(Context context) {
        super(context);
    }

    public TimePickerCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
