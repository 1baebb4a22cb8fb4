package com.fennevik.mats.mats;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class CustomToast {

    // Shows the message in a toast over the given screen
    public void Show_Toast(Context context, View view, String error) {
        Toast toast = Toast.makeText(context, error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
