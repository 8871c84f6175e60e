/*
 * Full-screen, untitled screen whose accept button starts LoadingActivity and finishes this
 * activity, so Back does not return to the policy.
 */
package com.zenleno.mcpemod;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features and flags must be set before setContentView, or requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);
        AppCompatButton acceptPrivacy = findViewById(R.id.accept);
        acceptPrivacy.setOnClickListener(view -> {
            startActivity(new Intent(PrivacyPolicyActivity.this, LoadingActivity.class));
            finish();
        });
    }
}
