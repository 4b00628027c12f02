/*
 * Runs one tab that plays a looping nightingale sound, with an on/off toggle and a log-scaled
 * volume slider. The player is created only when the fragment's field is still null, so later view
 * rebuilds reuse it. Clicking the off image shows the on layout and starts playback; clicking the
 * on image reverses both. The static caliyor flag carries the playing state into a rebuilt view,
 * and onDestroy clears it and releases the player.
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

public class Tab10 extends Fragment {

    /**
     * Shared across all Tab10 instances because it is static; only the two click handlers and
     * onDestroy change it.
     */
    public static boolean caliyor = false;

    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Null until the first onCreateView, then kept for the whole life of the fragment rather than
     * the life of its view.
     */
    MediaPlayer mp_nightingale;

    @Override
    public void onDestroy(){
        // Reset here so that the next Tab10 starts in the off layout, because its player will be
        // new and silent.
        caliyor = false;
        if(mp_nightingale != null){
            mp_nightingale.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab10, container, false);

        //located all pics and buttons
        final ImageView i_nightingale_off = view.findViewById(R.id.i_nightingale_off);
        final ImageView i_nightingale_on = view.findViewById(R.id.i_nightingale_on);
        final RelativeLayout l_nightingale_off = view.findViewById(R.id.l_nightingale_off);
        final LinearLayout l_nightingale_on = view.findViewById(R.id.l_nightingale_on);
        final SeekBar sbar_nightingale = view.findViewById(R.id.sbar_nightingale);
        //assign music to variable
        if(mp_nightingale == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_nightingale = MediaPlayer.create(view.getContext(), R.raw.nightingale);
            mp_nightingale.setLooping(true);
            // Gives the volume for slider position 70: 1 - log(30)/log(100) ≈ 0.26.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_nightingale.setVolume(basvolume, basvolume);
        }

        // Shows the on layout again if the sound kept playing while the view was gone.
        if(caliyor){
            l_nightingale_off.setVisibility(View.GONE);
            l_nightingale_on.setVisibility(View.VISIBLE);
        }

        i_nightingale_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_nightingale_off.setVisibility(View.GONE);
                l_nightingale_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_nightingale.start();
                // Recorded after start; a view built later reads it to show the on layout.
                caliyor = true;
            }
        });
        i_nightingale_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_nightingale_off.setVisibility(View.VISIBLE);
                l_nightingale_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_nightingale.pause();
                caliyor = false;
            }
        });

        sbar_nightingale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Log curve over the 0–100 slider. For example, progress 50 gives 1 -
                // log(50)/log(100) ≈ 0.15, and progress 90 gives 0.5.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_nightingale.setVolume(volume, volume);

            }
        });
        return view;
    }
}
