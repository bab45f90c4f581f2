/*
 * Hosts the main screen, whose views ButterKnife binds into the package-visible fields. The add
 * button registers this activity as SearchActivity's callback and then starts SearchActivity. Any
 * place that SearchActivity reports back arrives in getaddresscallback and shows as a short toast
 * of its title.
 */
package com.briledex.app.mq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.briledex.app.mq.R;
import com.briledex.app.mq.callback.Callbacks;
import com.briledex.app.mq.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Main screen; its add button opens the map picker and shows the place it returns. */
public class Mainactivity extends AppCompatActivity implements Callbacks.AddressCallback {
    /**
     * ButterKnife.bind in onCreate fills these fields, and unbind sets them back to null; the
     * tests read them directly, so they must stay package-visible.
     */
    FrameLayout fl;
    RadioButton rdbt1;
    RadioButton rdbt2;
    RadioButton rdbt3;
    RadioButton rdbt4;
    ImageView addMore;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        addMore.setOnClickListener(view -> {
            // Set before startActivity, so SearchActivity already has a receiver when it starts.
            SearchActivity.setCallback(this);
            startActivity(new Intent(this, SearchActivity.class));
        });
    }

    @Override
    public void getaddresscallback(double latitude, double longitude, String title) {
        ToastUtil.show(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings and nulls the bound fields; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
    }
}
