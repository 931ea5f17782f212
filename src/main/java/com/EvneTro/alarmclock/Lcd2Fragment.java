/*
 * Fragment that shows the fragment_lcd2 layout and calls into b from onCreate, onResume, onPause
 * and onDestroy, passing the host activity on create and resume.
 */
package com.EvneTro.alarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.client.b;
import com.lalpha.alarm.clock.R;

public class Lcd2Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Lcd2Fragment() {}
    public static Lcd2Fragment newInstance() {
        Lcd2Fragment fragment = new Lcd2Fragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty, so onCreate finds non-null arguments but both getString
        // calls return null.
        fragment.setArguments(args);
        return fragment;
    }
    private String param1;
    private String param2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        b.a(getActivity(), new b.a());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the fragment manager.
        return inflater.inflate(R.layout.fragment_lcd2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.b(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        b.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.d();
    }
}
