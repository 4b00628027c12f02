/*
 * Drives one tab that plays a looping fire sound. The inflated layout holds an off group and an on
 * group. Their click handlers swap which group is visible and start or pause one MediaPlayer that
 * the fragment owns. A slider sets the volume through a logarithmic curve. The static caliyor flag
 * lets a rebuilt view show the on group while the sound is playing, and onDestroy clears the flag
 * and releases the player.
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

public class Tab2 extends Fragment {

    /**
     * Static, so every Tab2 instance reads and writes the same playing state.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Built once per fragment instance in onCreateView and released in onDestroy; rebuilding the
     * view keeps the same player.
     */
    MediaPlayer mp_fire;

    @Override
    public void onDestroy(){
        // Clearing the flag first keeps a later Tab2 from opening in the on layout with a player
        // that is not running.
        caliyor = false;
        if(mp_fire != null){
            mp_fire.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab2, container, false);

        //located all pics and buttons
        final ImageView i_fire_off = view.findViewById(R.id.i_fire_off);
        final ImageView i_fire_on = view.findViewById(R.id.i_fire_on);
        final RelativeLayout l_fire_off = view.findViewById(R.id.l_fire_off);
        final LinearLayout l_fire_on = view.findViewById(R.id.l_fire_on);
        final SeekBar sbar_fire = view.findViewById(R.id.sbar_fire);
        //assign music to variable
        if(mp_fire == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_fire = MediaPlayer.create(view.getContext(), R.raw.fire);
            mp_fire.setLooping(true);
            // Uses the slider's formula at position 70, giving a starting volume of about 0.26,
            // since log(30)/log(100) ≈ 0.739.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_fire.setVolume(basvolume, basvolume);
        }
        // Only switches to the on group; when nothing is playing, the visibility set in the layout
        // file is left as it is.
        if(caliyor){
            l_fire_off.setVisibility(View.GONE);
            l_fire_on.setVisibility(View.VISIBLE);
        }

        i_fire_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_fire_off.setVisibility(View.GONE);
                l_fire_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_fire.start();
                // Storing the state after start lets a view recreated later restore the on group.
                caliyor = true;
            }
        });
        i_fire_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_fire_off.setVisibility(View.VISIBLE);
                l_fire_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_fire.pause();
                caliyor = false;
            }
        });

        sbar_fire.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p to 1 - log(100 - p)/log(100). For example, 0 is silent, 70 gives
                // about 0.26 and 99 gives full volume 1.0.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_fire.setVolume(volume, volume);
            }
        });
        return view;
    }
}
