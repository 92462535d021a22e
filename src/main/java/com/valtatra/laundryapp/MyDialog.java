/*
 * Shows a title-less dialog built from the dialog_coupon layout, whose one button reports each
 * press to the listener passed to the constructor. The dialog does not close itself on a click, so
 * dismissing it is left to the onButtonClick callback.
 */
package com.valtatra.laundryapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class MyDialog extends Dialog {
    public MyDialog(Context context,myOnClickListener myclick) {
        super( context );
        this.myListener=myclick;
    }
    public myOnClickListener myListener;

    public interface myOnClickListener{
        void onButtonClick();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon);
        Button btn=(Button)findViewById( R.id.btn );
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener stored at construction on every press.
                myListener.onButtonClick();
            }
        } );
    }


}
