package com.selnovel.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.selnovel.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one page: the fragment class in the extra "fragment_class", with the extra "open_bundle"
 * as its arguments. START_ACTIVITY_TAG carries the hashCode of the activity that opened it.
 */
public class MGroupActivity extends AppCompatActivity {
    public static final String START_ACTIVITY_TAG = "start_activity_tag";
    private static final List<MGroupActivity> LIVE = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LIVE.add(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.group_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("fragment_class");
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentClass.getName());
            fragment.setArguments(intent.getBundleExtra("open_bundle"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group_container, fragment, fragmentClass.getName())
                    .commitNow();
            // a page alone in its host is visible from the start
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    protected void onDestroy() {
        LIVE.remove(this);
        super.onDestroy();
    }

    /**
     * The page this activity hosts.
     */
    public Fragment getPrimaryFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.group_container);
    }

    /**
     * The live group page that opened this one, or null when another kind of activity did.
     */
    @Nullable
    public MGroupActivity getStartMGroupActivity() {
        int tag = getIntent().getIntExtra(START_ACTIVITY_TAG, 0);
        for (MGroupActivity activity : LIVE) {
            if (activity.hashCode() == tag) {
                return activity;
            }
        }
        return null;
    }
}
