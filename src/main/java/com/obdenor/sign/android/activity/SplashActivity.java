/*
 * Shows the installed version name on a launch screen, then after one second on the main looper
 * opens MainActivity and finishes itself.
 */
package com.obdenor.sign.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.obdenor.sign.android.databinding.ActivitySplashBinding;
import com.obdenor.sign.android.util.AppUpdate;

/**
 * 启动页面
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 显示版本号
        binding.version.setText(AppUpdate.getAppVersion(this, this).getVersionName());

        // 进入主页
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs on the main thread 1000 ms after posting; MainActivityTest fires it by
            // advancing the looper clock one second, then expects MainActivity started and this
            // activity finishing.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000);
    }
}
