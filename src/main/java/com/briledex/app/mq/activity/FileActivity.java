/*
 * Forwards an incoming intent to Mainactivity by copying its action, data URI and EXTRA_STREAM
 * extra into a new explicit intent, then finishes, so it shows no screen of its own.
 */
package com.briledex.app.mq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

public class FileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=new Intent();
        intent.putExtra(Intent.EXTRA_STREAM,(Parcelable) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
        intent.setData(getIntent().getData());
        intent.setAction(getIntent().getAction());
        intent.setClass(this,Mainactivity.class);
        startActivity(intent);
        finish();
    }
}
