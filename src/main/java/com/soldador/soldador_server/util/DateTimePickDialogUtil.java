package com.soldador.soldador_server.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.soldador.soldador_server.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picking dialog for a text view that shows a date as "yyyy-M-d" (e.g. "2016-5-4"): it
 * opens on that date and, on OK, writes the picked one back. The dialog is kept, so showing it
 * again opens on the last pick.
 */
public class DateTimePickDialogUtil {

    /**
     * Single-letter month and day print without leading zeros, but parsing still accepts
     * "2016-05-04".
     */
    private static final String DATE_FORMAT = "yyyy-M-d";

    private Context mContext;

    private String mInitDateTime;

    private AlertDialog mDialog;

    /**
     * @param initDateTime date ("yyyy-M-d") to open on; null opens on the text view's date
     */
    public DateTimePickDialogUtil(Context context, String initDateTime) {
        mContext = context;
        mInitDateTime = initDateTime;
    }

    /**
     * Builds and shows the dialog for inputDate.
     */
    public void dateTimePicKDialog(final TextView inputDate) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_datetime, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        Calendar calendar = Calendar.getInstance();
        // A fixed start date wins over the field's text, so when one was given every opening shows
        // that same date.
        String initDate = mInitDateTime != null ? mInitDateTime : inputDate.getText().toString();
        if (!TextUtils.isEmpty(initDate)) {
            try {
                // Lenient by default, so a day such as "2016-2-30" rolls into March instead of
                // failing.
                calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(initDate));
            } catch (ParseException e) {
                // not a date: opens on today
            }
        }
        // Calendar and DatePicker both count months from 0, so no shift is needed here. The null
        // listener means a pick takes effect only on OK.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        mDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getMonth is 0-based, hence the +1. The result has no leading zeros, so
                        // it reads back with DATE_FORMAT next time.
                        inputDate.setText(new StringBuilder().append(datePicker.getYear()).append("-")
                                .append(datePicker.getMonth() + 1).append("-")
                                .append(datePicker.getDayOfMonth()).toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        mDialog.show();
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
