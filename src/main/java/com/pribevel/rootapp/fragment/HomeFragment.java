/*
 * The layout-id constructor makes Fragment inflate fragment_home without overriding onCreateView.
 */
package com.pribevel.rootapp.fragment;

import androidx.fragment.app.Fragment;

import com.pribevel.rootapp.R;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
