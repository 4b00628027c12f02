/*
 * Plays a looping thunder sound for one tab, with an image toggle and a volume seek bar.
 * onCreateView inflates the layout, creates the fragment's MediaPlayer when none exists yet, and
 * sets its starting volume. It then wires listeners that swap the off and on layouts while
 * starting or pausing the player. The static caliyor flag keeps the on layout across view
 * rebuilds, and onDestroy clears the flag and releases the player.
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

public class Tab7 extends Fragment {

    /**
     * Static, so the playing state is held per class, not per instance, and read on each view
     * build.
     */
    public static boolean caliyor = false;
    int sbarmax = 100;
    int sbarbaslangic = 70;
    /**
     * Assigned only when null in onCreateView, so one player serves every view this fragment
     * creates.
     */
    MediaPlayer mp_thunder;

    @Override
    public void onDestroy(){
        // Resetting the shared flag keeps a later Tab7 from showing the on layout over a new,
        // stopped player.
        caliyor = false;
        if(mp_thunder != null){
            mp_thunder.release();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //attacher to the XML file
        View view = inflater.inflate(R.layout.tab7, container, false);

        //located all pics and buttons
        final ImageView i_thunder_off = view.findViewById(R.id.i_thunder_off);
        final ImageView i_thunder_on = view.findViewById(R.id.i_thunder_on);
        final RelativeLayout l_thunder_off = view.findViewById(R.id.l_thunder_off);
        final LinearLayout l_thunder_on = view.findViewById(R.id.l_thunder_on);
        final SeekBar sbar_thunder = view.findViewById(R.id.sbar_thunder);
        //assign music to variable
        if(mp_thunder == null){
            //mediaplayer cağırma noktası. terk etmediğin sürece sürekli işliyor yeri değiş.
            mp_thunder = MediaPlayer.create(view.getContext(), R.raw.thunder);
            mp_thunder.setLooping(true);
            // Starting volume from the slider curve at 70: 1 - log(30)/log(100) ≈ 0.26.
            final float basvolume = (float)(1 - (Math.log(sbarmax - sbarbaslangic) /Math.log(sbarmax)));
            mp_thunder.setVolume(basvolume, basvolume);
        }
        // Restores the on layout for a view rebuilt while the thunder sound is still looping.
        if(caliyor){
            l_thunder_off.setVisibility(View.GONE);
            l_thunder_on.setVisibility(View.VISIBLE);
        }

        i_thunder_off.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_thunder_off.setVisibility(View.GONE);
                l_thunder_on.setVisibility(View.VISIBLE);
                //mediaplayer start noktası
                mp_thunder.start();
                caliyor = true;
            }
        });
        i_thunder_on.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                l_thunder_off.setVisibility(View.VISIBLE);
                l_thunder_on.setVisibility(View.GONE);
                //mediaplayer pause noktası
                mp_thunder.pause();
                // Paused rather than released, so the same player can start again from where it
                // stopped.
                caliyor = false;
            }
        });

        sbar_thunder.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volume rises on a log curve: progress 0 gives 0, 70 gives about 0.26, 90 gives
                // 0.5 and 99 gives 1.
                final float volume = (float)(1 - (Math.log(sbarmax - progress) /Math.log(sbarmax)));
                //Media player son ses kontrol noktası. Sürekli onDraggele
                mp_thunder.setVolume(volume, volume);
            }
        });

        return view;
    }
}
