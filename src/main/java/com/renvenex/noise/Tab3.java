/*
 * Plays a looping fan sound in one tab, with an image toggle and a volume slider. On the first
 * onCreateView it creates and configures the fragment's MediaPlayer, then attaches listeners that
 * swap between the off and on layouts while starting or pausing that player. The static caliyor
 * flag keeps the playing state across view rebuilds, so the on layout is restored. onDestroy
 * clears the flag and releases the player.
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

public class Tab3 extends Fragment {

    /**
     * Static, so the playing state belongs to the class and every Tab3 instance sees the same
     * value.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * The null check in onCreateView means the player is created once per fragment, not once per
     * view.
     */
    MediaPlayer mp_fan;

    @Override
    public void onDestroy(){
        // Resets the shared flag so that a fresh Tab3 does not open in the on layout with a new,
        // stopped player.
        caliyor = false;
        if(mp_fan != null){
            mp_fan.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab3, container, false);

        //located all pics and buttons
        final ImageView i_fan_off = view.findViewById(R.id.i_fan_off);
        final ImageView i_fan_on = view.findViewById(R.id.i_fan_on);
        final RelativeLayout l_fan_off = view.findViewById(R.id.l_fan_off);
        final LinearLayout l_fan_on = view.findViewById(R.id.l_fan_on);
        final SeekBar sbar_fan = view.findViewById(R.id.sbar_fan);
        //assign music to variable
        if(mp_fan == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_fan = MediaPlayer.create(view.getContext(), R.raw.fan);
            mp_fan.setLooping(true);
            // Starting volume at slider position 70: 1 - log(30)/log(100) = 1 - 0.739 ≈ 0.26.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_fan.setVolume(basvolume, basvolume);
        }
        // Re-applies the on layout when the view is created again while the fan sound is still
        // looping.
        if(caliyor){
            l_fan_off.setVisibility(View.GONE);
            l_fan_on.setVisibility(View.VISIBLE);
        }

        i_fan_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_fan_off.setVisibility(View.GONE);
                l_fan_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_fan.start();
                caliyor = true;
            }
        });
        i_fan_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_fan_off.setVisibility(View.VISIBLE);
                l_fan_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_fan.pause();
                // Because pause never seeks, a later start continues from the same position.
                caliyor = false;
            }
        });

        sbar_fan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to volume on a log curve: progress 90 gives 1 -
                // log(10)/log(100) = 0.5, and progress 0 gives 0.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_fan.setVolume(volume, volume);
            }
        });
        return view;
    }
}
