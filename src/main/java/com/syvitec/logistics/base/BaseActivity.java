package com.syvitec.logistics.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvitec.logistics.utils.ActivityManager;

import butterknife.ButterKnife;

/**
 * Every screen: sets the layout from getLayoutId(), binds its views, registers itself with
 * ActivityManager and then runs initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityManager.getInstance().add(this);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Starts cls, with bundle as its extras when there is one.
     */
    public void enterActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Finishes this screen.
     */
    public void removeCurrentActivity() {
        ActivityManager.getInstance().remove(this);
    }

    /**
     * Finishes every screen, which closes the app.
     */
    public void removeAll() {
        ActivityManager.getInstance().removeAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops it from the stack: a destroyed activity is not finished again.
        ActivityManager.getInstance().remove(this);
    }
}
