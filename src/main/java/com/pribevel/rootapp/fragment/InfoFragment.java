/*
 * The layout-id constructor makes Fragment inflate fragment_info without overriding onCreateView.
 */
package com.pribevel.rootapp.fragment;

import androidx.fragment.app.Fragment;

import com.pribevel.rootapp.R;

public class InfoFragment extends Fragment {

    public InfoFragment() {
        super(R.layout.fragment_info);
    }
}
