/*
 * A toolbar view model for the design screen. Its create and destroy hooks are overridden with
 * empty bodies, so neither parent hook runs.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityDesignBinding;

public class DesignViewModel extends ToolbarViewModel<ActivityDesignBinding> {

    public DesignViewModel(Context context, ActivityDesignBinding binding) {
        super(context, binding);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
