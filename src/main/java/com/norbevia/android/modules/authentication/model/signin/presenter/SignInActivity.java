package com.norbevia.android.modules.authentication.model.signin.presenter;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

/**
 * Phone sign-in screen: hosts the sign-in form, which gets the starting intent's extras. A
 * successful sign-in sets result 63 and finishes it.
 */
public class SignInActivity extends HcomBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.aut_sig_p_signin_container, SignInFragment.newInstance(getIntent().getExtras()),
                            SignInFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.aut_sig_p_signin_activity;
    }
}
