/*
 * Shows three tabs, home, sign and my, as fragments stacked in the contentView container and
 * switched by three bottom buttons. onCreate inflates the binding, tints the status bar, wires the
 * buttons, creates or restores the fragments, then starts the update check. Each switch first runs
 * hideFragment, which greys every button and hides every fragment. A second transaction then shows
 * or adds the chosen fragment and tints its button. A static flag turns two back presses within
 * two seconds into finishing the activity and ending the process.
 */
package com.obdenor.sign.android.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdenor.sign.android.R;
import com.obdenor.sign.android.databinding.ActivityMainBinding;
import com.obdenor.sign.android.fragment.HomeFragment;
import com.obdenor.sign.android.fragment.MyFragment;
import com.obdenor.sign.android.fragment.SignFragment;
import com.obdenor.sign.android.util.AppUpdate;
import com.obdenor.sign.android.util.PublicUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    /**
     * True only in the two seconds after a first back press. exitAPP sets it on the main thread
     * and its Timer thread clears it. Being static, it is shared by every instance of this
     * activity.
     */
    private static Boolean isExit = false;
    private FragmentManager fragmentManager;
    /**
     * The three fragment fields stay null until initFragment creates or restores them, which is
     * why changeFragment and hideFragment check them for null.
     */
    private HomeFragment homeFragment;
    private SignFragment signFragment;
    private MyFragment myFragment;
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the binding must exist before any nav view is touched. initMenuBar
        // must run before initFragment so that, on restore, changeFragment can replace the default
        // home highlight with the tab that was shown.
        super.onCreate(savedInstanceState);

        // 初始化 ViewBinding
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 改变status bar的颜色
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.master));

        // 获取 FragmentManager
        fragmentManager = getSupportFragmentManager();

        // 初始化底部导航栏
        initMenuBar();

        // 初始化 Fragment
        initFragment();

        // 检查 App 版本
        AppUpdate.hasUpdate(this, this);
    }

    /**
     * All three fragments are added in one transaction, with sign and my hidden, so only home
     * shows at first. The tags must equal the strings passed to changeFragment. When the activity
     * is recreated, the fragment manager has restored them: they are taken back, and the tab
     * that was shown is shown and highlighted again.
     */
    private void initFragment() {
        // 取回恢复的 Fragment
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        // A fragment under the home tag means the manager restored saved state; sign and my were
        // added in the same transaction, so they are looked up as well.
        if (homeFragment != null) {
            signFragment = (SignFragment) fragmentManager.findFragmentByTag("sign");
            myFragment = (MyFragment) fragmentManager.findFragmentByTag("my");
            // Picks sign if it is not hidden, else my if it is not hidden, else home. For example,
            // restored with sign hidden and my shown, this passes my, which hides the rest and
            // tints only the my button.
            changeFragment(!signFragment.isHidden() ? "sign" : !myFragment.isHidden() ? "my" : "home");
            // Returning keeps the restored fragments; going on would add a second set under the
            // same tags.
            return;
        }

        // 获取 FragmentTransaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 显示主页 Fragment
        homeFragment = new HomeFragment();
        // Home is added without hide, so after commit it is the one visible tab, matching the home
        // tint set by initMenuBar.
        transaction.add(R.id.contentView, homeFragment, "home");

        // 初始化但隐藏签检 Fragment
        signFragment = new SignFragment();
        transaction.add(R.id.contentView, signFragment, "sign");
        transaction.hide(signFragment);

        // 初始化但隐藏我的 Fragment
        myFragment = new MyFragment();
        transaction.add(R.id.contentView, myFragment, "my");
        transaction.hide(myFragment);

        // 提交 FragmentTransaction
        transaction.commit();
    }

    /**
     * Each button passes its fixed tag to changeFragment; home is tinted first because a fresh
     * start shows home.
     */
    private void initMenuBar() {
        // 主页
        binding.navHomeButton.setOnClickListener(v -> changeFragment("home"));

        // 签检
        binding.navSignButton.setOnClickListener(v -> changeFragment("sign"));

        // 我的
        binding.navMyButton.setOnClickListener(v -> changeFragment("my"));

        // 菜单默认设置为主页
        binding.navHomeButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.master));
        binding.navHomeButtonText.setTextColor(ContextCompat.getColor(this, R.color.master));
    }

    /**
     * 显示加载中布局
     */
    public void showLoading() {
        // Looks the view up by id on each call; the same view is also held as
        // binding.loadingLayout.
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中布局
     */
    public void hideLoading() {
        findViewById(R.id.loadingLayout).setVisibility(View.GONE);
    }

    /**
     * 切换选项卡
     *
     * @param tag 选项卡标识符
     */
    public void changeFragment(String tag) {
        // 隐藏所有 Fragment
        hideFragment();

        // 获取事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 处理选项卡
        switch (tag) {
            case "home":
                // 设置主题色
                binding.navHomeButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.master));
                binding.navHomeButtonText.setTextColor(ContextCompat.getColor(this, R.color.master));
                // After initFragment all three fields are set, so this add path, which reuses the
                // tag as the fragment tag, runs only while the field is still null.
                if (homeFragment == null) {
                    // 初始化主页 Fragment
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.contentView, homeFragment, tag);
                } else {
                    // 显示主页 Fragment
                    transaction.show(homeFragment);
                }
                break;
            case "sign":
                // 设置主题色
                binding.navSignButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.master));
                binding.navSignButtonText.setTextColor(ContextCompat.getColor(this, R.color.master));
                if (signFragment == null) {
                    // 初始化签检 Fragment
                    signFragment = new SignFragment();
                    transaction.add(R.id.contentView, signFragment, tag);
                } else {
                    // 显示签检 Fragment
                    transaction.show(signFragment);
                }
                break;
            case "my":
                // 设置主题色
                binding.navMyButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.master));
                binding.navMyButtonText.setTextColor(ContextCompat.getColor(this, R.color.master));
                if (myFragment == null) {
                    // 初始化我的 Fragment
                    myFragment = new MyFragment();
                    transaction.add(R.id.contentView, myFragment, tag);
                } else {
                    // 显示我的 Fragment
                    transaction.show(myFragment);
                }
                break;
            // Any other tag leaves every fragment hidden and every button grey, since hideFragment
            // already ran, and commits an empty transaction.
            default:
                break;
        }

        // 提交事务
        transaction.commit();
    }

    /**
     * Greys all six button views and hides each fragment that exists, in its own committed
     * transaction. changeFragment commits its show after this one, and committed transactions run
     * in commit order, so the hide happens first.
     */
    private void hideFragment() {
        // 获取 FragmentTransaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 恢复图标和文字颜色
        binding.navHomeButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.gray01));
        binding.navHomeButtonText.setTextColor(ContextCompat.getColor(this, R.color.gray01));
        binding.navSignButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.gray01));
        binding.navSignButtonText.setTextColor(ContextCompat.getColor(this, R.color.gray01));
        binding.navMyButtonImg.setColorFilter(ContextCompat.getColor(this, R.color.gray01));
        binding.navMyButtonText.setTextColor(ContextCompat.getColor(this, R.color.gray01));

        // 隐藏 Fragment
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (signFragment != null) {
            transaction.hide(signFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        // 提交 FragmentTransaction
        transaction.commit();
    }

    /**
     * Back is routed to exitAPP; false is returned for every key and super is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAPP();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; the toast appears when the result array is empty or its
        // first entry is not granted.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PublicUtil.showToast(this, "需要存储权限才能下载文件", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 退出应用
     */
    private void exitAPP() {
        // A first press sets the flag, shows the cue001 toast and schedules the reset after 2000
        // ms. Presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s just show the toast twice.
        if (!isExit) {
            isExit = true;
            PublicUtil.showToast(this, getString(R.string.cue001), Toast.LENGTH_SHORT);
            // A new Timer is created on each first press, and its thread ends after the reset.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the main thread.
                    isExit = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
            // finish closes only this activity; System.exit(0) then ends the whole process at
            // once.
            System.exit(0);
        }
    }

}
