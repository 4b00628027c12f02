package com.renvenex.noise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher activity: a pager holding the ten sound tabs, each titled by its sound.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final String[] titles = getResources().getStringArray(R.array.tabs);

        // Keeps each tab's fragment, and so its player; the view of a far page is destroyed and
        // built again on return.
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 9 map to Tab1 to Tab10 in order; any position past 8 gets Tab10,
                // so an eleventh title would add a second Tab10 page.
                switch (position) {
                    case 0: return new Tab1();
                    case 1: return new Tab2();
                    case 2: return new Tab3();
                    case 3: return new Tab4();
                    case 4: return new Tab5();
                    case 5: return new Tab6();
                    case 6: return new Tab7();
                    case 7: return new Tab8();
                    case 8: return new Tab9();
                    default: return new Tab10();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the tabs string array, so that array must list exactly
                // ten titles, in the switch's order.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
