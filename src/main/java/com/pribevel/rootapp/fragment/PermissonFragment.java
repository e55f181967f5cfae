/*
 * The layout-id constructor makes Fragment inflate fragment_permission without overriding
 * onCreateView.
 */
package com.pribevel.rootapp.fragment;

import androidx.fragment.app.Fragment;

import com.pribevel.rootapp.R;

public class PermissonFragment extends Fragment {

    public PermissonFragment() {
        super(R.layout.fragment_permission);
    }
}
