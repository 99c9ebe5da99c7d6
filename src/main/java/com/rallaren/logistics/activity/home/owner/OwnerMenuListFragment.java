/*
 * Builds the owner's side drawer. onCreateView inflates the menu layout and fills the header from
 * SpUtils keys "fname", "userphone" and "ysname", and keeps "sfflag" in a field. Clicks on the
 * scan button and on navigation items go to listener objects that receive this fragment. Because
 * the reads happen in onCreateView, a recreated view shows whatever SpUtils holds at that moment.
 */
package com.rallaren.logistics.activity.home.owner;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.MessageDialog;

/**
 * Drawer menu for the owner role. Its header is filled from values stored in SpUtils, read
 * again each time the view is created.
 */
public class OwnerMenuListFragment extends Fragment {
    private Context activity;
    private String sfFlag;
    private String userPhone;
    MessageDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken again on every view creation so the SpUtils reads below use the current host
        // activity.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        TextView userName = (TextView) view.findViewById(R.id.user_name);
        TextView getBalance = (TextView) view.findViewById(R.id.balance);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.menu_sv);
        // Scrolls 10 pixels down from the top right after inflation.
        scrollView.smoothScrollTo(0, 10);
        sfFlag = SpUtils.getInstance(activity).getString("sfflag");
        userPhone = SpUtils.getInstance(activity).getString("userphone");
        TextView ysNameTv = (TextView) view.findViewById(R.id.item_name);

        view.findViewById(R.id.scan_code_btn).setOnClickListener(new MenuClickListener(this));
        userName.setText(SpUtils.getInstance(activity).getString("fname"));
        // The view with id balance is given the stored phone number.
        getBalance.setText(userPhone);
        String ysName = SpUtils.getInstance(activity).getString("ysname");
        ysNameTv.setText(ysName);

        NavigationView naviLeft = (NavigationView) view.findViewById(R.id.shop_nav_left);
        naviLeft.setNavigationItemSelectedListener(new NavigationItemListener(this));
        return view;
    }
}
