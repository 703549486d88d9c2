package com.talnetix.amparcat.ui.base;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnetix.amparcat.R;

/**
 * Base of the ButterKnife screens with a toolbar (R.id.toolbar, bound by ToolbarActivity_ViewBinding when the
 * subclass calls ButterKnife.bind). The toolbar becomes the action bar the first time the back button is set.
 */
public abstract class ToolbarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    protected void showBackButton(boolean enabled) {
        if (getSupportActionBar() == null && mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
