package com.dradavel.nearkart;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where a tapped push notification lands: it starts the app from MainActivity (version check,
 * then home) with the message's type and data as notificationType and dataObject, which home
 * acts on.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notificationType", getIntent().getIntExtra("type", 0));
        intent.putExtra("dataObject", getIntent().getStringExtra("data"));
        startActivity(intent);
        finish();
    }
}
