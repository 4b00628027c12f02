/*
 * Controls one looping clock sound for its tab through two clickable images and a seek bar.
 * onCreateView inflates the layout and creates the MediaPlayer only when the field is still null,
 * so the player outlives any one view. The click handlers toggle the off and on layouts and start
 * or pause that player. The seek bar changes its volume along a logarithmic curve. The static
 * caliyor flag lets a rebuilt view restore the on layout, and onDestroy resets the flag and
 * releases the player.
 */
package com.renvenex.noise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class Tab4 extends Fragment {

    /**
     * One value shared by every Tab4 instance, since it is static; it is set by the click handlers
     * and read when a view is built.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Lives as long as the fragment; view rebuilds find it non-null and keep using it.
     */
    MediaPlayer mp_battery_clock;

    @Override
    public void onDestroy(){
        // Cleared so that the next Tab4, which creates its own stopped player, starts in the off
        // layout.
        caliyor = false;
        if(mp_battery_clock != null){
            mp_battery_clock.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab4, container, false);

        //located all pics and buttons
        final ImageView i_battery_clock_off = view.findViewById(R.id.i_battery_clock_off);
        final ImageView i_battery_clock_on = view.findViewById(R.id.i_battery_clock_on);
        final RelativeLayout l_battery_clock_off = view.findViewById(R.id.l_battery_clock_off);
        final LinearLayout l_battery_clock_on = view.findViewById(R.id.l_battery_clock_on);
        final SeekBar sbar_battery_clock = view.findViewById(R.id.sbar_battery_clock);
        //assign music to variable
        if(mp_battery_clock == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_battery_clock = MediaPlayer.create(view.getContext(), R.raw.battery_clock);
            mp_battery_clock.setLooping(true);
            // Evaluates the slider formula at 70: log(30) ≈ 3.401 and log(100) ≈ 4.605, giving a
            // starting volume of about 0.26.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_battery_clock.setVolume(basvolume, basvolume);
        }
        // Switches to the on layout for a view rebuilt while the clock sound is still running.
        if(caliyor){
            l_battery_clock_off.setVisibility(View.GONE);
            l_battery_clock_on.setVisibility(View.VISIBLE);
        }

        i_battery_clock_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_battery_clock_off.setVisibility(View.GONE);
                l_battery_clock_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_battery_clock.start();
                // Set after starting so that the state survives until the view is next built.
                caliyor = true;
            }
        });
        i_battery_clock_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_battery_clock_off.setVisibility(View.VISIBLE);
                l_battery_clock_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_battery_clock.pause();
                // Pausing rather than stopping keeps the player ready to start again without
                // preparation.
                caliyor = false;
            }
        });

        sbar_battery_clock.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume = 1 - log(100 - progress)/log(100). Moving from 0 to 50 raises it only to
                // about 0.15, while 90 reaches 0.5.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_battery_clock.setVolume(volume, volume);
            }
        });

        return view;
    }
}
